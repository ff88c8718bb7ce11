package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's services manager (host: CraftBukkit 1.7.10): one provider a service, the last registered. */
public class ServicesManager {
    private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.put(service, provider);
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = providers.get(service);
        return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
    }
}
