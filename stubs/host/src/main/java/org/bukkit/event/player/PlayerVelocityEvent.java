package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/** Stand-in for Bukkit's PlayerVelocityEvent (host: CraftBukkit 1.7.10): handlers may change the vector itself. */
public class PlayerVelocityEvent extends PlayerEvent {
    private final Vector velocity;

    public PlayerVelocityEvent(Player player, Vector velocity) {
        super(player);
        this.velocity = velocity;
    }

    public Vector getVelocity() {
        return velocity;
    }
}
