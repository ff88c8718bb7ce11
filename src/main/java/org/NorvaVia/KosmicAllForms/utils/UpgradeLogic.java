/*
 * Validates and performs the purchase of one level of a numbered form for a player, paid from that
 * form's TP balance. normal routes to Create, which only allows a step of exactly one level above
 * a level already recorded; first routes to CreateFirst, which also accepts players with no
 * recorded level. On success both write the new level through PlayerManager, subtract
 * FormHandler.getCosts for that form and level, rewrite the jrmcIntI NBT value, reopen FormMenu
 * and message the player, while each refusal only sends a red message.
 */
package org.NorvaVia.KosmicAllForms.utils;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.NorvaVia.KosmicAllForms.Menus.FormMenu;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class UpgradeLogic {

  /**
   * The argument is ignored and no state is kept; all behaviour lives in the static methods.
   */
  public UpgradeLogic(final UpgradeLogic plugin) {}

  public static void normal(final Player player, final int formNumber, final Integer level) {
    Create(player, formNumber, level);
  }
  
  public static void first(final Player player, final int formNumber, final Integer level) {
    CreateFirst(player, formNumber, level);
  }
  
  /**
   * Checks run in order and the first failing one decides the message; getFormLevel is fetched
   * again in each branch rather than stored.
   */
  private static void Create(final Player player, final int formNumber, final Integer level) {
    // Example: buying level 3 gives PrevLevel 2, so a recorded level of 2 passes, 1 is refused as
    // missing level 2, and 3 or more counts as already owned.
    final int PrevLevel = level - 1;
    if (PlayerManager.getFormLevel(player, formNumber) == null) {
    	player.sendMessage(Messages.prefix + "" + ChatColor.RED + "Level " + PrevLevel + " not purchased");
  	  }else if (PlayerManager.getFormLevel(player, formNumber).intValue() >= level) {
        player.sendMessage(Messages.prefix + "" + ChatColor.RED + "You already have this form");
      } else if (PlayerManager.getFormLevel(player, formNumber).intValue() < PrevLevel) {
        player.sendMessage(Messages.prefix + "" + ChatColor.RED + "Level " + PrevLevel + " not purchased");
      } else if (PlayerManager.getFormTP(player, formNumber).intValue() < 
        FormHandler.getCosts(formNumber, level).intValue()) {
        player.sendMessage(Messages.prefix + "" + ChatColor.RED + "You don't have enough " + 
            
            FormHandler.getColor(formNumber) + FormHandler.getFormattedName(formNumber) + " TP " + ChatColor.RESET + ChatColor.RED + "to buy this form");
        } else {
        // The level is written before TP is read and reduced, and the cost is looked up a second
        // time for the subtraction.
        PlayerManager.setFormLevel(player, formNumber, level);
        final int x = PlayerManager.getFormTP(player, formNumber);
        PlayerManager.setFormTP(player, formNumber, x - FormHandler.getCosts(formNumber, level).intValue());
        // Overwrites jrmcIntI with getMND(player) minus 5 on every successful purchase.
        NBT.EditInt(player, "jrmcIntI", GetStats.getMND(player) - 5);
        FormMenu.openMenu(player);
        player.sendMessage(Messages.prefix + "" + ChatColor.BLUE + "You have successfully bought " + 
            
            FormHandler.getColor(formNumber) + FormHandler.getFormattedName(formNumber) + " level " + level);
      } 
  }
  
  /**
   * Unlike Create, no previous level is required, so any level above the recorded one, or any
   * level when none is recorded, can be bought if TP covers the cost.
   */
  private static void CreateFirst(final Player player, final int formNumber, final int level) {
    if (PlayerManager.getFormLevel(player, formNumber) == null) {
      // With neither a level nor a TP balance recorded, the player is refused as lacking TP rather
      // than having a null balance read.
      if (PlayerManager.getFormTP(player, formNumber) == null) {
        player.sendMessage(Messages.prefix + "" + ChatColor.RED + "You don't have enough " + 
            
            FormHandler.getColor(formNumber) + FormHandler.getFormattedName(formNumber) + " TP " + ChatColor.RESET + ChatColor.RED + "to buy this form");
      } else if (PlayerManager.getFormTP(player, formNumber).intValue() < 
        FormHandler.getCosts(formNumber, level).intValue()) {
        player.sendMessage(Messages.prefix + "" + ChatColor.RED + "You don't have enough " + 
            
            FormHandler.getColor(formNumber) + FormHandler.getFormattedName(formNumber) + " TP " + ChatColor.RESET + ChatColor.RED + "to buy this form");
      } else {
        PlayerManager.setFormLevel(player, formNumber, level);
        final int x = PlayerManager.getFormTP(player, formNumber);
        PlayerManager.setFormTP(player, formNumber, x - FormHandler.getCosts(formNumber, level).intValue());
        NBT.EditInt(player, "jrmcIntI", GetStats.getMND(player) - 5);
        FormMenu.openMenu(player);
        player.sendMessage(Messages.prefix + "" + ChatColor.BLUE + "You have successfully bought " + 
            
            FormHandler.getColor(formNumber) + FormHandler.getFormattedName(formNumber) + " level " + level);
      } 
    } else if (PlayerManager.getFormLevel(player, formNumber).intValue() >= level) {
      player.sendMessage(Messages.prefix + "" + ChatColor.RED + "You already have this form");
    } else if (PlayerManager.getFormTP(player, formNumber).intValue() < 
      FormHandler.getCosts(formNumber, level).intValue()) {
      player.sendMessage(Messages.prefix + "" + ChatColor.RED + "You don't have enough " + 
          
          FormHandler.getColor(formNumber) + FormHandler.getFormattedName(formNumber) + " TP " + ChatColor.RESET + ChatColor.RED + "to buy this form");
      } else {
      PlayerManager.setFormLevel(player, formNumber, level);
      final int x = PlayerManager.getFormTP(player, formNumber);
      PlayerManager.setFormTP(player, formNumber, x - FormHandler.getCosts(formNumber, level).intValue());
      NBT.EditInt(player, "jrmcIntI", GetStats.getMND(player) - 5);
      FormMenu.openMenu(player);
      player.sendMessage(Messages.prefix + "" + ChatColor.BLUE + "You have successfully bought " + 
          FormHandler.getColor(formNumber) + FormHandler.getFormattedName(formNumber) + " level " + level);
    } 
  }
}
