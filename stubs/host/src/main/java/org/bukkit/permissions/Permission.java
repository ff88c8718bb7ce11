package org.bukkit.permissions;

/** Stand-in for a Bukkit permission node (host: CraftBukkit 1.7.10). */
public class Permission {
    private final String name;
    private final PermissionDefault defaultValue;

    public Permission(String name, PermissionDefault defaultValue) {
        this.name = name;
        // A null default stays null here; Bukkit substitutes OP.
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return defaultValue;
    }
}
