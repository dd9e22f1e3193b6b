/*
 * Registers each joining player with TimeManager and logs through the debug console channel
 * whether playtime tracking started fresh or a returning player's session was reset, depending on
 * the boolean that registration returns.
 */
package DorsaNix.listeners;

import DorsaNix.TimeManager;
import DorsaNix.messages.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // A false result is logged as a first-time player and a true result as a returning one.
        boolean returning = TimeManager.registerPlayer(player);

        if (!returning)
            MessageManager.debugConsoleMessageWithTag("new player - started tracking " + player.getName() +"'s playtime.");
        else
            MessageManager.debugConsoleMessageWithTag("returning player - reset session for " + player.getName() +"'s playtime.");
    }

}
