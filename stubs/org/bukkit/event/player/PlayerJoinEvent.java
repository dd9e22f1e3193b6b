// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent {
    private final Player player;

    public PlayerJoinEvent(Player player) { this.player = player; }

    public final Player getPlayer() { return player; }
}
