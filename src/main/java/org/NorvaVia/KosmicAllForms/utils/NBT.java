package org.NorvaVia.KosmicAllForms.utils;

import me.dpohvar.powernbt.api.NBTCompound;
import me.dpohvar.powernbt.api.NBTManager;

import org.bukkit.entity.Player;

/**
 * One value of the player's Dragon Block C compound PlayerPersisted in the Forge data. A read
 * hands out a copy, so every change is put back and written.
 */
public class NBT {

    public static int getInt(Player player, String key) {
        return ((NBTCompound) NBTManager.getInstance().readForgeData(player).get("PlayerPersisted")).getInt(key);
    }

    static String getString(Player player, String key) {
        return ((NBTCompound) NBTManager.getInstance().readForgeData(player).get("PlayerPersisted")).getString(key);
    }

    public static void Edit(Player player, String key, Object value) {
        NBTCompound forge = NBTManager.getInstance().readForgeData(player);
        NBTCompound pp = (NBTCompound) forge.get("PlayerPersisted");
        pp.put(key, value);
        forge.put("PlayerPersisted", pp);
        NBTManager.getInstance().writeForgeData(player, forge);
    }

    public static void EditInt(Player player, String key, int value) {
        Edit(player, key, value);
    }

    public static void EditString(Player player, String key, String value) {
        Edit(player, key, value);
    }

    /**
     * Used on jrmcEnrgy and jrmcBdy, which DBC keeps as ints, so the value is stored as an int.
     */
    public static void EditDouble(Player player, String key, double value) {
        Edit(player, key, (int) value);
    }
}
