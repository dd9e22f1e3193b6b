/*
 * Implements the help subcommand, which lists every registered subcommand's name and info text in
 * the order CommandManager registered them.
 */
package DorsaNix.commands;

import DorsaNix.main;
import DorsaNix.messages.MessageManager;
import DorsaNix.settings.SettingsManager;

import org.bukkit.entity.Player;

public class HelpCommand extends CommandSub {
    @Override
    public void onCommand(Player player, String[] args) {
        // Arguments arrive with the subcommand word already stripped, so "/prefix help" gives
        // zero, and one extra word is still accepted.
        if (args.length <= 1) {
            MessageManager.localMessage(player, "&7---------------&8[&5" + SettingsManager.getCmdPrefix() + " commands&8] &7--------------- ");
            for (CommandSub thisCommandSub : main.getCommandManager().getCommands()) {
                MessageManager.localMessage(player, "&5/" + thisCommandSub.name() + " &8:: &7" + thisCommandSub.info());
            }
        } else {
            MessageManager.localMessageWithTag(player, "&7invalid arguments - use &8/" + SettingsManager.getCmdPrefix() + " &5" + name());
        }
    }

    @Override
    public String name() {
        return "help";
    }

    @Override
    public String info() {
        return "displays this information";
    }

    @Override
    public String[] aliases() {
        String[] aliases = {"h", "info", "i"};
        return aliases;
    }
}
