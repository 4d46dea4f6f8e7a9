/*
 * Permissions backend that delegates permission checks and group lookups to a PermissionHandler
 * taken from the plugin registered as Permissions, fetched in the constructor only when
 * PermissionsEx is present and enabled. An inner server listener tracks the PermissionsEx plugin
 * itself across enable and disable events, and enabled() reports on that reference. has(Player)
 * resolves to the world-and-name form using the player's current world.
 */
package im.mcft.McftGuard.permissions;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import im.mcft.McftGuard.McftGuard;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Plugin_PermissionsEx extends PermissionsHandler {
    private String name = "PermissionsEx";
    private Plugin plugin = null;
    private PluginManager pluginManager = null;
    /**
     * Assigned only by the listener, so enabled() returns false until a plugin enable event
     * arrives after construction.
     */
    private PermissionsEx permission = null;
    /**
     * Set only in the constructor; every check and lookup below calls it, so it must be non-null.
     */
    private PermissionHandler permissions;
    private PermissionServerListener permissionServerListener = null;

    public Plugin_PermissionsEx(Plugin plugin) {
        this.plugin = plugin;
        pluginManager = this.plugin.getServer().getPluginManager();
        permissionServerListener = new PermissionServerListener(this);
        pluginManager.registerEvent(Event.Type.PLUGIN_ENABLE, permissionServerListener, Event.Priority.Monitor, plugin);
        pluginManager.registerEvent(Event.Type.PLUGIN_DISABLE, permissionServerListener, Event.Priority.Monitor, plugin);
        if (permission == null) {
            final Plugin pexPlugin = plugin.getServer().getPluginManager().getPlugin("PermissionsEx");
            if (pexPlugin != null && pexPlugin.isEnabled()) {
                permissions = ((Permissions) pluginManager.getPlugin("Permissions")).getHandler();
            }
        }
    }

    private class PermissionServerListener extends ServerListener {
        Plugin_PermissionsEx pex = null;

        public PermissionServerListener(Plugin_PermissionsEx permission) {
            pex = permission;
        }

        @Override
        public void onPluginEnable(PluginEnableEvent event) {
            // Hooks PermissionsEx on the first enable event where it is loaded and enabled; once
            // hooked, later events are ignored.
            if (pex.permission == null) {
                final Plugin pexPlugin = plugin.getServer().getPluginManager().getPlugin("PermissionsEx");
                if (pexPlugin != null && pexPlugin.isEnabled()) {
                    pex.permission = (PermissionsEx) pexPlugin;
                    McftGuard.log("Hooked into PermissionsEx.", "info");
                }
            }
        }

        @Override
        public void onPluginDisable(PluginDisableEvent event) {
            if (pex.permission != null) {
                // Clears the reference only when PermissionsEx itself is disabled; the handler in
                // permissions is kept.
                if (event.getPlugin().getDescription().getName().equals("PermissionsEx")) {
                    pex.permission = null;
                    McftGuard.log("Unhooked from PermissionsEx.", "info");
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean enabled() {
        if (permission == null) {
            return false;
        }
        return permission.isEnabled();
    }

    @Override
    public boolean has(Player player, String node) {
        return playerHas(player, node);
    }

    @Override
    public boolean playerHas(Player player, String node) {
        // Uses the world the player is currently in together with the player's name.
        return playerHas(player.getWorld().getName(), player.getName(), node);
    }

    @Override
    public boolean playerHas(String world, String name, String permission) {
        return permissions.has(world, name, permission);
    }

    @Override
    public String getGroup(String world, String name) {
        return permissions.getGroup(world, name);
    }

    @Override
    public String getGroupPrefix(String world, String group) {
        return permissions.getGroupPrefix(world, group);
    }

    @Override
    public String getGroupSuffix(String world, String group) {
        return permissions.getGroupSuffix(world, group);
    }
}
