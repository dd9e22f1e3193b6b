/*
 * Closes the quitting player's TimeManager session when they leave, passing false for both of
 * endSession's flags.
 */
package DorsaNix.listeners;

import DorsaNix.TimeManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave implements Listener {

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        TimeManager.endSession(event.getPlayer(), false, false);
    }
}
