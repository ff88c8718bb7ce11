package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;

/** Stand-in for Minecraft's NBT list (host: CraftBukkit 1.7.10). */
public class NBTTagList extends ArrayList<Object> implements NBTBase {
}
