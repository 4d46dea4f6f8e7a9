package org.bukkit.plugin;

/** Stand-in for one registration of a service provider. */
public record RegisteredServiceProvider<T>(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
    /**
     * Only getter named as in Bukkit; the others are record accessors.
     */
    public T getProvider() {
        return provider;
    }
}
