/*
 * Reads Dragon Block C player values through NBT by their PlayerPersisted keys and derives two
 * more from them. Each call reads the Forge data again, so getLevel performs six reads.
 */
package org.NorvaVia.KosmicAllForms.utils;

import org.bukkit.entity.Player;

/**
 * Dragon Block C stats read from PlayerPersisted.
 */
public class GetStats {

    public static int getSTR(Player player) {
        return NBT.getInt(player, "jrmcStrI");
    }

    public static int getMND(Player player) {
        return NBT.getInt(player, "jrmcIntI");
    }

    public static int getCurEnrgy(Player player) {
        return NBT.getInt(player, "jrmcEnrgy");
    }

    public static int getCurHP(Player player) {
        return NBT.getInt(player, "jrmcBdy");
    }

    public static int getCurRelease(Player player) {
        return NBT.getInt(player, "jrmcRelease");
    }

    public static String getStatusEffects(Player player) {
        return NBT.getString(player, "jrmcStatusEff");
    }

    /**
     * DBC's level: the sum of the six attributes / 5 - 11.
     */
    public static int getLevel(Player player) {
        // Integer division: six attributes of 10 give 60 / 5 - 11 = 1, and any total under 55
        // gives a negative level.
        return (NBT.getInt(player, "jrmcStrI") + NBT.getInt(player, "jrmcDexI") + NBT.getInt(player, "jrmcCnsI")
                + NBT.getInt(player, "jrmcWilI") + NBT.getInt(player, "jrmcIntI") + NBT.getInt(player, "jrmcCncI")) / 5 - 11;
    }

    /**
     * Maximum energy, approximated as spirit (jrmcCncI) × 5.
     */
    public static int getMaxEnrgy(Player player) {
        // For example, spirit 20000 gives a maximum of 100000.
        return NBT.getInt(player, "jrmcCncI") * 5;
    }
}
