/*
 * Holds the player data YAML file and its loaded configuration. setup must run before
 * getPlayerData, which returns null until then. All readers and writers share the static
 * PlayerData instance, and each save writes the whole configuration.
 */
package org.NorvaVia.KosmicAllForms.utils;

import java.io.File;
import java.io.IOException;

import org.NorvaVia.KosmicAllForms.MainClass;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * PlayerData.yml in the plugin's data folder. MainClass.loadConfigManager sets PlayerData up.
 */
public class Yamls {

    /**
     * Resolved when the instance is created, so the plugin must already be loaded.
     */
    private MainClass plugin = MainClass.getPlugin(MainClass.class);
    public static Yamls PlayerData;
    public FileConfiguration playerscfg;
    private File playersfile;

    /**
     * Creates the data folder and PlayerData.yml when missing, then loads the file.
     */
    public void setup() {
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }
        playersfile = new File(plugin.getDataFolder(), "PlayerData.yml");
        if (!playersfile.exists()) {
            try {
                playersfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // loadConfiguration returns an empty configuration when the file cannot be read.
        playerscfg = YamlConfiguration.loadConfiguration(playersfile);
    }

    public FileConfiguration getPlayerData() {
        return playerscfg;
    }

    public void savePlayerData() {
        try {
            playerscfg.save(playersfile);
        } catch (IOException e) {
            // Failures are only printed, so callers cannot tell that the save did not happen.
            e.printStackTrace();
        }
    }

    public void reloadPlayerData() {
        // Replaces the in-memory configuration, so changes not yet saved are lost.
        playerscfg = YamlConfiguration.loadConfiguration(playersfile);
    }
}
