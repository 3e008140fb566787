/*
 * Drives the plugin through ServerRun and checks its main features by the output they print, in
 * order: era status and its persistence, voting, forcing an era, the delayed world border, and the
 * crafting, block, enchanting, anvil and portal gates.
 */
package me.welsalin.duckprogress;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class JobsTest extends ServerRun {
    @Test
    void startAndStop() throws Exception {
        shows(run(), "Kỷ nguyên hiện tại: IRON_AGE", "đang dừng hoạt động");
        // With no config written first, the file left after one start and stop must equal exactly
        // these two keys, IRON_AGE and a minimum of 10.
        assertEquals("current-era: IRON_AGE\nmin-players-to-vote: 10\n", Files.readString(config()));
    }

    @Test
    void eraKeptAcrossRestarts() {
        // Both runs share the test's folder, so the second run must read back the era that the
        // first one stored.
        run("era set NETHERITE_AGE");
        shows(run(), "Kỷ nguyên hiện tại: NETHERITE_AGE");
    }

    @Test
    void vote() {
        config("min-players-to-vote: 3");
        shows(run("join a", "join b", "join c", "a /voteera", "era"), "[a] [DuckProgress] Người chơi a đã bỏ phiếu lên đời! (1/3)",
                "[c] [DuckProgress] Người chơi a", "phiếu biểu quyết: 1/3");
    }

    @Test
    void eraStatus() {
        shows(run("join a op", "a /era status"), "[a] Kỷ nguyên hiện tại: IRON_AGE", "[a] Số phiếu biểu quyết: 0/1");
    }

    @Test
    void forceAnEra() throws Exception {
        shows(run("era set enchant_age", "era"), "[border] world -> 6000 over 300 s", "toàn cục: ENCHANT_AGE", "hiện tại: ENCHANT_AGE");
        shows(Files.readString(config()), "current-era: ENCHANT_AGE");
    }

    @Test
    void worldBorderTwentyTicksAfterStart() {
        // The era output after 19 ticks must come before the first border line, and one more tick
        // gives the 2000 size, so the border is set on tick 20 and not earlier.
        shows(run("tick 19", "era", "tick 1"), "Số phiếu", "[border] world -> 2000 over 300 s");
    }

    @Test
    void craftingGate() {
        shows(run("join a", "a craft DIAMOND_SWORD"), "a craft DIAMOND_SWORD -> AIR");
    }

    @Test
    void blockGate() {
        shows(run("join a", "a click ENCHANTING_TABLE"), "[a] Kỷ nguyên Đồ Sắt đang phong ấn", "a click ENCHANTING_TABLE -> cancelled");
    }

    @Test
    void enchantCap() {
        config("current-era: ENCHANT_AGE");
        shows(run("join a", "a enchant DIAMOND_SWORD SHARPNESS=4"), "a enchant DIAMOND_SWORD -> {SHARPNESS=2}");
    }

    @Test
    void anvilGate() {
        config("current-era: ENCHANT_AGE");
        shows(run("join a", "a anvil DIAMOND_SWORD SHARPNESS=3"), "a anvil DIAMOND_SWORD -> AIR {}");
    }

    @Test
    void portalGate() {
        shows(run("join a", "a portal NETHER"), "[a] Dòng chảy thời gian", "a portal NETHER -> cancelled");
    }
}
