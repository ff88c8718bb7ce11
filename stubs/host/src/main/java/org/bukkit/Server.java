package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.Economy_Essentials;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the CraftBukkit 1.7.10 server with its Forge mods and plugins, as far as this plugin uses it:
 * players who join, worlds, commands, broadcasts and a scheduler that runs when the server ticks. The server
 * IP is the "server-ip" system property, empty by default like an unset server-ip. Essentials' economy is
 * registered with Vault's services, as those two plugins do on a real server.
 */
public class Server {
    private final String ip = System.getProperty("server-ip", "");
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<Player> players = new ArrayList<Player>();
    /** Everything broadcast, oldest first. */
    public final List<String> broadcasts = new ArrayList<String>();
    /** Command lines that no plugin here declares (a mod's commands), as typed, oldest first. */
    public final List<String> otherCommands = new ArrayList<String>();

    public Server() {
        Bukkit.setServer(this);
        servicesManager.register(Economy.class, new Economy_Essentials(), null, ServicePriority.Normal);
    }

    public String getIp() {
        return ip;
    }

    public String getServerId() {
        return "unnamed";
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** The named world, made (flat air) the first time it is asked for. */
    public World getWorld(String name) {
        World world = worlds.get(name);
        if (world == null) {
            world = new World(name);
            worlds.put(name, world);
        }
        return world;
    }

    public Player[] getOnlinePlayers() {
        return players.toArray(new Player[0]);
    }

    public Player getPlayerExact(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** A player joins at the spawn of "world": the join event runs. */
    public Player join(String name) {
        Player player = new CraftPlayer(this, name, new Location(getWorld("world"), 0, 64, 0));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** A dead player comes back at the spawn with full health: the respawn event runs. */
    public void respawn(Player player) {
        player.setHealth(20);
        player.teleport(new Location(getWorld("world"), 0, 64, 0));
        pluginManager.callEvent(new PlayerRespawnEvent(player));
    }

    public int broadcastMessage(String message) {
        broadcasts.add(message);
        console.sendMessage(message);
        for (Player player : players) {
            player.sendMessage(message);
        }
        return players.size();
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        if (command == null) {
            otherCommands.add(commandLine);
            getLogger().info(sender.getName() + " issued server command: /" + commandLine);
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** One server tick: due tasks run and potion effects run down. */
    public void tick() {
        scheduler.tick();
        for (World world : worlds.values()) {
            for (Entity entity : new ArrayList<Entity>(world.getEntities())) {
                if (entity instanceof LivingEntity) {
                    ((LivingEntity) entity).tickEffects();
                }
            }
        }
    }
}
