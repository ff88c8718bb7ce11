package org.bukkit.command;

/** Stand-in for a Bukkit command (host: CraftBukkit 1.7.10). */
public abstract class Command {
    private final String name;
    private final String usage;

    /**
     * Bukkit's constructor also takes description and aliases.
     */
    protected Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }
}
