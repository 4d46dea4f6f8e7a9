package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/** Stand-in for the server. Records of the "Minecraft" log go to its output, one a line. */
public class Server {
    private static final Logger LOG = Logger.getLogger("Minecraft");
    final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final PluginManager pluginManager;
    private final ServicesManager servicesManager = new ServicesManager();

    public Server(File root, final PrintStream out) {
        pluginManager = new PluginManager(new File(root, "plugins"));
        Bukkit.setServer(this);
        LOG.setUseParentHandlers(false);
        for (Handler handler : LOG.getHandlers()) {
            LOG.removeHandler(handler);
        }
        LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println(record.getLevel() + " " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * Looks the name up exactly, unlike Bukkit's getPlayer, which also matches a case-insensitive
     * name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }
}
