package org.bukkit.plugin;

/** Stand-in for Bukkit's service priorities (host: CraftBukkit 1.7.10). */
public enum ServicePriority {
    Normal
}
