package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.World;

/** Stand-in for an online player: the server's own permissions are the nodes given at join. */
public class Player {
    private final String name;
    private final World world;
    private final List<String> permissions;
    private final PrintStream out;

    public Player(String name, World world, List<String> permissions, PrintStream out) {
        this.name = name;
        this.world = world;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Only nodes given at join count; Bukkit also applies defaults and operator grants.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
