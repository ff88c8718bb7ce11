package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for a Bukkit entity (host: CraftBukkit 1.7.10): a thing with an id and a place in a world. */
public class Entity {
    private static int nextId = 1;

    private final int entityId = nextId++;
    private final EntityType type;
    protected UUID uniqueId = UUID.randomUUID();
    private Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public int getEntityId() {
        return entityId;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location target) {
        location.getWorld().getEntities().remove(this);
        location = target.clone();
        location.getWorld().getEntities().add(this);
        // This always returns true, whereas CraftBukkit refuses a dead entity or one with a
        // passenger.
        return true;
    }

    public boolean teleport(Entity target) {
        return teleport(target.getLocation());
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<Entity>();
        for (Entity other : getWorld().getEntities()) {
            Location at = other.getLocation();
            // Positions are compared here, not Bukkit's bounding boxes grown by x, y and z.
            if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                near.add(other);
            }
        }
        return near;
    }
}
