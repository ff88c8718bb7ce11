package org.NorvaVia.KosmicAllForms;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;

import de.slikey.effectlib.EffectManager;

import me.dpohvar.powernbt.api.NBTCompound;
import me.dpohvar.powernbt.api.NBTManager;

import org.NorvaVia.KosmicAllForms.Commands.MainCommand;
import org.NorvaVia.KosmicAllForms.Menus.CharacterMenu;
import org.NorvaVia.KosmicAllForms.Menus.PrestigeRewardsMenu;
import org.NorvaVia.KosmicAllForms.Menus.RaceMenu;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * The shared fixture: a stand-in server with the plugin loaded from its plugin.yml into a fresh data folder
 * (each test class runs in a fresh JVM). onEnable must refuse without a licence server; the tests then begin
 * behind the licence by doing what onEnable's authenticated branch does, in its order.
 */
public abstract class PluginTest {
    protected static Server server;
    protected static MainClass plugin;

    @BeforeAll
    static void startBehindTheLicence(@TempDir Path plugins) throws Exception {
        server = new Server();
        plugin = (MainClass) server.getPluginManager().loadPlugin(PluginTest.class.getClassLoader(), plugins.toFile());
        plugin.onEnable();
        assertTrue(FormHandler.names.isEmpty() && server.getPluginManager().getListeners().isEmpty(), "the licence must refuse");

        plugin.saveDefaultConfig();
        MainClass.CreateForms();
        MainClass.effectManager = new EffectManager(plugin);
        Method getCommands = MainClass.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        getCommands.invoke(plugin);
        Runnables.StartRunnables();
        MainCommand.permissions();
        CharacterMenu.setupEconomy();
        new ListenerClass(plugin);
        new RaceMenu(plugin);
        new PrestigeRewardsMenu(plugin);
        plugin.loadConfigManager();
        MainClass.AddForms();
        MainClass.AddForms();
    }

    protected static void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    /** A click on a slot of the inventory the player has open. */
    protected static InventoryClickEvent click(Player player, int slot, ClickType type) {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot, type);
        call(event);
        return event;
    }

    protected static String openTitle(Player player) {
        return player.getOpenInventory() == null ? null : player.getOpenInventory().getName();
    }

    /** The player's Dragon Block C values. */
    protected static NBTCompound dbc(Player player) {
        return (NBTCompound) NBTManager.getInstance().readForgeData(player).get("PlayerPersisted");
    }

    protected static void setDbc(Player player, String key, Object value) {
        NBTCompound forge = NBTManager.getInstance().readForgeData(player);
        ((NBTCompound) forge.get("PlayerPersisted")).put(key, value);
        NBTManager.getInstance().writeForgeData(player, forge);
    }

    protected static String lastMessage(Player player) {
        return player.messages.isEmpty() ? null : player.messages.get(player.messages.size() - 1);
    }
}
