/*
 * Cancels emptying or filling a bucket by any player whose current world is in McftGuard.worlds,
 * whatever the bucket or liquid, and reports it through Blocks.report.
 */
package im.mcft.McftGuard.listeners;

import im.mcft.McftGuard.McftGuard;

import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerListener;

public class Bucket extends PlayerListener {
    private static McftGuard plugin;

    public Bucket(McftGuard instance) {
        plugin = instance;
    }

    @Override
    public void onPlayerBucketEmpty(final PlayerBucketEmptyEvent event) {
        // The player's world is checked, not the world of any block involved.
        final String world = event.getPlayer().getWorld().getName();
        if (McftGuard.worlds.contains(world)) {
            event.setCancelled(true);
            Blocks.report(event.getPlayer(), "empty " + event.getBucket(), world);
        }
    }

    @Override
    public void onPlayerBucketFill(final PlayerBucketFillEvent event) {
        final String world = event.getPlayer().getWorld().getName();
        if (McftGuard.worlds.contains(world)) {
            event.setCancelled(true);
            // The message names the clicked block's material, such as "fill a bucket with WATER".
            Blocks.report(event.getPlayer(), "fill a bucket with " + event.getBlockClicked().getType(), world);
        }
    }
}
