package net.minecraft.server.v1_7_R4;

import java.util.LinkedHashMap;

/** Stand-in for Minecraft's NBT compound (host: CraftBukkit 1.7.10): named tags, held as a map. */
public class NBTTagCompound extends LinkedHashMap<String, Object> implements NBTBase {
    public void set(String key, NBTBase value) {
        put(key, value);
    }

    public void setString(String key, String value) {
        put(key, value);
    }
}
