package com.earth2me.essentials.api;

/** Stand-in for Essentials' no-loan error (Essentials on CraftBukkit 1.7.10). */
public class NoLoanPermittedException extends Exception {
    public NoLoanPermittedException() {
        super("Loans are not permitted");
    }
}
