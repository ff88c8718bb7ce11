/*
 * Builds the 27-slot Control Panel inventory with two buttons and carries out a click on either
 * one. Slot 11 sets every form to level 3 for the clicker, and slot 15 gives the four ability
 * items. openMenu only draws the inventory. Logic receives the clicked slot and does no title or
 * permission check of its own, so the caller decides when it runs.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.Methods;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

/**
 * Opened by the main menu's get-all button for Kosmic.CP holders.
 */
public class ControlPanel {

    /**
     * Resolved once, when the class is first used; Logic reads the Potara item id and damage from
     * this plugin's config.
     */
    static Plugin plugin = MainClass.getPlugin(MainClass.class);

    public static void openMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.BLUE + "Control Panel");
        MainMenu.addBorder(inv);
        inv.setItem(11, Methods.createItemStack(Material.DIAMOND_BLOCK, 0, ChatColor.GREEN + "All Forms", ChatColor.GREEN + "Level 3"));
        inv.setItem(15, Methods.createItemStack(Material.EMERALD, 0, ChatColor.AQUA + "All Abilities", ChatColor.AQUA + "Instant Transmission, Time Skip, Solar Flare, Potara Earring"));
        player.openInventory(inv);
    }

    public static void Logic(Player player, int slot) {
        if (slot == 11) {
            // Every form at level 3, as onJoin gives the owner.
            for (int i = 0; i < FormHandler.names.size(); i++) {
                // Each setFormLevel call saves PlayerData.yml, so this loop writes the file once
                // per form.
                PlayerManager.setFormLevel(player, i, 3);
            }
        }
        // addItem places what fits; its map of leftovers is not used, so items that do not fit are
        // not given.
        if (slot == 15) {
            // The four items exactly as Shop.Logic hands them out.
            player.getInventory().addItem(
                    Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 3, ChatColor.AQUA + "Instant Transmission", Messages.ability),
                    Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 10, ChatColor.DARK_PURPLE + "Time Skip", Messages.ability),
                    Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 4, ChatColor.YELLOW + "Solar Flare", Messages.ability),
                    Methods.createItemStackWithGlow(plugin.getConfig().getInt("Settings.PotaraItemID"), plugin.getConfig().getInt("Settings.PotaraItemDamage"), ChatColor.WHITE + "Potara Earring", Messages.ability));
        }
    }
}
