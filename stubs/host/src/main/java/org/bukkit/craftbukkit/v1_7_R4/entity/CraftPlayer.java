package org.bukkit.craftbukkit.v1_7_R4.entity;

import net.minecraft.server.v1_7_R4.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/** Stand-in for CraftBukkit's player (host: CraftBukkit 1.7.10): the Bukkit player over its Minecraft entity. */
public class CraftPlayer extends Player {
    private final EntityPlayer handle;

    public CraftPlayer(Server server, String name, Location location) {
        super(server, name, location);
        handle = new EntityPlayer(this);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
