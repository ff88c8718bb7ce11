package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerInteractEntityEvent (host: CraftBukkit 1.7.10). */
public class PlayerInteractEntityEvent extends PlayerEvent {
    /**
     * Unlike Bukkit's event, this stub cannot be cancelled.
     */
    private final Entity clicked;

    public PlayerInteractEntityEvent(Player player, Entity clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Entity getRightClicked() {
        return clicked;
    }
}
