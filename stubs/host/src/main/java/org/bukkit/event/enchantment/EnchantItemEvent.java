package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's EnchantItemEvent (host: CraftBukkit 1.7.10). */
public class EnchantItemEvent extends Event {
    /**
     * Unlike Bukkit's event, this stub cannot be cancelled.
     */
    private final Player enchanter;

    public EnchantItemEvent(Player enchanter) {
        this.enchanter = enchanter;
    }

    public Player getEnchanter() {
        return enchanter;
    }
}
