/*
 * Contract each subcommand fills: its handler, name, help text and lookup aliases.
 */
package DorsaNix.commands;

import org.bukkit.entity.Player;

public abstract class CommandSub {
    public abstract void onCommand(Player player, String[] args);
    public abstract String name();
    public abstract String info();
    public abstract String[] aliases();
}
