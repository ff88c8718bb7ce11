package org.bukkit;

/** Stand-in for Bukkit's colours (host: CraftBukkit 1.7.10). */
public final class Color {
    public static final Color FUCHSIA = new Color();

    private Color() {
    }
}
