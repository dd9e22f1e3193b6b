/*
 * Holds one player's tracked time in milliseconds: a running total, last week's total, seven day
 * slots and the start of the current session. Reads of daily, weekly and total time add the live
 * session while the player is online, so the stored fields change only when TimeManager folds a
 * session in or rolls a week over.
 */
package DorsaNix.data;

import DorsaNix.utils.TimeUtil;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;

public class PlayerData {
    private UUID uuid;
    private String name;
    private long totalTime;
    private long lastWeekTime;
    /**
     * Slot day-1 holds day index 1 to 7; any other day index throws
     * ArrayIndexOutOfBoundsException.
     */
    private long[] dailyTime = new long[7];

    private long sessionStartTime;

    public PlayerData(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
        resetSessionStartTime();
    }

    public void resetSessionStartTime() {
        setSessionStartTime(System.currentTimeMillis());
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLastWeekTime() {
        return lastWeekTime;
    }

    public void setLastWeekTime(long lastWeekTime) {
        this.lastWeekTime = lastWeekTime;
    }

    /**
     * Sums through getDailyTime, so today's live session is included.
     */
    public long getWeeklyTime() {
        long count = 0;
        for (int i=1; i<=7; i++) {
            count = count + getDailyTime(i);
        }

        return count;
    }

    public long getDailyTime(int day) {
        if (day == TimeUtil.getDayInWeek() && Bukkit.getPlayerExact(name) != null && Bukkit.getPlayerExact(name).isOnline()) {
            return dailyTime[day - 1] + getSessionTime();
        }

        return dailyTime[day - 1];
    }

    public void setDailyTime(int day, long dailyTime) {
        this.dailyTime[day - 1] = dailyTime;
    }

    public void addDailyTime(int day, long dailyTime) {
        this.dailyTime[day - 1] = this.dailyTime[day - 1] + dailyTime;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public long getSessionTime() {
        return System.currentTimeMillis() - sessionStartTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    /**
     * Returns the backing array itself, so filling it clears this player's days.
     */
    public long[] getDailyTime() {
        return dailyTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTotalTime() {
        Player player = Bukkit.getPlayerExact(name);
        if (player != null && player.isOnline()) {
            // ticks to milliseconds
            long compare = (player.getStatistic(Statistic.PLAY_ONE_TICK) * 50L) - getSessionTime();

            // Example: 72,000 ticks is 3,600,000 ms; with a 600,000 ms session compare is
            // 3,000,000, which replaces a smaller stored total, and 3,600,000 is returned. The
            // stored total never decreases here.
            totalTime = Math.max(compare, this.totalTime);
            return totalTime + getSessionTime();
        }

        return totalTime;
    }
}
