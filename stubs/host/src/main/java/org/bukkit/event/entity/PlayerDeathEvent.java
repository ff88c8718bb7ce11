package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerDeathEvent (host: CraftBukkit 1.7.10). */
public class PlayerDeathEvent extends Event {
    /**
     * Unlike Bukkit, there are no drops, dropped experience or death message.
     */
    private final Player player;

    public PlayerDeathEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }
}
