/*
 * Builds and handles a 54-slot chest menu of forms for one player. openMenu lays a background of
 * panes, then places one item per form index at that form's menu slot. Each item's lore comes from
 * the player's stored level and training points, and the currently selected form gets a glow. The
 * click handlers take the clicked slot and scan every form index for the one at that slot. A left
 * click goes to buying the next level, while Logic runs player-flag, race, alignment and level
 * checks before selectForm switches the player into the form.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.Methods;
import org.NorvaVia.KosmicAllForms.Runnables;
import org.NorvaVia.KosmicAllForms.utils.GetStats;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.NorvaVia.KosmicAllForms.utils.UpgradeLogic;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class FormMenu
{


      /**
       * Shared plugin instance, used here only to read the server IP when choosing the menu title.
       */
      static Plugin plugin = MainClass.getPlugin(MainClass.class);
      public static void openMenu(Player player)
      {

         String title = ChatColor.BLUE + "Kosmic forms Menu";

         // The title checks run in order against the server's bound IP, and each match replaces
         // the title, so when several match the last one wins; with no match the default blue
         // title stays.
         if (plugin.getServer().getIp().contains("203.0.113.10"))
         {
          title = ChatColor.GOLD + "Alpha " + ChatColor.AQUA + "Reborn " + ChatColor.RED + "形态菜单";
         }

         if (plugin.getServer().getIp().contains("bastion.host.example"))
         {
          title = ChatColor.BLUE + "龙珠新世纪" + ChatColor.RED + "斗龙" + ChatColor.RED + "形态菜单";
         }

         if (plugin.getServer().getIp().contains("203.0.113.20"))
         {
          title = ChatColor.GOLD + "某人的形态菜单";
         }

       int rows = 6;
       // Six rows of nine give 54 slots, which is the same bound the fill loop below uses;
       // changing rows without changing that loop leaves slots unfilled or writes past the
       // inventory.
       Inventory inv = Bukkit.createInventory(null, rows * 9, title);
       List<String> lore = new ArrayList<>();

        // Fill every slot with a blank glass pane as background
        boolean RedOrBlue = false;
        for (int i = 0; i < 54; i++)
        {
            // The pane is built as item 160 with data 3, but both branches then set data 15, so
            // every one of the 54 slots gets the same pane; the single-space display name hides
            // the item's default name.
            ItemStack glass = new ItemStack(160,1, (short)3);

            if (RedOrBlue == true)
            {
                glass.setDurability((short)15);
                RedOrBlue = false;

            } else
            {
                glass.setDurability((short)15);
                RedOrBlue = true;

            }

            ItemMeta glassMeta = glass.getItemMeta();

            glassMeta.setDisplayName(" ");

            glass.setItemMeta(glassMeta);


            inv.setItem(i,glass);

        }


      // Form items are written after the background, so each one replaces the pane at its menu
      // location; two forms sharing a location leave only the later index visible.
      for (int i = 0; i < FormHandler.names.size(); i++)
      {

          // Reset for each form so the lore of the previous index is never reused; a level outside
          // 0 to 3 matches no branch and the item is built with null lore.
          lore = null;

          // Levels 1 and 2 show training points, level, the cost of the next level and the damage
          // output.
          if (PlayerManager.getFormLevel(player,i)<=2&&PlayerManager.getFormLevel(player,i)!=0)
          {

              // Damage is STR times 3.5 times the form's damage value for the current level,
              // divided by 100, times the current release, truncated to int; for example STR 100,
              // damage value 50 and release 100 give 100*3.5*50/100*100 = 17500, shown by numSep
              // as 17,500.
              int damage = (int) (GetStats.getSTR(player)*3.5*FormHandler.getDamage(i,PlayerManager.getFormLevel(player,i))/100.0* GetStats.getCurRelease(player));

              lore = Arrays.asList(FormHandler.getColor(i)+"技能点: " + PlayerManager.getFormTP(player,i),
                      FormHandler.getColor(i)+"形态等级: "+PlayerManager.getFormLevel(player,i),
                      FormHandler.getColor(i)+"费用: "+ FormHandler.getCosts(i,PlayerManager.getFormLevel(player,i) +1),
                      FormHandler.getColor(i)+"伤害输出: " + Methods.numSep(damage,','),
                      ChatColor.GRAY+"左键单击：购买级别",
                      ChatColor.GRAY+"右键单击：选择表单"
              );

          }
          else if (PlayerManager.getFormLevel(player,i)==3)
          {
              // Level 3 gets the same damage formula, but its lore leaves out the level and
              // next-cost lines.
              int damage = (int) (GetStats.getSTR(player)*3.5*FormHandler.getDamage(i,PlayerManager.getFormLevel(player,i))/100.0* GetStats.getCurRelease(player));


              lore = Arrays.asList(FormHandler.getColor(i)+"技能点: " + PlayerManager.getFormTP(player,i),
                      FormHandler.getColor(i)+"伤害输出: " + Methods.numSep(damage,','),
                      ChatColor.GRAY+"左键单击：购买级别",
                      ChatColor.GRAY+"右键单击：选择表单"
              );
          }
          else if (PlayerManager.getFormLevel(player,i)==0)
          {

              // At level 0 the form is not owned yet, so only the cost of level 1 is shown and no
              // damage line.
              lore = Arrays.asList(FormHandler.getColor(i)+"技能点: " + PlayerManager.getFormTP(player,i),
                      FormHandler.getColor(i)+"费用: "+ FormHandler.getCosts(i,PlayerManager.getFormLevel(player,i) +1),
                      ChatColor.GRAY+"左键单击：购买级别",
                      ChatColor.GRAY+"右键单击：选择表单"
              );

          }

          // The material is looked up from the configured menu item id, and the menu item damage
          // is narrowed to a byte for the item data.
          ItemStack formItem = Methods.createItemStack(Material.getMaterial(FormHandler.getMenuItemID(i)),FormHandler.getMenuItemDamage(i).byteValue(), FormHandler.getColor(i)+ FormHandler.getFormattedName(i) , lore);


          // The glow test compares form names case-sensitively, whereas selectForm compares them
          // with equalsIgnoreCase.
          if (FormHandler.getFormName(i).equals(PlayerManager.getSelectedForm(player)))
          {
              formItem = Methods.addGlow(formItem);

          }

          inv.setItem(FormHandler.getMenuLocation(i), formItem);

      }



          player.openInventory(inv);

      }
      /**
       * Scans every form index for the one placed at the clicked slot; a slot holding no form does
       * nothing, and a non-buyable form gets a refusal message and the menu closes.
       */
      public static void LogicLeftClick(Player player, int slot)
      {


    for (int i = 0; i< FormHandler.names.size(); i++)
    {

        if (slot == FormHandler.getMenuLocation(i))
        {

            if (FormHandler.getBuyable(i))
                buyNextLevel(player,i);
            else
                {
                player.sendMessage(Messages.prefix + ChatColor.RED + "您不能购买此形态");
                player.closeInventory();
                }

        }
    }

      }


      /**
       * Right-click path. For the form at the clicked slot it checks, in order, race (only when
       * the form is race limited), alignment (only when it is alignment limited) and a player
       * level at least the form's level, then calls selectForm; the first failed check sends its
       * message and closes the menu.
       */
      public static void Logic(Player player, int slot)
      {



      for (int i = 0; i < FormHandler.names.size(); i++)
        {



          // Nothing happens, with no message, when the player's name is a key in Runnables.i3 or
          // the isMajin, isAndroid or isDemon flag is true in PlayerData; getBoolean reads a
          // missing flag as false, so a missing flag does not block.
          if (!Runnables.i3.containsKey(player.getName()))
          {

              if (!Yamls.PlayerData.getPlayerData().getBoolean("PlayerData." + player.getUniqueId() + ".isMajin"))
              {
                  if (!Yamls.PlayerData.getPlayerData().getBoolean("PlayerData." + player.getUniqueId() + ".isAndroid"))
                  {
                      if (!Yamls.PlayerData.getPlayerData().getBoolean("PlayerData." + player.getUniqueId() + ".isDemon"))
                      {



                          // The flag checks above run again for every index, but only the index
                          // whose menu slot matches goes further.
                          if (slot == FormHandler.getMenuLocation(i))
                          {

                              if (FormHandler.isFormRaceLimited(i))
                              {
                                  // CHECK IF THE PLAYER IS RIGHT RACE + RIGHT ALIGNMENT + and RIGHT LEVEL .
                                  if (PlayerManager.ValidateRace(player, FormHandler.getRaces(i)))
                                  {
                                      if (FormHandler.isFormAlignLimited(i))
                                      {

                                          if (PlayerManager.ValidateAlignment(player, FormHandler.getAlignment(i)))
                                          {
                                              if (GetStats.getLevel(player) >= FormHandler.getLevel(i))
                                              {

                                                  selectForm(player, i);

                                              } else
                                              {
                                                  player.sendMessage(Messages.prefix + ChatColor.RED + "你必须达到一定的等级" + ChatColor.YELLOW + FormHandler.getLevel(i) + ChatColor.RED + "或更高等级才能使用此形态！");
                                                  player.closeInventory();
                                              }

                                          } else
                                          {
                                              player.sendMessage(Messages.prefix + ChatColor.RED + "你必须处于自己的形态" + ChatColor.YELLOW + Messages.getAlignmentName(FormHandler.getAlignment(i)) + ChatColor.RED + "使用这种形态");
                                              player.closeInventory();
                                          }

                                      }
                                      else
                                      {
                                          if (GetStats.getLevel(player) >= FormHandler.getLevel(i))
                                          {
                                              selectForm(player, i);

                                          }
                                          else
                                          {
                                              player.sendMessage(Messages.prefix + ChatColor.RED + "你必须达到一定的等级" + ChatColor.YELLOW + FormHandler.getLevel(i) + ChatColor.RED + "或更高等级才能使用此形态！");
                                              player.closeInventory();
                                          }

                                      }
                                  }
                                  else
                                  {
                                      // The required race is shown by passing the form's race list
                                      // to Messages.getDbcFormName.
                                      player.sendMessage(Messages.prefix + ChatColor.RED + "你必须是这个种族" + ChatColor.YELLOW + Messages.getDbcFormName(FormHandler.getRaces(i)) + ChatColor.RED + "使用这种形态");
                                      player.closeInventory();
                                  }
                              }
                              else
                              {
                                  // CHECK IF THE PLAYER IS RIGHT ALIGNMENT + and RIGHT LEVEL .
                                  if (FormHandler.isFormAlignLimited(i))
                                  {

                                      if (PlayerManager.ValidateAlignment(player, FormHandler.getAlignment(i)))
                                      {
                                          if (GetStats.getLevel(player) >= FormHandler.getLevel(i))
                                          {

                                              selectForm(player, i);

                                          }
                                          else
                                          {
                                              player.sendMessage(Messages.prefix + ChatColor.RED + "你必须达到一定的等级" + ChatColor.YELLOW + FormHandler.getLevel(i) + ChatColor.RED + "或更高等级才能使用此形态！");
                                              player.closeInventory();
                                          }

                                      }
                                      else
                                      {
                                          player.sendMessage(Messages.prefix + ChatColor.RED + "你必须处于自己的形态" + ChatColor.YELLOW + Messages.getAlignmentName(FormHandler.getAlignment(i)) + ChatColor.RED + "使用这种形态");
                                          player.closeInventory();
                                      }

                                  }
                                  else
                                  {
                                      if (GetStats.getLevel(player) >= FormHandler.getLevel(i))
                                      {
                                          selectForm(player, i);

                                      }
                                      else
                                      {
                                          player.sendMessage(Messages.prefix + ChatColor.RED + "你必须达到一定的等级" + ChatColor.YELLOW + FormHandler.getLevel(i) + ChatColor.RED + "或更高等级才能使用此形态！");
                                          player.closeInventory();
                                      }

                                  }

                              }


                          }
                      }
                  }
              }
          }

        }


      }

    /**
     * Switches the player into form i when they own at least level 1 of it. A null or zero level
     * sends a not-owned message without closing the menu, and choosing the form already selected
     * does nothing and leaves the menu open.
     */
    private static void selectForm(Player player, Integer i)
    {

        if (PlayerManager.getFormLevel(player,i)==null)
        {

            player.sendMessage(Messages.prefix + ChatColor.RED+"你没有这个形态");
            return;

        }

        if (PlayerManager.getFormLevel(player,i)>0)
        {
            // With no selected form, the equalsIgnoreCase call below would have nothing to call
            // on, so this case is handled first and returns before reaching it.
            if (PlayerManager.getSelectedForm(player) == null)
            {

                PlayerManager.setSelectedForm(player,i);

                // Deform is called before Transform only when the player is currently formed; the
                // selection is stored before either call.
                if (PlayerManager.isPlayerFormed(player))
                {
                    PlayerManager.Deform(player);
                }
                PlayerManager.Transform(player,i);
                player.sendMessage(Messages.prefix + ChatColor.BLUE+"你已变身"+ FormHandler.getColor(i) + FormHandler.getFormattedName(i)+" 形态");
                player.closeInventory();
                return;

            }

            // The names are compared ignoring case, so a stored selection differing from the form
            // name only in case counts as the same form.
            if (!PlayerManager.getSelectedForm(player).equalsIgnoreCase(FormHandler.getFormName(i)))
            {

                PlayerManager.setSelectedForm(player,i);

                if (PlayerManager.isPlayerFormed(player))
                {
                    PlayerManager.Deform(player);
                }
                PlayerManager.Transform(player,i);
                player.sendMessage(Messages.prefix + ChatColor.BLUE+"你已变身"+ FormHandler.getColor(i) + FormHandler.getFormattedName(i)+" 形态");
                player.closeInventory();
                return;

            }


        }
        else if (PlayerManager.getFormLevel(player,i)==0)
        {


            player.sendMessage(Messages.prefix + ChatColor.RED+"你没有这个形态");
            return;

        }
    }



    /**
     * Buys one level of form i with that form's own training points, charging the configured cost
     * of the level after the current one.
     */
    private static void buyNextLevel(Player p, int i)
    {
        // getFormLevel reads 0 for a player with no level record for this form.
        int pfl = PlayerManager.getFormLevel(p, i);


        // Affordability and the charge both use the cost of level pfl + 1.
        if (PlayerManager.getFormTP(p, i) >= FormHandler.getCosts(i, pfl+1))
        {
            // TP is read before the upgrade and the new value is written after it, so the stored
            // TP ends as the old TP minus the cost whatever UpgradeLogic changes; for example 120
            // TP and a cost of 100 leave 20.
            int oldFormTP = PlayerManager.getFormTP(p, i);
            int cost = FormHandler.getCosts(i, pfl+1);
        // The branch is chosen from the level stored at this form's YAML key, and getInt gives 0
        // when the key is absent. Level 0 goes through UpgradeLogic.first to reach level 1, and
        // levels 1 and 2 go through UpgradeLogic.normal to reach levels 2 and 3.
        if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + p.getUniqueId() + "." + FormHandler.getFormName(i) + "Form." + FormHandler.getFormName(i) + "等级") == 0)
            {

                UpgradeLogic.first(p,i,1);
                p.closeInventory();

                PlayerManager.setFormTP(p,i,oldFormTP-cost);

                return;

            }
            else if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + p.getUniqueId() + "." + FormHandler.getFormName(i) + "Form." + FormHandler.getFormName(i) + "等级") == 1)
            {

                UpgradeLogic.normal(p,i,2);
                p.closeInventory();

                PlayerManager.setFormTP(p,i,oldFormTP-cost);

                return;

            }
            else if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + p.getUniqueId() + "." + FormHandler.getFormName(i) + "Form." + FormHandler.getFormName(i) + "等级") == 2)
            {
                UpgradeLogic.normal(p,i,3);
                p.closeInventory();

                PlayerManager.setFormTP(p,i,oldFormTP-cost);

                return;

            }
            else if (pfl >= 3)
            {
                p.sendMessage(Messages.prefix + ChatColor.RED + "你的形态已满级");
                p.closeInventory();
            }
        } else
            {
                // No TP is taken when the points fall short, and the menu closes so the player
                // must reopen it to see updated values.
                p.sendMessage(Messages.prefix + ChatColor.RED + "你没有足够的"+FormHandler.getColor(i) + FormHandler.getFormattedName(i)+ChatColor.RED+"训练点买这个形态");
                p.closeInventory();
            }
    }






}
