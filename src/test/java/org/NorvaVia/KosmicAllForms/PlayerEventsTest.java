package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.PlayerManager;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** The star, join upkeep, death, TP rewards and the Time Chamber. */
class PlayerEventsTest extends PluginTest {

    private static String path(Player p) {
        return "PlayerData." + p.getUniqueId() + ".";
    }

    private static FileConfiguration data() {
        return Yamls.PlayerData.getPlayerData();
    }

    private static FileConfiguration onDisk() {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "PlayerData.yml"));
    }

    /** Kosmic Core stars the player holds, counted by amount. */
    private static int stars(Player p) {
        int n = 0;
        for (ItemStack item : p.getInventory().getContents()) {
            if (item != null && item.getType() == Material.NETHER_STAR
                    && (ChatColor.DARK_PURPLE + "Kosmic Core").equals(item.getItemMeta().getDisplayName())) {
                n += item.getAmount();
            }
        }
        return n;
    }

    private static int tp(Player p) {
        return dbc(p).getInt("MShao588");
    }

    private static void move(Player p, double dx, double dy) {
        call(new PlayerMoveEvent(p, p.getLocation(), p.getLocation().add(dx, dy, 0)));
    }

    @Test
    void joinAndRespawnGiveTheStarOnceAndRightClickingItOpensTheMainMenu() {
        Player p = server.join("Stella");
        assertEquals(1, stars(p));
        server.respawn(p);
        call(new PlayerJoinEvent(p));
        assertEquals(1, stars(p));
        p.getInventory().clear();
        server.respawn(p);
        assertEquals(1, stars(p));
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
        assertEquals(ChatColor.BLUE + "FS Core Menu", openTitle(p));
    }

    @Test
    void aStackOfTwoStarsOpensNothingAndDoesNotCountAsHavingTheStar() {
        Player p = server.join("Twinstar");
        p.getInventory().getItem(0).setAmount(2);
        call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
        assertNull(openTitle(p));
        server.respawn(p);
        assertEquals(3, stars(p));
    }

    @Test
    void joinSetsDefaultsLowersFormLevelsAppliesTheRacePackAndResetsFuse() {
        Player p = server.join("Upkeep");
        data().set(path(p) + "UIForm.UI等级", 5);
        data().set(path(p) + "isMajin", true);
        data().set(path(p) + "Fuse", 60000.0);
        call(new PlayerJoinEvent(p));

        assertEquals(1.0, dbc(p).get("KFBP"));
        assertEquals(0, dbc(p).get("BLevel"));
        assertEquals(0, dbc(p).get("HLevel"));
        assertEquals(0, dbc(p).get("DLevel"));
        FileConfiguration disk = onDisk();
        assertEquals(3, disk.get(path(p) + "UIForm.UI等级"));
        assertEquals(0, disk.get(path(p) + "Fuse"));
        assertNull(p.getResourcePack());
        server.tick();
        assertEquals("https://packs.example/Male%20Majin1.zip", p.getResourcePack());
    }

    @Test
    void joinKeepsSetValuesAndLevelsBelowFourAndPicksThePackByFlag() {
        Player p = server.join("Keeper");
        server.tick();
        assertNull(p.getResourcePack());
        setDbc(p, "BLevel", 7);
        setDbc(p, "KFBP", 7.0);
        data().set(path(p) + "UIForm.UI等级", 4);
        data().set(path(p) + "STORMForm.STORM等级", 2);
        data().set(path(p) + "isDemon", true);
        call(new PlayerJoinEvent(p));
        assertEquals(7, dbc(p).get("BLevel"));
        assertEquals(7.0, dbc(p).get("KFBP"));
        assertEquals(3, onDisk().get(path(p) + "UIForm.UI等级"));
        assertEquals(2, onDisk().get(path(p) + "STORMForm.STORM等级"));
        server.tick();
        assertEquals("https://packs.example/Male%20Demon1.zip", p.getResourcePack());

        Player kai = server.join("Kaioshin");
        data().set(path(kai) + "isAndroid", true);
        call(new PlayerJoinEvent(kai));
        server.tick();
        assertEquals("https://packs.example/Male%20Kai1.zip", kai.getResourcePack());

        Player owner = server.join("ExampleOwner");
        call(new PlayerJoinEvent(owner));
        assertNull(onDisk().get(path(owner) + "UIForm.UI等级"));
    }

    @Test
    void deathDeformsResetsFuseInvisAndGravityAndRespawnsAutomatically() {
        Player p = server.join("Mortal");
        PlayerManager.setFormLevel(p, 4, 1);
        PlayerManager.setSelectedForm(p, 4);
        PlayerManager.Transform(p, 4);
        assertEquals(5, dbc(p).getInt("jrmcState"));
        data().set(path(p) + "Fuse", 6000.0);
        data().set(path(p) + "invis", true);
        data().set(path(p) + "SelectedGravity", 10);
        p.getInventory().clear();
        p.setHealth(0);

        call(new PlayerDeathEvent(p));
        assertEquals(Messages.deform(4, 1), lastMessage(p));
        assertFalse(PlayerManager.isPlayerFormed(p));
        assertEquals(-1, PlayerManager.getSelectedFormInt(p));
        assertEquals(0, dbc(p).getInt("jrmcState"));
        assertEquals("", dbc(p).getString("jrmcStatusEff"));
        assertEquals(1.0, dbc(p).getDouble("KFBP"));
        assertEquals(0.2f, p.getWalkSpeed());
        FileConfiguration disk = onDisk();
        assertEquals(0, disk.get(path(p) + "Fuse"));
        assertEquals(false, disk.get(path(p) + "invis"));
        assertEquals(0, disk.get(path(p) + "SelectedGravity"));

        assertEquals(0, p.getHealth());
        server.tick();
        assertEquals(20, p.getHealth());
        assertEquals(1, stars(p));
    }

    @Test
    void anUnformedPlayersDeathSendsNoMessageAndStillResets() {
        Player p = server.join("Plain");
        data().set(path(p) + "Fuse", 6000.0);
        int before = p.messages.size();
        call(new PlayerDeathEvent(p));
        assertEquals(before, p.messages.size());
        assertEquals(0, onDisk().get(path(p) + "Fuse"));
    }

    @Test
    void enchantingXpAndTheTimeChamberPayTp() {
        Player p = server.join("Trainee");
        setDbc(p, "MShao588", 100);
        setDbc(p, "jrmcEnrgy", 1000);
        call(new EnchantItemEvent(p));
        assertEquals(105, tp(p));
        assertTrue(p.hasPotionEffect(PotionEffectType.HEAL));

        call(new PlayerExpChangeEvent(p, 500));
        String m = lastMessage(p);
        String head = Messages.prefix + "无视就好";
        assertTrue(m.startsWith(head) && m.endsWith(" TP for gaining XP!"), m);
        int gained = Integer.parseInt(m.substring(head.length(), m.indexOf(" TP")).replace(",", ""));
        // level -11 with no stats: a random part in (-11, 0] plus the energy 1000 or 1001
        assertTrue(gained >= 989 && gained <= 1001, m);
        assertEquals(105 + gained, tp(p));

        World chamber = server.getWorld("Hyperbolic Time Chamber");
        p.teleport(new Location(chamber, 0, 64, 0));
        setDbc(p, "MShao588", 0);
        setDbc(p, "jrmcBdy", 500);
        move(p, 1, 0);
        assertEquals(1, tp(p));
        assertEquals(499, dbc(p).getInt("jrmcBdy"));
        call(new PlayerChangedWorldEvent(p, server.getWorld("world")));
        move(p, 1, 0);
        assertEquals(2, tp(p));
        assertEquals(498, dbc(p).getInt("jrmcBdy"));

        // past the over-time threshold each move raises the gain by TPGainOverTime - 1
        plugin.getConfig().set("DBCAddons.TimeChamber.TimeInSecondsBeforeOverTime", 0);
        plugin.getConfig().set("DBCAddons.TimeChamber.TPGainOverTime", 3);
        move(p, 1, 0);
        move(p, 1, 0);
        plugin.getConfig().set("DBCAddons.TimeChamber.TimeInSecondsBeforeOverTime", 60);
        plugin.getConfig().set("DBCAddons.TimeChamber.TPGainOverTime", 1);
        assertEquals(6, tp(p));
        assertEquals(496, dbc(p).getInt("jrmcBdy"));
    }

    @Test
    void noRewardForFishingWithEnergyOrNoXpAndTheChamberNeedsItsWorldAndLevelMovesAndCapsTp() {
        Player p = server.join("Angler");
        setDbc(p, "MShao588", 10);
        setDbc(p, "jrmcEnrgy", 1000);
        setDbc(p, "jrmcBdy", 500);
        int before = p.messages.size();
        for (int i = 0; i < 20; i++) {
            call(new PlayerFishEvent(p));
        }
        call(new PlayerExpChangeEvent(p, 0));
        assertEquals(before, p.messages.size());

        p.teleport(new Location(server.getWorld("TimeRoom"), 0, 64, 0));
        move(p, 1, 0);
        p.teleport(new Location(server.getWorld("Time Chamber"), 0, 64, 0));
        move(p, 0, 1);
        assertEquals(10, tp(p));
        assertEquals(500, dbc(p).getInt("jrmcBdy"));

        setDbc(p, "MShao588", 2100000000);
        move(p, 0.5, 0);
        assertEquals(2000000000, tp(p));
    }
}
