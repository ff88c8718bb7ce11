/*
 * Builds a 36-slot chest menu for a player and turns clicks in it into actions. openMenu fills
 * every slot with a filler pane and then places the buttons. The centre button shows one of three
 * states: the player's selected form, an entry for the player in Runnables.i3, or a plain pane
 * when neither applies. logic maps a clicked slot and click type back to the submenus or to
 * deselect actions, so the slot numbers in the two methods must stay in step.
 */
package org.NorvaVia.KosmicAllForms;

import java.util.Arrays;
import java.util.List;

import org.NorvaVia.KosmicAllForms.Menus.CharacterMenu;
import org.NorvaVia.KosmicAllForms.Menus.ControlPanel;
import org.NorvaVia.KosmicAllForms.Menus.FormMenu;
import org.NorvaVia.KosmicAllForms.Menus.PassiveFormMenu;
import org.NorvaVia.KosmicAllForms.Menus.PrestigeMenu;
import org.NorvaVia.KosmicAllForms.Menus.RaceMenu;
import org.NorvaVia.KosmicAllForms.Menus.Shop;
import org.NorvaVia.KosmicAllForms.Menus.SkillsMenu;
import org.NorvaVia.KosmicAllForms.utils.GetStats;
import org.NorvaVia.KosmicAllForms.utils.GravUtil;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.NBT;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.NorvaVia.KosmicAllForms.utils.utils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class MainMenu {
    /**
     * Fetched once when the class loads; used here for config values and the plugin version in the
     * footer.
     */
    static Plugin plugin = MainClass.getPlugin(MainClass.class);

    public static void openMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 36, ChatColor.BLUE + "FS Core Menu");
        // Placeholder for slot 13; it stays in place if a form is selected but no name in
        // FormHandler.names matches it.
        ItemStack form = Methods.createItemStack(Material.STAINED_GLASS_PANE, 5, "Nani", "");

        if (PlayerManager.getSelectedForm(player) != null) { // if has form selected

            // Scans every form index for the one whose name equals the selected form, so the lore
            // uses that index's level, colour and damage.
            for (int i = 0; i < FormHandler.names.size(); i++) {
                if (PlayerManager.getSelectedForm(player).equals(FormHandler.getFormName(i))) {
                    form = new ItemStack(FormHandler.getMenuItemID(i), 1, FormHandler.getMenuItemDamage(i).byteValue());
                    // The double product is truncated to int. For example, STR 100, form damage
                    // 200 and current release 50 give 100 × 3.5 × 200 / 100 × 50 = 35000.
                    int outputDamage = (int) (GetStats.getSTR(player) * 3.5 * FormHandler.getDamage(i, PlayerManager.getFormLevel(player, i)) / 100.0 * GetStats.getCurRelease(player));
                    ItemMeta FormMeta = form.getItemMeta();
                    FormMeta.setDisplayName(FormHandler.getColor(i) + FormHandler.getFormattedName(i));
                    FormMeta.setLore(Arrays.asList(ChatColor.GREEN + "选择形态", FormHandler.getColor(i) + "形态等级: " + PlayerManager.getFormLevel(player, i)
                            , FormHandler.getColor(i) + "伤害输出: " + Methods.numSep(outputDamage, ',')
                            , FormHandler.getColor(i) + "左键打开菜单"
                            , FormHandler.getColor(i) + "右键:选择/取消选择"));
                    form.setItemMeta(FormMeta);
                }
            }
        } else if (Runnables.i3.containsKey(player.getName())) {
            form = new ItemStack(51, 1, (short) 0);
            ItemMeta FormMeta = form.getItemMeta();
            FormMeta.setDisplayName(ChatColor.YELLOW + "SS Dark Berserk");
            // With STR 100, a BerserkDamage setting of 200, release 50 and BLevel 2, this gives
            // 35000 − 350 + 500 = 35150 before truncation to int.
            int damage = (int) (GetStats.getSTR(player) / 100.0D * plugin.getConfig().getInt("Settings.BerserkDamage") * 3.5D * PlayerManager.getRelease(player) - GetStats.getSTR(player) * 3.5D + NBT.getInt(player, "BLevel") * (double) GetStats.getSTR(player) * 2.5D);
            FormMeta.setLore(Arrays.asList(ChatColor.GREEN + "选择形态", ChatColor.YELLOW + "形态等级: " + NBT.getInt(player, "BLevel")
                    , ChatColor.YELLOW + "伤害输出: " + Methods.numSep(damage, ',')
                    , ChatColor.YELLOW + "左键打开菜单"
                    , ChatColor.YELLOW + "右键:选择/取消选择"));
            form.setItemMeta(FormMeta);
        } else {
            form = Methods.createItemStack(Material.STAINED_GLASS_PANE, 0, ChatColor.GRAY + "形态菜单(下线必须关形态,否则黑屏!!!)", Arrays.asList(ChatColor.GRAY + "左键打开菜单", ChatColor.GRAY + "右键:选择/取消选择"));
        }

        // Must run before the setItem calls below; otherwise the filler pane would overwrite the
        // buttons.
        addBorder4(inv);

        ItemStack footer = Methods.createItemStack(Material.STAINED_GLASS_PANE, 6, ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "KosmicCore", Arrays.asList(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "版本 : " + plugin.getDescription().getVersion(), ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "QQ群: 100000000"));

        //Prestige Menu
        ItemStack prestige = new ItemStack(plugin.getConfig().getInt("Prestige.PrestigeID"), 1, (short) 0);
        ItemMeta prestigeMeta = prestige.getItemMeta();

        prestigeMeta.setLore(Arrays.asList(ChatColor.AQUA + "声望(轮回)角色以获得奖励！"));
        prestigeMeta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "声望系统");
        prestige.setItemMeta(prestigeMeta);

        ItemStack getAllButton = Methods.createItemStackWithGlow(Material.DIAMOND, 0, ChatColor.WHITE + "获取所有", ChatColor.WHITE + "一键获取");
        ItemStack character = Methods.createItemStack(Material.getMaterial(397), 3, ChatColor.GREEN + "账户菜单", ChatColor.GREEN + "账户系统");
        ItemStack race = Methods.createItemStack(Material.ENDER_PORTAL, 0, ChatColor.DARK_RED + "种族菜单", ChatColor.DARK_RED + "禁止使用");
        ItemStack shop = Methods.createItemStackWithGlow(Material.getMaterial("CUSTOMNPCS_NPCORB"), 4, ChatColor.DARK_PURPLE + "特殊商店", ChatColor.DARK_PURPLE + "禁止购买");
        List<String> passiveadd = Arrays.asList(ChatColor.AQUA + "未知菜单");
        // The extra lore line appears only when a passive form is active, which matches the
        // right-click branch for slot 22 in logic.
        if (PlayerManager.isPlayerPFormed(player)) {
            passiveadd = Arrays.asList(ChatColor.AQUA + "未知菜单", ChatColor.AQUA + "右键:选择/取消选择");
        }
        ItemStack passive = Methods.createItemStack(Material.ANVIL, 0, ChatColor.AQUA + "未知菜单", passiveadd);
        ItemStack skills = Methods.createItemStack(Material.COAL, 0, ChatColor.RED + "技能菜单", ChatColor.RED + "自定义技能");
        ItemStack gravTraining = Methods.createItemStack(Material.getMaterial("JINRYUUDRAGONBLOCKC_TILEARTGRAVDEVBLOCK"), 0, ChatColor.GREEN + "重力训练", ChatColor.GREEN + "利用重力来增加力量");
        inv.setItem(11, shop);
        inv.setItem(12, race);
        inv.setItem(13, form);
        inv.setItem(14, character);
        inv.setItem(15, prestige);
        inv.setItem(21, skills);
        inv.setItem(22, passive);
        inv.setItem(23, gravTraining);
        // The button is shown only with this permission, and logic checks the same permission
        // again before acting on slot 31.
        if (player.hasPermission("Kosmic.CP")) {
            inv.setItem(31, getAllButton);
        }
        // The four footer copies sit in the corners of the 4 × 9 grid.
        inv.setItem(0, footer);
        inv.setItem(8, footer);
        inv.setItem(27, footer);
        inv.setItem(35, footer);

        player.openInventory(inv);
    }

    /**
     * Writes the same pane to slots 0–26, so the inventory needs at least 27 slots; each slot
     * becomes filler until it is overwritten.
     */
    public static void addBorder(Inventory menu) {
        ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta glassMeta = glass.getItemMeta();
        glassMeta.setDisplayName(" ");
        glass.setItemMeta(glassMeta);
        for (int i = 0; i < 27; i++) {
            menu.setItem(i, glass);
        }
    }

    /**
     * Same as addBorder but covers all 36 slots, which matches the size openMenu creates.
     */
    public static void addBorder4(Inventory menu) {
        ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta glassMeta = glass.getItemMeta();
        glassMeta.setDisplayName(" ");
        glass.setItemMeta(glassMeta);
        for (int i = 0; i < 36; i++) {
            menu.setItem(i, glass);
        }
    }

    /**
     * Each slot test runs on its own, so one click can trigger more than one branch. Slots 11, 12,
     * 14, 15, 21 and 23 react to any click type, while slot 13 tells left from right.
     */
    public static void logic(Player player, int slot, ClickType click) {
        if (click == ClickType.LEFT && slot == 13) { //Forms
            FormMenu.openMenu(player);
        }

        if (click == ClickType.RIGHT && slot == 13) { //Select Form
            if (Runnables.i3.containsKey(player.getName())) {
                // Leaving the state stored in Runnables.i3 resets the jrmc NBT status, state and
                // alignment. It also puts the player's damage back to 1.0.
                Runnables.i3.remove(player.getName(), Integer.valueOf(1));
                Runnables.helpme = 0;
                // Removes the R, @ and # markers from the status-effect string and keeps the rest.
                NBT.Edit(player, "jrmcStatusEff", GetStats.getStatusEffects(player).replace("R", "").replace("@", "").replace("#", ""));
                NBT.Edit(player, "jrmcState", 0);
                NBT.Edit(player, "jrmcAlign", Runnables.Align);
                utils.setDamage(player, 1.0D);

                // Sends the message when the stored count is zero or the path is absent.
                if (Yamls.PlayerData.getPlayerData().getInt("PlayerData." + player.getUniqueId() + ".BerserkTimes") == 0 || Yamls.PlayerData.getPlayerData().get("PlayerData." + player.getUniqueId() + ".BerserkTimes") == null) {
                    player.sendMessage(ChatColor.BLACK + "What was that?");
                }
                openMenu(player);
            }
            // Runs after the branch above in the same click, so both deselect paths can happen
            // before the menu is reopened.
            if (PlayerManager.getSelectedForm(player) != null) {
                PlayerManager.Transform(player, PlayerManager.getSelectedFormInt(player));
                // The index is read while the selection still exists, so removeSelectedForm has to
                // come after this message and after Transform.
                player.sendMessage(Messages.prefix + ChatColor.RED + "You have deselected " + FormHandler.getColor(PlayerManager.getSelectedFormInt(player)) + FormHandler.getFormattedName(PlayerManager.getSelectedFormInt(player)) + ChatColor.RED + "!");
                PlayerManager.removeSelectedForm(player);
                // Deforms only if the player is still formed once the selection is cleared.
                if (PlayerManager.isPlayerFormed(player)) PlayerManager.Deform(player);
                openMenu(player);
            }
        }

        if (slot == 15) { //Prestige
            PrestigeMenu.openPrestigeMenu(player);
        }

        if (slot == 14) { //Stats
            CharacterMenu.openCharacterMenu(player);
        }

        if (slot == 12) { //Race
            if (player.hasPermission("Kosmic.Race")) {
                RaceMenu.openMenu(player);
            } else player.sendMessage(ChatColor.RED + "Insufficient Permissions!");
        }

        if (slot == 11) { //Shop
            if (player.hasPermission("Kosmic.Shop")) {
                Shop.openMenu(player);
            } else player.sendMessage(ChatColor.RED + "Insufficient Permissions!");
        }

        // A right-click with an active passive form clears it and reopens the main menu; otherwise
        // the passive form menu opens.
        if (slot == 22) { //Unique
            if (click == ClickType.RIGHT) {
                if (PlayerManager.isPlayerPFormed(player)) {
                    PlayerManager.setActivePassiveForm(player, null);
                    openMenu(player);
                    return;
                }
                PassiveFormMenu.openMenu(player);
            }
            PassiveFormMenu.openMenu(player);
        }

        if (slot == 23) { //Grav Training
            if (player.hasPermission("Kosmic.Grav")) {
                GravUtil.openMenu(player);
            } else player.sendMessage(ChatColor.RED + "Insufficient Permissions!");
        }

        if (slot == 21) { //Skills
            SkillsMenu.openMenu(player);
        }

        // The permission is checked on the server as well, so slot 31 does nothing for a player
        // without it, even though the slot then holds filler.
        if (player.hasPermission("Kosmic.CP")) {

            if (slot == 31) { //Control Panel
                ControlPanel.openMenu(player);
            }
        }
    }
}
