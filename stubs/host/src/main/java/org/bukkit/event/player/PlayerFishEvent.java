package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerFishEvent (host: CraftBukkit 1.7.10). */
public class PlayerFishEvent extends PlayerEvent {
    public PlayerFishEvent(Player player) {
        super(player);
    }
}
