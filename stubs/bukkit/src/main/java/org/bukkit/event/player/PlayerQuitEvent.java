package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's event: a player leaves the server. */
public class PlayerQuitEvent extends Event {
    private final Player player;

    /**
     * Bukkit's also carries a settable quit message.
     */
    public PlayerQuitEvent(Player player) {
        super(Type.PLAYER_QUIT);
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void callOn(Object listener) {
        ((PlayerListener) listener).onPlayerQuit(this);
    }
}
