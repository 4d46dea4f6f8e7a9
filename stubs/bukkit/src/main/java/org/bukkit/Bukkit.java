package org.bukkit;

/** Stand-in for Bukkit's static access to the running server. */
public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any server silently; Bukkit's setServer throws once one is set.
     */
    static void setServer(Server running) {
        server = running;
    }
}
