/*
 * Starts the test CraftServer in a temporary folder with captured output, loads the plug-in from
 * target/classes, and checks the exact lines it prints for console lines such as join, chat, cmd,
 * move, tick and quit. run clears the output before its lines, so each assertion sees only what
 * those lines printed: "[Name] text" for messages and packets, "<Name> text" for chat.
 */
package dev.daldaria.emojis.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_18_R1.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in as the stand-in server loads it, driven by console lines.
 */
class DaldariaEmojisTest {

    private static final String VERSION = "§5§lDaldaria§d§lEmojis §f1.0 by Tavren";

    @TempDir
    File folder;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private CraftServer server;

    @BeforeEach
    void start() throws Exception {
        start(new String[0]);
    }

    /**
     * Lines run here come before any listener is registered, so a player who joins here raises no
     * join event in the plug-in.
     */
    private void start(String... linesBeforeLoad) throws Exception {
        server = new CraftServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        run(linesBeforeLoad);
        server.load(new File("target/classes"));
    }

    private List<String> run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void startCopiesTheDefaultFilesAndRegistersTheCommand() throws Exception {
        assertTrue(new File(folder, "plugins/DaldariaEmojis/config.yml").isFile());
        assertTrue(new File(folder, "plugins/DaldariaEmojis/emojis.yml").isFile());
        assertEquals(List.of("[Bob] " + VERSION), run("join Bob", "cmd Bob hemojis"));
    }

    @Test
    void chatReplacesAKeyForAPlayerWithItsPermission() throws Exception {
        // The triple space survives because the chat text is cut from the line with a split limit
        // of three and the plug-in keeps the spacing.
        assertEquals(List.of("<Alice> hi ☺", "<Alice> hello   world"),
                run("join Alice henkoemojis.smile", "chat Alice hi :smile:", "chat Alice hello   world"));
    }

    @Test
    void chatLeavesWordsWithoutPermissionUnknownKeysAndBareColons() throws Exception {
        // Bob lacks the permission; henkoemojis.all covers both keys for Carol, and unknown keys
        // and bare colons pass through unchanged.
        assertEquals(List.of("<Bob> :smile:", "<Carol> ☺ ❤ :nope: :"),
                run("join Bob", "join Carol henkoemojis.all", "chat Bob :smile:", "chat Carol :smile: :heart: :nope: :"));
    }

    @Test
    void commandAnswersTheVersionTheAdminHelpAndReloadsTheEmojisFile() throws Exception {
        assertEquals(List.of("[Bob] " + VERSION), run("join Bob", "cmd Bob henkoemojis"));
        // tick 1 makes the tab-list task send Alice her entry before the command runs.
        assertEquals(List.of("[Alice] ADD_PLAYER :smile:", "[Alice] " + VERSION, "[Alice] §f- /hemojis reload"),
                run("join Alice henkoemojis.admin henkoemojis.smile henkoemojis.wave", "tick 1", "cmd Alice hemojis"));

        // The new file drops smile, so reload removes Alice's entry and :smile: stays as typed.
        Files.writeString(new File(folder, "plugins/DaldariaEmojis/emojis.yml").toPath(),
                "emojis:\n  wave:\n    symbol: W\n    permission: henkoemojis.wave\n");
        assertEquals(List.of("[Alice] §5§lDaldaria§d§lEmojis §8> §aConfiguration reloaded!", "[Alice] REMOVE_PLAYER :smile:",
                        "<Alice> W :smile:"),
                run("cmd Alice hemojis reload", "chat Alice :wave: :smile:"));
    }

    @Test
    void tabListShowsEntriesOnceToAPlayerStandingStillAndRemovesThemOnMove() throws Exception {
        // 0.5, 64, 0.5 floors to the same block as 0, 64, 0, so 40 more ticks send nothing; Bob,
        // without permission, gets no entry.
        assertEquals(List.of("[Alice] ADD_PLAYER :smile:"),
                run("join Alice henkoemojis.smile", "join Bob", "tick 1", "move Alice 0.5 64 0.5", "tick 40"));
        // z 3 floors to a new block, so the next check removes the entry.
        assertEquals(List.of("[Alice] REMOVE_PLAYER :smile:"), run("move Alice 0 64 3", "tick 20"));
    }

    @Test
    void tabListWorksOnAServerWhoseMinorVersionHasTwoDigits() throws Exception {
        // The package v1_21_R1 gives a version whose minor part has two digits.
        server = new org.bukkit.craftbukkit.v1_21_R1.CraftServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        assertEquals(List.of("[Alice] ADD_PLAYER :smile:"), run("join Alice henkoemojis.smile", "tick 1"));
    }

    @Test
    void tabListFirstSightingOnlyRecords() throws Exception {
        // A player already online at load is only recorded on the first tick and shown by a later
        // check.
        start("join Alice henkoemojis.smile");
        assertEquals(List.of(), run("tick 1"));
        assertEquals(List.of("[Alice] ADD_PLAYER :smile:"), run("tick 20"));
    }

    @Test
    void quitRemovesTheEntriesShownToThePlayer() throws Exception {
        run("join Alice henkoemojis.smile", "tick 1");
        // The quit event fires before the player is removed, so the removal packet still reaches
        // her.
        assertEquals(List.of("[Alice] REMOVE_PLAYER :smile:"), run("quit Alice"));
    }
}
