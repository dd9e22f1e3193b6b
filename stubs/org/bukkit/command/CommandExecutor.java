// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
