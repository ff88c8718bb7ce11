package org.bukkit.craftbukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * The stand-in host's start (in place of starting CraftBukkit 1.7.10): starts the stand-in server, loads the
 * plugin jar given by its plugin.yml with its data folder under ./plugins, enables it, ticks once and disables
 * it. What happens is printed as the server's log.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Main.class.getClassLoader());
        Plugin plugin = server.getPluginManager().loadPlugin(loader, new File("plugins"));
        server.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        server.getPluginManager().enablePlugin(plugin);
        server.tick();
        server.getLogger().info("Disabling " + plugin.getName());
        server.getPluginManager().disablePlugin(plugin);
    }
}
