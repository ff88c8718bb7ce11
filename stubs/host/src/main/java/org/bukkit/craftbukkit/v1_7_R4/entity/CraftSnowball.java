package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.Entity;

import org.bukkit.Location;
import org.bukkit.entity.Snowball;

/** Stand-in for CraftBukkit's snowball (host: CraftBukkit 1.7.10). */
public class CraftSnowball extends Snowball {
    private final Entity handle;

    public CraftSnowball(Location location) {
        super(location);
        // Bare entity sharing the id, unlike CraftBukkit's EntitySnowball.
        handle = new Entity(getEntityId());
    }

    public Entity getHandle() {
        return handle;
    }
}
