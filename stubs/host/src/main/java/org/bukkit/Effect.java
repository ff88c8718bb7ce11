package org.bukkit;

/** Stand-in for Bukkit's world effects (host: CraftBukkit 1.7.10). */
public enum Effect {
    STEP_SOUND
}
