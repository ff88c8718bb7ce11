package org.bukkit.command;

import java.util.List;

/** Stand-in for Bukkit's tab completer (host: CraftBukkit 1.7.10). */
public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
