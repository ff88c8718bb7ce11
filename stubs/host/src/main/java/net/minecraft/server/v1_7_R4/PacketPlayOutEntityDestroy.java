package net.minecraft.server.v1_7_R4;

/** Stand-in for Minecraft's entity destroy packet (host: CraftBukkit 1.7.10). */
public class PacketPlayOutEntityDestroy extends Packet {
    public final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids;
    }
}
