/*
 * Tests the forms menu reached through /kmenu, the select and deselect paths that rewrite DBC NBT,
 * DNSSplicer, and the static rule and message helpers. Players are built with a chosen DBC level
 * and a fixed DNS string. Menu clicks then either buy form levels with TP (MShao588) or select a
 * form. Assertions read lore, glow tags, chat, NBT and PlayerData.yml reloaded from disk. The
 * selection test snapshots NBT before a form is applied and requires an exact match after
 * deselecting or dying.
 */
package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.dpohvar.powernbt.api.NBTCompound;

import org.NorvaVia.KosmicAllForms.Menus.PrestigeRewardsMenu;
import org.NorvaVia.KosmicAllForms.utils.DNSSplicer;
import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

/** The form menu, Transform / Deform, the public form calls. */
class FormsTest extends PluginTest {
    /**
     * The lore prefix of the STORM entry. L and R are the last two lore lines of that entry: the
     * left-click buy hint and the right-click select hint.
     */
    private static final String STORM = "\u00A77\u00A7l", L = ChatColor.GRAY + "左键单击：购买级别", R = ChatColor.GRAY + "右键单击：选择表单";
    /**
     * Every index holds a different character, so a spliced result shows exactly which positions
     * were copied from it.
     */
    private static final String NEW = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnop";
    /**
     * A player's own DNS string. Tests compare its substrings with form DNS values from the
     * config.
     */
    private static final String OWN = "0000c0018jbH410018j3C0rgre00000000000002000U6770U677";

    private static void openForms(Player p) {
        p.chat("/kmenu");
        // Left-clicking slot 13 of the core menu opens the forms menu. Right-clicking the same
        // slot deselects, as the selection test shows.
        click(p, 13, ClickType.LEFT);
    }

    private static List<String> lore(Player p, int slot) {
        return p.getOpenInventory().getItem(slot).getItemMeta().getLore();
    }

    private static boolean glows(Player p, int slot) {
        return p.getOpenInventory().getItem(slot).getItemMeta().getUnhandledTags().containsKey("ench");
    }

