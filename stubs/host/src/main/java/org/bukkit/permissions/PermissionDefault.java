package org.bukkit.permissions;

/** Stand-in for Bukkit's permission defaults (host: CraftBukkit 1.7.10). */
public enum PermissionDefault {
    TRUE, FALSE, OP, NOT_OP
}
