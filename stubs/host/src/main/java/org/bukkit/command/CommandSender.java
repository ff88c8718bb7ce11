package org.bukkit.command;

import org.bukkit.Server;

/** Stand-in for Bukkit's command sender (host: CraftBukkit 1.7.10). */
public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

    Server getServer();
}
