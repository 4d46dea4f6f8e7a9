package org.bukkit.event.block;

/** Stand-in for Bukkit's block listener base. */
public class BlockListener {
    public void onBlockPlace(BlockPlaceEvent event) {
    }

    public void onBlockFromTo(BlockFromToEvent event) {
    }
}
