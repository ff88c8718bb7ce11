/*
 * Tests drive the character and prestige menus through a test server: chat commands open
 * inventories, click(...) sends inventory clicks, and assertions read back the open inventory,
 * chat, PermissionsEx groups, DBC NBT via dbc(...), the Essentials balance and PlayerData.yml
 * reloaded from disk. Character switching is checked as a round trip, where the state stored for
 * one character must come back intact when the player returns to it. Prestige is checked for its
 * stat threshold, the reset and commands it triggers, the group it grants and its cap at 15. The
 * reward toggles are checked against the prestige group each one requires.
 */
package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.earth2me.essentials.api.Economy;

import me.dpohvar.powernbt.api.NBTCompound;

import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/** The character menu, the prestige menu and its rewards. */
class CharacterPrestigeTest extends PluginTest {
    /**
     * The six DBC attribute keys the prestige check reads. A value of 5001 passes and 5000 is
     * refused, so the tests set every key to 5001 before prestiging.
     */
    private static final String[] STATS = {"jrmcCnsI", "jrmcDexI", "jrmcIntI", "jrmcCncI", "jrmcStrI", "jrmcWilI"};
    /**
     * Inventory slots of the eight character heads. HEADS[k] needs permission
     * Kosmic.Character(k+1), and choosing it saves k as the zero-based Character value.
     */
    private static final int[] HEADS = {12, 13, 14, 20, 21, 22, 23, 24};

