/*
 * Presents a 27-slot shop menu and carries out purchases when its slots are clicked. openMenu
 * draws the shared border, then places four display items at slots 12, 13, 14 and 22 with their TP
 * prices in the lore. Logic takes the clicked slot, reads the player's TP balance from the
 * "jrmcTpint" NBT value, and if it covers the price, gives the matching item and writes the
 * reduced balance back.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.Methods;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.NBT;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Shop {

	/**
	 * Looked up once when the class loads; both methods read the Potara item id and damage from
	 * its config.
	 */
	static Plugin plugin = MainClass.getPlugin(MainClass.class);

	public static void openMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 9*3, ChatColor.YELLOW + "Shop");
        
        // These items are for display only; Logic builds fresh items with English names and
        // Messages.ability as lore, so changes here do not change what is given.
        ItemStack timeskip = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 10, "§5时光飞速", "TP: 250,000,000");
        ItemStack solarflare = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 4, "§e太阳耀斑", "TP: 100,000,000");
        ItemStack IT = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 3, "§b传输", "§bTP: 750,000,000");
        ItemStack potara = Methods.createItemStackWithGlow(plugin.getConfig().getInt("Settings.PotaraItemID"), plugin.getConfig().getInt("Settings.PotaraItemDamage"), "§f波塔拉耳环", "TP: 1,000,000,000");
        
        // The border goes in first, so the four items placed after it take slots 12, 13, 14 and 22
        // whatever the border put there.
        MainMenu.addBorder(inv);
        inv.setItem(12, IT);
        inv.setItem(13, timeskip);
        inv.setItem(14, solarflare);
        inv.setItem(22, potara); 
        
        player.openInventory(inv);
	}
	/**
	 * The slot values must match the ones used in openMenu. The check is "at least", so an exact
	 * balance buys: 750,000,000 TP at slot 12 leaves 0. Unmatched slots and short balances do
	 * nothing and send no message.
	 */
	public static void Logic(Player player, Integer slot){

		if(slot == 12 ) {
			if(NBT.getInt(player, "jrmcTpint") >= 750000000) {
		        ItemStack IT = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 3, ChatColor.AQUA + "Instant Transmission", Messages.ability);
				player.getInventory().addItem(IT);
				// The balance is read again here and the price subtracted after the item has been
				// added to the inventory.
				NBT.Edit(player, "jrmcTpint", NBT.getInt(player, "jrmcTpint") - 750000000);
			}
			
		}
		if (slot == 22) {
			if(NBT.getInt(player, "jrmcTpint") >= 1000000000) {
		        ItemStack potara = Methods.createItemStackWithGlow(plugin.getConfig().getInt("Settings.PotaraItemID"), plugin.getConfig().getInt("Settings.PotaraItemDamage"), ChatColor.WHITE + "Potara Earring", Messages.ability);
				player.getInventory().addItem(potara);
				NBT.Edit(player, "jrmcTpint", NBT.getInt(player, "jrmcTpint") - 1000000000);
			}
		}
		if (slot == 13) {
			if(NBT.getInt(player, "jrmcTpint") >= 250000000) {
		        ItemStack timeskip = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 10, ChatColor.DARK_PURPLE + "Time Skip", Messages.ability);
				player.getInventory().addItem(timeskip);
				NBT.Edit(player, "jrmcTpint", NBT.getInt(player, "jrmcTpint") - 250000000);
			}
		}
		if (slot == 14) {
			if(NBT.getInt(player, "jrmcTpint") >= 100000000) {
		        ItemStack solarflare = Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), 4, ChatColor.YELLOW + "Solar Flare", Messages.ability);
				player.getInventory().addItem(solarflare);
				NBT.Edit(player, "jrmcTpint", NBT.getInt(player, "jrmcTpint") - 100000000);
			}
		}

	}
}
