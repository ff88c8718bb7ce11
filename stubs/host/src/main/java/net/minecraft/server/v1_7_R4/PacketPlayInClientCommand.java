package net.minecraft.server.v1_7_R4;

/** Stand-in for Minecraft's client command packet (host: CraftBukkit 1.7.10). */
public class PacketPlayInClientCommand extends Packet {
    public final EnumClientCommand command;

    public PacketPlayInClientCommand(EnumClientCommand command) {
        this.command = command;
    }
}
