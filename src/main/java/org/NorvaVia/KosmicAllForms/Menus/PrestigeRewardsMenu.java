/*
 * Builds a 27-slot "Prestige Rewards" chest menu with four toggleable reward items, and handles
 * clicks in it to switch each reward on or off for players in the matching prestige permission
 * group. Each reward's state lives in the player's Forge data under the PlayerPersisted compound:
 * three rewards are single letters inside the jrmcStatusEff string, and the fourth is the
 * jrmcRelease integer. The is* methods read that data and the set* methods read, change and write
 * it back through PowerNBT. openPrestigeMenu uses the readers to choose lore and glow, and
 * invClick calls a setter and then reopens the menu so the display shows the new state.
 */
package org.NorvaVia.KosmicAllForms.Menus;

import java.util.Arrays;
import java.util.List;

import me.dpohvar.powernbt.api.NBTCompound;
import me.dpohvar.powernbt.api.NBTManager;

import net.minecraft.server.v1_7_R4.NBTTagCompound;
import net.minecraft.server.v1_7_R4.NBTTagList;

import org.NorvaVia.KosmicAllForms.FormHandler;
import org.NorvaVia.KosmicAllForms.MainClass;
import org.NorvaVia.KosmicAllForms.MainMenu;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Listener for the menu's clicks; everything else is static so the menu can be opened from
 * anywhere without an instance.
 */
public class PrestigeRewardsMenu implements Listener {
    /**
     * Resolved once when the class loads; used for event registration and for config lookups in
     * giveKosmic.
     */
    private static MainClass plugin = MainClass.getPlugin(MainClass.class);

    /**
     * A 27-slot inventory is three rows of nine, so slots 10 and 11 are the 2nd and 3rd cells of
     * the middle row, and 15 and 16 are the 7th and 8th. Both openPrestigeMenu and invClick read
     * these fields, so moving an item only needs a change here.
     */
    private static int lssMenuLocation = 10;
    private static int ssrMenuLocation = 11;
    private static int UIMenuLocation = 15;
    private static int KosmicMenuLocation = 16;

