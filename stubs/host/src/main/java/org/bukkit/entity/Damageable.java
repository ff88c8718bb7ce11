package org.bukkit.entity;

/** Stand-in for Bukkit's damageable entity (host: CraftBukkit 1.7.10). */
public interface Damageable {
    void damage(double amount);

    double getHealth();
}
