/*
 * Answers permission checks through the server's own player permissions, finding the player by
 * name, and reports itself as enabled without any check.
 */
package im.mcft.McftGuard.permissions;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Adapter over the server's own permissions, used when no permissions plugin is installed. It has
 * no groups, prefixes or suffixes.
 */
public class Plugin_SuperPerms extends PermissionsHandler {
    private String name = "SuperPerms";
    /**
     * Used only to reach the server for player lookups.
     */
    private Plugin plugin = null;

    public Plugin_SuperPerms(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean enabled() {
        return true;
    }

    @Override
    public boolean playerHas(String world, String name, String permission) {
        // The world argument is ignored; a name with no online player gives false, since getPlayer
        // returns null for it.
        final Player player = plugin.getServer().getPlayer(name);
        return player != null && player.hasPermission(permission);
    }

    @Override
    public String getGroup(String world, String name) {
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
