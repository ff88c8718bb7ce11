package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerFishEvent (host: CraftBukkit 1.7.10). */
public class PlayerFishEvent extends PlayerEvent {
    private final Entity caught;

    public PlayerFishEvent(Player player, Entity caught) {
        super(player);
        this.caught = caught;
    }

    public Entity getCaught() {
        return caught;
    }
}
