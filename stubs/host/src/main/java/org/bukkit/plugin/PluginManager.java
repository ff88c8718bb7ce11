package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plugin manager (host: CraftBukkit 1.7.10): loads a plugin by its plugin.yml, enables
 * and disables it, keeps permissions, and passes events to the listeners' @EventHandler methods by priority.
 * As on a real server, an exception in a handler, or in enabling or disabling, is logged and the server goes on.
 */
public class PluginManager {
    private final Server server;
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final Map<String, Permission> permissions = new HashMap<String, Permission>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads the plugin whose plugin.yml the class loader holds, with its data folder under the plugins folder. */
    public Plugin loadPlugin(ClassLoader loader, File pluginsFolder) throws Exception {
        InputStream yml = loader.getResourceAsStream("plugin.yml");
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        yml.close();
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            server.registerCommand(new PluginCommand(command.getKey(), usage == null ? null : usage.toString(), plugin));
        }
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        try {
            // Runs onEnable on every call, where Bukkit skips a plugin that is already enabled.
            plugin.onEnable();
        } catch (Throwable e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
        }
    }

    public void disablePlugin(Plugin plugin) {
        try {
            // Listeners stay registered here, where Bukkit's disablePlugin also unregisters the
            // plugin's handlers, tasks and services.
            plugin.onDisable();
        } catch (Throwable e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored here, where Bukkit ties each handler to its plugin.
        listeners.add(listener);
    }

    public List<Listener> getListeners() {
        return listeners;
    }

    public void addPermission(Permission permission) {
        // A duplicate name replaces the old node here, where Bukkit throws
        // IllegalArgumentException, and names are not lowercased as Bukkit does.
        permissions.put(permission.getName(), permission);
    }

    public Permission getPermission(String name) {
        return permissions.get(name);
    }

    public void callEvent(Event event) {
        final Map<Method, Listener> owners = new HashMap<Method, Listener>();
        List<Method> handlers = new ArrayList<Method>();
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            // Only public methods are found here, where Bukkit also calls the listener's
            // non-public handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    owners.put(method, listener);
                    handlers.add(method);
                }
            }
        }
        Collections.sort(handlers, new Comparator<Method>() {
            public int compare(Method a, Method b) {
                return a.getAnnotation(EventHandler.class).priority().compareTo(b.getAnnotation(EventHandler.class).priority());
            }
        });
        for (Method handler : handlers) {
            try {
                handler.invoke(owners.get(handler), event);
            } catch (InvocationTargetException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler, e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
