package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerExpChangeEvent (host: CraftBukkit 1.7.10). */
public class PlayerExpChangeEvent extends PlayerEvent {
    /**
     * Bukkit's event also has setAmount, which this stub lacks.
     */
    private final int amount;

    public PlayerExpChangeEvent(Player player, int amount) {
        super(player);
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
