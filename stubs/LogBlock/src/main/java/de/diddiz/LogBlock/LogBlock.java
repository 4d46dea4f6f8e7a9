package de.diddiz.LogBlock;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the LogBlock plug-in: only its consumer is used. */
public class LogBlock extends JavaPlugin {
    private final Consumer consumer = new Consumer();

    public Consumer getConsumer() {
        return consumer;
    }
}
