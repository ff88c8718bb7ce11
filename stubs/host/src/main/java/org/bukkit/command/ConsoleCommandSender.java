package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;

/** Stand-in for the server console (host: CraftBukkit 1.7.10): it has every permission and logs what it is told. */
public class ConsoleCommandSender implements CommandSender {
    private final Server server;
    /** Messages received, oldest first. */
    public final List<String> messages = new ArrayList<String>();

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Logger.getLogger("Minecraft").info(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public Server getServer() {
        return server;
    }
}
