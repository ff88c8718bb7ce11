/*
 * Drives the plugin's ability and Potara fusion handlers through simulated events and checks the
 * effects on players, energy, PlayerData.yml and damage. Helpers place named players at given
 * coordinates and build the ability items the same way ControlPanel.Logic does. Each test sets
 * stats with setDbc, puts an item in hand, fires the event with call, then asserts on messages,
 * potion effects, sounds, launched projectiles, the values read back through dbc and entity
 * health.
 */
package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;

import org.NorvaVia.KosmicAllForms.utils.Messages;
import org.NorvaVia.KosmicAllForms.utils.Yamls;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** The abilities and Potara fusion. Each test has its own world, so no other player is near. */
class AbilitiesTest extends PluginTest {
    private static final String EARRING = ChatColor.WHITE + "Potara Earring";

    /**
     * Same material, name and lore as ControlPanel.Logic, so the handlers see the exact item they
     * hand out.
     */
    private static ItemStack orb(int data, String name) {
        return Methods.createItemStack(Material.getMaterial("CUSTOMNPCS_NPCORB"), data, name, Messages.ability);
    }

    private static ItemStack instantTransmission() {
        return orb(3, ChatColor.AQUA + "Instant Transmission");
    }

    private static ItemStack timeSkip() {
        return orb(10, ChatColor.DARK_PURPLE + "Time Skip");
    }

    /**
     * Every player stands at y 64, so the players in a test share a height and sight lines run
     * along z.
     */
    private static Player at(String name, World world, double x, double z) {
        Player p = server.join(name);
        p.teleport(new Location(world, x, 64, z));
        return p;
    }

    private static void use(Player p, Action action) {
        call(new PlayerInteractEvent(p, action));
    }

    private static int energy(Player p) {
        return dbc(p).getInt("jrmcEnrgy");
    }

    private static boolean standsWith(Player p, Entity other) {
        // Distance exactly 0 proves a teleport onto the other entity, not just near it.
        return p.getWorld() == other.getWorld() && p.getLocation().distance(other.getLocation()) == 0;
    }

    private static int earrings(Player p) {
        int n = 0;
        for (ItemStack item : p.getInventory().getContents()) {
            n += item != null && item.getType() == Material.GOLD_NUGGET ? item.getAmount() : 0;
        }
        return n;
    }

    @Test
    void instantTransmissionTeleportsToTheEntityInSightAndChargesOnce() {
        World w = server.getWorld("transmission");
        Player target = at("ItTarget", w, 0, 10);
        Player caster = at("ItCaster", w, 0, 0);
        // Yaw 0 faces +z, so the target at z 10 is straight ahead of the caster at the origin.
        setDbc(caster, "jrmcEnrgy", 100000);
        caster.setItemInHand(instantTransmission());
        use(caster, Action.RIGHT_CLICK_AIR);
        assertTrue(standsWith(caster, target));
        // the sight-line blocks at z 9, 10 and 11 are each within 2 of the target, but one use costs 5000
        assertEquals(95000, energy(caster));
        assertTrue(caster.hasPotionEffect(PotionEffectType.WATER_BREATHING));
        assertTrue(target.sounds.contains("jinryuudragonbc:DBC2.tp"));
    }

    @Test
    void solarFlareBlindsAndSlowsPlayersWithinSixBlocksAndChargesOncePerUse() {
        World w = server.getWorld("flare");
        Player near = at("FlareNear", w, 3, 4);
        // near is sqrt(9 + 16) = 5 blocks from the caster, far is sqrt(16 + 20.25) ≈ 6.02, just
        // past six blocks.
        Player far = at("FlareFar", w, 4, 4.5);
        Player caster = at("FlareCaster", w, 0, 0);
        setDbc(caster, "jrmcEnrgy", 200000);
        caster.setItemInHand(orb(4, ChatColor.YELLOW + "Solar Flare"));
        use(caster, Action.RIGHT_CLICK_AIR);
        assertTrue(near.hasPotionEffect(PotionEffectType.BLINDNESS) && near.hasPotionEffect(PotionEffectType.SLOW));
        assertEquals(Messages.prefix + ChatColor.RED + "您受到太阳耀斑的影响", lastMessage(near));
        assertFalse(far.hasPotionEffect(PotionEffectType.BLINDNESS) || far.hasPotionEffect(PotionEffectType.SLOW));
        // The caster's own flare does not blind the caster.
        assertFalse(caster.hasPotionEffect(PotionEffectType.BLINDNESS));
        // the caster and the near player are in range, but one use costs 50000
        assertEquals(150000, energy(caster));
        assertTrue(caster.hasPotionEffect(PotionEffectType.WATER_BREATHING));
    }

