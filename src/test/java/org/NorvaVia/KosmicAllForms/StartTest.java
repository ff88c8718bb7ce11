/*
 * Checks the plugin's start-up on the test server: forms from built-ins and config, effects
 * disposed on disable, wither skull blasts cancelled and the timed announcer.
 */
package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.Test;

/** Enabling and disabling, wither skulls, the announcer. */
class StartTest extends PluginTest {

    @Test
    void behindTheLicenceTheBuiltInFormsThenTheConfigsAreRegisteredAndDisableDisposesEffects() {
        // Enabling must list exactly these six forms, in this order.
        assertEquals(Arrays.asList("UI", "STORM", "NAMEKGOD", "GOD", "GOLDCOOLER", "KF"), FormHandler.names);
        assertEquals(3, server.getPluginManager().getListeners().size());

        // SSJ is new, so it is appended at index 6; UI already exists, so its built-in display
        // name must stay.
        plugin.getConfig().set("Forms.SSJ.formattedName", "Super Saiyan");
        plugin.getConfig().set("Forms.SSJ.menuLocation", 30);
        plugin.getConfig().set("Forms.UI.formattedName", "Renamed");
        MainClass.AddForms();
        assertEquals(7, FormHandler.names.size());
        assertEquals("Super Saiyan", FormHandler.formattedNames.get(6));
        assertEquals(30, FormHandler.getMenuLocation(6).intValue());
        assertEquals("Ultra Instinct ~Mastered~", FormHandler.formattedNames.get(0));

        // Disabling must dispose the manager, dropping effects started on it.
        MainClass.effectManager.start(new de.slikey.effectlib.effect.AtomEffect(MainClass.effectManager));
        plugin.onDisable();
        assertTrue(MainClass.effectManager.effects.isEmpty());
    }

    @Test
    void witherSkullExplosionsAreCancelled() {
        EntityExplodeEvent event = new EntityExplodeEvent(new WitherSkull(new Location(server.getWorld("world"), 0, 70, 0)));
        call(event);
        assertTrue(event.isCancelled());
    }

    @Test
    void theAnnouncerBroadcastsTheNextLineEachInterval() {
        // The first tick already broadcasts, and the text must contain no '&', so colour codes are
        // translated before sending.
        server.tick();
        int first = server.broadcasts.size();
        assertTrue(first >= 1);
        assertFalse(server.broadcasts.get(first - 1).contains("&"));
        // Seconds times 20 ticks: with an interval of 60, 1199 more ticks stay silent and the
        // 1200th broadcasts.
        for (int i = 0; i < plugin.getConfig().getInt("AnnouncementsInterval") * 20 - 1; i++) {
            server.tick();
        }
        assertEquals(first, server.broadcasts.size());
        server.tick();
        assertEquals(first + 1, server.broadcasts.size());
        // More than one line means the next broadcast differs from the last; one line repeats.
        assertEquals(plugin.getConfig().getStringList("Announcements").size() > 1, !server.broadcasts.get(first).equals(server.broadcasts.get(first - 1)));
    }
}
