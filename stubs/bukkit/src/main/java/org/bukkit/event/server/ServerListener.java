package org.bukkit.event.server;

/** Stand-in for Bukkit's server listener base. */
public class ServerListener {
    public void onPluginEnable(PluginEnableEvent event) {
    }

    public void onPluginDisable(PluginDisableEvent event) {
    }
}
