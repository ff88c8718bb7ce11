package org.bukkit.event;

/** Stand-in for Bukkit's handler priorities, in the order their handlers run (host: CraftBukkit 1.7.10). */
public enum EventPriority {
    LOW, NORMAL
}
