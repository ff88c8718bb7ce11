package org.bukkit.entity;

/** Stand-in for Bukkit's entity types (host: CraftBukkit 1.7.10). */
public enum EntityType {
    PLAYER, SNOWBALL, WITHER_SKULL, ZOMBIE
}
