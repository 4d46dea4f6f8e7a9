package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for Bukkit's services manager. */
public class ServicesManager {
    /**
     * Bukkit's ServicesManager is an interface; this stub is a class keeping all registrations in
     * one list.
     */
    private final List<RegisteredServiceProvider<?>> registrations = new ArrayList<RegisteredServiceProvider<?>>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        registrations.add(new RegisteredServiceProvider<T>(service, provider, plugin, priority));
    }

    /** The highest priority registration of the service; among equals, the first registered. */
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) registrations.stream().filter(registration -> registration.service() == service)
            .max(Comparator.comparing(RegisteredServiceProvider::priority)).orElse(null);
    }

    public void unregisterAll(Plugin plugin) {
        registrations.removeIf(registration -> registration.plugin() == plugin);
    }
}
