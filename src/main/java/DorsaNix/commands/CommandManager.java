/*
 * Routes the plugin's single command to its subcommands. The sender must be a player; the first
 * argument is looked up as a subcommand name or alias and removed, and if it is not one, the check
 * subcommand runs instead, but only with no arguments or with one that matches a stored player's
 * name. Subcommand exceptions are caught so the player sees an error and the trace goes to the
 * console.
 */
package DorsaNix.commands;

import DorsaNix.TimeManager;
import DorsaNix.main;
import DorsaNix.messages.MessageManager;
import DorsaNix.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {
    /**
     * Read once at construction, so settings must be set up before this manager is created.
     */
    private String cmdPrefix = SettingsManager.getCmdPrefix();
    private ArrayList<CommandSub> commands = new ArrayList<>();
    private main plugin = main.getInstance();

    public CommandManager() {
        // Order matters: index 0 is the fallback used when no subcommand name is given.
        commands.add(new CheckCommand());
        commands.add(new HelpCommand());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            MessageManager.consoleMessageWithTag("Use command in-game!");
            return true;
        }

        Player player = (Player) sender;

        if (command.getName().equalsIgnoreCase(cmdPrefix)) {
            CommandSub target = commands.get(0);
            CommandSub namedSub = args.length > 0 ? get(args[0]) : null;
            if (namedSub != null) {
                target = namedSub;
                args = Arrays.copyOfRange(args, 1, args.length);
            }
            // Example: "/prefix Steve" with a matching stored player runs check with ["Steve"];
            // "/prefix a b" with no subcommand match is rejected here.
            if (namedSub != null || args.length == 0 ||
                    (args.length == 1 && TimeManager.findPlayerDataByName(args[0]) != null)) {
                try {
                    target.onCommand(player, args);
                } catch (Exception e) {
                    MessageManager.localMessageWithTag(player, "&4an internal error has occurred.");
                    e.printStackTrace();
                }
            }
            else {
                MessageManager.localMessageWithTag(player, "&7invalid arguments - use &8/" + cmdPrefix + " &5(player)");
            }
        }

        // Always true, so the server never prints the command's own usage text.
        return true;
    }

    /**
     * The first match in registration order wins, comparing the name and then the aliases
     * case-insensitively; null if none match.
     */
    private CommandSub get(String name) {
        Iterator<CommandSub> commandSubs = commands.iterator();

        while (commandSubs.hasNext()) {
            CommandSub thisCommandSub = commandSubs.next();

            if (thisCommandSub.name().equalsIgnoreCase(name)) {
                return thisCommandSub;
            }

            for (String thisAlias : thisCommandSub.aliases()) {
                if (name.equalsIgnoreCase(thisAlias)) {
                    return thisCommandSub;
                }
            }
        }

        return null;
    }

    public ArrayList<CommandSub> getCommands() {
        return commands;
    }
}
