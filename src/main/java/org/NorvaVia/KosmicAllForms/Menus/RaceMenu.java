/*
 * Shows a 27-slot race menu with three glass panes. On a click in an inventory with this menu's
 * title, it turns the slot into a SetRace call for the clicking player. The title string is the
 * only link between openMenu and invClick, so both must use the same text. Slots 11, 13 and 15 map
 * to Majin, Demon and Kai.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.Methods;
import org.NorvaVia.KosmicAllForms.Commands.SetRace;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * The race menu of the main menu's race button: one item per race SetRace knows.
 */
public class RaceMenu implements Listener {

    public RaceMenu(MainClass plugin) {
        // Registering in the constructor makes each instance a listener, so a second instance
        // would run SetRace twice per click.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public static void openMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.DARK_RED + "种族菜单");
        MainMenu.addBorder(inv);
        inv.setItem(11, Methods.createItemStack(Material.STAINED_GLASS_PANE, 10, ChatColor.DARK_PURPLE + "Majin", ""));
        inv.setItem(13, Methods.createItemStack(Material.STAINED_GLASS_PANE, 14, ChatColor.RED + "Demon", ""));
        inv.setItem(15, Methods.createItemStack(Material.STAINED_GLASS_PANE, 6, ChatColor.LIGHT_PURPLE + "Kai", ""));
        player.openInventory(inv);
    }

    @EventHandler
    public void invClick(InventoryClickEvent e) {
        if (e.getInventory().getName().equals(ChatColor.DARK_RED + "种族菜单")) {
            // Cancelled for every slot, border included, so no item can be taken out of the menu.
            e.setCancelled(true);
            // The clicker's own name goes into args[1], so a click only ever sets the clicker's
            // race.
            Player player = (Player) e.getWhoClicked();
            // SetRace reads the player's name from args[1] and the race from args[2].
            if (e.getSlot() == 11) {
                SetRace.run(player, new String[] {"setrace", player.getName(), "Majin"});
            }
            if (e.getSlot() == 13) {
                SetRace.run(player, new String[] {"setrace", player.getName(), "Demon"});
            }
            if (e.getSlot() == 15) {
                SetRace.run(player, new String[] {"setrace", player.getName(), "Kai"});
            }
        }
    }
}
