package org.bukkit.event;

/** Stand-in for Bukkit's event. */
public abstract class Event {
    public enum Type {
        BLOCK_PLACE, BLOCK_FROMTO, PLAYER_BUCKET_EMPTY, PLAYER_BUCKET_FILL, PLAYER_QUIT, PLUGIN_ENABLE, PLUGIN_DISABLE
    }

    public enum Priority {
        Lowest, Low, Normal, High, Highest, Monitor
    }

    private final Type type;
    private boolean cancelled;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Any event can be cancelled here; in Bukkit only events implementing Cancellable can.
     */
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public abstract void callOn(Object listener);
}