    private static YamlConfiguration disk() {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "PlayerData.yml"));
    }

    private static String selected(Player p) {
        // Null when no form is selected.
        return disk().getString("PlayerData." + p.getUniqueId() + ".SelectedForm");
    }

    private static int level(Player p, String form) {
        // A missing level reads as 0 through getInt.
        return disk().getInt("PlayerData." + p.getUniqueId() + "." + form + "Form." + form + "等级");
    }

    /** A player whose DBC level (attributes / 5 - 11) is the given one. */
    private static Player join(String name, int dbcLevel) {
        Player p = server.join(name);
        setDbc(p, "jrmcStrI", 1000);
        // Picks jrmcCnsI so that the level comes out as asked. For 30000: Cns = 30011 * 5 - 1000 =
        // 149055, the total with Str is 150055, / 5 gives 30011, and - 11 gives 30000.
        setDbc(p, "jrmcCnsI", (dbcLevel + 11) * 5 - 1000);
        setDbc(p, "jrmcRelease", 10);
        setDbc(p, "jrmcDNS", OWN);
        return p;
    }

    @Test
    void formMenuShowsLoreByLevelBuysTheNextLevelAndSelectsTheGlowingForm() {
        // TP of 150 covers the first STORM level's cost of 100.
        Player p = join("Buyer", 30000);
        setDbc(p, "MShao588", 150);
        openForms(p);
        assertEquals(ChatColor.BLUE + "Kosmic forms Menu", openTitle(p));
        // An unowned form's lore shows TP, cost and the two click hints.
        assertEquals(Arrays.asList(STORM + "技能点: 150", STORM + "费用: 100", L, R), lore(p, 20));

        // A buy closes the menu and takes the cost from TP: 150 - 100 = 50.
        click(p, 20, ClickType.LEFT);
        assertEquals(1, level(p, "STORM"));
        assertEquals(50, dbc(p).getInt("MShao588"));
        assertTrue(p.messages.contains(Messages.prefix + ChatColor.BLUE + "You have successfully bought " + STORM + "Tempest Mastery level 1"));
        assertNull(openTitle(p));

        openForms(p);
        // At level 1 the lore adds the level, the next cost of 200 and a damage output of 2,800.
        assertEquals(Arrays.asList(STORM + "技能点: 50", STORM + "形态等级: 1", STORM + "费用: 200", STORM + "伤害输出: 2,800", L, R), lore(p, 20));
        assertFalse(glows(p, 20));
        // A right click selects the form. The selected entry then glows and the others do not.
        click(p, 20, ClickType.RIGHT);
        assertEquals(Messages.prefix + ChatColor.BLUE + "你已变身" + STORM + "Tempest Mastery 形态", lastMessage(p));
        assertEquals("STORM", selected(p));
        openForms(p);
        assertTrue(glows(p, 20));
        assertFalse(glows(p, 21));

        // STORM (index 1) at level 3 is maxed. Its lore drops the level and cost lines, and damage
        // rises to 8,750.
        PlayerManager.setFormLevel(p, 1, 3);
        openForms(p);
        assertEquals(Arrays.asList(STORM + "技能点: 50", STORM + "伤害输出: 8,750", L, R), lore(p, 20));
    }

    @Test
    void buyingIsRefusedForTooLittleTpUnbuyableAndMaxedForms() {
        Player p = join("Refused", 30000);
        PlayerManager.setFormLevel(p, 1, 1);
        setDbc(p, "MShao588", 199);
        openForms(p);
        // 199 TP is one short of level 2's cost of 200, so the buy is refused and the menu closes.
        click(p, 20, ClickType.LEFT);
        assertEquals(Messages.prefix + ChatColor.RED + "你没有足够的" + STORM + "Tempest Mastery" + ChatColor.RED + "训练点买这个形态", lastMessage(p));
        assertEquals(1, level(p, "STORM"));
        assertNull(openTitle(p));

        setDbc(p, "MShao588", 500);
        openForms(p);
        click(p, 20, ClickType.LEFT);
        openForms(p);
        click(p, 20, ClickType.LEFT);
        assertEquals(3, level(p, "STORM"));
        assertEquals(0, dbc(p).getInt("MShao588"), "level 2 costs 200, level 3 costs 300");
        openForms(p);
        // Level 3 is the maximum, so another buy is refused.
        click(p, 20, ClickType.LEFT);
        assertEquals(Messages.prefix + ChatColor.RED + "你的形态已满级", lastMessage(p));
        assertEquals(3, level(p, "STORM"));

        // With buyable off, NAMEKGOD (slot 21) is refused without taking TP. The flag is turned
        // back on at the end.
        plugin.getConfig().set("Forms.NAMEKGOD.buyable", false);
        setDbc(p, "MShao588", 500);
        openForms(p);
        click(p, 21, ClickType.LEFT);
        assertEquals(Messages.prefix + ChatColor.RED + "您不能购买此形态", lastMessage(p));
        assertEquals(0, level(p, "NAMEKGOD"));
        assertEquals(500, dbc(p).getInt("MShao588"));
        assertNull(openTitle(p));
        plugin.getConfig().set("Forms.NAMEKGOD.buyable", true);
    }

    @Test
    void selectingChecksRaceAlignmentLevelAndOwnershipAndIgnoresMajinDemonAndKai() {
        // Level 24999 is one short of NAMEKGOD's 25000. NAMEKGOD and KF are each owned at level 1.
        Player p = join("Picky", 24999);
        PlayerManager.setFormLevel(p, 2, 1);
        PlayerManager.setFormLevel(p, 5, 1);
        String prefix = Messages.prefix + ChatColor.RED;
        openForms(p);
        // Race is checked before level, so the default race gets the Namekian requirement message.
        click(p, 21, ClickType.RIGHT);
        assertEquals(prefix + "你必须是这个种族" + ChatColor.YELLOW + "Namekian" + ChatColor.RED + "使用这种形态", lastMessage(p));
        assertNull(openTitle(p));

        // Race 3 is Namekian, so now the level check is the one that fails.
        setDbc(p, "jrmcRace", 3);
        openForms(p);
        click(p, 21, ClickType.RIGHT);
        assertEquals(prefix + "你必须达到一定的等级" + ChatColor.YELLOW + "25000" + ChatColor.RED + "或更高等级才能使用此形态！", lastMessage(p));

        // Adding 5 to Cns raises the level by one, to 25000.
        setDbc(p, "jrmcCnsI", dbc(p).getInt("jrmcCnsI") + 5);
        // Alignment 2 is Good. jrmcAlign 66 is refused and 67 is accepted.
        plugin.getConfig().set("Forms.KF.alignment", 2);
        setDbc(p, "jrmcAlign", 66);
        openForms(p);
        click(p, 23, ClickType.RIGHT);
        assertEquals(prefix + "你必须处于自己的形态" + ChatColor.YELLOW + ChatColor.AQUA + "Good" + ChatColor.RED + "使用这种形态", lastMessage(p));
        setDbc(p, "jrmcAlign", 67);
        openForms(p);
        click(p, 23, ClickType.RIGHT);
        assertEquals("KF", selected(p), "level 25000 is enough");
        plugin.getConfig().set("Forms.KF.alignment", -1);

        openForms(p);
        click(p, 20, ClickType.RIGHT);
        // Not owning the form is refused, but unlike the other refusals it keeps the menu open.
        assertEquals(prefix + "你没有这个形态", lastMessage(p));
        assertEquals(ChatColor.BLUE + "Kosmic forms Menu", openTitle(p));

        p.setOp(true);
        for (String race : new String[] {"Majin", "Demon", "Kai"}) {
            p.chat("/kosmic setrace Picky " + race);
            // jrmcRace is put back to Namekian after each race command, so the only difference
            // between passes is the Majin, Demon or Kai flag.
            setDbc(p, "jrmcRace", 3);
            int heard = p.messages.size();
            openForms(p);
            click(p, 21, ClickType.RIGHT);
            click(p, 20, ClickType.RIGHT);
            // With any of those flags set, clicking NAMEKGOD or STORM sends nothing and KF stays
            // selected.
            assertEquals(heard, p.messages.size(), race);
            assertEquals("KF", selected(p), race);
        }
    }

    @Test
    void aSelectedFormChangesTheDbcDataAndDeselectingOrDeathRestoresIt() {
        Player arco = join("Arco", 30000), human = join("Human", 30000);
        setDbc(arco, "jrmcRace", 4);
        for (Player p : new Player[] {arco, human}) {
            // Both players get the same starting state so that the formed values can be compared.
            setDbc(p, "jrmcState", 2);
            setDbc(p, "jrmcState2", 1);
            setDbc(p, "jrmcStatusEff", "AB");
        }
        PlayerManager.setFormLevel(arco, 4, 1);
        PlayerManager.setFormLevel(human, 0, 1);
        // Snapshots that deselecting and dying must restore exactly.
        NBTCompound arcoBefore = dbc(arco), humanBefore = dbc(human);
        String cooler = plugin.getConfig().getString("Forms.GOLDCOOLER.DNSArco"), ui = plugin.getConfig().getString("Forms.UI.DNSHuman");

        // The config's BPMulti is copied to KFBP when the form is selected.
        plugin.getConfig().set("Forms.GOLDCOOLER.BPMulti", 7.5);
        openForms(arco);
        click(arco, 24, ClickType.RIGHT);
        NBTCompound formed = dbc(arco);
        // GOLDCOOLER on an Arcosian sets state 5 and state2 0, adds one extra B to the status
        // effects, and raises walk speed to 1.0.
        assertEquals(5, formed.getInt("jrmcState"));
        assertEquals(0, formed.getInt("jrmcState2"));
        assertEquals("ABB", formed.getString("jrmcStatusEff"));
        assertEquals(7.5, formed.getDouble("KFBP"));
        assertEquals(1.0f, arco.getWalkSpeed());
        // The resulting DNS keeps own 0 to 14, takes config 15 to 35, keeps own 36 to 41, and
        // takes config from 42 on.
        assertEquals(OWN.substring(0, 15) + cooler.substring(15, 36) + OWN.substring(36, 42) + cooler.substring(42), formed.getString("jrmcDNS"));
        arco.chat("/kmenu");
        // Right-clicking slot 13 in the core menu deselects. This restores NBT and walk speed 0.2
        // and clears SelectedForm.
        click(arco, 13, ClickType.RIGHT);
        assertTrue(lastMessage(arco).contains("You have deselected"));
        assertEquals(arcoBefore, dbc(arco));
        assertEquals(0.2f, arco.getWalkSpeed());
        assertNull(selected(arco));

        openForms(human);
        click(human, 13, ClickType.RIGHT);
        // UI on a Human takes only DNS positions 7 to 15 from the config value. It appends "$N" to
        // the status effects and sets KFBP to 12.0.
        assertEquals(OWN.substring(0, 7) + ui.substring(7, 16) + OWN.substring(16), dbc(human).getString("jrmcDNS"));
        assertEquals("AB$N", dbc(human).getString("jrmcStatusEff"));
        assertEquals(12.0, dbc(human).getDouble("KFBP"));
        // Death deforms with the same restore as deselecting and sends the deform message.
        call(new PlayerDeathEvent(human));
        assertTrue(human.messages.contains(Messages.deform(0, 1)));
        assertEquals(humanBefore, dbc(human));
        assertNull(selected(human));
    }

    private static String splice(Player p, int race, String own, boolean[] human, boolean[] arco, boolean[] namek) {
        setDbc(p, "jrmcRace", race);
        setDbc(p, "jrmcDNS", own);
        // NEW is the source DNS. The human, arco and namek masks are each wrapped in a one-element
        // array to build the three-level array splice takes.
        return DNSSplicer.splice(p, NEW, (byte) 0, new boolean[][][] {{human}, {arco}, {namek}});
    }

    /** own with the given inclusive index ranges taken from NEW. */
    private static String mix(String own, int... ranges) {
        // Works on a copy, so own itself is untouched.
        char[] c = own.toCharArray();
        for (int r = 0; r < ranges.length; r += 2) {
            // Both ends of each range are included.
            for (int i = ranges[r]; i <= ranges[r + 1]; i++) {
                c[i] = NEW.charAt(i);
            }
        }
        return new String(c);
    }

    @Test
    void dnsSplicerCopiesOnlyTheChosenPartsOfThePlayersRace() {
        Player p = server.join("Spliced");
        // own is 52 dashes, so any copied position stands out. vanilla is its first 25 characters,
        // a shorter DNS.
        String own = NEW.replaceAll(".", "-"), vanilla = own.substring(0, 25);
        boolean t = true, f = false;
        boolean[] all4 = {t, t, t, t}, all5 = {t, t, t, t, t}, none4 = {f, f, f, f}, none5 = {f, f, f, f, f};
        // Race 2 reads the human mask. With its third flag off, positions 7 to 15, 21 to 26 and 42
        // to 51 are copied.
        assertEquals(mix(own, 7, 15, 21, 26, 42, 51), splice(p, 2, own, new boolean[] {t, t, f, t}, none5, none4));
        // On the 25-character DNS, race 1 copies only 7 to 12 and 14 to 18, leaving index 13
        // alone.
        assertEquals(mix(vanilla, 7, 12, 14, 18), splice(p, 1, vanilla, all4, all5, all4));
        // Race 6 with the human mask's first flag off copies only 14 to 18.
        assertEquals(mix(vanilla, 14, 18), splice(p, 6, vanilla, new boolean[] {f, t, t, t}, none5, none4));
        // Race 3 reads the namek mask. With its third flag off, it copies 16 to 20, 26 to 30 and
        // 42 to 51.
        assertEquals(mix(own, 16, 20, 26, 30, 42, 51), splice(p, 3, own, all4, all5, new boolean[] {t, t, f, t}));
        // For race 4, the last two arco flags give index 15 and 26 to 35. The first three give 15
        // to 25 and 42 to 51, so index 15 is in both.
        assertEquals(mix(own, 15, 15, 26, 35), splice(p, 4, own, all4, new boolean[] {f, f, f, t, t}, all4));
        assertEquals(mix(own, 15, 25, 42, 51), splice(p, 4, own, all4, new boolean[] {t, t, t, f, f}, all4));
        // The DNS saved on the player is left as it was set.
        assertEquals(own, dbc(p).getString("jrmcDNS"), "splice only returns the result");
    }

    @Test
    void formRulesMessagesAndGiveKosmicAnswerByConfigAndNumber() {
        for (int race : new int[] {-1, 0, 4, 5}) {
            plugin.getConfig().set("Forms.STORM.race", race);
            // Of -1, 0, 4 and 5, only 0 and 4 count as a race limit for STORM (form 1).
            assertEquals(race == 0 || race == 4, FormHandler.isFormRaceLimited(1), "race " + race);
        }
        for (int align : new int[] {-1, 0, 2, 3}) {
            plugin.getConfig().set("Forms.STORM.alignment", align);
            // Of -1, 0, 2 and 3, only 0 and 2 count as an alignment limit.
            assertEquals(align == 0 || align == 2, FormHandler.isFormAlignLimited(1), "alignment " + align);
        }
        // A missing hairColor and a hex value both count as colored; only "-1" turns coloring off.
        assertTrue(FormHandler.isFormHairColored(1), "no hairColor key");
        plugin.getConfig().set("Forms.STORM.hairColor", "-1");
        assertFalse(FormHandler.isFormHairColored(1));
        plugin.getConfig().set("Forms.STORM.hairColor", "FF0000");
        assertTrue(FormHandler.isFormHairColored(1));
        // Resets the STORM keys changed above, and removes hairColor.
        plugin.getConfig().set("Forms.STORM.race", -1);
        plugin.getConfig().set("Forms.STORM.alignment", -1);
        plugin.getConfig().set("Forms.STORM.hairColor", null);

        assertEquals("UI/STORM/NAMEKGOD/GOD/GOLDCOOLER/KF", Messages.formlist());
        String[] races = {"Human", "Saiyan", "Half Saiyan", "Namekian", "Arcosian", ChatColor.DARK_PURPLE + "Majin", ChatColor.RED + "Demon", ChatColor.LIGHT_PURPLE + "Kai"};
        for (int i = 0; i < races.length; i++) {
            // Indexes 0 to 7 name the races, with 5 to 7 colored. Index 8 and -1 give an ERROR
            // text.
            assertEquals(races[i], Messages.getDbcFormName(i));
        }
        assertTrue(Messages.getDbcFormName(8).contains("ERROR") && Messages.getDbcFormName(-1).contains("ERROR"));
        // Alignments 0 to 2 are Evil, Neutral and Good, and 3 gives an error.
        assertEquals(ChatColor.DARK_RED + "Evil" + ChatColor.LIGHT_PURPLE + "Neutral" + ChatColor.AQUA + "Good", Messages.getAlignmentName(0) + Messages.getAlignmentName(1) + Messages.getAlignmentName(2));
        assertTrue(Messages.getAlignmentName(3).contains("ERROR"));

        Player p = server.join("Kosmic");
        // giveKosmic sets KF to level 5 and tells the player.
        PrestigeRewardsMenu.giveKosmic(p);
        assertEquals(5, level(p, "KF"));
        assertEquals("\u00A7dYou have gotten Kosmic Alignment Form level 5", lastMessage(p));
    }
}
