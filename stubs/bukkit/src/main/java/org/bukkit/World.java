package org.bukkit;

/** Stand-in for Bukkit's world: only its name. */
public record World(String name) {
    public String getName() {
        return name;
    }
}
