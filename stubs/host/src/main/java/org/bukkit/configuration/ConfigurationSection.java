package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Bukkit's configuration section (host: CraftBukkit 1.7.10): dotted paths into nested sections,
 * falling back to the root's defaults for values that are not set.
 */
public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final ConfigurationSection root;
    private final String fullPath;
    protected ConfigurationSection defaults;

    protected ConfigurationSection() {
        root = this;
        fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    private String full(String path) {
        return fullPath.isEmpty() ? path : fullPath + "." + path;
    }

    private Object raw(String path) {
        ConfigurationSection section = this;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.map.get(parts[i]);
            if (!(child instanceof ConfigurationSection)) {
                return null;
            }
            section = (ConfigurationSection) child;
        }
        return section.map.get(parts[parts.length - 1]);
    }

    public Object get(String path) {
        // An empty path is looked up as an ordinary key here, whereas Bukkit's get returns the
        // section itself for it.
        Object value = raw(path);
        if (value == null && root.defaults != null) {
            return root.defaults.get(full(path));
        }
        return value;
    }

    /** True only for a value set in this configuration, not one that only the defaults hold. */
    public boolean isSet(String path) {
        return raw(path) != null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** Sets a value, making the sections on its path; null removes it. A map becomes a section. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // An empty path is stored as a key here, whereas Bukkit rejects it with an
        // IllegalArgumentException.
        String[] parts = path.split("\\.");
        ConfigurationSection section = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object child = section.map.get(parts[i]);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = new ConfigurationSection(root, section.full(parts[i]));
                section.map.put(parts[i], child);
            }
            section = (ConfigurationSection) child;
        }
        String key = parts[parts.length - 1];
        if (value == null) {
            section.map.remove(key);
        } else if (value instanceof Map) {
            ConfigurationSection child = new ConfigurationSection(root, section.full(key));
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                child.set(String.valueOf(entry.getKey()), entry.getValue());
            }
            section.map.put(key, child);
        } else {
            section.map.put(key, value);
        }
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String child : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + child);
                }
            }
        }
        return keys;
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : false;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        // Every item is turned into text, including lists, maps and null, whereas Bukkit keeps
        // only strings and primitive wrappers.
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** This section as plain nested maps, for writing out. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            out.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return out;
    }
}
