package com.nijiko.permissions;

import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in for the "Permissions" handler, over users: {name: group}, groups: {group: {prefix, suffix, permissions}}. */
public class PermissionHandler {
    private final FileConfiguration config;

    public PermissionHandler(FileConfiguration config) {
        this.config = config;
    }

    /**
     * Ignores the world and matches exact group nodes only, without Permissions' wildcards or
     * inheritance.
     */
    public boolean has(String world, String name, String node) {
        return config.getStringList("groups." + getGroup(world, name) + ".permissions").contains(node);
    }

    public String getGroup(String world, String name) {
        return config.getString("users." + name);
    }

    public String getGroupPrefix(String world, String group) {
        return config.getString("groups." + group + ".prefix");
    }

    public String getGroupSuffix(String world, String group) {
        return config.getString("groups." + group + ".suffix");
    }
}
