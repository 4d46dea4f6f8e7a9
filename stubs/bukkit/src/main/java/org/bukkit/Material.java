package org.bukkit;

/** Stand-in for Bukkit's materials: liquids, their buckets and stone. */
public enum Material {
    /**
     * Only seven constants, so valueOf of any other Bukkit material throws.
     */
    STONE, LAVA, STATIONARY_LAVA, WATER, STATIONARY_WATER, LAVA_BUCKET, WATER_BUCKET
}
