package org.bukkit.event;

/** Stand-in for Bukkit's event exception (host: CraftBukkit 1.7.10). */
public class EventException extends Exception {
    public EventException(Throwable cause) {
        super(cause);
    }
}
