package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's self-scheduling runnable (host: CraftBukkit 1.7.10). */
public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        // Runs on the stub server's tick, not off the main thread as in Bukkit.
        return Bukkit.getScheduler().schedule(this, delay, Math.max(1, period));
    }
}
