/*
 * A plain class here, whereas Bukkit's BukkitTask is an interface.
 */
package org.bukkit.scheduler;

/** Stand-in for a scheduled Bukkit task (host: CraftBukkit 1.7.10). */
public class BukkitTask {
    private final int taskId;
    final Runnable task;
    final long period;
    long nextRun;

    BukkitTask(int taskId, Runnable task, long nextRun, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }
}