    /** The player's value in PlayerData.yml on disk, "null" when missing. */
    private static String data(Player p, String key) {
        // Reloads the file on every call, so assertions see what was saved rather than cached
        // state. String.valueOf turns a missing key into "null", which is why the expected values
        // are built with String.valueOf as well.
        return String.valueOf(YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "PlayerData.yml")).get("PlayerData." + p.getUniqueId() + "." + key));
    }

    private static List<String> lore(Player p, int slot) {
        return p.getOpenInventory().getItem(slot).getItemMeta().getLore();
    }

    private static boolean glows(Player p, int slot) {
        // An "ench" entry among the unhandled meta tags is how these menus mark the active
        // character or an enabled reward with a glow.
        return p.getOpenInventory().getItem(slot).getItemMeta().getUnhandledTags().containsKey("ench");
    }

    private static List<String> groups(Player p) {
        // Prestige levels show up as membership in groups named Prestige<n>.
        return Arrays.asList(PermissionsEx.getUser(p).getGroupsNames());
    }

    @Test
    void switchingCharacterSwapsDataInventoryEnderChestAndBalanceAndSwitchingBackRestoresThem() throws Exception {
        Player p = server.join("Switcher");
        // Only character 2 is granted, so head 3 at slot 14 shows the no-permission lore.
        p.addAttachment(plugin, "Kosmic.Character2", true);
        setDbc(p, "jrmcStrI", 42);
        ItemStack cream = new ItemStack(Material.MAGMA_CREAM, 3), coal = new ItemStack(Material.COAL, 2);
        p.getEnderChest().setItem(3, cream);
        Economy.setMoney("Switcher", 500);
        // Snapshot of the first character's NBT and inventory, compared again after switching
        // back.
        NBTCompound first = dbc(p);
        ItemStack[] items = p.getInventory().getContents();

        p.chat("/characters");
        assertEquals(ChatColor.WHITE + "" + ChatColor.BOLD + "Character Menu", openTitle(p));
        for (int k = 0; k < 8; k++) {
            assertEquals(Material.SKULL_ITEM, p.getOpenInventory().getItem(HEADS[k]).getType());
            // A new player is on character 1, so only the first head glows.
            assertEquals(k == 0, glows(p, HEADS[k]));
        }
        assertEquals(Arrays.asList(ChatColor.GREEN + "已激活"), lore(p, 12));
        assertEquals(Arrays.asList(ChatColor.RED + "未激活"), lore(p, 13));
        assertEquals(Arrays.asList(Messages.noPermMenu()), lore(p, 14));

        click(p, 13, ClickType.LEFT);
        assertEquals(ChatColor.BLUE + "你已切换到账户" + ChatColor.YELLOW + 2 + ChatColor.BLUE + ".", lastMessage(p));
        assertNull(openTitle(p));
        // A never-used character starts empty: no DBC data, an empty 36-slot inventory and 27-slot
        // ender chest, and a zero balance. The saved Character value is the zero-based 1.
        assertTrue(dbc(p).isEmpty());
        assertArrayEquals(new ItemStack[36], p.getInventory().getContents());
        assertArrayEquals(new ItemStack[27], p.getEnderChest().getContents());
        assertEquals(0, Economy.getMoney("Switcher"));
        assertEquals("1", data(p, "Character"));

        // Changes made while on character 2 must be stored with it when the player leaves.
        setDbc(p, "jrmcStrI", 7);
        p.getInventory().setItem(5, coal);
        Economy.setMoney("Switcher", 30);
        p.chat("/characters");
        assertTrue(glows(p, 13));
        assertFalse(glows(p, 12));
        click(p, 12, ClickType.LEFT);
        // Returning to character 1 restores the snapshot exactly, along with the ender chest item
        // and the balance of 500.
        assertEquals(first, dbc(p));
        assertArrayEquals(items, p.getInventory().getContents());
        assertEquals(cream, p.getEnderChest().getItem(3));
        assertEquals(500, Economy.getMoney("Switcher"));

        p.chat("/characters");
        click(p, 13, ClickType.LEFT);
        // Going back to character 2 brings its own state: strength 7, coal in slot 5, nothing in
        // ender slot 3 and a balance of 30. This shows the two characters are kept apart.
        assertEquals(7, dbc(p).getInt("jrmcStrI"));
        assertEquals(coal, p.getInventory().getItem(5));
        assertNull(p.getEnderChest().getItem(3));
        assertEquals(30, Economy.getMoney("Switcher"));
    }

    @Test
    void eachCharacterNeedsItsOwnPermissionAndTheActiveOneIsNotSwitchedTo() {
        Player p = server.join("Gated");
        p.chat("/characters");
        // Character 1 is active by default, so clicking it is refused.
        click(p, 12, ClickType.LEFT);
        assertEquals(ChatColor.RED + "Character already activated.", lastMessage(p));
        for (int k = 1; k < 8; k++) {
            p.chat("/characters");
            assertEquals(Arrays.asList(Messages.noPermMenu()), lore(p, HEADS[k]), "head " + k);
            click(p, HEADS[k], ClickType.LEFT);
            assertEquals(Messages.noPerm(), lastMessage(p), "head " + k);
            // Without permission the stored Character stays where it was. It is unset before the
            // first switch (k == 1) and is k - 1, from the previous pass, otherwise.
            assertEquals(String.valueOf(k == 1 ? null : k - 1), data(p, "Character"));
            p.addAttachment(plugin, "Kosmic.Character" + (k + 1), true);
            click(p, HEADS[k], ClickType.LEFT);
            assertEquals(String.valueOf(k), data(p, "Character"));
            p.chat("/characters");
            // Clicking the head that was just activated is refused and, unlike a switch, leaves
            // the menu open.
            click(p, HEADS[k], ClickType.LEFT);
            assertEquals(ChatColor.RED + "Character already activated.", lastMessage(p));
            assertTrue(openTitle(p) != null);
        }
    }

    @Test
    void prestigeResetsTheListedFormsRewardsTpAndAddsTheGroupOtherClicksOpenTheRewards() {
        Player p = server.join("Ascender");
        for (String stat : STATS) {
            setDbc(p, stat, 5001);
        }
        // UI (index 0) is set to level 2 and KF (index 5) to level 3, to see which form levels
        // prestige clears.
        PlayerManager.setFormLevel(p, 0, 2);
        PlayerManager.setFormLevel(p, 5, 3);
        setDbc(p, "MShao588", 50);
        p.chat("/prestige");
        assertEquals(ChatColor.WHITE + "" + ChatColor.BOLD + "Prestige Menu", openTitle(p));
        // The left click prestiges. It adds group Prestige1 and sets TP (MShao588) to 1000, not 50
        // + 1000. It resets UI to 0 while KF keeps level 3, and dispatches the DBC reset commands
        // naming the player.
        click(p, 13, ClickType.LEFT);
        assertEquals(Arrays.asList("Prestige1"), groups(p));
        assertEquals(Messages.prefix + ChatColor.GREEN + "你现在威望1", lastMessage(p));
        assertEquals(1000, dbc(p).getInt("MShao588"));
        assertEquals("0", data(p, "UIForm.UI等级"));
        assertEquals("3", data(p, "KFForm.KF等级"));
        assertTrue(server.otherCommands.containsAll(Arrays.asList("jrmca set all 0", "dbcreincarnate Ascender")));
        // The player must not be left an operator after the prestige's commands have run.
        assertFalse(p.isOp());
        assertNull(openTitle(p));

        p.chat("/prestige");
        // A click other than a plain left click on the prestige button opens the rewards menu
        // instead of prestiging.
        click(p, 4, ClickType.SHIFT_LEFT);
        assertEquals(ChatColor.WHITE + "" + ChatColor.BOLD + "Prestige Rewards", openTitle(p));
    }

    @Test
    void prestigeNeedsEveryStatAboveTheRequirementAndUnlocksPassivesUpToFifteen() {
        Player p = server.join("Climber");
        for (String low : STATS) {
            for (String stat : STATS) {
                // In each pass exactly one stat sits at 5000, which shows that each of the six
                // blocks the prestige on its own.
                setDbc(p, stat, stat.equals(low) ? 5000 : 5001);
            }
            p.chat("/prestige");
            click(p, 13, ClickType.LEFT);
            assertEquals(ChatColor.RED + "您需要达到一定等级才能声望：5001", lastMessage(p), low);
            assertTrue(groups(p).isEmpty(), low);
        }
        // The last pass of the loop left jrmcWilI at 5000. Raising it lets all six pass.
        setDbc(p, "jrmcWilI", 5001);
        for (int n = 1; n <= 8; n++) {
            p.chat("/prestige");
            click(p, 13, ClickType.LEFT);
            assertTrue(groups(p).contains("Prestige" + n));
            // Passive forms unlock at prestige 6 (PR), 7 (PK) and 8 (GK). Below those levels the
            // keys are absent and read "null".
            assertEquals(String.valueOf(n >= 6 ? true : null), data(p, "PassiveForms.PR"), "prestige " + n);
            assertEquals(String.valueOf(n >= 7 ? true : null), data(p, "PassiveForms.PK"), "prestige " + n);
            assertEquals(String.valueOf(n >= 8 ? true : null), data(p, "PassiveForms.GK"), "prestige " + n);
        }
        // Eight prestiges leave 8000 TP, which is 1000 per level, the same as after the first
        // prestige.
        assertEquals(8000, dbc(p).getInt("MShao588"));

        // Jumping the group to 14 shows that the next prestige reaches the cap of 15, where TP
        // becomes 19000.
        PermissionsEx.getUser(p).addGroup("Prestige14");
        p.chat("/prestige");
        click(p, 13, ClickType.LEFT);
        assertTrue(groups(p).contains("Prestige15"));
        assertEquals(19000, dbc(p).getInt("MShao588"));
        p.chat("/prestige");
        click(p, 13, ClickType.LEFT);
        // At prestige 15 any further prestige is refused and TP stays at 19000.
        assertEquals(ChatColor.RED + "您已经有最高声望（声望15）", lastMessage(p));
        assertEquals(19000, dbc(p).getInt("MShao588"));
    }

    @Test
    void eachRewardToggleNeedsItsOwnPrestigeGroup() {
        Player p = server.join("Rewarded");
        setDbc(p, "jrmcStatusEff", "A");
        // Starting values that the toggles change and must restore when switched off.
        setDbc(p, "jrmcRelease", 100);
        p.chat("/prestige");
        // Right-clicking the prestige button opens the rewards menu used below.
        click(p, 13, ClickType.RIGHT);
        // Slot t needs group Prestige need[t]. Groups added in earlier passes remain, yet slot 16
        // is still refused with Prestige1 to 3, because those are below 5.
        int[] slots = {10, 11, 15, 16}, need = {1, 2, 3, 5};
        // The status effect string after each toggle is turned on. The fourth toggle leaves it at
        // "A" and instead raises jrmcRelease from 100 to 127.
        String[] on = {"AL", "AV", "AN", "A"};
        for (int t = 0; t < 4; t++) {
            click(p, slots[t], ClickType.LEFT);
            assertEquals(ChatColor.RED + "You need to have at least prestige " + need[t] + " to use this!", lastMessage(p));
            assertEquals("A", dbc(p).getString("jrmcStatusEff"));
            PermissionsEx.getUser(p).addGroup("Prestige" + need[t]);
            click(p, slots[t], ClickType.LEFT);
            assertEquals(on[t], dbc(p).getString("jrmcStatusEff"));
            assertEquals(t == 3 ? 127 : 100, dbc(p).getInt("jrmcRelease"));
            assertTrue(glows(p, slots[t]));
            // A second click turns the toggle off, which restores "A" and release 100 and removes
            // the glow.
            click(p, slots[t], ClickType.LEFT);
            assertEquals("A", dbc(p).getString("jrmcStatusEff"));
            assertEquals(100, dbc(p).getInt("jrmcRelease"));
            assertFalse(glows(p, slots[t]));
        }
    }
}
