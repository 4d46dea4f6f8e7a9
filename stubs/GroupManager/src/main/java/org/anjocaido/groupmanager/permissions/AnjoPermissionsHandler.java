package org.anjocaido.groupmanager.permissions;

import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for GroupManager's handler, over users: {name: group}, groups: {group: {prefix, suffix}}. */
public class AnjoPermissionsHandler {
    private final FileConfiguration data;

    public AnjoPermissionsHandler(FileConfiguration data) {
        this.data = data;
    }

    /**
     * An unknown user gives null; GroupManager gives its default group.
     */
    public String getGroup(String name) {
        return data.getString("users." + name);
    }

    public String getGroupPrefix(String group) {
        return data.getString("groups." + group + ".prefix");
    }

    public String getGroupSuffix(String group) {
        return data.getString("groups." + group + ".suffix");
    }
}
