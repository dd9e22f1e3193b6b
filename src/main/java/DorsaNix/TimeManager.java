/*
 * Keeps the in-memory list of every player's PlayerData and moves session time into it. Entries
 * are added while saved data loads or on join through registerPlayer, which also restarts the
 * session clock for returning players. endSession folds the running session into a day slot and
 * the stored total, and with the week-end flag copies the weekly sum to last week and clears the
 * days. endAllSessions and endWeek apply this to each online player, and endWeek also rolls over
 * stored players who are offline.
 */
package DorsaNix;

import DorsaNix.data.PlayerData;
import DorsaNix.messages.MessageManager;
import DorsaNix.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TimeManager {
    /**
     * Shared static list; getPlayerDatas returns this same list object, not a copy.
     */
    private static ArrayList<PlayerData> playerDatas = new ArrayList<>();

    public static void registerPlayerData(PlayerData playerData) {
        playerDatas.add(playerData);
        MessageManager.debugConsoleMessageWithTag("Player " + playerData.getName() + " registered while loading data.");
    }

    /**
     * Returns true when the player was already known, after refreshing the name and restarting the
     * session, and false when a new entry was created, whose constructor starts the session.
     */
    public static boolean registerPlayer(Player player) {
        PlayerData playerData = findPlayerData(player);
        if (playerData == null) {
            playerDatas.add(new PlayerData(player.getUniqueId(), player.getName()));
            return false;
        } else {
            playerData.setName(player.getName());
            playerData.resetSessionStartTime();
            return true;
        }
    }

    public static PlayerData findPlayerData(Player player) {
        UUID thisUUID = player.getUniqueId();
        for (PlayerData playerData : playerDatas) {
            if (playerData.getUuid().equals(thisUUID)) {
                return playerData;
            }
        }
        return null;
    }

    /**
     * Case-insensitive substring match that prefers the smallest length gap below 16; e.g. "ste"
     * against "Steve" (gap 2) and "Stefan123" (gap 6) picks Steve, and a tie keeps the earlier
     * entry.
     */
    public static PlayerData findPlayerDataByName(String playerName) {
        int matching = 16;
        PlayerData candidatePlayerData = null;
        for (PlayerData playerData : playerDatas) {
            if (playerData.getName().toLowerCase().contains(playerName.toLowerCase())) {
                if (playerData.getName().length() - playerName.length() < matching) {
                    candidatePlayerData = playerData;
                    matching = playerData.getName().length() - playerName.length();
                }
            }
        }
        return candidatePlayerData;
    }

    public static void endAllSessions() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            endSession(player, true, false);
        }
    }

    public static void endSession(Player player, boolean midnight, boolean weekEnd) {
        PlayerData playerData = findPlayerData(player);
        if (playerData == null) {
            MessageManager.debugConsoleMessageWithTag("Tried to end session for " + player.getName() + " but player was not registered.");
        } else {
            if (midnight) {
                // Credits the session to the day before the nearest day index, wrapping 1 to 7:
                // (1+5)%7+1 = 7, (3+5)%7+1 = 2.
                playerData.addDailyTime((TimeUtil.getNearestDayInWeek() + 5) % 7 + 1, playerData.getSessionTime());
            } else {
                playerData.addDailyTime(TimeUtil.getDayInWeek(), playerData.getSessionTime());
            }

            // While the player is online, getTotalTime returns the stored total plus the live
            // session, so storing it folds the session in before the clock is reset below.
            playerData.setTotalTime(playerData.getTotalTime());

            if (player.isOnline()) {
                playerData.resetSessionStartTime();
            }

            if (weekEnd) {
                playerData.setLastWeekTime(playerData.getWeeklyTime());
                Arrays.fill(playerData.getDailyTime(), 0);
            }
        }
    }

    public static void endWeek() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            endSession(player, true, true);
        }
        // Online players were already rolled over by endSession; this catches stored entries with
        // no online player of that exact name.
        for (PlayerData playerData : playerDatas) {
            if (Bukkit.getPlayerExact(playerData.getName()) == null) {
                playerData.setLastWeekTime(playerData.getWeeklyTime());
                Arrays.fill(playerData.getDailyTime(), 0);
            }
        }
    }

    public static ArrayList<PlayerData> getPlayerDatas() {
        return playerDatas;
    }
}
