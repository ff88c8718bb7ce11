package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's player event (host: CraftBukkit 1.7.10). */
public abstract class PlayerEvent extends Event {
    /**
     * Bukkit's field is protected, not private.
     */
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
