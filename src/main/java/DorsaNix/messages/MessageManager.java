/*
 * Sends chat text to a player or the server console after turning &-codes into Minecraft colour
 * codes. The tagged variants put SettingsManager's plugin tag in front before translating, so
 * codes in the tag are coloured too. The debug variant sends only while SettingsManager reports
 * debug enabled.
 */
package DorsaNix.messages;

import DorsaNix.settings.SettingsManager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MessageManager {

    public static void localMessage(Player player, String message) {
        player.sendMessage(translateColours(message));
    }

    public static void localMessageWithTag(Player player, String message) {
        localMessage(player, SettingsManager.getPluginTag() + message);
    }

    public static void localMessages(Player player, ArrayList<String> messages) {
        for (String thisMessage : messages) {
            localMessage(player, thisMessage);
        }
    }

    public static void consoleMessageWithTag(String message) {
        Bukkit.getConsoleSender().sendMessage(translateColours(SettingsManager.getPluginTag() + message));
    }

    public static void debugConsoleMessageWithTag(String message) {
        if (SettingsManager.isDebugEnabled())
            consoleMessageWithTag(message);
    }

    /*
    TURNS & COLOUR CODES INTO THE ONES MINECRAFT SHOWS
     */
    private static String translateColours(String message) {
        // Only an & followed by a valid code character changes: "&2x" becomes the section sign
        // plus "2x", while "&z" and a lone "&" stay as written.
        return message.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
