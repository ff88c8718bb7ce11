package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's snowball projectile (host: CraftBukkit 1.7.10). */
public class Snowball extends Entity {
    public Snowball(Location location) {
        super(EntityType.SNOWBALL, location);
    }
}