    /**
     * Registering in the constructor is what routes clicks to invClick. Creating a second instance
     * would register a second handler, and each click would then toggle twice.
     */
    public PrestigeRewardsMenu(MainClass main) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }


    /**
     * Rebuilds the whole menu from the player's current NBT on every call, which is why invClick
     * simply calls it again to refresh after a toggle.
     */
    public static void openPrestigeMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.WHITE + "" + ChatColor.BOLD + "Prestige Rewards");
        // The border goes in first and the four reward items are placed afterwards, so the rewards
        // overwrite whatever the border put in those slots.
        MainMenu.addBorder(inv);

        // Emerald for Lss
        ItemStack lss = new ItemStack(Material.EMERALD, 1, (short) 0);
        // getItemMeta hands back a copy, so each lore change only shows after setItemMeta is
        // called again, as in the branch below.
        ItemMeta lssMeta = lss.getItemMeta();
        lssMeta.setDisplayName(ChatColor.GREEN + "超绿");
        List<String> lssLore = Arrays.asList(ChatColor.RED + "未激活");
        lssMeta.setLore(lssLore);
        lss.setItemMeta(lssMeta);
        // Default lore is the red inactive line; only an active reward gets the green line plus
        // the enchant glow.
        if(isLss(player)) {
            lssLore = Arrays.asList(ChatColor.GREEN + "已激活");
            lssMeta.setLore(lssLore);
            lss.setItemMeta(lssMeta);
            // addGlow returns a new stack rather than changing this one, so the result must be
            // reassigned.
            lss = addGlow(lss);
        }

        // Spider Eye for Ssr
        ItemStack ssr = new ItemStack(Material.SPIDER_EYE, 1, (short) 0);
        ItemMeta ssrMeta = ssr.getItemMeta();
        ssrMeta.setDisplayName(ChatColor.DARK_PURPLE + "桃红");
        List<String> ssrLore = Arrays.asList(ChatColor.RED + "未激活");
        ssrMeta.setLore(ssrLore);
        ssr.setItemMeta(ssrMeta);
        if(isSsr(player)) {
            ssrLore = Arrays.asList(ChatColor.GREEN + "已激活");
            ssrMeta.setLore(ssrLore);
            ssr.setItemMeta(ssrMeta);
            ssr = addGlow(ssr);
        }

        // Diamond for UI
        ItemStack ui = new ItemStack(Material.DIAMOND, 1, (short) 0);
        ItemMeta uiMeta = ui.getItemMeta();
        uiMeta.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD + "自在兆");
        List<String> uiLore = Arrays.asList(ChatColor.RED + "未激活");
        uiMeta.setLore(uiLore);
        ui.setItemMeta(uiMeta);
        if(isUI(player)) {
            uiLore = Arrays.asList(ChatColor.GREEN + "已激活");
            uiMeta.setLore(uiLore);
            ui.setItemMeta(uiMeta);
            ui = addGlow(ui);
        }

        ItemStack kosmic = new ItemStack(Material.CLAY_BALL, 1, (short) 0);
        ItemMeta kosmicMeta = kosmic.getItemMeta();
        kosmicMeta.setDisplayName(ChatColor.AQUA + "127% 极限解锁");
        List<String> kosmicLore = Arrays.asList(ChatColor.RED + "未激活");
        kosmicMeta.setLore(kosmicLore);
        kosmic.setItemMeta(kosmicMeta);
        // This item's state comes from the jrmcRelease integer rather than from a status letter.
        if(is125(player)) {
            kosmicLore = Arrays.asList(ChatColor.GREEN + "已激活");
            kosmicMeta.setLore(kosmicLore);
            kosmic.setItemMeta(kosmicMeta);
            kosmic = addGlow(kosmic);
        }

        inv.setItem(lssMenuLocation, lss);
        inv.setItem(ssrMenuLocation, ssr);
        inv.setItem(UIMenuLocation, ui);
        inv.setItem(KosmicMenuLocation, kosmic);

        // Opening a new inventory replaces whatever the player currently has open, which lets a
        // click handler reopen the menu in place.
        player.openInventory(inv);
    }

    @EventHandler
    public void invClick(InventoryClickEvent e) {
        int slot = e.getSlot();
        Player player = (Player) e.getWhoClicked();

        // The menu is recognised only by its title, so this string must stay identical to the one
        // in openPrestigeMenu.
        if (e.getInventory().getName().equals(ChatColor.WHITE + "" + ChatColor.BOLD + "Prestige Rewards")) {
            // Cancelled for every slot in the menu, including border slots, so nothing can be
            // taken out or placed in.
            e.setCancelled(true);
            // Each reward slot follows the same pattern: check the group, flip the current state,
            // then reopen so the lore and glow match.
            if (slot == lssMenuLocation) {
                PermissionUser user = PermissionsEx.getUser(player);
                String[] usergroups = user.getGroupsNames();
                // Passes only when one of the player's group names is exactly "Prestige1".
                if (Arrays.asList(usergroups).contains("Prestige1")) {
                    if(isLss(player)) {
                        setLss(player, false);
                        openPrestigeMenu(player);
                    } else {
                        setLss(player, true);
                        openPrestigeMenu(player);
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "You need to have at least prestige 1 to use this!");
                }
            }
            if (slot == ssrMenuLocation) {
                PermissionUser user = PermissionsEx.getUser(player);
                String[] usergroups = user.getGroupsNames();
                if (Arrays.asList(usergroups).contains("Prestige2")) {
                    if(isSsr(player)) {
                        setSsr(player, false);
                        openPrestigeMenu(player);
                    } else {
                        setSsr(player, true);
                        openPrestigeMenu(player);
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "You need to have at least prestige 2 to use this!");
                }
            }
            if (slot == UIMenuLocation) {
                PermissionUser user = PermissionsEx.getUser(player);
                String[] usergroups = user.getGroupsNames();
                if (Arrays.asList(usergroups).contains("Prestige3")) {
                    if(isUI(player)) {
                        setUI(player, false);
                        openPrestigeMenu(player);
                    } else {
                        setUI(player, true);
                        openPrestigeMenu(player);
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "You need to have at least prestige 3 to use this!");
                }
            }
            if (slot == KosmicMenuLocation) {
                PermissionUser user = PermissionsEx.getUser(player);
                String[] usergroups = user.getGroupsNames();
                // This reward checks for the exact group name "Prestige5".
                if (Arrays.asList(usergroups).contains("Prestige5")) {
                    if(is125(player)) {
                        set125(player, false);
                        openPrestigeMenu(player);
                    } else {
                        set125(player, true);
                        openPrestigeMenu(player);
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "You need to have at least prestige 5 to use this!");
                }
            }
        }
    }

    /**
     * Returns true only when jrmcRelease equals exactly 127; any other value, including a missing
     * one read as 0, gives false.
     */
    public static boolean is125(Player player) {
        try {
            // If the PowerNBT class cannot be found, the catch below returns false instead of
            // reaching NBTManager.
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
            // The nested compound is fetched by name and cast; every reader and writer in this
            // class goes through this same path.
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            if(PlayerPersisted.getInt("jrmcRelease") == 127) { // Check if release is 127
                return true;
            } else {
                return false;
            }
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }

    /**
     * With x true, forces jrmcRelease to 127. With x false, only a value of exactly 127 is
     * changed, to 100. For example, 80 stays 80 and 127 becomes 100.
     */
    public static void set125(Player player, boolean x) {
        try {
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            if (x) {
                if (!(PlayerPersisted.getInt("jrmcRelease") == 127)) {
                    PlayerPersisted.put("jrmcRelease", 127);
                }
            } else {
                if (PlayerPersisted.getInt("jrmcRelease") == 127) {
                    PlayerPersisted.put("jrmcRelease", 100);
                }
            }
            // The edited compound is put back into the Forge data, and the whole Forge compound is
            // written with writeForgeData so the change reaches the player.
            Forgadata.put("PlayerPersisted", PlayerPersisted);
            NBTManager.getInstance().writeForgeData(player, Forgadata);
        } catch (ClassNotFoundException exception) {
        }
    }

    /**
     * Active when the jrmcStatusEff string contains an uppercase "L" anywhere.
     */
    public static boolean isLss(Player player) {
        try {
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");


            if (PlayerPersisted.getString("jrmcStatusEff").contains("L")) {
                return true;
            } else {
                return false;
            }
        } catch (ClassNotFoundException exception) {
            return false;
        }

    }

    /**
     * Adds or removes the "L" letter in jrmcStatusEff while leaving the other letters untouched in
     * order.
     */
    public static void setLss(Player player, boolean x) {
        try {
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata1 = NBTManager.getInstance().readForgeData(player);
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata1.get("PlayerPersisted");

            if (x) {
                if (!PlayerPersisted.getString("jrmcStatusEff").contains("L")) {
                    // Appends only when the letter is absent, so enabling twice gives no
                    // duplicate. For example, "AB" becomes "ABL".
                    PlayerPersisted.put("jrmcStatusEff", PlayerPersisted.getString("jrmcStatusEff") + "L");
                }
            } else {
                if (PlayerPersisted.getString("jrmcStatusEff").contains("L")) {
                    // replace removes every "L", so "LAL" becomes "A".
                    PlayerPersisted.put("jrmcStatusEff", PlayerPersisted.getString("jrmcStatusEff").replace("L", ""));
                }
            }
            Forgadata1.put("PlayerPersisted", PlayerPersisted);
            NBTManager.getInstance().writeForgeData(player, Forgadata1);
        } catch (ClassNotFoundException exception) {
        }
    }

    /**
     * Same test as isLss but for the letter "V".
     */
    public static boolean isSsr(Player player) {
        try {
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            if (PlayerPersisted.getString("jrmcStatusEff").contains("V")) {
                return true;
            } else {
                return false;
            }
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }

    /**
     * Mirrors setLss with "V": appending on enable (for example "L" becomes "LV") and removing
     * every "V" on disable.
     */
    public static void setSsr(Player player, boolean x) {
        try {
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            if (x) {
                if (!PlayerPersisted.getString("jrmcStatusEff").contains("V")) {
                    PlayerPersisted.put("jrmcStatusEff", PlayerPersisted.getString("jrmcStatusEff") + "V");
                }
            } else {
                if (PlayerPersisted.getString("jrmcStatusEff").contains("V")) {
                    PlayerPersisted.put("jrmcStatusEff", PlayerPersisted.getString("jrmcStatusEff").replace("V", ""));
                }
            }
            Forgadata.put("PlayerPersisted", PlayerPersisted);
            NBTManager.getInstance().writeForgeData(player, Forgadata);
        } catch (ClassNotFoundException exception) {
        }
    }

    /**
     * Same test as isLss but for the letter "N".
     */
    public static boolean isUI(Player player) {
        try {
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            if (PlayerPersisted.getString("jrmcStatusEff").contains("N")) {
                return true;
            } else {
                return false;
            }
        } catch (ClassNotFoundException exception) {
            return false;
        }
    }

    /**
     * Mirrors setLss with "N". Because the three letters differ, toggling one reward never changes
     * another's letter.
     */
    public static void setUI(Player player, boolean x) {
        try {
            Class.forName("me.dpohvar.powernbt.api.NBTManager");
            NBTCompound Forgadata = NBTManager.getInstance().readForgeData(player);
            NBTCompound PlayerPersisted = (NBTCompound) Forgadata.get("PlayerPersisted");

            if (x) {
                if (!PlayerPersisted.getString("jrmcStatusEff").contains("N")) {
                    PlayerPersisted.put("jrmcStatusEff", PlayerPersisted.getString("jrmcStatusEff") + "N");
                }
            } else {
                if (PlayerPersisted.getString("jrmcStatusEff").contains("N")) {
                    PlayerPersisted.put("jrmcStatusEff", PlayerPersisted.getString("jrmcStatusEff").replace("N", ""));
                }
            }
            Forgadata.put("PlayerPersisted", PlayerPersisted);
            NBTManager.getInstance().writeForgeData(player, Forgadata);
        } catch (ClassNotFoundException exception) {
        }
    }

    /**
     * Sets the form whose ID comes from the config key Prestige.KosmicFormID to level 5, then
     * tells the player, using that form's colour and formatted name.
     */
    public static void giveKosmic(Player player) {
        PlayerManager.setFormLevel(player, plugin.getConfig().getInt("Prestige.KosmicFormID"), 5);
        player.sendMessage(FormHandler.getColor(plugin.getConfig().getInt("Prestige.KosmicFormID")) + "You have gotten " + FormHandler.getFormattedName(plugin.getConfig().getInt("Prestige.KosmicFormID")) + " Form level 5");
    }

    // Adds an empty enchantment list so the item renders with the enchant glow
    public static ItemStack addGlow(ItemStack item) {
        // asNMSCopy works on a copy of the stack, so the original Bukkit item passed in is left as
        // it was.
        net.minecraft.server.v1_7_R4.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = null;
        // A stack without NBT gets a fresh compound; otherwise the existing tag is fetched just
        // below, so its other keys are kept.
        if (!nmsStack.hasTag()) {
            tag = new NBTTagCompound();
            nmsStack.setTag(tag);
        }
        if (tag == null) tag = nmsStack.getTag();
        NBTTagList ench = new NBTTagList();
        // Setting "ench" to an empty list replaces any enchantments already stored under that key.
        tag.set("ench", ench);
        nmsStack.setTag(tag);
        // asCraftMirror wraps the NMS stack that now carries the tag, so the returned item is the
        // one showing the glow.
        return CraftItemStack.asCraftMirror(nmsStack);
    }
}
