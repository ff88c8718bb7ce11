package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's wither skull projectile (host: CraftBukkit 1.7.10). */
public class WitherSkull extends Entity {
    public WitherSkull(Location location) {
        super(EntityType.WITHER_SKULL, location);
    }
}
