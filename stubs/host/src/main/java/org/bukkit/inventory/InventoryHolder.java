package org.bukkit.inventory;

/** Stand-in for Bukkit's inventory holder (host: CraftBukkit 1.7.10). */
public interface InventoryHolder {
}
