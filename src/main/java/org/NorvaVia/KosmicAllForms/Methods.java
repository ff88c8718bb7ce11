/*
 * Static helpers for building named menu and ability items, grouping thousands and forming fused
 * names. Every createItemStack overload ends in setMeta with an amount of 1, and the glow variants
 * wrap that same result with PrestigeRewardsMenu.addGlow.
 */
package org.NorvaVia.KosmicAllForms;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.NorvaVia.KosmicAllForms.Menus.PrestigeRewardsMenu;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Methods {

    /**
     * One item with the given data value and display name. An empty lore String gives no lore.
     */
    public static ItemStack createItemStack(Material material, int data, String name, String lore) {
        // Arrays.asList gives a one-line lore, while null lore leaves the item with none.
        return createItemStack(material, data, name, lore.isEmpty() ? null : Arrays.asList(lore));
    }

    public static ItemStack createItemStack(Material material, int data, String name, List<String> lore) {
        return setMeta(new ItemStack(material, 1, (short) data), name, lore);
    }

    /**
     * Numeric id overload, used for items such as the Potara earring whose id comes from config.
     */
    public static ItemStack createItemStack(int id, int data, String name, String lore) {
        return setMeta(new ItemStack(id, 1, (short) data), name, lore.isEmpty() ? null : Arrays.asList(lore));
    }

    public static ItemStack createItemStackWithGlow(Material material, int data, String name, String lore) {
        return addGlow(createItemStack(material, data, name, lore));
    }

    public static ItemStack createItemStackWithGlow(Material material, int data, String name, List<String> lore) {
        return addGlow(createItemStack(material, data, name, lore));
    }

    public static ItemStack createItemStackWithGlow(int id, int data, String name, String lore) {
        return addGlow(createItemStack(id, data, name, lore));
    }

    public static ItemStack addGlow(ItemStack item) {
        return PrestigeRewardsMenu.addGlow(item);
    }

    /**
     * Groups thousands with the given separator, so 35000 and ',' give "35,000".
     */
    public static String numSep(int number, char separator) {
        // Locale.US fixes the grouping character as a comma before it is swapped: 1234567 with '.'
        // gives "1.234.567".
        return String.format(Locale.US, "%,d", number).replace(',', separator);
    }

    /**
     * The fused name: the first half of the first name and the second half of the second.
     */
    public static String fusionName(String first, String second) {
        // Integer halves: "Gokuu" keeps 5 / 2 = 2 letters, "Go", and "Vegeta" drops 3 to leave
        // "eta", giving "Goeta"; with odd lengths the first name gives the shorter half.
        return first.substring(0, first.length() / 2) + second.substring(second.length() / 2);
    }

    private static ItemStack setMeta(ItemStack item, String name, List<String> lore) {
        // getItemMeta hands out a copy, so the edited meta only takes effect through setItemMeta.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
