/*
 * Derives positions in the configured week and day from the system clock minus SettingsManager's
 * offset, and turns millisecond counts into short text and coloured day names; ResetTimeTask uses
 * getNearestDayInWeek to choose its reset.
 */
package DorsaNix.utils;

import DorsaNix.settings.SettingsManager;

public class TimeUtil {

    /*
    RETURNS TIME IN MILLIS SINCE THE START OF THE WEEK (SUNDAY, SHIFTED BY THE CONFIGURED OFFSET)
     */
    public static long getTimeInWeek() { return (System.currentTimeMillis() - SettingsManager.getOffset() ) % 604800000; }

    /**
     * 604800000 ms is seven days; subtracting the remainder from a full period gives 1 up to a
     * full week, never 0.
     */
    public static long getTimeUntilWeek() { return 604800000 - (System.currentTimeMillis() - SettingsManager.getOffset()) % 604800000; }

    public static long getTimeInDay() { return (System.currentTimeMillis() - SettingsManager.getOffset() ) % 86400000; }

    public static long getTimeUntilDay() { return 86400000 - (System.currentTimeMillis() - SettingsManager.getOffset() ) % 86400000; }

    /*
    RETURNS THE NUMBER OF THE DAY IN THE WEEK (1 = SUNDAY).
     */
    public static short getDayInWeek()
    {
        return (short)(Math.floor(getTimeInWeek() / 86400000.0) + 1);
    }

    public static short getNearestDayInWeek()
    {
        // Rounding lets a task firing just before midnight count as the next day; 6.99 days rounds
        // to 7, % 7 wraps it to 0, and +1 gives Sunday.
        return (short) (Math.round(getTimeInWeek() / 86400000.0) % 7 + 1);
    }


    /*
    CONVERTS MILLIS TO TIME
     */
    public static String formatTime(Long millis) {
        StringBuilder time = new StringBuilder("");

        //DAYS
        if (millis >= 86400000) {
            // For 90061000 ms this yields "1 d, 1 h, 1 m"; seconds are dropped, and 86400000 gives
            // "1 d, 0 h, 0 m" because each check tests the total.
            time.append((millis - millis % 86400000) / 86400000 + " d, ");
        }

        //HOURS
        if (millis >= 3600000) {
            time.append(( (millis % 86400000) - millis % 3600000) / 3600000 + " h, ");
        }

        //MINS
        if (millis >= 60000) {
            time.append(((millis % 3600000) - millis % 60000) / 60000 + " m");
        }

        //ERROR CHECKING
        if (millis < 60000 && millis > 0)  {
            return "few seconds";
        }
        if (millis <= 0) {
            return "0 s";
        }

        return time.toString();
    }

    public static String getDailyName(int day) {
        switch (day) {
            case 1:
                return "&cSunday&7";
            case 2:
                return "&6Monday&7";
            case 3:
                return "&eTuesday&7";
            case 4:
                return "&aWednesday&7";
            case 5:
                return "&bThursday&7";
            case 6:
                return "&1Friday&7";
            case 7:
                return "&5Saturday&7";
        }
        // Any day outside 1 to 7 falls to this placeholder; every name ends in &7, the same colour
        // code used after each name.
        return "&1NULL&7";
    }
}
