package com.earth2me.essentials.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;

/**
 * Stand-in for Essentials' economy API (Essentials on CraftBukkit 1.7.10): one balance book by player name,
 * for players who have joined; a balance may not go below 0.
 */
public class Economy {
    private static final Map<String, Double> BALANCES = new HashMap<String, Double>();

    public static double getMoney(String name) {
        Double balance = BALANCES.get(name.toLowerCase());
        return balance == null ? 0 : balance;
    }

    public static void setMoney(String name, double balance) throws UserDoesNotExistException, NoLoanPermittedException {
        if (Bukkit.getPlayerExact(name) == null && !BALANCES.containsKey(name.toLowerCase())) {
            throw new UserDoesNotExistException(name);
        }
        if (balance < 0) {
            throw new NoLoanPermittedException();
        }
        BALANCES.put(name.toLowerCase(), balance);
    }

    public static void add(String name, double amount) throws UserDoesNotExistException, NoLoanPermittedException {
        setMoney(name, getMoney(name) + amount);
    }
}
