/*
 * Shows a 27-slot gravity menu and handles clicks on it. The selected gravity for each player is
 * stored in Yamls.PlayerData under PlayerData.<uuid>.SelectedGravity and saved after every change.
 * Logic maps a clicked slot and click type to a reset, an increase or a decrease, keeping the
 * value between 1 and 100. After each accepted change it reopens the menu so the label shows the
 * new value. The slot numbers used by Logic must match those placed by openMenu.
 */
package org.NorvaVia.KosmicAllForms.utils;

import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.Methods;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GravUtil {
    public static void openMenu(Player player){
        //creating inventory
    	Inventory inv = Bukkit.createInventory(null, 27, ChatColor.DARK_GREEN + "Gravity Training Menu");
    
        //default the selected gravity to 1x if none is stored
        if(Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".SelectedGravity") == 0) {
	    	// Bukkit's getInt yields 0 for a missing path, so a player with no entry, or with a
	    	// stored 0, is set to 1 and saved before the label is built.
	    	Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".SelectedGravity", 1);
	    	Yamls.PlayerData.savePlayerData();
	    }
    
		Integer grav = Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".SelectedGravity");
		
		// The label embeds the current value, e.g. "Select Gravity: 5x".
		ItemStack select = Methods.createItemStack(Material.STAINED_GLASS_PANE, 11, ChatColor.BLUE + "Select Gravity: " + grav + "x", ChatColor.BLUE + "Right Click to reset!");
		
        ItemStack add = Methods.createItemStack(Material.STAINED_GLASS_PANE, 13, ChatColor.GREEN + "Add Gravity", ChatColor.GREEN + "+1");
        
        ItemStack remove = Methods.createItemStack(Material.STAINED_GLASS_PANE, 14, ChatColor.RED + "Remove Gravity", ChatColor.RED + "-1");
    
        //adds the border and the static items
        MainMenu.addBorder(inv);
        // Add, select and remove sit in slots 4, 13 and 22, the middle column of the three rows;
        // Logic checks these same numbers.
        inv.setItem(4, add);
        inv.setItem(13, select);
        inv.setItem(22, remove); 
        // opens the menu to the player
        player.openInventory(inv);
    }
    /**
     * Only right clicks on slot 13 reset the value. Any click type on slot 4 adds one and any
     * click type on slot 22 subtracts one. Every other slot does nothing.
     */
    public static void Logic(Player player, Integer slot, ClickType click){
    	
        // reset, raise or lower the selected gravity depending on the clicked slot
        if(slot == 13 && click == ClickType.RIGHT) {
        	Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".SelectedGravity", 1);
        	Yamls.PlayerData.savePlayerData();
        	openMenu(player);
        }
    	if(slot == 4) {
    		int new1 = Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".SelectedGravity") + 1;
    		// Limit check: from 100 a click gives 101, so nothing is saved, the menu is not
    		// reopened and the player gets a message instead.
    		if(new1 <= 100) {
        		Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".SelectedGravity", new1);
        		Yamls.PlayerData.savePlayerData();
        		openMenu(player);
        	}else {
        		player.sendMessage(Messages.prefix + "You cant go above 100x gravity!!!");
        	}
    	}
    	if(slot == 22) {
    		int new1 = Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".SelectedGravity") - 1;
        	// Floor check: from 1 a click gives 0, which is rejected the same way as the upper
        	// limit.
        	if(new1 >= 1) {
        		Yamls.PlayerData.getPlayerData().set("PlayerData." + player.getUniqueId() + ".SelectedGravity", new1);
            	Yamls.PlayerData.savePlayerData();
            	openMenu(player);
        	}else {
        		player.sendMessage(Messages.prefix + "You cant go below 1x gravity!!!");
        	}
    	} 
    }
}
