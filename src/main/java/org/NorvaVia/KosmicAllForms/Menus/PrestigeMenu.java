/*
 * Shows a one-button prestige menu. When the button is clicked, it checks the player's rank and
 * stats, wipes their progress and grants the next prestige rank. Ranks are PermissionsEx groups
 * named Prestige1 to Prestige15, read once at the start of prestigeMenuLogic, and the next rank is
 * one above the highest of Prestige1 to Prestige14 found. reSetPlayer does the wipe by issuing
 * commands as the player, with op granted around the call when the player lacks it, and then
 * zeroes the form levels and TP named in the config. Each new rank pays TP, and ranks 6, 7 and 8
 * unlock the passive form codes PR, PK and GK that the passive form menu checks.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import java.util.Arrays;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PrestigeMenu {
    /**
     * Source of the Prestige.* config values read on every click and on every reset.
     */
    private static MainClass plugin = MainClass.getPlugin(MainClass.class);

    public static void openPrestigeMenu(Player player) {
        Inventory inv = Bukkit.createInventory(
                null, 
                27, 
                ChatColor.WHITE.toString()
                + ChatColor.BOLD 
                + "Prestige Menu");
        
        // Slot 13, where this block is set, is the only slot prestigeMenuLogic acts on.
        ItemStack prestige = new ItemStack(Material.DIAMOND_BLOCK, 1, (short) 0);
        ItemMeta prestigeMeta = prestige.getItemMeta();
        prestigeMeta.setDisplayName(ChatColor.AQUA.toString()
                + ChatColor.BOLD
                + "声望");
        prestigeMeta.setLore(
                Arrays.asList(
                ChatColor.AQUA.toString() + "左键单击：声望(慎重)!!",
                ChatColor.AQUA.toString() + "右键单击：打开声望奖励菜单"));
            
        prestige.setItemMeta(prestigeMeta);

        // The border goes in first, so the prestige block set at slot 13 afterwards replaces
        // anything the border put there.
        MainMenu.addBorder(inv);
        inv.setItem(13, prestige);

        player.openInventory(inv);
    }
    
    public static void prestigeMenuLogic(Player player, int slot) {
        
        if (slot == 13) {
            PermissionUser user = PermissionsEx.getUser(player);
            // Group names are read once here, so a group added later in this call does not appear
            // in this array.
            String[] usergroups = user.getGroupsNames();
            int i, x;
            
            // Already at the highest prestige level.
            if ( Arrays.asList( usergroups ).contains( "Prestige15" ) ) {
                player.sendMessage( ChatColor.RED + "您已经有最高声望（声望15）" );
                return;
            }
            
            // Each of the six stats must be strictly greater than Prestige.LevelRequirement. With
            // a value of 100, a stat of 100 fails and 101 passes, which is why the message shows
            // the setting plus one. The stats are checked in the order CON, DEX, MND, SPI, STR,
            // WIL, and the first failure sends its message and returns; the empty branches just
            // let a passing check fall through.
            if ( PlayerManager.getCON( player ) > plugin.getConfig().getInt( "Prestige.LevelRequirement" ) ) {
                
            } else {
                player.sendMessage( ChatColor.RED + "您需要达到一定等级才能声望：" + ( plugin.getConfig().getInt( "Prestige.LevelRequirement" ) + 1 ) );
                return;
            }
            
            if ( PlayerManager.getDEX( player ) > plugin.getConfig().getInt( "Prestige.LevelRequirement" ) ) {
                
            } else {
                player.sendMessage( ChatColor.RED + "您需要达到一定等级才能声望：" + ( plugin.getConfig().getInt( "Prestige.LevelRequirement" ) + 1 ) );
                return;
            }
            
            
            if ( PlayerManager.getMND( player ) > plugin.getConfig().getInt( "Prestige.LevelRequirement" ) ) {
                
            } else {
                player.sendMessage( ChatColor.RED + "您需要达到一定等级才能声望：" + ( plugin.getConfig().getInt( "Prestige.LevelRequirement" ) + 1 ) );
                return;
            }
            
            
            if ( PlayerManager.getSPI( player ) > plugin.getConfig().getInt( "Prestige.LevelRequirement" ) ) {
                
            } else {
                player.sendMessage( ChatColor.RED + "您需要达到一定等级才能声望：" + ( plugin.getConfig().getInt( "Prestige.LevelRequirement" ) + 1 ) );
                return;
            }
            
            
            if ( PlayerManager.getSTR( player ) > plugin.getConfig().getInt( "Prestige.LevelRequirement" ) ) {
                
            } else {
                player.sendMessage( ChatColor.RED + "您需要达到一定等级才能声望：" + ( plugin.getConfig().getInt( "Prestige.LevelRequirement" ) + 1 ) );
                return;
            }
            
            
            if ( PlayerManager.getWIL( player ) > plugin.getConfig().getInt( "Prestige.LevelRequirement" ) ) {
                
            } else {
                player.sendMessage( ChatColor.RED + "您需要达到一定等级才能声望：" + ( plugin.getConfig().getInt( "Prestige.LevelRequirement" ) + 1 ) );
                return;
            }
            
            // Past this point, the player is good.
            player.closeInventory();

            // First prestige.
            if ( !Arrays.asList( usergroups ).contains( "Prestige1" ) ) {
                // Op is granted only around reSetPlayer, so the commands it sends through chat run
                // with op. The finally block takes op back even if the reset throws, and a player
                // who was already op keeps it.
                if ( player.isOp() == false ) {
                    player.setOp( true );
                    try {
                        reSetPlayer( player );
                    } finally {
                        player.setOp( false );
                    }
                } else {
                    reSetPlayer( player );
                }
                // A player without Prestige1 goes straight to rank 1 with 1000 TP, and the rank
                // search below is skipped.
                user.addGroup( "Prestige1" );
                player.sendMessage( Messages.prefix + ChatColor.GREEN + "你现在威望1" );
                PlayerManager.addKosmicTP( player, 1000 );
                return;
            }

            // Find the highest prestige level the player has.
            for ( i = 14; i > 0; --i ) {
                // Scanning down from 14 stops at the highest rank held, so a player in Prestige1
                // and Prestige3 gets i = 3 even though Prestige2 is missing. Prestige15 is not
                // scanned because it was rejected at the top.
                if ( Arrays.asList( usergroups ).contains( "Prestige" + i ) ) {
                    break;
                }
            }
            
            // No prestige level found.
            if ( i == 0 ) {
                return;
            }
            
            // Run the reset as op, then restore the previous op state.
            if ( player.isOp() == false ) {
                player.setOp( true );
                try {
                    reSetPlayer( player );
                } finally {
                    player.setOp( false );
                }
            } else {
                reSetPlayer( player );
            }
            
            // Example: a highest rank of Prestige7 gives x = 8, which adds Prestige8, pays 1000 TP
            // and unlocks GK. Only x = 15 pays 11000.
            x = i + 1;
            
            // Earlier rank groups are never removed, so a player collects every Prestige group
            // they pass through.
            user.addGroup( "Prestige" + x );
            
            if ( x != 15 ) {
                player.sendMessage( Messages.prefix + ChatColor.GREEN + "你现在声望很高" + x + "! + 1k ");
                PlayerManager.addKosmicTP(player, 1000);
            } else {
                player.sendMessage( Messages.prefix + ChatColor.GREEN + "你现在声望很高" + x + "! + 11k ");
                PlayerManager.addKosmicTP(player, 11000);
            }
            
            if ( x == 4 ) {
                player.sendMessage( Messages.prefix + ChatColor.GREEN + "您已经利用了SS Dark的强大功能，"
                        + "所有统计数据都超过80K plus "
                        + "Legendary and Divine Ki and transform!");
            }
            
            if ( x == 6 ) {
                player.sendMessage( Messages.prefix + "您解锁了一个新的被动表格！" );
                // These codes match the ones PassiveFormMenu.logic checks with hasPassiveForm, so
                // ranks 6, 7 and 8 make slots 13, 14 and 12 of that menu usable.
                PlayerManager.setPassiveForm( player, "PR" );
            }
            
            if ( x == 7 ) {
                player.sendMessage( Messages.prefix + "您解锁了一个新的被动表格！" );
                PlayerManager.setPassiveForm( player, "PK" );
            }
            
            if ( x == 8 ) {
                player.sendMessage( Messages.prefix + "您解锁了一个新的被动表格！" );
                PlayerManager.setPassiveForm( player, "GK" );
            }
            
        }
    }
    
    // Resets the player's stats and the configured form levels and TP.
    @SuppressWarnings("deprecation")
	public static void reSetPlayer(Player player) {
        // The commands go through player.chat, so they run as this player with the player's own
        // permissions, and prestigeMenuLogic wraps each call in temporary op.
        player.chat("/jrmca set all 0");
        player.chat("/dbcreincarnate " + player.getName());

        // An active form is dropped before any form level or TP is touched.
        if (PlayerManager.isPlayerFormed(player)) {
            PlayerManager.Deform(player);
        }

        // Indices run over FormHandler.names, and a form changes only if the player has it and the
        // name from getFormName appears in the matching config list. The two lists are
        // independent, so a form can lose its level, its TP, both or neither.
        for (int i = 0; i < FormHandler.names.size(); i++) {
            if (PlayerManager.hasForm(player, i)) {
                // Both lists are read again for every form, and a missing key gives an empty list,
                // so nothing of that kind is reset.
                if (plugin.getConfig().getStringList("Prestige.PrestigeFormsToReset")
                        .contains(FormHandler.getFormName(i))) {
                    PlayerManager.setFormLevel(player, i, 0);
                }
                if (plugin.getConfig().getStringList("Prestige.PrestigeFormsToResetTP")
                        .contains(FormHandler.getFormName(i))) {
                    PlayerManager.setFormTP(player, i, 0);
                }
            }
        }
    }
}
