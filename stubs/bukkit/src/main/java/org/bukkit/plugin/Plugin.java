package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/** Stand-in for Bukkit's plug-in; the plug-in manager sets its fields. */
public abstract class Plugin {
    PluginDescriptionFile description;
    File dataFolder;
    boolean enabled;

    /**
     * Reads the static Bukkit server, where JavaPlugin returns its own server field.
     */
    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
