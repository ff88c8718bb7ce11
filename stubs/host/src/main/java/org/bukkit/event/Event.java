package org.bukkit.event;

/** Stand-in for a Bukkit event (host: CraftBukkit 1.7.10). */
public abstract class Event {
}
