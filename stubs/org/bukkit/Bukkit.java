// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import standin.StandInServer;

public final class Bukkit {
    public static Collection<? extends Player> getOnlinePlayers() { return StandInServer.online.values(); }

    /**
     * Case-sensitive here; Bukkit ignores case.
     */
    public static Player getPlayerExact(String name) { return StandInServer.online.get(name); }

    public static PluginManager getPluginManager() { return StandInServer.pluginManager; }

    public static ConsoleCommandSender getConsoleSender() { return StandInServer.console; }
}