    @Test
    void timeSkipLaunchesAHiddenProjectileWhoseFirstHitDamagesAndWeakens() {
        World w = server.getWorld("timeskip");
        // A stone at eye height between caster and victim; unlike Instant Transmission, Time Skip
        // still launches through it.
        w.getBlockAt(0, 65, 5).setType(Material.STONE);
        Player victim = at("SkipVictim", w, 0, 8);
        Player caster = at("SkipCaster", w, 0, 0);
        setDbc(caster, "jrmcEnrgy", 100000);
        setDbc(caster, "jrmcCncI", 20000);
        setDbc(caster, "jrmcLastDamageDealt", 10);
        caster.setItemInHand(timeSkip());
        use(caster, Action.LEFT_CLICK_AIR);

        assertEquals(1, caster.launched.size());
        // The same 5000 energy per use as Instant Transmission.
        assertEquals(95000, energy(caster));
        assertTrue(caster.hasPotionEffect(PotionEffectType.WATER_BREATHING));
        assertEquals(5, w.playedEffects.size());
        // The first packet the victim receives destroys an entity, which is how the projectile is
        // hidden from them.
        assertTrue(((CraftPlayer) victim).getHandle().playerConnection.sent.get(0) instanceof PacketPlayOutEntityDestroy);
        assertTrue(victim.sounds.contains("jinryuudragonbc:DBC4.renzoku"));

        // a second cast before the first hit keeps each snowball's own strength
        Player other = at("SkipOther", w, 40, 0);
        setDbc(other, "jrmcEnrgy", 100000);
        setDbc(other, "jrmcLastDamageDealt", 2);
        other.setItemInHand(timeSkip());
        use(other, Action.LEFT_CLICK_AIR);
        Entity ball = caster.launched.get(0);
        call(new EntityDamageByEntityEvent(ball, victim, 1));
        // The expected values match 1.5 × jrmcLastDamageDealt: 10 gives 15 here, and 2 gives 3 for
        // the second caster's ball.
        assertEquals(20 - 15, victim.getHealth(), 1e-9);
        assertTrue(victim.hasPotionEffect(PotionEffectType.WEAKNESS));
        // A second hit by the same ball changes nothing, so each snowball damages only once.
        call(new EntityDamageByEntityEvent(ball, victim, 1));
        assertEquals(5, victim.getHealth(), 1e-9);
        call(new EntityDamageByEntityEvent(other.launched.get(0), victim, 1));
        assertEquals(5 - 3, victim.getHealth(), 1e-9);

        // a Hakai hit takes the stats of the player its snowball is recorded for
        setDbc(other, "HLevel", 2);
        ListenerClass.str = 1;
        ListenerClass.FormStr = 0.0;
        // The caster's snowball is registered too, so the expected 12 only holds if the lookup
        // goes by the hitting projectile's UUID.
        ListenerClass.projectileUUIDHakai.put(caster.launchProjectile(Snowball.class).getUniqueId().toString(), "SkipCaster");
        Snowball hakai = other.launchProjectile(Snowball.class);
        ListenerClass.projectileUUIDHakai.put(hakai.getUniqueId().toString(), "SkipOther");
        LivingEntity dummy = new LivingEntity(EntityType.ZOMBIE, new Location(w, 40, 64, 3));
        call(new EntityDamageByEntityEvent(hakai, dummy, 1));
        // 7 x str + HLevel 2 x str x 2.5
        assertEquals(20 - 12, dummy.getHealth(), 1e-9);
    }

