package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** The main menu and the menus it opens. */
class MenusTest extends PluginTest {
    static final String DNS = "0000c0018jbH410018j3C0rgre00000000000002000U6770U677";
    static final ClickType L = ClickType.LEFT, R = ClickType.RIGHT;
    static final String MAIN = ChatColor.BLUE + "FS Core Menu", DENIED = ChatColor.RED + "Insufficient Permissions!";

    static Object onDisk(Player p, String key) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "PlayerData.yml")).get("PlayerData." + p.getUniqueId() + "." + key);
    }

    static String effects(Player p) {
        return p.getActivePotionEffects().stream().map(e -> e.getType() + ":" + e.getAmplifier()).sorted().collect(Collectors.joining(","));
    }

    static Player menuPlayer(String name, String... nodes) {
        Player p = server.join(name);
        for (String node : nodes) {
            p.addAttachment(plugin, node, true);
        }
        p.chat("/kmenu");
        return p;
    }

    static ItemStack ability(int data, String name) {
        return Methods.createItemStack(Material.CUSTOMNPCS_NPCORB, data, name, Messages.ability);
    }

    static final ItemStack IT = ability(3, ChatColor.AQUA + "Instant Transmission"), SKIP = ability(10, ChatColor.DARK_PURPLE + "Time Skip"),
            FLARE = ability(4, ChatColor.YELLOW + "Solar Flare"), POTARA = Methods.createItemStackWithGlow(371, 0, ChatColor.WHITE + "Potara Earring", Messages.ability);

    @Test
    void mainMenuShowsTheSelectedFormAndEverySlotOpensItsMenu() {
        Player p = menuPlayer("Menus", "Kosmic.Shop", "Kosmic.Race", "Kosmic.Grav", "Kosmic.CP");
        assertEquals(MAIN, openTitle(p));
        ItemStack placeholder = p.getOpenInventory().getItem(13);
        assertEquals(Material.STAINED_GLASS_PANE, placeholder.getType());
        assertEquals(0, placeholder.getDurability());
        assertEquals(Material.DIAMOND, p.getOpenInventory().getItem(31).getType());

        setDbc(p, "jrmcStrI", 100);
        setDbc(p, "jrmcRelease", 50);
        PlayerManager.setFormLevel(p, 0, 2);
        PlayerManager.setSelectedForm(p, 0);
        p.chat("/kmenu");
        ItemStack form = p.getOpenInventory().getItem(13);
        assertEquals(351, form.getTypeId());
        assertEquals(15, form.getDurability());
        assertEquals("§f§lUltra Instinct ~Mastered~", form.getItemMeta().getDisplayName());
        assertEquals("§f§l伤害输出: 2,100", form.getItemMeta().getLore().get(2));

        String[] titles = {ChatColor.YELLOW + "Shop", ChatColor.DARK_RED + "种族菜单", ChatColor.BLUE + "Kosmic forms Menu",
                ChatColor.WHITE + "" + ChatColor.BOLD + "Character Menu", ChatColor.WHITE + "" + ChatColor.BOLD + "Prestige Menu",
                ChatColor.DARK_PURPLE + "Skill Menu", ChatColor.BLUE + "Passive Forms Menu", ChatColor.DARK_GREEN + "Gravity Training Menu",
                ChatColor.BLUE + "Control Panel"};
        int[] slots = {11, 12, 13, 14, 15, 21, 22, 23, 31};
        for (int i = 0; i < slots.length; i++) {
            p.chat("/kmenu");
            assertTrue(click(p, slots[i], L).isCancelled());
            assertEquals(titles[i], openTitle(p), "slot " + slots[i]);
        }
        assertTrue(p.messages.isEmpty());
    }

    @Test
    void mainMenuButtonsCheckTheirPermissions() {
        Player p = menuPlayer("NoPerms");
        assertFalse(p.getOpenInventory().getItem(31).getType() == Material.DIAMOND);
        for (int slot : new int[] {11, 12, 23, 31}) {
            p.messages.clear();
            click(p, slot, L);
            assertEquals(MAIN, openTitle(p), "slot " + slot);
            assertEquals(slot == 31 ? null : DENIED, lastMessage(p));
        }
    }

    @Test
    void rightClickOnTheFormDeselectsItAndRestoresTheForm() {
        Player p = menuPlayer("Deselect");
        click(p, 13, R);
        assertEquals(MAIN, openTitle(p));
        assertTrue(p.messages.isEmpty());

        setDbc(p, "jrmcStatusEff", "X");
        setDbc(p, "jrmcState", 2);
        setDbc(p, "jrmcDNS", DNS);
        PlayerManager.setSelectedForm(p, 0);
        click(p, 13, R);
        assertEquals(Messages.prefix + "§cYou have deselected §f§lUltra Instinct ~Mastered~§c!", lastMessage(p));
        assertEquals("X", dbc(p).getString("jrmcStatusEff"));
        assertEquals(2, dbc(p).getInt("jrmcState"));
        assertEquals(DNS, dbc(p).getString("jrmcDNS"));
        assertEquals(1.0, dbc(p).getDouble("KFBP"));
        assertEquals(0.2f, p.getWalkSpeed());
        assertNull(onDisk(p, "SelectedForm"));
        assertNull(onDisk(p, "ActiveForm"));
        assertEquals(MAIN, openTitle(p));
        assertEquals(0, p.getOpenInventory().getItem(13).getDurability());
    }

    @Test
    void rightClickOnThePassiveButtonClearsTheActivePassiveForm() {
        Player p = menuPlayer("ClearPassive");
        PlayerManager.setActivePassiveForm(p, "PK");
        p.chat("/kmenu");
        assertEquals(2, p.getOpenInventory().getItem(22).getItemMeta().getLore().size());
        click(p, 22, R);
        assertNull(onDisk(p, "ActivePassiveForm"));
        assertEquals(MAIN, openTitle(p));
        assertEquals(1, p.getOpenInventory().getItem(22).getItemMeta().getLore().size());
        click(p, 22, R);
        assertEquals(ChatColor.BLUE + "Passive Forms Menu", openTitle(p));
    }

    @Test
    void passiveFormsAreSelectedAndDeselectedWithTheirEffects() {
        Player p = menuPlayer("Passive");
        for (String f : new String[] {"PR", "PK", "GK"}) {
            PlayerManager.setPassiveForm(p, f);
        }
        click(p, 22, L);
        String[][] cases = {{"13", "PR", "DAMAGE_RESISTANCE:0,REGENERATION:1"}, {"14", "PK", "DAMAGE_RESISTANCE:2,HEALTH_BOOST:2"},
                {"12", "GK", "DAMAGE_RESISTANCE:2,HEALTH_BOOST:0,REGENERATION:0,SPEED:0"}};
        for (String[] c : cases) {
            click(p, Integer.parseInt(c[0]), L);
            assertEquals(c[1], onDisk(p, "ActivePassiveForm"));
            assertEquals(c[2], effects(p));
            assertTrue(lastMessage(p).contains("您已选择"));
            click(p, Integer.parseInt(c[0]), L);
            assertNull(onDisk(p, "ActivePassiveForm"));
            assertEquals("", effects(p));
            assertTrue(lastMessage(p).contains("您已取消选择"));
        }
    }

    @Test
    void passiveFormsNeedToBeOwnedAndAnotherClickOnlyDeselects() {
        Player p = menuPlayer("PassiveRules");
        PlayerManager.setPassiveForm(p, "PR");
        PlayerManager.setPassiveForm(p, "PK");
        click(p, 22, L);
        click(p, 12, L);
        assertNull(onDisk(p, "ActivePassiveForm"));
        assertEquals("", effects(p));
        assertTrue(p.messages.isEmpty());
        click(p, 13, L);
        click(p, 14, L);
        assertNull(onDisk(p, "ActivePassiveForm"));
        assertEquals("", effects(p));
    }

    @Test
    void shopSellsTheFourAbilitiesForTp() {
        Player p = menuPlayer("Shopper", "Kosmic.Shop");
        click(p, 11, L);
        assertEquals(Arrays.asList("TP: 1,000,000,000"), p.getOpenInventory().getItem(22).getItemMeta().getLore());
        setDbc(p, "jrmcTpint", 2100000000);
        for (int slot : new int[] {22, 12, 13, 14}) {
            click(p, slot, L);
        }
        assertEquals(0, dbc(p).getInt("jrmcTpint"));
        assertEquals(Arrays.asList(POTARA, IT, SKIP, FLARE), Arrays.asList(p.getInventory().getContents()).subList(1, 5));
    }

    @Test
    void shopBuysNothingWithTooLittleTp() {
        Player p = menuPlayer("PoorShopper", "Kosmic.Shop");
        click(p, 11, L);
        setDbc(p, "jrmcTpint", 99999999);
        for (int slot : new int[] {12, 13, 14, 22, 4}) {
            click(p, slot, L);
        }
        assertEquals(99999999, dbc(p).getInt("jrmcTpint"));
        assertNull(p.getInventory().getItem(1));
    }

    @Test
    void skillLevelsAreBoughtWithTp() {
        Player p = menuPlayer("Skills");
        setDbc(p, "BLevel", 3);
        setDbc(p, "DLevel", 5);
        setDbc(p, "jrmcTpint", 1000000);
        click(p, 21, L);
        click(p, 13, L);
        click(p, 4, L);
        click(p, 22, L);
        assertEquals(600000, dbc(p).getInt("jrmcTpint"));
        assertEquals(4, dbc(p).getInt("BLevel"));
        assertEquals(1, dbc(p).getInt("HLevel"));
        assertEquals(6, dbc(p).getInt("DLevel"));
        assertEquals(Messages.prefix + "§aYou have leveled up your dodging ability!!!", lastMessage(p));
        assertEquals(Arrays.asList("§4等级: 4", "§4训练点费用: 400000"), p.getOpenInventory().getItem(13).getItemMeta().getLore());
    }

    @Test
    void skillsStopAt100AndNeedEnoughTp() {
        Player p = menuPlayer("SkillRules");
        setDbc(p, "BLevel", 99);
        setDbc(p, "HLevel", 2);
        setDbc(p, "jrmcTpint", 9999999);
        click(p, 21, L);
        click(p, 13, L);
        assertEquals(100, dbc(p).getInt("BLevel"));
        assertEquals(99999, dbc(p).getInt("jrmcTpint"));
        click(p, 13, L);
        assertEquals(Messages.prefix + "§aYou have the max SS Dark Berserk Level!!! (100)", lastMessage(p));
        click(p, 4, L);
        assertEquals(Messages.prefix + "§4You dont have enough TP for this!", lastMessage(p));
        assertEquals(100, dbc(p).getInt("BLevel"));
        assertEquals(2, dbc(p).getInt("HLevel"));
        assertEquals(99999, dbc(p).getInt("jrmcTpint"));
    }

    @Test
    void gravityIsRaisedResetAndDampsJumps() {
        Player p = menuPlayer("Gravity", "Kosmic.Grav");
        click(p, 23, L);
        assertEquals(1, onDisk(p, "SelectedGravity"));
        click(p, 4, L);
        click(p, 4, L);
        assertEquals(3, onDisk(p, "SelectedGravity"));
        assertEquals("§9Select Gravity: 3x", p.getOpenInventory().getItem(13).getItemMeta().getDisplayName());
        PlayerVelocityEvent jump = new PlayerVelocityEvent(p, new Vector(0.1, 0.42, 0.1));
        call(jump);
        assertEquals(0.042, jump.getVelocity().getY(), 1e-9);
        assertEquals(0.1, jump.getVelocity().getX());

        click(p, 13, L);
        assertEquals(3, onDisk(p, "SelectedGravity"));
        click(p, 13, R);
        assertEquals(1, onDisk(p, "SelectedGravity"));
        jump = new PlayerVelocityEvent(p, new Vector(0, 0.42, 0));
        call(jump);
        assertEquals(0.42, jump.getVelocity().getY());
    }

    @Test
    void gravityStaysWithin1And100() {
        Player p = menuPlayer("GravityBounds", "Kosmic.Grav");
        click(p, 23, L);
        click(p, 22, L);
        assertEquals(Messages.prefix + "You cant go below 1x gravity!!!", lastMessage(p));
        assertEquals(1, onDisk(p, "SelectedGravity"));
        for (int i = 0; i < 99; i++) {
            click(p, 4, L);
        }
        assertEquals(100, onDisk(p, "SelectedGravity"));
        click(p, 4, L);
        assertEquals(Messages.prefix + "You cant go above 100x gravity!!!", lastMessage(p));
        assertEquals(100, onDisk(p, "SelectedGravity"));
        click(p, 22, L);
        assertEquals(99, onDisk(p, "SelectedGravity"));
    }

    @Test
    void raceMenuSetsTheRaceAsSetRaceDoes() {
        Player p = menuPlayer("Racer", "Kosmic.Race");
        setDbc(p, "jrmcRace", 5);
        click(p, 12, L);
        String[][] races = {{"11", "isMajin", "Majin", "You are now a Majin!"}, {"13", "isDemon", "Demon", "You are now a Demon!"},
                {"15", "isAndroid", "Kai", "You are now a Kaioshin!"}};
        for (String[] r : races) {
            assertTrue(click(p, Integer.parseInt(r[0]), L).isCancelled());
            assertEquals(0, dbc(p).getInt("jrmcRace"));
            for (String flag : new String[] {"isMajin", "isDemon", "isAndroid"}) {
                assertEquals(flag.equals(r[1]), onDisk(p, flag), flag);
            }
            assertEquals("https://resourcepacks.example/Male" + r[2] + ".zip", p.getResourcePack());
            assertTrue(lastMessage(p).endsWith(r[3]));
        }
        assertTrue(dbc(p).getString("jrmcDNS").startsWith("0000c0013YNV"));
    }

    @Test
    void controlPanelGivesAllFormsAndAllAbilities() {
        Player p = menuPlayer("Admin", "Kosmic.CP");
        click(p, 31, L);
        click(p, 11, L);
        for (int i = 0; i < FormHandler.names.size(); i++) {
            String name = FormHandler.names.get(i);
            assertEquals(3, onDisk(p, name + "Form." + name + "等级"), name);
        }
        click(p, 15, L);
        assertEquals(Arrays.asList(IT, SKIP, FLARE, POTARA), Arrays.asList(p.getInventory().getContents()).subList(1, 5));
    }
}
