package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for a block: its material and world. */
public record Block(Material type, World world) {
    public Material getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }
}
