package org.NorvaVia.KosmicAllForms.utils;

import org.bukkit.Location;

/**
 * A Time Skip projectile's data: start location, lifetime in ticks and strength.
 */
public class EntityData {
	private Location location;
	private int lifetime;
	private double strength;

	public EntityData(Location location, int lifetime, double strength) {
		this.location = location;
		this.lifetime = lifetime;
		this.strength = strength;
	}

	public Location getLocation() {
		return location;
	}

	public int getLifetime() {
		return lifetime;
	}

	public double getStrength() {
		return strength;
	}
}
