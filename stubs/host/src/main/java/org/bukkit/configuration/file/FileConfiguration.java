package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.ConfigurationSection;

/** Stand-in for Bukkit's file configuration (host: CraftBukkit 1.7.10): loaded from and saved to a file. */
public abstract class FileConfiguration extends ConfigurationSection {
    public void setDefaults(ConfigurationSection defaults) {
        // Null is accepted here and drops the defaults, whereas Bukkit's MemoryConfiguration
        // rejects null.
        this.defaults = defaults;
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            writer.write(saveToString());
        } finally {
            writer.close();
        }
    }

    public void load(File file) throws IOException {
        load(new FileInputStream(file));
    }

    public void load(InputStream stream) throws IOException {
        StringBuilder contents = new StringBuilder();
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        try {
            char[] buffer = new char[4096];
            for (int read; (read = reader.read(buffer)) > 0; ) {
                contents.append(buffer, 0, read);
            }
        } finally {
            reader.close();
        }
        loadFromString(contents.toString());
    }
}
