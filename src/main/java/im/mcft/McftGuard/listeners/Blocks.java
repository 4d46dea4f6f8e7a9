/*
 * Cancels placing lava or water, flowing or still, in any world whose name McftGuard.worlds
 * contains, and reports each attempt through report, which Bucket also uses for its bucket events.
 */
package im.mcft.McftGuard.listeners;

import im.mcft.McftGuard.McftGuard;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

public class Blocks extends BlockListener {
    /**
     * Static, so each new Blocks replaces the instance held for every Blocks listener.
     */
    private static McftGuard plugin;

    public Blocks(McftGuard instance) {
        plugin = instance;
    }

    @Override
    public void onBlockPlace(final BlockPlaceEvent event) {
        final Block block = event.getBlock();
        final Material type = block.getType();
        // STONE and any other material pass untouched, even in a blocked world.
        final boolean liquid = type == Material.LAVA || type == Material.STATIONARY_LAVA || type == Material.WATER || type == Material.STATIONARY_WATER;
        if (liquid && McftGuard.worlds.contains(block.getWorld().getName())) {
            event.setCancelled(true);
            // The type prints as its constant name, so a lava placement reads "place LAVA".
            report(event.getPlayer(), "place " + type, block.getWorld().getName());
        }
    }

    /** Tells staff, the server log and LogBlock of an attempt, with the player's count. */
    static void report(Player player, String action, String world) {
        // History is called once per report and its number goes in brackets; the tests see it go
        // 1, 2 for one player and back to 1 after that player quits.
        final int count = McftGuard.history(player.getName());
        final String message = player.getName() + " tried to " + action + " in " + world + " (" + count + ")";
        McftGuard.notify(message);
        McftGuard.log(message, "warning");
        // The LogBlock queue is written only when McftGuard.logblock is set, filed under the
        // player's name with the same message.
        if (McftGuard.logblock) {
            McftGuard.lbconsumer.queueChat(player.getName(), message);
        }
    }
}
