package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's event: a player places a block. */
public class BlockPlaceEvent extends Event {
    private final Block block;
    private final Player player;

    /**
     * Takes two arguments; Bukkit's also takes replaced state, against-block, item, flag.
     */
    public BlockPlaceEvent(Block block, Player player) {
        super(Type.BLOCK_PLACE);
        this.block = block;
        this.player = player;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void callOn(Object listener) {
        ((BlockListener) listener).onBlockPlace(this);
    }
}
