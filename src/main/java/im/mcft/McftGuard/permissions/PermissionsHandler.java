/*
 * Subclasses answer checks by world and player name; the Player overloads reduce to that form
 * using the player's current world and name, so has and playerHas(Player, node) give the same
 * answer.
 */
package im.mcft.McftGuard.permissions;

import org.bukkit.entity.Player;

/**
 * The service that answers who holds a permission, and groups with their prefixes and suffixes,
 * through whichever permissions plugin is installed.
 */
public abstract class PermissionsHandler {
    public abstract String getName();

    public abstract boolean enabled();

    public boolean has(Player player, String node) {
        return playerHas(player, node);
    }

    public boolean playerHas(Player player, String node) {
        return playerHas(player.getWorld().getName(), player.getName(), node);
    }

    public abstract boolean playerHas(String world, String name, String node);

    /**
     * Implementations may return null, as the SuperPerms adapter does for every group lookup.
     */
    public abstract String getGroup(String world, String name);

    public abstract String getGroupPrefix(String world, String group);

    public abstract String getGroupSuffix(String world, String group);
}
