package net.minecraft.server.v1_7_R4;

/** Stand-in for Minecraft's NBT tag (host: CraftBukkit 1.7.10). */
public interface NBTBase {
}
