/*
 * Gives each test a fresh temporary folder, a way to seed the plugin's config.yml there, and an
 * ordered substring check on the printed output; several run calls in one test share that folder.
 */
package me.welsalin.duckprogress;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.io.TempDir;

/** Runs the stand-in server in a temporary folder with the plugin of target/classes, and gives what it printed. */
abstract class ServerRun {
    @TempDir Path folder;

    String run(String... lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StandInServer server = new StandInServer(folder.toFile(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            // The path is relative to the working directory, so the tests only find the compiled
            // plugin when they run from the project folder.
            server.load(new File("target/classes"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (String line : lines) {
            if (!line.startsWith("tick ")) server.line(line);
            else for (int i = Integer.parseInt(line.substring(5)); i > 0; i--) server.tick();
        }
        // Stopping runs each plugin's onDisable before the buffer is read, so whatever it prints
        // then is part of the result.
        server.stop();
        return bytes.toString(StandardCharsets.UTF_8);
    }

    Path config() { return folder.resolve("plugins/DuckProgress/config.yml"); }

    void config(String yaml) {
        try {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), yaml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Each piece is printed, in this order. */
    static void shows(String out, String... pieces) {
        int from = 0;
        for (String piece : pieces) {
            // Searching on from the end of the last match makes order matter and keeps matches
            // from overlapping: the pieces "a" and "a" need two separate occurrences of a.
            from = out.indexOf(piece, from);
            assertTrue(from >= 0, "missing, in this order: " + piece + "\n" + out);
            from += piece.length();
        }
    }
}
