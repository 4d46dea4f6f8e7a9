package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Stand-in console that plays the server. */
public class Console {
    public final Server server;
    private final PluginManager plugins;
    private final PrintStream out;

    public Console(File root, File[] files, PrintStream out) throws Exception {
        this.out = out;
        server = new Server(root, out);
        plugins = server.getPluginManager();
        for (File file : files) {
            plugins.loadPlugin(file);
        }
        for (Plugin plugin : plugins.getPlugins()) {
            plugins.enablePlugin(plugin);
        }
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        Console console = new Console(new File("."), jars, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.command(line);
        }
        console.stop();
    }

    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                // Join only adds the player to the online map and fires no join event, unlike a
                // Bukkit server, which fires PlayerJoinEvent.
                case "join" -> server.players.put(words[1], new Player(words[1], new World(words[2]), Arrays.asList(words).subList(3, words.length), out));
                // The player leaves the online map before the quit event is dispatched, so
                // listeners can no longer find them by name; a Bukkit server fires the event while
                // the player is still online.
                case "quit" -> plugins.callEvent(new PlayerQuitEvent(server.players.remove(player(words[1]).getName())));
                case "place" -> call(new BlockPlaceEvent(new Block(material(words[2]), player(words[1]).getWorld()), player(words[1])));
                case "empty" -> call(new PlayerBucketEmptyEvent(player(words[1]), material(words[2])));
                case "fill" -> call(new PlayerBucketFillEvent(player(words[1]), new Block(material(words[2]), player(words[1]).getWorld())));
                case "flow" -> call(new BlockFromToEvent(new Block(material(words[2]), new World(words[1]))));
                case "disable" -> plugins.disablePlugin(plugin(words[1]));
                case "enable" -> plugins.enablePlugin(plugin(words[1]));
                default -> throw new IllegalArgumentException("unknown command: " + words[0]);
            }
        } catch (RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
    }

    public void stop() {
        plugins.getPlugins().forEach(plugins::disablePlugin);
    }

    private void call(Event event) {
        plugins.callEvent(event);
        out.println(event.isCancelled() ? "cancelled" : "allowed");
    }

    private Player player(String name) {
        return Objects.requireNonNull(server.getPlayer(name), "unknown player: " + name);
    }

    private Plugin plugin(String name) {
        return Objects.requireNonNull(plugins.getPlugin(name), "unknown plugin: " + name);
    }

    private static Material material(String name) {
        return Material.valueOf(name.toUpperCase());
    }
}
