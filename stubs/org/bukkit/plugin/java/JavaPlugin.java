// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /* called by the stand-in server with the plug-in's plugin.yml before onEnable */
    public final void init(Map<String, Object> description, File serverFolder) {
        dataFolder = new File(serverFolder, "plugins/" + description.get("name"));
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object name : ((Map<?, ?>) declared).keySet()) {
                commands.put(name.toString(), new PluginCommand(name.toString()));
            }
        }
    }

    public void onEnable() {}

    public void onDisable() {}

    public File getDataFolder() { return dataFolder; }

    /**
     * Exact-name lookup only; Bukkit lower-cases the name and also tries the plugin-prefixed form.
     */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    public void saveResource(String path, boolean replace) {
        File target = new File(dataFolder, path);
        // An existing file is kept silently here; Bukkit keeps it too but logs a warning.
        if (target.exists() && !replace) return;
        target.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("The plug-in has no resource " + path);
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + path, e);
        }
    }
}
