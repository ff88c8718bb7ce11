package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/** Stand-in for Vault's economy service (Vault on CraftBukkit 1.7.10). */
public interface Economy {
    double getBalance(Player player);
}
