package org.bukkit.event.player;

/** Stand-in for Bukkit's player listener base. */
public class PlayerListener {
    public void onPlayerQuit(PlayerQuitEvent event) {
    }

    public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
    }

    public void onPlayerBucketFill(PlayerBucketFillEvent event) {
    }
}
