package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's event: a plug-in has been disabled. */
public class PluginDisableEvent extends Event {
    private final Plugin plugin;

    public PluginDisableEvent(Plugin plugin) {
        super(Type.PLUGIN_DISABLE);
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    @Override
    public void callOn(Object listener) {
        ((ServerListener) listener).onPluginDisable(this);
    }
}
