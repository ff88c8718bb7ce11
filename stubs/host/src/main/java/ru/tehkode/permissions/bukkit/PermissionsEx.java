/*
 * A plain class here, whereas real PermissionsEx is a JavaPlugin.
 */
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

/** Stand-in for PermissionsEx (PermissionsEx on CraftBukkit 1.7.10): groups kept per player. */
public class PermissionsEx {
    private static final Map<String, PermissionUser> USERS = new HashMap<String, PermissionUser>();

    public static PermissionUser getUser(Player player) {
        PermissionUser user = USERS.get(player.getName().toLowerCase());
        if (user == null) {
            user = new PermissionUser();
            USERS.put(player.getName().toLowerCase(), user);
        }
        return user;
    }
}
