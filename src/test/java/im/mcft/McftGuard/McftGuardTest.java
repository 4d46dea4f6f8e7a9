/*
 * Each test builds a fresh temporary root and Console, writes the config files first, then feeds
 * console commands and compares the captured output (log records and player messages, then one
 * cancelled or allowed line per event) against exact text. The permissions service is reached
 * through its registration and reflection rather than by its type. Bukkit's server slot and the
 * Minecraft logger are static, so each new Console takes them over.
 */
package im.mcft.McftGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.bukkit.Console;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in on the stand-in server as its console does, beside the named stand-in plug-ins. */
public class McftGuardTest {
    /**
     * One YAML body for both the Permissions and GroupManager data: al is in group staff, with
     * prefix [S], suffix ! and node mcftguard.notify; no other user is listed.
     */
    private static final String GROUPS = "users: {al: staff}\ngroups: {staff: {prefix: '[S]', suffix: '!', permissions: [mcftguard.notify]}}";
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private File root;
    private Console console;

    /**
     * Configs must exist before the Console is built, because its constructor loads and enables
     * every plug-in; a null config writes no file, so McftGuard saves its default. Class folders
     * are target/classes, then stubs/<name>/target/classes for each named stub. Returns what
     * enabling printed.
     */
    private String start(String config, String... stubs) throws Exception {
        root = temp.getRoot();
        write("McftGuard", config);
        write("Permissions", GROUPS);
        write("GroupManager", GROUPS);
        File[] plugins = Stream.concat(Stream.of("target"), Stream.of(stubs).map(stub -> "stubs/" + stub + "/target")).map(folder -> new File(folder, "classes")).toArray(File[]::new);
        console = new Console(root, plugins, new PrintStream(out, true));
        return out.toString();
    }

    private void write(String plugin, String yaml) throws Exception {
        if (yaml != null) {
            new File(root, "plugins/" + plugin).mkdirs();
            Files.writeString(new File(root, "plugins/" + plugin + "/config.yml").toPath(), yaml);
        }
    }

    /**
     * Clears earlier output, so the result holds only what these commands printed.
     */
    private String run(String... commands) {
        out.reset();
        Stream.of(commands).forEach(console::command);
        return out.toString();
    }

    /** The PermissionsHandler registration; the class lives in the plug-in's class loader. */
    private RegisteredServiceProvider<?> registration() throws Exception {
        ClassLoader loader = console.server.getPluginManager().getPlugin("McftGuard").getClass().getClassLoader();
        return console.server.getServicesManager().getRegistration(loader.loadClass("im.mcft.McftGuard.permissions.PermissionsHandler"));
    }

    private Object provider(String method, Object... args) throws Exception {
        Object provider = registration().getProvider();
        // The method is found by the runtime classes of the arguments, so String arguments need
        // String parameters, and a call with no arguments matches by name alone.
        return provider.getClass().getMethod(method, Stream.of(args).map(Object::getClass).toArray(Class[]::new)).invoke(provider, args);
    }

    @Test
    public void enableWritesConfigAndRegistersSuperPermsUntilDisable() throws Exception {
        assertEquals("INFO [McftGuard] SuperPerms will be used as there is not another permissions plugin.\n", start(null));
        assertEquals("blocked-worlds: []\n", Files.readString(new File(root, "plugins/McftGuard/config.yml").toPath()));
        assertEquals("SuperPerms", provider("getName"));
        console.stop();
        assertNull(registration());
        assertTrue(out.toString().endsWith("INFO [McftGuard] Version 1.0 is disabled!\n"));
    }

    @Test
    public void liquidBlocksAreStoppedInBlockedWorldsAndReportedToStaff() throws Exception {
        start("blocked-worlds: [w]");
        // al holds the notify node and receives the message; cy and bo do not; di is in x, which
        // is not blocked.
        run("join al w mcftguard.notify", "join cy w", "join bo w", "join di x");
        // The player message comes before the warning record, then the verdict line.
        assertEquals("[al] bo tried to place LAVA in w (1)\nWARNING [McftGuard] bo tried to place LAVA in w (1)\ncancelled\n", run("place bo LAVA"));
        assertEquals("allowed\nallowed\n", run("place bo STONE", "place di STATIONARY_WATER"));
    }

