package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's EntityDamageByEntityEvent (host: CraftBukkit 1.7.10). */
public class EntityDamageByEntityEvent extends Event {
    private final Entity damager;
    private final Entity entity;
    /**
     * Fixed here, while Bukkit's event lets handlers change the damage and cancel the event.
     */
    private final double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
        this.damager = damager;
        this.entity = entity;
        this.damage = damage;
    }

    public Entity getDamager() {
        return damager;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getDamage() {
        return damage;
    }
}
