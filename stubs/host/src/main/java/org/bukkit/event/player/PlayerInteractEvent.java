package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** Stand-in for Bukkit's PlayerInteractEvent (host: CraftBukkit 1.7.10). */
public class PlayerInteractEvent extends PlayerEvent {
    /**
     * Bukkit's event can be cancelled and carries the item and clicked block, while this stub
     * keeps only the action.
     */
    private final Action action;

    public PlayerInteractEvent(Player player, Action action) {
        super(player);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
