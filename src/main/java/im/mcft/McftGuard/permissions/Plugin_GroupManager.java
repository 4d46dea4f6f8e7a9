/*
 * Permissions backend for GroupManager: the constructor registers a server listener for plugin
 * enable and disable events and tries to hook GroupManager at once, and the listener hooks or
 * unhooks it when it is enabled or disabled later. Permission checks use Bukkit's
 * Player.hasPermission for online players only, while group, prefix and suffix lookups read
 * GroupManager's world data. The hooked plugin reference is shared by the outer class and its
 * listener, and enabled() reports on it.
 */
package im.mcft.McftGuard.permissions;

import im.mcft.McftGuard.McftGuard;

import org.anjocaido.groupmanager.GroupManager;
import org.anjocaido.groupmanager.permissions.AnjoPermissionsHandler;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Plugin_GroupManager extends PermissionsHandler {
    private String name = "GroupManager";
    private Plugin plugin = null;
    private PluginManager pluginManager = null;
    /**
     * Null until hooked; the listener clears it when GroupManager is disabled.
     */
    private GroupManager permission;
    /**
     * Overwritten by each group, prefix or suffix lookup.
     */
    private AnjoPermissionsHandler handler;
    private PermissionServerListener permissionServerListener = null;

    public Plugin_GroupManager(Plugin plugin) {
        this.plugin = plugin;
        pluginManager = this.plugin.getServer().getPluginManager();
        permissionServerListener = new PermissionServerListener(this);
        pluginManager.registerEvent(Event.Type.PLUGIN_ENABLE, permissionServerListener, Event.Priority.Monitor, plugin);
        pluginManager.registerEvent(Event.Type.PLUGIN_DISABLE, permissionServerListener, Event.Priority.Monitor, plugin);
        // Hooks any loaded GroupManager without checking isEnabled, whereas onPluginEnable hooks
        // only an enabled instance.
        if (this.permission == null) {
            final Plugin permission = plugin.getServer().getPluginManager().getPlugin("GroupManager");
            if (permission != null) {
                this.permission = (GroupManager) permission;
                McftGuard.log("Hooked into GroupManager.", "info");
            }
        }
    }

    private class PermissionServerListener extends ServerListener {
        Plugin_GroupManager groupManager = null;

        public PermissionServerListener(Plugin_GroupManager permission) {
            groupManager = permission;
        }

        @Override
        public void onPluginEnable(PluginEnableEvent event) {
            // Runs on every plugin enable, so the hook is made as soon as GroupManager is present
            // and enabled; once hooked, later events change nothing.
            if (groupManager.permission == null) {
                final Plugin perms = plugin.getServer().getPluginManager().getPlugin("GroupManager");
                if (perms != null) {
                    if (perms.isEnabled()) {
                        groupManager.permission = (GroupManager) perms;
                        McftGuard.log("Hooked into GroupManager.", "info");
                    }
                }
            }
        }

        @Override
        public void onPluginDisable(PluginDisableEvent event) {
            if (groupManager.permission != null) {
                // Only GroupManager's own disable unhooks; other plugins being disabled leave the
                // reference in place.
                if (event.getPlugin().getDescription().getName().equals("GroupManager")) {
                    groupManager.permission = null;
                    McftGuard.log("Unhooked from GroupManager.", "info");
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
        // Reports false until GroupManager has been hooked.
        if (permission == null) {
            return false;
        }
        return permission.isEnabled();
    }

    @Override
    public boolean playerHas(String world, String pname, String node) {
        // Offline or unknown names return false, and the world argument is not used.
        if (plugin.getServer().getPlayer(pname) != null) {
            final Player player = plugin.getServer().getPlayer(pname);
            return player.hasPermission(node);
        }
        return false;
    }

    @Override
    public String getGroup(String world, String pname) {
        // Uses the world data GroupManager finds for the player, not the world argument;
        // GroupManager must be hooked. A null group becomes an empty string.
        handler = permission.getWorldsHolder().getWorldDataByPlayerName(pname).getPermissionsHandler();
        String group = handler.getGroup(pname);
        if (group != null) {
            return group;
        }
        return "";
    }

    @Override
    public String getGroupPrefix(String world, String group) {
        // Prefix and suffix are read from GroupManager's default world regardless of the world
        // argument, with null mapped to an empty string.
        handler = permission.getWorldsHolder().getDefaultWorld().getPermissionsHandler();
        String prefix = handler.getGroupPrefix(group);
        if (prefix != null) {
            return prefix;
        }
        return "";
    }

    @Override
    public String getGroupSuffix(String world, String group) {
        handler = permission.getWorldsHolder().getDefaultWorld().getPermissionsHandler();
        String suffix = handler.getGroupSuffix(group);
        if (suffix != null) {
            return suffix;
        }
        return "";
    }
}
