package org.bukkit.command;

/** Stand-in for Bukkit's command executor (host: CraftBukkit 1.7.10). */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
