package org.bukkit.event;

/** Stand-in for Bukkit's handler priorities, lowest first (host: CraftBukkit 1.7.10). */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
