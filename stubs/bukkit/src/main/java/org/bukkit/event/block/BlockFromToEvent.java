package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's event: a liquid flows from a block. */
public class BlockFromToEvent extends Event {
    /**
     * Lacks the target block and face Bukkit's event has.
     */
    private final Block block;

    public BlockFromToEvent(Block block) {
        super(Type.BLOCK_FROMTO);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public void callOn(Object listener) {
        ((BlockListener) listener).onBlockFromTo(this);
    }
}
