package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's event: a plug-in has been enabled. */
public class PluginEnableEvent extends Event {
    private final Plugin plugin;

    public PluginEnableEvent(Plugin plugin) {
        super(Type.PLUGIN_ENABLE);
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    @Override
    public void callOn(Object listener) {
        ((ServerListener) listener).onPluginEnable(this);
    }
}
