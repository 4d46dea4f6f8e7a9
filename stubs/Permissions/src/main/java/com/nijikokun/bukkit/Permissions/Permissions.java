package com.nijikokun.bukkit.Permissions;

import com.nijiko.permissions.PermissionHandler;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the "Permissions" plug-in: its handler answers from this plug-in's config.yml. */
public class Permissions extends JavaPlugin {
    /**
     * A new handler each call, where Permissions returns one shared handler.
     */
    public PermissionHandler getHandler() {
        return new PermissionHandler(getConfig());
    }
}
