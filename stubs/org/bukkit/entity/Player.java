// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    UUID getUniqueId();
    String getName();
    String getDisplayName();
    boolean isOnline();
    int getStatistic(Statistic statistic);
}
