// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit.event;

public interface Listener {
}
