/*
 * Drives the plug-in end to end through StandInServer. Each test starts it on a fresh JUnit temp
 * folder and feeds it server lines, then checks the captured output or the PlayerData held by
 * TimeManager. Elapsed play is faked by moving a session start back. The midnight and week-end
 * paths run ResetTimeTask directly after a config's time-offset places now early on a chosen day.
 */
package DorsaNix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DorsaNix.data.PlayerData;
import DorsaNix.utils.ResetTimeTask;
import DorsaNix.utils.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

class PlayTimeTest {
    @TempDir
    File folder;

    /**
     * StandInServer prints player messages (as "[Name] text") and console output to System.out, so
     * swapping the stream captures both; the finally restores it even if a line throws.
     */
    private static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) {
                StandInServer.handle(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    /* a config.yml whose time-offset makes now the first hour of that day (1 = Sunday) */
    private void startEarlyOn(int day) throws Exception {
        // 259200000 ms is three days, 604800000 a week and 3600000 an hour; the Unix epoch fell on
        // a Thursday, so shifting by three days makes the remainder count from Sunday midnight
        // UTC, e.g. Tuesday 05:30 gives 53.
        long hoursSinceSunday = (System.currentTimeMillis() - 259200000L) % 604800000L / 3600000;
        File config = new File(folder, "plugins/PlayTime/config.yml");
        config.getParentFile().mkdirs();
        // For day 4 on that Tuesday the offset is 3*24 - 53 = 19 hours, which moves 05:30 Tuesday
        // to 00:30 Wednesday, the first hour of day 4.
        Files.write(config.toPath(), ("debug-enabled: true\nplugin-tag: '&2<tag> '\ncommand-prefix: playtime\n"
                + "time-offset: " + ((day - 1) * 24 - hoursSinceSunday) + "\n").getBytes(StandardCharsets.UTF_8));
        StandInServer.start(folder);
    }

    @Test
    void enableCreatesFilesAndJoinedPlayerSeesOwnReport() throws Exception {
        StandInServer.start(folder);
        assertTrue(new File(folder, "plugins/PlayTime/config.yml").isFile());
        assertTrue(new File(folder, "plugins/PlayTime/data.yml").isFile());

        String out = run("join Alice", "Alice /playtime");
        assertTrue(out.startsWith("[Alice] [PlayTime] Online Time for Alice over past "), out);
        for (String line : new String[] {"Weekly: ", "Daily: ", "This session: ", "Last week: ", "Total: "}) {
            assertTrue(out.contains("\n[Alice] " + line), out);
        }
    }

    @Test
    void partOfANameShowsTheClosestPlayerOnlineOrOffline() throws Exception {
        StandInServer.start(folder);
        // "bo" matches both Bobby and Bob; the report must pick Bob even though he has quit, so
        // his session line reads offline.
        String out = run("join Alice", "join Bobby", "join Bob", "quit Bob", "Alice /playtime bo");
        assertTrue(out.contains("Online Time for Bob over past"), out);
        assertTrue(out.contains("[Alice] This session: offline"), out);
    }

    @Test
    void mistakesAreAnswered() throws Exception {
        StandInServer.start(folder);
        // The unknown name and the extra argument each produce one invalid-arguments line, hence a
        // count of 2 (split with -1 keeps a trailing empty piece). The console gets the in-game
        // notice instead.
        String out = run("join Alice", "Alice /playtime nobody", "Alice /playtime Alice Alice", "/playtime");
        assertEquals(2, out.split("invalid arguments - use /playtime \\(player\\)", -1).length - 1, out);
        assertTrue(out.contains("[PlayTime] Use command in-game!"), out);
    }

    @Test
    void helpListsTheCommandsAndCheckNamesAPlayer() throws Exception {
        StandInServer.start(folder);
        String out = run("join Alice", "join Bob", "Alice /playtime help", "Alice /playtime check bo");
        assertTrue(out.contains("[Alice] /check :: (player) check your playtime"), out);
        assertTrue(out.contains("[Alice] /help :: displays this information"), out);
        assertTrue(out.contains("Online Time for Bob over past"), out);
    }

    @Test
    void quitAddsTheSessionOnceAndARejoinStartsAFreshOne() throws Exception {
        StandInServer.start(folder);
        run("join Alice");
        PlayerData alice = TimeManager.findPlayerDataByName("Alice");
        // Moving the start back 600000 ms means the quit adds exactly ten minutes to today and to
        // the total.
        alice.setSessionStartTime(System.currentTimeMillis() - 600000);
        run("quit Alice");
        assertEquals("10 m", TimeUtil.formatTime(alice.getDailyTime(TimeUtil.getDayInWeek())));
        assertEquals("10 m", TimeUtil.formatTime(alice.getTotalTime()));

        // A rejoin must reuse the one PlayerData and restart the session, so the new session is
        // under ten minutes.
        run("join Alice");
        assertEquals(1, TimeManager.getPlayerDatas().size());
        assertTrue(alice.getSessionTime() < 600000);
    }

    @Test
    void stopSavesTimesAndTheNextEnableReadsThem() throws Exception {
        StandInServer.start(folder);
        run("join Alice");
        PlayerData alice = TimeManager.findPlayerDataByName("Alice");
        alice.setSessionStartTime(System.currentTimeMillis() - 600000);
        alice.setLastWeekTime(7200000);
        run("stop");
        String data = new String(Files.readAllBytes(new File(folder, "plugins/PlayTime/data.yml").toPath()), StandardCharsets.UTF_8);
        assertTrue(data.contains("name: Alice") && data.contains("last-week: 7200000") && data.contains("total: "), data);
        // The daily list must hold seven comma-separated numbers, one per weekday.
        assertTrue(data.matches("(?s).*daily: \\d+(,\\d+){6}\n.*"), data);

        // Restarting reloads data.yml into fresh objects, so Alice is looked up again rather than
        // reusing the old reference.
        StandInServer.start(folder);
        alice = TimeManager.findPlayerDataByName("Alice");
        assertEquals(7200000, alice.getLastWeekTime());
        assertEquals("10 m", TimeUtil.formatTime(alice.getTotalTime()));
        assertEquals("10 m", TimeUtil.formatTime(alice.getDailyTime(TimeUtil.getDayInWeek())));

        // 3600000 is one hour; reloading, changing and saving must round-trip the new value to
        // disk.
        main.getDataManager().reloadData();
        TimeManager.findPlayerDataByName("Alice").setLastWeekTime(3600000);
        main.getDataManager().saveData();
        data = new String(Files.readAllBytes(new File(folder, "plugins/PlayTime/data.yml").toPath()), StandardCharsets.UTF_8);
        assertTrue(data.contains("last-week: 3600000"), data);
    }

    @Test
    void midnightClosesTheDayThatEnded() throws Exception {
        // Now lies in the first hour of day 4, so the task closes day 3 and the hour of session
        // lands there; last week stays 0 because no week has ended.
        startEarlyOn(4);
        String out = run("join Alice");
        assertTrue(out.contains("<tag> new player - started tracking Alice's playtime."), out);
        PlayerData alice = TimeManager.findPlayerDataByName("Alice");
        alice.setSessionStartTime(System.currentTimeMillis() - 3600000);

        new ResetTimeTask().run();
        assertEquals("1 h, 0 m", TimeUtil.formatTime(alice.getDailyTime(3)));
        assertEquals(0, alice.getLastWeekTime());
    }

    @Test
    void weekEndMovesEveryPlayersDaysToLastWeek() throws Exception {
        startEarlyOn(1);
        run("join Alice", "join Bob", "quit Bob");
        PlayerData alice = TimeManager.findPlayerDataByName("Alice");
        PlayerData bob = TimeManager.findPlayerDataByName("Bob");
        // With now in Sunday's first hour the week ends: Alice's 1800000 plus her 3600000 session
        // gives 1 h 30 m, offline Bob's 7200000 gives 2 h, and both daily arrays are cleared.
        alice.setDailyTime(3, 1800000);
        alice.setSessionStartTime(System.currentTimeMillis() - 3600000);
        bob.setDailyTime(2, 7200000);

        new ResetTimeTask().run();
        assertEquals("1 h, 30 m", TimeUtil.formatTime(alice.getLastWeekTime()));
        assertEquals("2 h, 0 m", TimeUtil.formatTime(bob.getLastWeekTime()));
        assertArrayEquals(new long[7], alice.getDailyTime());
        assertArrayEquals(new long[7], bob.getDailyTime());
    }

    @Test
    void formatTimeShowsEachUnit() {
        assertEquals("0 s", TimeUtil.formatTime(0L));
        // Anything under a minute but above zero reads "few seconds"; 7500000 = 7200000 + 300000
        // and 93900000 adds 86400000 for the day.
        assertEquals("few seconds", TimeUtil.formatTime(59000L));
        assertEquals("5 m", TimeUtil.formatTime(300000L));
        assertEquals("2 h, 5 m", TimeUtil.formatTime(7500000L));
        assertEquals("1 d, 2 h, 5 m", TimeUtil.formatTime(93900000L));
    }
}
