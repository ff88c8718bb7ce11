package org.bukkit.event.block;

/** Stand-in for Bukkit's interact actions (host: CraftBukkit 1.7.10). */
public enum Action {
    LEFT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
