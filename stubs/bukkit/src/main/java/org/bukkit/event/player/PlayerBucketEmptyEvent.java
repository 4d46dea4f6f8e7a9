package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's event: a player empties a bucket. */
public class PlayerBucketEmptyEvent extends Event {
    private final Player player;
    private final Material bucket;

    /**
     * Bukkit's version also takes clicked block, block face and held item.
     */
    public PlayerBucketEmptyEvent(Player player, Material bucket) {
        super(Type.PLAYER_BUCKET_EMPTY);
        this.player = player;
        this.bucket = bucket;
    }

    public Player getPlayer() {
        return player;
    }

    public Material getBucket() {
        return bucket;
    }

    @Override
    public void callOn(Object listener) {
        ((PlayerListener) listener).onPlayerBucketEmpty(this);
    }
}
