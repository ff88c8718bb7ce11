package de.slikey.effectlib.util;

import org.bukkit.Location;

/** Stand-in for EffectLib's dynamic location (a particle renderer; plain stand-in). */
public class DynamicLocation {
    private final Location location;

    public DynamicLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
