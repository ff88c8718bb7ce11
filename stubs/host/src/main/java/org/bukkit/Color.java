package org.bukkit;

/** Stand-in for Bukkit's RGB colour (host: CraftBukkit 1.7.10). */
public final class Color {
    public static final Color FUCHSIA = new Color(0xFF00FF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public int asRGB() {
        return rgb;
    }
}
