package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;

/**
 * Stand-in for Bukkit's plug-in manager: loads, enables and disables plug-ins and calls their
 * listeners. Each plug-in has a class loader of its own, which sees the org.bukkit classes and
 * the classes of the other loaded plug-ins, and nothing else of the host.
 */
public class PluginManager {
    private record Registration(Event.Type type, Object listener, Event.Priority priority, Plugin plugin) {
    }

    private final File folder;
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final List<Registration> registrations = new ArrayList<Registration>();

    public PluginManager(File folder) {
        this.folder = folder;
    }

    /** Loads the plug-in of a jar or class folder that holds a plugin.yml. */
    public Plugin loadPlugin(File file) throws Exception {
        PluginLoader loader = new PluginLoader(file.toURI().toURL());
        // A jar without plugin.yml fails here with a NullPointerException, where Bukkit throws
        // InvalidDescriptionException.
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            PluginDescriptionFile description = new PluginDescriptionFile(stream);
            Plugin plugin = (Plugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.description = description;
            plugin.dataFolder = new File(folder, description.getName());
            plugins.put(description.getName(), plugin);
            return plugin;
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Collection<Plugin> getPlugins() {
        return plugins.values();
    }

    /** Enables the plug-in's loaded softdepends first. */
    public void enablePlugin(Plugin plugin) {
        if (plugin.enabled) {
            return;
        }
        // Bukkit's enablePlugin enables only the plug-in given, while this stub first enables
        // loaded softdepends.
        for (String name : plugin.description.getSoftDepend()) {
            if (plugins.containsKey(name)) {
                enablePlugin(plugins.get(name));
            }
        }
        plugin.enabled = true;
        plugin.onEnable();
        callEvent(new PluginEnableEvent(plugin));
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.enabled) {
            return;
        }
        plugin.enabled = false;
        plugin.onDisable();
        callEvent(new PluginDisableEvent(plugin));
        // Bukkit also unregisters the plug-in's services on disable, but here they stay in the
        // ServicesManager.
        registrations.removeIf(registration -> registration.plugin == plugin);
    }

    public void registerEvent(Event.Type type, Object listener, Event.Priority priority, Plugin plugin) {
        registrations.add(new Registration(type, listener, priority, plugin));
    }

    /** Calls every listener registered for the event's type, Lowest first and Monitor last. */
    public void callEvent(Event event) {
        for (Event.Priority priority : Event.Priority.values()) {
            for (Registration registration : registrations) {
                if (registration.type == event.getType() && registration.priority == priority) {
                    // A listener's exception ends the loop here, whereas Bukkit catches and logs
                    // it and goes on.
                    event.callOn(registration.listener);
                }
            }
        }
    }

    private class PluginLoader extends URLClassLoader {
        PluginLoader(URL url) {
            // Parent null hides host classes beyond org.bukkit, while Bukkit's plug-in loaders
            // delegate to the server's loader.
            super(new URL[] {url}, null);
        }

        /** The host's org.bukkit classes, then its own, then those of the other loaded plug-ins. */
        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            if (name.startsWith("org.bukkit.")) {
                return Server.class.getClassLoader().loadClass(name);
            }
            try {
                return own(name);
            } catch (ClassNotFoundException e) {
                for (Plugin other : plugins.values()) {
                    try {
                        return ((PluginLoader) other.getClass().getClassLoader()).own(name);
                    } catch (ClassNotFoundException notThere) {
                        continue;
                    }
                }
                throw e;
            }
        }

        Class<?> own(String name) throws ClassNotFoundException {
            Class<?> loaded = findLoadedClass(name);
            return loaded != null ? loaded : super.findClass(name);
        }
    }
}
