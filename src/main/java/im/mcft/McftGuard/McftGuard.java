/*
 * Plugin entry point that, on enable, detects the HawkEye and LogBlock plugins, picks and
 * registers a permissions backend with the server's services manager, loads the blocked-worlds
 * list from config, and registers the block, bucket, flow and quit listeners. Static fields hold
 * state shared with other classes: the resolved permissions handler, the LogBlock consumer, the
 * blocked worlds and a per-player counter map. Permission setup runs before config loading and
 * listener registration, because a failed lookup disables the plugin and returns early.
 */
package im.mcft.McftGuard;

import de.diddiz.LogBlock.Consumer;
import de.diddiz.LogBlock.LogBlock;

import im.mcft.McftGuard.listeners.Blocks;
import im.mcft.McftGuard.listeners.Bucket;
import im.mcft.McftGuard.listeners.Flow;
import im.mcft.McftGuard.listeners.Quit;
import im.mcft.McftGuard.permissions.PermissionsHandler;
import im.mcft.McftGuard.permissions.Plugin_GroupManager;
import im.mcft.McftGuard.permissions.Plugin_PermissionsEx;
import im.mcft.McftGuard.permissions.Plugin_SuperPerms;
import im.mcft.McftGuard.permissions.Plugin_bPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class McftGuard extends JavaPlugin {

    /**
     * Name recorded by loadPermissions for the chosen backend; when several backends are detected,
     * the last matching check sets it.
     */
    public static String handler;
    public static boolean hawkeye = false;
    /**
     * Per-player counter keyed by player name, incremented by history(String) and cleared for a
     * player by the quit listener.
     */
    public static HashMap<String, Integer> history = new HashMap<String, Integer>();
    public static boolean logblock = false;
    public static final Logger logger = Logger.getLogger("Minecraft");
    /**
     * Set by setupPermissions and null until then, so has and notify need permission setup to have
     * succeeded first.
     */
    public static PermissionsHandler permissions;
    public static ServicesManager servicesManager;
    /**
     * Non-null only when LogBlock was loaded at enable time.
     */
    public static Consumer lbconsumer = null;
    /**
     * Starts empty and serves as the default for blocked-worlds; loadConfig replaces it with the
     * configured list.
     */
    public static List<String> worlds = new ArrayList<String>();
    /**
     * Listeners are built with the plugin instance at construction but only receive events after
     * onEnable registers them.
     */
    private final Blocks blocks = new Blocks(this);
    private final Bucket bucket = new Bucket(this);
    private final Flow flow = new Flow(this);
    private final Quit quit = new Quit(this);
    private FileConfiguration config;

    @Override
    public final void onDisable() {
        // Removes every service this plugin registered, including the permissions handler added in
        // loadPermissions.
        getServer().getServicesManager().unregisterAll(this);
        PluginDescriptionFile pdfFile = this.getDescription();
        String version = pdfFile.getVersion();
        log("Version " + version + " is disabled!", "info");
    }

    @Override
    public final void onEnable() {
        // Only presence is checked here; the LogBlock instance is cast below to obtain its
        // consumer.
        Plugin hawkeyepl = this.getServer().getPluginManager().getPlugin("HawkEye"),logblockpl = this.getServer().getPluginManager().getPlugin("LogBlock");
        if (hawkeyepl != null) {
            hawkeye = true;
        }
        if (logblockpl != null) {
            logblock = true;
            lbconsumer = ((LogBlock)logblockpl).getConsumer();
        }
        // Must be set before loadPermissions, which registers each handler through it.
        servicesManager = this.getServer().getServicesManager();
        this.loadPermissions();
        // With no handler registered, the plugin is disabled and neither config nor listeners are
        // set up.
        if (!this.setupPermissions()) {
            this.getServer().getPluginManager().disablePlugin(this);
            return;
        }
        config = this.getConfig();
        // Defaults are written before loading, so blocked-worlds exists in the file even on first
        // start.
        checkConfig();
        loadConfig();
        final PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvent(Event.Type.BLOCK_PLACE, blocks, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_BUCKET_EMPTY, bucket, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_BUCKET_FILL, bucket, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.BLOCK_FROMTO, flow, Event.Priority.Normal, this);
        // The quit listener runs at Lowest priority.
        pm.registerEvent(Event.Type.PLAYER_QUIT, quit, Event.Priority.Lowest, this);
    }

    /**
     * Sends only to online players who hold mcftguard.notify. It needs permissions to be set by
     * setupPermissions.
     */
    public static final void notify(String notification) {
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
            if (has(player, "mcftguard.notify")) {
                player.sendMessage(notification);
            }
        }
    }

    /**
     * Increments and returns the count for name, starting at 1 for an unseen name; three calls for
     * the same name return 1, 2, then 3. The entry stays until removed, for example by the quit
     * listener.
     */
    public static int history(String name) {
        if (history.containsKey(name)) {
            int count = history.get(name) + 1;
            history.remove(name);
            history.put(name, count);
            return count;
        } else {
            history.put(name, 1);
            return 1;
        }
    }

    /**
     * Returns true only if every class name loads; the first failed lookup returns false. An empty
     * array returns true.
     */
    private static boolean pluginExists(String[] classNames) {
        try {
            for (String className : classNames) {
                Class.forName(className);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks PermissionsEx, bPermissions and GroupManager in that order, registering each one
     * found at Highest priority; SuperPerms is registered at Lowest only when none of the three
     * classes is present.
     */
    public final void loadPermissions() {
        final Class<PermissionsHandler> phandler = PermissionsHandler.class;
        final ServicePriority highest = ServicePriority.Highest;
        final ServicePriority lowest = ServicePriority.Lowest;
        boolean useSuperPerms = true;
        if (pluginExists(new String[] {"ru.tehkode.permissions.bukkit.PermissionsEx"})) {
            final PermissionsHandler pexPermissions = new Plugin_PermissionsEx(this);
            servicesManager.register(phandler, pexPermissions, this, highest);
            useSuperPerms = false;
            handler = "PermissionsEx";
        }
        if (pluginExists(new String[] {"de.bananaco.permissions.Permissions"})) {
            final PermissionsHandler bPermissions = new Plugin_bPermissions(this);
            servicesManager.register(phandler, bPermissions, this, highest);
            useSuperPerms = false;
            handler = "Bukkit";
        }
        if (pluginExists(new String[] {"org.anjocaido.groupmanager.GroupManager"})) {
            final PermissionsHandler groupManager = new Plugin_GroupManager(this);
            servicesManager.register(phandler, groupManager, this, highest);
            useSuperPerms = false;
            handler = "Bukkit";
        }
        if (useSuperPerms) {
            final PermissionsHandler superPerms = new Plugin_SuperPerms(this);
            servicesManager.register(phandler, superPerms, this, lowest);
            log("SuperPerms will be used as there is not another permissions plugin.", "info");
            handler = "Bukkit";
        }
    }

    /**
     * permissions stays null when no PermissionsHandler registration exists, and the method then
     * returns false.
     */
    private boolean setupPermissions() {
        // Bukkit returns the registration with the highest priority, so a detected plugin backend
        // is preferred over SuperPerms.
        final RegisteredServiceProvider<PermissionsHandler> permissionProvider = getServer().getServicesManager().getRegistration(PermissionsHandler.class);
        if (permissionProvider != null) {
            permissions = permissionProvider.getProvider();
        }
        return (permissions != null);
    }

    /**
     * Adds the current worlds list, empty on first enable, as the default for blocked-worlds and
     * saves so the key appears in the file.
     */
    private void checkConfig() {
        config.options().copyDefaults(true);
        config.addDefault("blocked-worlds", worlds);
        config.options().copyDefaults(true);
        this.saveConfig();
    }

    private void loadConfig() {
        // Replaces the static list that checkConfig used as the default.
        worlds = config.getStringList("blocked-worlds");
    }

    /**
     * Prefixes the message with [McftGuard] and matches type case-insensitively to a logger level;
     * any other type logs at info, so ("x", "WARNING") logs "[McftGuard] x" as a warning.
     */
    public static void log(String s, String type) {
        String message = "[McftGuard] " + s;
        String t = type.toLowerCase();
        if (t != null) {
            if (t.equals("info")) {
                logger.info(message);
            } else if (t.equals("warning")) {
                logger.warning(message);
            } else if (t.equals("severe")) {
                logger.severe(message);
            } else {
                logger.info(message);
            }
        }
    }

    /**
     * Delegates to the handler resolved in setupPermissions, which must be non-null.
     */
    public static boolean has(Player player, String permission) {
        return permissions.has(player, permission);
    }
}