    @Test
    void abilitiesNeedTheExactItemAClearSightNoCooldownAndForTimeSkipNoFormAndALeftClickIntoAir() {
        World w = server.getWorld("rules");
        Player target = at("RuleTarget", w, 0, 10);
        Player caster = at("RuleCaster", w, 0, 0);
        setDbc(caster, "jrmcEnrgy", 100000);
        ItemStack two = instantTransmission();
        two.setAmount(2);
        caster.setItemInHand(two);
        // A stack of two is not the exact item, so this use does nothing.
        use(caster, Action.RIGHT_CLICK_AIR);
        w.getBlockAt(0, 65, 5).setType(Material.STONE);
        caster.setItemInHand(instantTransmission());
        // The stone on the line of sight blocks the teleport; energy stays 100000, so neither
        // failed use is charged.
        use(caster, Action.RIGHT_CLICK_AIR);
        assertFalse(standsWith(caster, target));
        assertEquals(100000, energy(caster));

        w.getBlockAt(0, 65, 5).setType(Material.AIR);
        use(caster, Action.RIGHT_CLICK_AIR);
        assertTrue(standsWith(caster, target));
        caster.teleport(new Location(w, 0, 64, 0));
        // 119 ticks after the successful use the cooldown still holds, and one more tick, 120 in
        // all, frees it.
        for (int i = 0; i < 119; i++) {
            server.tick();
        }
        use(caster, Action.RIGHT_CLICK_AIR);
        assertFalse(standsWith(caster, target));
        server.tick();
        use(caster, Action.RIGHT_CLICK_AIR);
        assertTrue(standsWith(caster, target));

        Player skipper = at("RuleSkipper", w, 20, 0);
        ItemStack twoSkips = timeSkip();
        twoSkips.setAmount(2);
        skipper.setItemInHand(twoSkips);
        use(skipper, Action.LEFT_CLICK_AIR);
        skipper.setItemInHand(timeSkip());
        String active = "PlayerData." + skipper.getUniqueId() + ".ActiveForm";
        // Any ActiveForm value counts as formed, since isPlayerFormed only checks that the key
        // exists; 0 is enough.
        Yamls.PlayerData.getPlayerData().set(active, 0);
        use(skipper, Action.LEFT_CLICK_AIR);
        Yamls.PlayerData.getPlayerData().set(active, null);
        // Right clicks and clicks on blocks are ignored; only the final left click into air
        // launches.
        use(skipper, Action.RIGHT_CLICK_AIR);
        use(skipper, Action.LEFT_CLICK_BLOCK);
        assertTrue(skipper.launched.isEmpty());
        use(skipper, Action.LEFT_CLICK_AIR);
        assertEquals(1, skipper.launched.size());
    }

