/*
 * Lacks Bukkit's equals, so vectors compare by identity.
 */
package org.bukkit.util;

/** Stand-in for Bukkit's vector (host: CraftBukkit 1.7.10). */
public class Vector {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }
}
