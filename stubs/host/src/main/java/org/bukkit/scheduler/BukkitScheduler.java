package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's scheduler (host: CraftBukkit 1.7.10): delayed and repeating tasks, sync or async, all
 * run in order when the stand-in server ticks; a delay of 0 runs on the next tick.
 */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
    private long currentTick;
    private int nextId = 1;

    public BukkitTask schedule(Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, -1).getTaskId();
    }

    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
            if (task.nextRun <= currentTick) {
                task.task.run();
                task.nextRun += task.period;
            }
            if (task.period <= 0 && task.nextRun <= currentTick) {
                tasks.remove(task);
            }
        }
    }
}
