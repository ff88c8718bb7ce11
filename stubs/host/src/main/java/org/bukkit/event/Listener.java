package org.bukkit.event;

/** Stand-in for Bukkit's listener marker (host: CraftBukkit 1.7.10). */
public interface Listener {
}
