/*
 * Cancels every flow whose source block lies in a world listed in McftGuard.worlds, whatever the
 * material, and sends no report; flows in other worlds are left alone.
 */
package im.mcft.McftGuard.listeners;

import im.mcft.McftGuard.McftGuard;

import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockListener;

public class Flow extends BlockListener {
    private static McftGuard plugin;

    public Flow(McftGuard instance) {
        plugin = instance;
    }

    @Override
    public void onBlockFromTo(final BlockFromToEvent event) {
        if (McftGuard.worlds.contains(event.getBlock().getWorld().getName())) {
            event.setCancelled(true);
        }
    }
}
