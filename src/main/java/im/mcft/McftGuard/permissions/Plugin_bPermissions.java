/*
 * Permissions backend for bPermissions: the constructor registers plugin enable and disable
 * listeners and hooks the bPermissions plugin if it is loaded, and the listener re-hooks or
 * unhooks it later. Permission checks use Bukkit's Player.hasPermission for online players, and
 * the group, prefix and suffix lookups all return null.
 */
package im.mcft.McftGuard.permissions;

import de.bananaco.permissions.Permissions;

import im.mcft.McftGuard.McftGuard;

import org.bukkit.event.Event;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Plugin_bPermissions extends PermissionsHandler {
    private String name = "bPermissions";
    private Plugin plugin = null;
    private PluginManager pluginManager = null;
    /**
     * Null until hooked; the listener clears it when bPermissions is disabled.
     */
    private Permissions permission;
    private PermissionServerListener permissionServerListener = null;

    public Plugin_bPermissions(Plugin plugin) {
        this.plugin = plugin;
        pluginManager = this.plugin.getServer().getPluginManager();
        permissionServerListener = new PermissionServerListener(this);
        pluginManager.registerEvent(Event.Type.PLUGIN_ENABLE, permissionServerListener, Event.Priority.Monitor, plugin);
        pluginManager.registerEvent(Event.Type.PLUGIN_DISABLE, permissionServerListener, Event.Priority.Monitor, plugin);
        // Hooks any loaded bPermissions without checking isEnabled, whereas onPluginEnable hooks
        // only an enabled instance.
        if (this.permission == null) {
            final Plugin permission = plugin.getServer().getPluginManager().getPlugin("bPermissions");
            if (permission != null) {
                this.permission = (Permissions) permission;
                McftGuard.log("Hooked into bPermissions.", "info");
            }
        }
    }

    private class PermissionServerListener extends ServerListener {
        Plugin_bPermissions bPermissions = null;

        public PermissionServerListener(Plugin_bPermissions permission) {
            bPermissions = permission;
        }

        @Override
        public void onPluginEnable(PluginEnableEvent event) {
            // Runs on every plugin enable, but hooks only while no reference is held and
            // bPermissions is loaded and enabled.
            if (bPermissions.permission == null) {
                Plugin perms = plugin.getServer().getPluginManager().getPlugin("bPermissions");
                if (perms != null) {
                    if (perms.isEnabled()) {
                        bPermissions.permission = (Permissions) perms;
                        McftGuard.log("Hooked into bPermissions.", "info");
                    }
                }
            }
        }

        @Override
        public void onPluginDisable(PluginDisableEvent event) {
            if (bPermissions.permission != null) {
                // Only bPermissions' own disable unhooks it.
                if (event.getPlugin().getDescription().getName().equals("bPermissions")) {
                    bPermissions.permission = null;
                    McftGuard.log("Unhooked from bPermissions.", "info");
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
        // False until bPermissions has been hooked.
        if (permission == null) {
            return false;
        }
        return permission.isEnabled();
    }

    @Override
    public boolean playerHas(String world, String name, String permission) {
        // Offline or unknown names return false; the world argument is ignored and the player is
        // looked up by name twice.
        if (plugin.getServer().getPlayer(name) != null) {
            return plugin.getServer().getPlayer(name).hasPermission(permission);
        }
        return false;
    }

    @Override
    public String getGroup(String world, String name) {
        // Returns null for every world and name, unlike the empty-string fallback in the
        // GroupManager backend, so callers must handle null.
        return null;
    }

    @Override
    public String getGroupPrefix(String world, String group) {
        return null;
    }

    @Override
    public String getGroupSuffix(String world, String group) {
        return null;
    }
}
