package org.NorvaVia.KosmicAllForms.utils;

import org.bukkit.entity.Player;

public class utils {

    /**
     * Sets the player's Kosmic damage multiplier, the PlayerPersisted double KFBP.
     */
    public static void setDamage(Player player, double damage) {
        NBT.Edit(player, "KFBP", damage);
    }
}
