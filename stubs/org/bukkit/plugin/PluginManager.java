// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
}
