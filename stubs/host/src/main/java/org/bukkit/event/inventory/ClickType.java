package org.bukkit.event.inventory;

/** Stand-in for Bukkit's inventory click types (host: CraftBukkit 1.7.10). */
public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT
}
