package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a PermissionsEx user (PermissionsEx on CraftBukkit 1.7.10): the groups the user is in. */
public class PermissionUser {
    private final List<String> groups = new ArrayList<String>();

    public String[] getGroupsNames() {
        return groups.toArray(new String[0]);
    }

    public void addGroup(String group) {
        if (!groups.contains(group)) {
            groups.add(group);
        }
    }
}
