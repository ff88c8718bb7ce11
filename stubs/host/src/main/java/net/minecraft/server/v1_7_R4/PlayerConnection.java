package net.minecraft.server.v1_7_R4;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a player's connection (host: CraftBukkit 1.7.10): packets sent to the client are recorded, and
 * the client's respawn command respawns the player.
 */
public class PlayerConnection {
    private final EntityPlayer player;
    /** Packets sent to this client, oldest first. */
    public final List<Packet> sent = new ArrayList<Packet>();

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        sent.add(packet);
    }

    public void a(PacketPlayInClientCommand packet) {
        if (packet.command == EnumClientCommand.PERFORM_RESPAWN) {
            player.getBukkitEntity().getServer().respawn(player.getBukkitEntity());
        }
    }
}
