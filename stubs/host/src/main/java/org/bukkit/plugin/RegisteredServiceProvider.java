package org.bukkit.plugin;

/** Stand-in for a registered service (host: CraftBukkit 1.7.10). */
public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
