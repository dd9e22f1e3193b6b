// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    String getString(String path);
    long getLong(String path);
    int getInt(String path);
    boolean getBoolean(String path);
    ConfigurationSection getConfigurationSection(String path);
    void set(String path, Object value);
}
