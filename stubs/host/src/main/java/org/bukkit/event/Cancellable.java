package org.bukkit.event;

/** Stand-in for Bukkit's cancellable event (host: CraftBukkit 1.7.10). */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
