package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for a Bukkit plugin (host: CraftBukkit 1.7.10). */
public interface Plugin {
    FileConfiguration getConfig();

    Server getServer();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    String getName();

    Logger getLogger();

    void onEnable();

    void onDisable();
}
