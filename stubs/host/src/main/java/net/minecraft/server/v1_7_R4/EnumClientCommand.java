package net.minecraft.server.v1_7_R4;

/** Stand-in for Minecraft's client commands (host: CraftBukkit 1.7.10). */
public enum EnumClientCommand {
    PERFORM_RESPAWN
}
