/*
 * Listener that drops a player's entry from the shared McftGuard.history map on quit, so that
 * player's count restarts at 1.
 */
package im.mcft.McftGuard.listeners;

import im.mcft.McftGuard.McftGuard;

import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit extends PlayerListener {
    private static McftGuard plugin;

    public Quit(McftGuard instance) {
        plugin = instance;
    }

    @Override
    public void onPlayerQuit(final PlayerQuitEvent event) {
        McftGuard.history.remove(event.getPlayer().getName());
    }
}
