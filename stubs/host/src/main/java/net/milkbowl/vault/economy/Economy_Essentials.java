package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/** Stand-in for Vault's hook into Essentials' economy (Vault on CraftBukkit 1.7.10): Essentials' balance book. */
public class Economy_Essentials implements Economy {
    @Override
    public double getBalance(Player player) {
        return com.earth2me.essentials.api.Economy.getMoney(player.getName());
    }
}
