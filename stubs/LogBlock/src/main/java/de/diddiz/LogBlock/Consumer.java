package de.diddiz.LogBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/** Stand-in for LogBlock's consumer: keeps each chat entry and writes it to the server log. */
public class Consumer {
    private final List<String> queue = new ArrayList<String>();

    /**
     * Logs at once rather than queueing rows for LogBlock's database.
     */
    public void queueChat(String player, String message) {
        final String entry = player + ": " + message;
        queue.add(entry);
        Logger.getLogger("Minecraft").info("[LogBlock] " + entry);
    }
}