    @Test
    void potaraWithTheShopEarringFusesBothAndTheFusedPlayerDealsExtraDamage() {
        World w = server.getWorld("potara");
        Player a = at("Gokuu", w, 0, 0);
        Player b = at("Vegeta", w, 1, 0);
        setDbc(b, "jrmcStrI", 6000);
        setDbc(a, "jrmcRelease", 50);
        // Built like ControlPanel's earring: glowing, with the ability lore.
        ItemStack earring = Methods.createItemStackWithGlow(371, 0, EARRING, Messages.ability);
        a.setItemInHand(earring);
        b.getInventory().addItem(earring);
        a.setSneaking(true);
        call(new PlayerInteractEntityEvent(a, b));

        // The requester's name comes first in jrmcFuzion on both players.
        assertEquals("Gokuu,Vegeta,5656556", dbc(a).getString("jrmcFuzion"));
        assertEquals("Gokuu,Vegeta,5656556", dbc(b).getString("jrmcFuzion"));
        assertTrue(a.messages.contains(ChatColor.YELLOW + "You have fused with Vegeta!"));
        assertTrue(b.messages.contains(ChatColor.YELLOW + "You have fused with Gokuu!"));
        // Goeta is Methods.fusionName("Gokuu", "Vegeta"): "Go" plus "eta".
        assertEquals(ChatColor.YELLOW + "Gokuu and Vegeta fused to Goeta!", server.broadcasts.get(server.broadcasts.size() - 1));
        assertTrue(a.sounds.contains("jinryuudragonbc:DBC.fusefin") && b.sounds.contains("jinryuudragonbc:DBC.fusefin"));
        assertTrue(b.hasPotionEffect(PotionEffectType.INVISIBILITY));
        assertEquals(0, earrings(a) + earrings(b));
        YamlConfiguration disk = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "PlayerData.yml"));
        // Fuse holds the partner's jrmcStrI 6000 as a double, and the invis flag is stored for the
        // partner.
        assertEquals(6000.0, disk.get("PlayerData." + a.getUniqueId() + ".Fuse"));
        assertEquals(true, disk.get("PlayerData." + b.getUniqueId() + ".invis"));

        LivingEntity dummy = new LivingEntity(EntityType.ZOMBIE, new Location(w, 2, 64, 0));
        // Trace: 6000 × 3.5 = 21000, / 5000 = 4.2, / 60 = 0.07, × 3.5 = 0.245, × 50 = 12.25,
        // leaving 7.75 health.
        call(new EntityDamageByEntityEvent(a, dummy, 1));
        // 6000 x 3.5 / 5000 / 60 x 3.5 x release 50
        assertEquals(20 - 12.25, dummy.getHealth(), 1e-9);
    }

    @Test
    void theOtherEarringsFuseButOnlyTakeTheRequestersAndFusingNeedsSneakingAndATargetEarring() {
        World w = server.getWorld("earrings");
        // Each variant differs from the shop earring in glow or lore: no glow and no lore, glow
        // and no lore, and ability lore without glow.
        ItemStack[] variants = { Methods.createItemStack(371, 0, EARRING, ""), Methods.createItemStackWithGlow(371, 0, EARRING, ""),
                Methods.createItemStack(371, 0, EARRING, Messages.ability) };
        for (int i = 0; i < variants.length; i++) {
            // Pairs sit 10 blocks apart along x, so each pair's fusion is checked on its own.
            Player a = at("EarA" + i, w, 10 * i, 0);
            Player b = at("EarB" + i, w, 10 * i + 1, 0);
            a.setItemInHand(variants[i]);
            b.getInventory().addItem(variants[i]);
            // Without sneaking nothing happens.
            call(new PlayerInteractEntityEvent(a, b));
            assertEquals("", dbc(a).getString("jrmcFuzion"));
            a.setSneaking(true);
            call(new PlayerInteractEntityEvent(a, b));
            String fusion = "EarA" + i + ",EarB" + i + ",5656556";
            assertEquals(fusion, dbc(a).getString("jrmcFuzion"));
            assertEquals(fusion, dbc(b).getString("jrmcFuzion"));
            assertEquals(0, earrings(a));
            // Only the requester's earring is taken and the target keeps theirs, unlike the
            // glowing ability earring, which takes both.
            assertEquals(1, earrings(b));
            // Only the ability-lore variant makes the partner invisible, and no variant plays the
            // fusion sound.
            assertEquals(i == 2, b.hasPotionEffect(PotionEffectType.INVISIBILITY));
            assertTrue(a.sounds.isEmpty() && b.sounds.isEmpty());
        }
        Player c = at("EarC", w, 50, 0);
        Player d = at("EarD", w, 51, 0);
        c.setItemInHand(variants[0]);
        c.setSneaking(true);
        // d holds no earring, so sneaking alone is not enough and c keeps its earring.
        call(new PlayerInteractEntityEvent(c, d));
        assertEquals("", dbc(c).getString("jrmcFuzion"));
        assertEquals(1, earrings(c));
    }

    @Test
    void extraDamageNeedsSettingsDamageAndAFusionSinceJoining() {
        World w = server.getWorld("damage");
        Player a = at("Fused", w, 0, 0);
        setDbc(a, "jrmcRelease", 50);
        Yamls.PlayerData.getPlayerData().set("PlayerData." + a.getUniqueId() + ".Fuse", 6000.0);
        LivingEntity dummy = new LivingEntity(EntityType.ZOMBIE, new Location(w, 1, 64, 0));
        // With Settings.Damage off, a stored Fuse adds no damage.
        plugin.getConfig().set("Settings.Damage", false);
        call(new EntityDamageByEntityEvent(a, dummy, 1));
        // Restored before the assert, so a failing assert cannot leave damage switched off for
        // later tests.
        plugin.getConfig().set("Settings.Damage", true);
        assertEquals(20, dummy.getHealth(), 1e-9);
        // After a join, the Fuse value in PlayerData.yml alone is not enough; the extra damage
        // needs a fusion made since joining.
        call(new PlayerJoinEvent(a));
        call(new EntityDamageByEntityEvent(a, dummy, 1));
        assertEquals(20, dummy.getHealth(), 1e-9);
    }
}
