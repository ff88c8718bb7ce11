package net.minecraft.server.v1_7_R4;

/** Stand-in for a Minecraft network packet (host: CraftBukkit 1.7.10). */
public abstract class Packet {
}
