package com.earth2me.essentials.api;

/** Stand-in for Essentials' unknown-user error (Essentials on CraftBukkit 1.7.10). */
public class UserDoesNotExistException extends Exception {
    public UserDoesNotExistException(String name) {
        super("User does not exist: " + name);
    }
}
