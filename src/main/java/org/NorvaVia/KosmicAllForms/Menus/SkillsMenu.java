/*
 * Lets a player spend TP to raise three skill levels, each stored as an NBT integer (BLevel,
 * HLevel, DLevel) and capped at 100. openMenu shows each skill's current level and next upgrade
 * cost in its lore. Logic repeats the same cost formula for the clicked slot, takes the TP from
 * "jrmcTpint", raises the level by one, and reopens the menu so the lore shows the new values.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import java.util.Arrays;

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

public class SkillsMenu {
	public static void openMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 9*3, ChatColor.DARK_PURPLE + "Skill Menu");
        MainMenu.addBorder(inv);
        
        // The first lore line shows the level, or "MAX (100)" once it reaches 100. The second
        // shows the next cost from the same formula as Logic, or an empty string when maxed. For
        // example, BLevel 7 shows 700,000.
        ItemStack Berserk = Methods.createItemStackWithGlow(Material.MAGMA_CREAM, 0, ChatColor.DARK_RED + "SS黑暗狂暴", Arrays.asList(ChatColor.DARK_RED + "等级: " + ( NBT.getInt(player, "BLevel") < 100 ? NBT.getInt(player, "BLevel") : "MAX (100)"), NBT.getInt(player, "BLevel") < 100 ? ChatColor.DARK_RED + "训练点费用: " + ( NBT.getInt(player, "BLevel")*100000 > 0 ? NBT.getInt(player, "BLevel")*100000 : 100000 ) : ""));
        ItemStack 破坏 = Methods.createItemStackWithGlow(Material.NETHER_BRICK_ITEM, 0, ChatColor.DARK_PURPLE + "破坏", Arrays.asList(ChatColor.DARK_PURPLE + "等级: " + ( NBT.getInt(player, "HLevel") < 100 ? NBT.getInt(player, "HLevel") : "MAX (100)"), NBT.getInt(player, "HLevel") < 100 ? ChatColor.DARK_PURPLE + "训练点费用: " + ( NBT.getInt(player, "HLevel")*50000 > 0 ? NBT.getInt(player, "HLevel")*50000 : 50000 ) : ""));
        ItemStack Dodge = Methods.createItemStackWithGlow(Material.STRING, 0, ChatColor.WHITE + "躲避", Arrays.asList(ChatColor.WHITE + "等级: " + ( NBT.getInt(player, "DLevel") < 100 ? NBT.getInt(player, "DLevel") : "MAX (100)"), NBT.getInt(player, "DLevel") < 100 ? ChatColor.WHITE + "训练点费用: " + ( NBT.getInt(player, "DLevel")*10000 > 0 ? NBT.getInt(player, "DLevel")*10000 : 10000 ) : ""));

		// Slots 13, 4 and 22 must stay in step with the branches in Logic.
		inv.setItem(13, Berserk);
		inv.setItem(4, 破坏);
		inv.setItem(22, Dodge);
        
		 player.openInventory(inv);
	}
	/**
	 * Each branch checks the cap, then the price, then charges and levels up. Trace for DLevel 0
	 * with 15,000 TP: the cost is the base 10,000, which passes, leaving 5,000 TP and level 1. The
	 * next cost is 1 × 10,000, the same again, so levels 0 and 1 cost the same.
	 */
	public static void Logic(Player player, Integer slot) {
		// Upgrade cost is level * base, or the base cost itself at level 0
		if (slot == 13){
			if (NBT.getInt(player, "BLevel") < 100){
				if (NBT.getInt(player, "jrmcTpint") >= ( NBT.getInt(player, "BLevel")*100000 > 0 ? NBT.getInt(player, "BLevel")*100000 : 100000) ){
					// The price is worked out again from the level before it is raised, so the
					// amount charged is the amount just checked.
					NBT.Edit(player, "jrmcTpint", NBT.getInt(player, "jrmcTpint")  - ( NBT.getInt(player, "BLevel")*100000 > 0 ? NBT.getInt(player, "BLevel")*100000 : 100000)  );
					player.sendMessage(Messages.prefix + ChatColor.GREEN + "You have leveled up your SS Dark Berserk ability!!!");
					NBT.Edit(player, "BLevel", NBT.getInt(player, "BLevel")+1);
					// Reopening rebuilds the lore, so the menu shows the new level and the next
					// cost.
					openMenu(player);
				} else {
					player.sendMessage(Messages.prefix + ChatColor.DARK_RED + "You dont have enough TP for this!");
				}
			} else {
				player.sendMessage(Messages.prefix + ChatColor.GREEN + "You have the max SS Dark Berserk Level!!! (100)");
			}
		}
		if (slot == 4){
			if (NBT.getInt(player, "HLevel") < 100){
				// Same pattern as the Berserk branch, with a base of 50,000 TP per level.
				if (NBT.getInt(player, "jrmcTpint") >= ( NBT.getInt(player, "HLevel")*50000 > 0 ? NBT.getInt(player, "HLevel")*50000 : 50000) ){
					NBT.Edit(player, "jrmcTpint", NBT.getInt(player, "jrmcTpint")  - ( NBT.getInt(player, "HLevel")*50000 > 0 ? NBT.getInt(player, "HLevel")*50000 : 50000)  );
					player.sendMessage(Messages.prefix + ChatColor.GREEN + "You have leveled up your Hakai ability!!!");
					NBT.Edit(player, "HLevel", NBT.getInt(player, "HLevel")+1);
					openMenu(player);
				} else {
					player.sendMessage(Messages.prefix + ChatColor.DARK_RED + "You dont have enough TP for this!");
				}
			} else {
				player.sendMessage(Messages.prefix + ChatColor.GREEN + "You have the max Hakai Level!!! (100)");
			}
		}
		if (slot == 22){
			if (NBT.getInt(player, "DLevel") < 100){
				// Same pattern again, with a base of 10,000 TP per level.
				if (NBT.getInt(player, "jrmcTpint") >= ( NBT.getInt(player, "DLevel")*10000 > 0 ? NBT.getInt(player, "DLevel")*10000 : 10000) ){
					NBT.Edit(player, "jrmcTpint", NBT.getInt(player, "jrmcTpint")  - ( NBT.getInt(player, "DLevel")*10000 > 0 ? NBT.getInt(player, "DLevel")*10000 : 10000)  );
					player.sendMessage(Messages.prefix + ChatColor.GREEN + "You have leveled up your dodging ability!!!");
					NBT.Edit(player, "DLevel", NBT.getInt(player, "DLevel")+1);
					openMenu(player);
				} else {
					player.sendMessage(Messages.prefix + ChatColor.DARK_RED + "You dont have enough TP for this!");
				}
			} else {
				// This message is only reached when DLevel is already 100 or more, and no TP is
				// taken.
				player.sendMessage(Messages.prefix + ChatColor.GREEN + "You have the max dodging Level!!! (100)");
			}
		}
	}

}
