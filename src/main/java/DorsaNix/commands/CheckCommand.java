/*
 * Implements the check subcommand, which prints one player's playtime: weekly sum, each non-empty
 * day, current session, last week and total. With no argument it reports on the caller, with one
 * it resolves a partial name through TimeManager, and anything else gets a usage hint. An
 * exact-name lookup decides whether the player is online, which selects the display name and
 * whether a live session is shown.
 */
package DorsaNix.commands;

import DorsaNix.TimeManager;
import DorsaNix.data.PlayerData;
import DorsaNix.messages.MessageManager;
import DorsaNix.settings.SettingsManager;
import DorsaNix.utils.TimeUtil;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CheckCommand extends CommandSub {
    @Override
    public void onCommand(Player player, String[] args) {
        if (args.length == 0) {
            PlayerData thisPlayerData = TimeManager.findPlayerData(player);
            tellPlayer(player, thisPlayerData);
        } else if (args.length == 1) {
            PlayerData thisPlayerData = TimeManager.findPlayerDataByName(args[0]);

            if (thisPlayerData == null) {
                MessageManager.localMessageWithTag(player, "player " + args[0] + " not found!");
            } else {
                tellPlayer(player, thisPlayerData);
            }
        } else {
            MessageManager.localMessageWithTag(player, "&7invalid arguments - use &8/" + SettingsManager.getCmdPrefix() + " &5" + name() + " (player)");
        }
    }

    /**
     * Values come from PlayerData getters, so for an online player the weekly, today's daily and
     * total figures already include the running session.
     */
    private void tellPlayer(Player player, PlayerData thisPlayerData) {
        if (Bukkit.getPlayerExact(thisPlayerData.getName()) != null) {
            MessageManager.localMessageWithTag(player, "&7Online Time for &8" + Bukkit.getPlayerExact(thisPlayerData.getName()).getDisplayName() + " &7over past " + TimeUtil.formatTime(TimeUtil.getTimeInWeek()));
        } else {
            MessageManager.localMessageWithTag(player, "&7Online Time for &8" + thisPlayerData.getName() + " &7over past " + TimeUtil.formatTime(TimeUtil.getTimeInWeek()));
        }

        MessageManager.localMessage(player, "&7Weekly: &f" + TimeUtil.formatTime(thisPlayerData.getWeeklyTime()));

        ArrayList<String> dailyTimes = new ArrayList<>();
        // The header line is always sent, even when no day has time recorded.
        dailyTimes.add("&7Daily: &f");

        // Days run 1 to 7 to match PlayerData's one-based day index; days at zero are skipped.
        for (int i = 1; i <= 7; i++) {
            if (thisPlayerData.getDailyTime(i) > 0) {
                dailyTimes.add("&7:: " + TimeUtil.getDailyName(i) + ": &f" + TimeUtil.formatTime(thisPlayerData.getDailyTime(i)));
            }
        }
        MessageManager.localMessages(player, dailyTimes);

        if (Bukkit.getPlayerExact(thisPlayerData.getName()) != null) {
            // Session length is measured from the stored start time up to now.
            MessageManager.localMessage(player, "&7This session: &f" + TimeUtil.formatTime(System.currentTimeMillis() - thisPlayerData.getSessionStartTime()));
        } else {
            MessageManager.localMessage(player, "&7This session: &4offline");
        }
        MessageManager.localMessage(player, "&7Last week: &f" + TimeUtil.formatTime(thisPlayerData.getLastWeekTime()));
        MessageManager.localMessage(player, "&7Total: &f" + TimeUtil.formatTime(thisPlayerData.getTotalTime()));
    }

    @Override
    public String name() {
        return "check";
    }

    @Override
    public String info() {
        return "(player) check your playtime";
    }

    @Override
    public String[] aliases() {
        String[] aliases = {"c", "time"};
        return aliases;
    }
}
