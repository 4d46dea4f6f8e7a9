package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's event: a player fills a bucket from the clicked block. */
public class PlayerBucketFillEvent extends Event {
    private final Player player;
    private final Block blockClicked;

    /**
     * Lacks Bukkit's bucket, block face and item arguments and getBucket.
     */
    public PlayerBucketFillEvent(Player player, Block blockClicked) {
        super(Type.PLAYER_BUCKET_FILL);
        this.player = player;
        this.blockClicked = blockClicked;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }

    @Override
    public void callOn(Object listener) {
        ((PlayerListener) listener).onPlayerBucketFill(this);
    }
}