    @Test
    public void bucketsAreStoppedInBlockedWorlds() throws Exception {
        start("blocked-worlds: [w]");
        String output = run("join al w mcftguard.notify", "join di x", "empty al LAVA_BUCKET", "fill al WATER", "empty di LAVA_BUCKET", "fill di WATER");
        // al empties then fills in w, so one player's count goes 1 then 2 across both handlers.
        assertTrue(output.startsWith("[al] al tried to empty LAVA_BUCKET in w (1)\n") && output.contains("[al] al tried to fill a bucket with WATER in w (2)\n"));
        assertTrue(output.endsWith("cancelled\nallowed\nallowed\n"));
    }

    @Test
    public void flowIsStoppedInBlockedWorlds() throws Exception {
        start("blocked-worlds: [w]");
        assertEquals("cancelled\nallowed\n", run("flow w WATER", "flow x WATER"));
    }

    @Test
    public void countGrowsWithEachReportAndStartsAgainAfterQuit() throws Exception {
        start("blocked-worlds: [w]");
        // bo reaches 2, the quit resets the count, and the report after rejoining shows 1.
        String output = run("join bo w", "place bo LAVA", "place bo WATER", "quit bo", "join bo w", "place bo LAVA");
        assertTrue(output.contains("WATER in w (2)\ncancelled\nWARNING [McftGuard] bo tried to place LAVA in w (1)\n"));
    }

    @Test
    public void reportsAreQueuedToLogBlock() throws Exception {
        start("blocked-worlds: [w]", "LogBlock");
        assertTrue(run("join bo w", "place bo LAVA").contains("INFO [LogBlock] bo: bo tried to place LAVA in w (1)\n"));
    }

    @Test
    public void permissionsExAnswersFromThePermissionsFile() throws Exception {
        // With PermissionsEx present, al's group grants notify while cy's join node is ignored.
        assertTrue(start("blocked-worlds: [w]", "PermissionsEx", "Permissions").contains("Hooked into PermissionsEx.\n"));
        String output = run("join al w", "join cy w mcftguard.notify", "join bo w", "place bo LAVA");
        assertTrue(output.startsWith("[al] bo tried") && !output.contains("[cy]"));
        assertEquals("staff [S]", provider("getGroup", "w", "al") + " " + provider("getGroupPrefix", "w", "staff"));
    }

    @Test
    public void groupManagerHooksAnswersFromItsDataAndUnhooksOnItsOwnDisable() throws Exception {
        assertTrue(start(null, "GroupManager", "LogBlock").contains("Hooked into GroupManager.\n"));
        // zed has no group, giving an empty string between two spaces; prefix and suffix are read
        // in world x, since the GroupManager data serves every world.
        assertEquals("staff  [S] !", provider("getGroup", "w", "al") + " " + provider("getGroup", "w", "zed") + " "
            + provider("getGroupPrefix", "x", "staff") + " " + provider("getGroupSuffix", "x", "staff"));
        // Disabling LogBlock prints nothing; disabling GroupManager unhooks it, and enabled then
        // answers false.
        assertEquals("INFO [McftGuard] Unhooked from GroupManager.\n", run("disable LogBlock", "disable GroupManager"));
        assertEquals(false, provider("enabled"));
    }

    @Test
    public void bPermissionsHooksAndChecksThroughTheServer() throws Exception {
        assertTrue(start("blocked-worlds: [w]", "bPermissions").contains("Hooked into bPermissions.\n"));
        // al's join node delivers the message; bo, without it, gets none.
        String output = run("join al w mcftguard.notify", "join bo w", "place bo LAVA", "disable bPermissions");
        assertTrue(output.startsWith("[al] bo tried") && !output.contains("[bo]") && output.endsWith("Unhooked from bPermissions.\n"));
        assertEquals("bPermissions false", provider("getName") + " " + provider("enabled"));
    }
}
