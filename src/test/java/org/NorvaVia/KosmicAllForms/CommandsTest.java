/*
 * Tests each plugin command, either by chatting as a player or by dispatching from the console.
 * They then check replies, open menu titles, Essentials balances, DBC NBT and PlayerData.yml
 * values reloaded from disk. Coverage takes in the menu-opening commands, the console refusal of
 * player-only commands, and the admin commands with their Kosmic.CP gate and usage lines. It also
 * covers money and zeni conversion, SuperSudo, and the kosmic help, race setting and tab
 * completion.
 */
package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.earth2me.essentials.api.Economy;

import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.bukkit.ChatColor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** The commands. */
class CommandsTest extends PluginTest {
    /**
     * The text every refused admin command is expected to send.
     */
    static final String NO_PERM = Messages.noPerm();

    static Object onDisk(Player p, String key) {
        // Returns the raw YAML value, so the assertions also check its type: Integer for levels
        // and numbers, Double for balances, Boolean for race flags, and null when the key is
        // missing.
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "PlayerData.yml")).get("PlayerData." + p.getUniqueId() + "." + key);
    }

    static Player admin(String name) {
        Player p = server.join(name);
        // The admin commands accept an operator, and the tests below rely on that.
        p.setOp(true);
        return p;
    }

    static String console(String line) {
        List<String> m = server.getConsoleSender().messages;
        // The list is cleared first, so a null return shows that this command sent the console
        // nothing.
        m.clear();
        server.dispatchCommand(server.getConsoleSender(), line);
        return m.isEmpty() ? null : m.get(m.size() - 1);
    }

    @Test
    void playerCommandsOpenTheirMenus() {
        Player p = server.join("Opener");
        p.chat("/kmenu");
        assertEquals(ChatColor.BLUE + "FS Core Menu", openTitle(p));
        // Command names match regardless of case. "§f§l" is the same white-bold prefix the menu
        // titles use.
        p.chat("/Prestige");
        assertEquals("§f§lPrestige Menu", openTitle(p));
        p.chat("/characters");
        assertEquals("§f§lCharacter Menu", openTitle(p));
        // Opening the menus sends no chat.
        assertTrue(p.messages.isEmpty());
    }

    @Test
    void playerOnlyCommandsRefuseTheConsole() {
        for (String line : new String[] {"kmenu", "Prestige", "Characters", "ConvertBalToZeni", "GimmeMoney 5"}) {
            assertEquals(ChatColor.RED + "Only players can use this command.", console(line), line);
        }
    }

    @Test
    void adminCommandsSetFormLevelUniverseAndCharacter() throws Exception {
        Player op = admin("Boss");
        Player t = server.join("Target");
        // The player name and the form name are matched regardless of case, and the level is saved
        // as an integer under STORMForm.
        op.chat("/ksetform target storm 2");
        assertEquals(2, onDisk(t, "STORMForm.STORM等级"));
        op.chat("/SetUniverse Target 7");
        assertEquals(7, onDisk(t, "Universe"));
        Economy.add("Target", 30);
        // Character numbers are one-based in the command but saved zero-based. Leaving character 1
        // stores its balance of 30 under Character_0 and zeroes the live balance, with no reply to
        // the sender.
        op.chat("/SetCharacter Target 2");
        assertEquals(1, onDisk(t, "Character"));
        assertEquals(30.0, onDisk(t, "Characters.Bal.Character_0"));
        assertEquals(0.0, Economy.getMoney("Target"));
        assertNull(lastMessage(op));
        op.chat("/SetCharacter Target 2");
        assertEquals(ChatColor.RED + "Character already activated.", lastMessage(op));
        // Switching back to character 1 restores the stored 30.
        op.chat("/SetCharacter Target 1");
        assertEquals(0, onDisk(t, "Character"));
        assertEquals(30.0, Economy.getMoney("Target"));
        // From the console the command succeeds silently.
        assertNull(console("SetUniverse Target 3"));
        assertEquals(3, onDisk(t, "Universe"));
    }

    @Test
    void adminCommandsNeedKosmicCP() {
        Player p = server.join("Pleb");
        Player t = server.join("Victim");
        for (String line : new String[] {"/ksetform Victim UI 3", "/SetUniverse Victim 2", "/SetCharacter Victim 2", "/GimmeMoney 100",
                "/SuperSudo Victim kmenu", "/kosmic setrace Victim Demon"}) {
            p.chat(line);
            assertEquals(NO_PERM, lastMessage(p), line);
        }
        assertNull(onDisk(t, "UIForm"));
        assertNull(onDisk(t, "Universe"));
        assertNull(onDisk(t, "Character"));
        assertNull(onDisk(t, "isDemon"));
        assertNull(openTitle(t));
        assertEquals(0.0, Economy.getMoney("Pleb"));

        // The Kosmic.CP permission alone is enough; op is not needed.
        p.addAttachment(plugin, "Kosmic.CP", true);
        p.chat("/SetUniverse Victim 2");
        assertEquals(2, onDisk(t, "Universe"));
    }

    @Test
    void wrongArgumentsGetTheUsageLine() {
        Player op = admin("Typo");
        Player t = server.join("Other");
        // A null second column means the same usage line as the row above. Every one of these
        // inputs answers with the usage: an unknown form, a non-number, an unknown player, an
        // out-of-range character (0 or 9), a disallowed race, extra or missing arguments, and an
        // unknown subcommand.
        String[][] cases = {{"/ksetform Other UI", "/ksetform <player> <form> <level>"}, {"/ksetform Other SSJ4 2", null},
                {"/ksetform Other UI two", null}, {"/ksetform Nobody UI 2", null}, {"/SetUniverse Other", "/SetUniverse <player> <number>"},
                {"/SetUniverse Other x", null}, {"/SetCharacter Other 9", "/SetCharacter <player> <1-8>"}, {"/SetCharacter Other 0", null},
                {"/SetCharacter Nobody 2", null}, {"/GimmeMoney lots", "/GimmeMoney <amount>"}, {"/GimmeMoney", null},
                {"/SuperSudo Other", "/SuperSudo <player> <command...>"}, {"/SuperSudo Nobody kmenu", null},
                {"/kosmic setrace Other Saiyan", "/kosmic [help|forms|setrace <player> <Majin|Demon|Kai>]"},
                {"/kosmic setrace Nobody Kai", null}, {"/kosmic setrace Other Kai x", null}, {"/kosmic setrace Other", null}, {"/kosmic bogus", null}};
        String usage = null;
        for (String[] c : cases) {
            // Carries the last non-null usage line forward.
            usage = c[1] == null ? usage : c[1];
            // Cleared for each row so that the last message belongs to this command alone.
            op.messages.clear();
            op.chat(c[0]);
            assertEquals(usage, lastMessage(op), c[0]);
        }
        assertNull(onDisk(t, "UIForm"));
        assertNull(onDisk(t, "Universe"));
        assertNull(onDisk(t, "Character"));
        assertNull(openTitle(t));
        assertEquals(0.0, Economy.getMoney("Typo"));
    }

    @Test
    void moneyCommandsAddMoneyAndConvertTheBalanceToZeni() {
        Player p = admin("Rich");
        p.chat("/GimmeMoney 250.5");
        assertEquals(250.5, Economy.getMoney("Rich"));
        // 10 zeni plus the 250.5 balance ends as 260, so the fraction is not kept, and the balance
        // drops to 0.
        setDbc(p, "jrmcZenni", 10);
        p.chat("/ConvertBalToZeni");
        assertEquals(260, dbc(p).getInt("jrmcZenni"));
        assertEquals(0.0, Economy.getMoney("Rich"));
    }

    @Test
    void superSudoRunsTheCommandAsTheTargetWithOpForThatCommandOnly() {
        Player op = admin("Sudoer");
        Player t = server.join("Puppet");
        // GimmeMoney is refused to players without Kosmic.CP, so the 5 credited to Puppet shows
        // the command ran with op rights.
        op.chat("/SuperSudo Puppet GimmeMoney 5");
        assertEquals(5.0, Economy.getMoney("Puppet"));
        op.chat("/SuperSudo puppet kmenu");
        assertEquals(ChatColor.BLUE + "FS Core Menu", openTitle(t));
        // The target is not left an operator afterwards, and it receives no messages.
        assertFalse(t.isOp());
        assertTrue(t.messages.isEmpty());
    }

    @Test
    void kosmicShowsHelpAndFormsAndSetsTheRace() {
        Player op = admin("Kosmo");
        Player t = server.join("Changer");
        op.chat("/kosmic");
        // A bare /kosmic ends with the version line.
        assertEquals("§7§oVersion: 1.0", lastMessage(op));
        op.chat("/kosmic help");
        // op.messages still holds the reply to the bare /kosmic above, so the help header and
        // version are expected at indexes 2 and 3.
        assertEquals(Arrays.asList("§2-------=======Kosmic Forms=======-------", "§7§oVersion: 1.0"), op.messages.subList(2, 4));
        // Subcommands are matched regardless of case.
        op.chat("/kosmic FORMS");
        assertEquals("UI/STORM/NAMEKGOD/GOD/GOLDCOOLER/KF", lastMessage(op));

        setDbc(t, "jrmcDNS", "0000c0018jbH410018j3C0rgre00000000000002000U6770U677");
        // Transform gives the target an active form, which the race change must clear.
        PlayerManager.Transform(t, 1);
        op.chat("/kosmic setrace changer demon");
        // Race flags are saved as Booleans. Choosing Demon also saves isMajin as false, sets a
        // resource pack on the target and messages it.
        assertEquals(true, onDisk(t, "isDemon"));
        assertEquals(false, onDisk(t, "isMajin"));
        assertNull(onDisk(t, "ActiveForm"));
        assertEquals("https://resourcepacks.example/MaleDemon.zip", t.getResourcePack());
        assertEquals(Messages.prefix + "§4You are now a Demon!", lastMessage(t));
    }

    @Test
    void kosmicTabCompletesSubCommandsPlayersAndRaces() {
        server.join("Alice");
        server.join("Albert");
        server.join("Bob");
        TabCompleter tab = plugin.getCommand("kosmic").getTabCompleter();
        Player p = server.getPlayerExact("Bob");
        // An empty argument offers all three subcommands. Matching is by prefix ignoring case, so
        // "S" gives setrace and "al" gives Alice and Albert in join order.
        assertEquals(Arrays.asList("help", "forms", "setrace"), tab.onTabComplete(p, plugin.getCommand("kosmic"), "kosmic", new String[] {""}));
        assertEquals(Arrays.asList("setrace"), tab.onTabComplete(p, plugin.getCommand("kosmic"), "kosmic", new String[] {"S"}));
        assertEquals(Arrays.asList("Alice", "Albert"), tab.onTabComplete(p, plugin.getCommand("kosmic"), "kosmic", new String[] {"setrace", "al"}));
        assertEquals(Arrays.asList("Demon"), tab.onTabComplete(p, plugin.getCommand("kosmic"), "kosmic", new String[] {"setrace", "Bob", "d"}));
        // Nothing is offered after forms or after the race.
        assertEquals(Collections.emptyList(), tab.onTabComplete(p, plugin.getCommand("kosmic"), "kosmic", new String[] {"forms", ""}));
        assertEquals(Collections.emptyList(), tab.onTabComplete(p, plugin.getCommand("kosmic"), "kosmic", new String[] {"setrace", "Bob", "Kai", ""}));
    }
}
