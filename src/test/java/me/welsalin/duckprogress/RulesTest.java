/*
 * Checks the plugin's rules case by case, grouped into voting, the admin era command, config
 * loading, border sizes per era and the era gates of each listener. Each test replays console and
 * player lines through ServerRun and asserts on the printed output in order, or on the stored
 * config.yml.
 */
package me.welsalin.duckprogress;

import java.nio.file.Files;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class RulesTest extends ServerRun {
    @Nested
    class Voting {
        @Test
        void consoleIsRefused() {
            shows(run("voteera"), "chỉ áp dụng cho người chơi trực tuyến");
        }

        @Test
        void noVoteAtEndAge() {
            config("current-era: END_AGE\nmin-players-to-vote: 1");
            shows(run("join a", "a /voteera", "era"), "[a] Thế giới đã đạt đến Kỷ nguyên Cuối Cùng", "phiếu biểu quyết: 0/1");
        }

        @Test
        void noVoteBelowTheMinimumOnline() {
            config("min-players-to-vote: 2");
            // The minimum of 2 is held against the single player online, so the vote is refused
            // and the count stays at 0 of the 1 needed.
            shows(run("join a", "a /voteera", "era"), "[a] Hệ thống yêu cầu tối thiểu phải có 2", "phiếu biểu quyết: 0/1");
        }

        @Test
        void secondVoteIsRefused() {
            config("min-players-to-vote: 1");
            // Two online players need ceil(2 × 0.75) = 2 votes; after a's first vote the count
            // reads 1/2, and the repeated vote is refused without adding to it.
            shows(run("join a", "join b", "a /voteera", "a /voteera", "era"), "[a] Bạn đã bỏ phiếu", "phiếu biểu quyết: 1/2");
        }

        @Test
        void threeQuartersRoundedUpAdvancesTheEra() throws Exception {
            config("min-players-to-vote: 3");
            // Three online players need ceil(3 × 0.75) = 3 votes: after two, the era is still
            // IRON_AGE; the third vote advances it, plays the sound to each player, resizes the
            // border and resets the count to 0/3.
            shows(run("join a", "join b", "join c", "a /voteera", "b /voteera", "era", "c /voteera", "era"), "(2/3)", "hiện tại: IRON_AGE", "(3/3)",
                    "Kỷ nguyên mới: KỶ NGUYÊN PHÙ PHÉP", "[a] sound UI_TOAST_CHALLENGE_COMPLETE", "[c] sound", "world -> 6000", "phiếu biểu quyết: 0/3");
            shows(Files.readString(config()), "current-era: ENCHANT_AGE");
        }
    }

    @Nested
    class AdminCommand {
        @Test
        void playerWithoutPermissionIsRefused() {
            shows(run("join a", "a /era set END_AGE", "era"), "[a] Bạn không đủ thẩm quyền", "hiện tại: IRON_AGE");
        }

        @Test
        void unknownEraIsRefusedAndTheEraStays() {
            shows(run("era set STONE_AGE", "era"), "Hãy chọn: IRON_AGE, ENCHANT_AGE, NETHERITE_AGE, hoặc END_AGE", "hiện tại: IRON_AGE");
        }

        @Test
        void setWithoutEraShowsTheUsage() {
            shows(run("join a op", "a /era set"), "[a] /era [status | set <IRON_AGE|ENCHANT_AGE|NETHERITE_AGE|END_AGE>]");
        }

        @Test
        void setClearsTheVotes() {
            config("min-players-to-vote: 1");
            // Forcing an era, even the current one, drops the pending vote, so the count goes from
            // 1/2 to 0/2.
            shows(run("join a", "join b", "a /voteera", "era set IRON_AGE", "era"), "(1/2)", "phiếu biểu quyết: 0/2");
        }
    }

    @Nested
    class Config {
        @Test
        void lowerCaseEraLoads() {
            config("current-era: netherite_age");
            shows(run(), "hiện tại: NETHERITE_AGE");
        }

        @Test
        void unknownEraGivesIronAge() {
            config("current-era: END_AGE");
            // The first run leaves END_AGE behind, so reading IRON_AGE after STONE_AGE is written
            // shows the fallback and not a kept value.
            run();
            config("current-era: STONE_AGE");
            shows(run(), "hiện tại: IRON_AGE");
        }
    }

    @Test
    void borderSizePerEra() {
        // The trailing spaces keep 6000 from matching the start of 60000000.
        shows(run("era set ENCHANT_AGE", "era set NETHERITE_AGE", "era set END_AGE"), "world -> 6000 ", "world -> 10000 ", "world -> 60000000 ");
    }

    @Nested
    class Listeners {
        @Test
        void craftingPerEra() {
            // In IRON_AGE the table, anvil and netherite block craft to AIR while iron gear is
            // allowed; ENCHANT_AGE adds diamond gear but not netherite, which NETHERITE_AGE
            // allows.
            shows(run("join a", "a craft ENCHANTING_TABLE", "a craft ANVIL", "a craft NETHERITE_BLOCK", "a craft IRON_SWORD", "era set ENCHANT_AGE",
                    "a craft DIAMOND_PICKAXE", "a craft NETHERITE_SWORD", "era set NETHERITE_AGE", "a craft NETHERITE_SWORD"),
                    "ENCHANTING_TABLE -> AIR", "ANVIL -> AIR", "NETHERITE_BLOCK -> AIR", "-> IRON_SWORD", "-> DIAMOND_PICKAXE", "NETHERITE_SWORD -> AIR",
                    "-> NETHERITE_SWORD");
        }

        @Test
        void blockUsePerEra() {
            shows(run("join a", "a click CHIPPED_ANVIL", "a click STONE", "era set ENCHANT_AGE", "a click ANVIL"),
                    "CHIPPED_ANVIL -> cancelled", "STONE -> allowed", "ANVIL -> allowed");
        }

        @Test
        void enchantingPerEra() {
            // Enchanting is left alone in IRON_AGE; in ENCHANT_AGE, UNBREAKING 3 is cut to 2 while
            // SHARPNESS 2 is kept.
            shows(run("join a", "a enchant IRON_SWORD SHARPNESS=5", "era set ENCHANT_AGE", "a enchant IRON_SWORD SHARPNESS=2 UNBREAKING=3"),
                    "{SHARPNESS=5}", "{SHARPNESS=2, UNBREAKING=2}");
        }

        @Test
        void anvilPerEra() {
            shows(run("join a", "a anvil IRON_SWORD SHARPNESS=5", "era set ENCHANT_AGE", "a anvil IRON_SWORD SHARPNESS=2"),
                    "-> IRON_SWORD {SHARPNESS=5}", "-> IRON_SWORD {SHARPNESS=2}");
        }

        @Test
        void portalsPerEra() {
            // THE_END is refused in IRON_AGE and NETHER in ENCHANT_AGE; NETHER then opens at
            // NETHERITE_AGE and THE_END at END_AGE.
            shows(run("join a", "a portal THE_END", "era set ENCHANT_AGE", "a portal NETHER", "era set NETHERITE_AGE", "a portal NETHER",
                    "era set END_AGE", "a portal THE_END"), "[a] Không gian Thượng Giới", "THE_END -> cancelled", "NETHER -> cancelled",
                    "NETHER -> allowed", "THE_END -> allowed");
        }
    }
}
