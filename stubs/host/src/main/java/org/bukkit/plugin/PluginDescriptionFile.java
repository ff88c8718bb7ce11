package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for a plugin's plugin.yml (host: CraftBukkit 1.7.10): name, version, main class and commands. */
public class PluginDescriptionFile {
    private final Map<String, Object> values;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        values = (Map<String, Object>) new Yaml().load(stream);
    }

    public String getName() {
        // A missing key gives the text "null" here, where Bukkit rejects a plugin.yml without a
        // name, version or main.
        return String.valueOf(values.get("name"));
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return String.valueOf(values.get("main"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) values.get("commands");
        return commands == null ? new LinkedHashMap<String, Map<String, Object>>() : commands;
    }
}
