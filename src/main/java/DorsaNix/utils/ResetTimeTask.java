/*
 * Runs as a timer job that ends the whole week in TimeManager when the nearest day is Sunday (1),
 * otherwise ends all open sessions, then logs the reset.
 */
package DorsaNix.utils;

import DorsaNix.TimeManager;
import DorsaNix.messages.MessageManager;

import java.util.TimerTask;

public class ResetTimeTask extends TimerTask {

    @Override
    public void run() {

        if (TimeUtil.getNearestDayInWeek() == 1) {
            TimeManager.endWeek();
        }
        else {
            TimeManager.endAllSessions();
        }

        MessageManager.debugConsoleMessageWithTag("day reset.");
    }

}
