/*
 * Loads config.yml from the plugin data folder into static fields and serves them through static
 * getters, copying the bundled default first when no file exists. setup must run before anything
 * else here, since it sets the plugin, file and configuration that loadSettings, saveSettings and
 * reloadSettings all use. reloadSettings re-reads the same file and refreshes every field.
 */
package DorsaNix.settings;

import DorsaNix.main;
import DorsaNix.messages.MessageManager;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SettingsManager {

    private static main plugin;

    private static File configFile;
    private static FileConfiguration fileConfiguration;

    private static boolean debugEnabled;
    private static String pluginTag;
    private static String cmdPrefix;

    private static int offset;

    /*
    YML CLASS FUNCTIONALITY
     */

    public static void setup() {

        plugin = main.getInstance();

        configFile = new File(plugin.getDataFolder(), "config.yml");
        fileConfiguration = new YamlConfiguration();

        if (!configFile.exists()){
            // Parent folders are created first so saveResource has a directory to write the
            // default into.
            configFile.getParentFile().mkdirs();

            plugin.saveResource("config.yml", false);
        }

        try {
            fileConfiguration.load(configFile);
        } catch (Exception e) {
            // A load failure is only printed, and loadSettings still runs on whatever the
            // configuration holds.
            e.printStackTrace();
        }

        loadSettings();
    }

    private static void loadSettings() {
        debugEnabled = fileConfiguration.getBoolean("debug-enabled");
        pluginTag = fileConfiguration.getString("plugin-tag");
        cmdPrefix = fileConfiguration.getString("command-prefix").toLowerCase();
        offset = fileConfiguration.getInt("time-offset");

        //checks if prefix is only one word.
        if (cmdPrefix.split(" ").length > 1)
            MessageManager.debugConsoleMessageWithTag("Command prefix in config.yml must be one word.");
    }

    public static void saveSettings() {
        // Values are set on the in-memory configuration only; nothing here writes them to disk.
        fileConfiguration.set("debug-enabled", debugEnabled);
        fileConfiguration.set("plugin-tag", pluginTag);
        fileConfiguration.set("command-prefix", cmdPrefix);
        fileConfiguration.set("time-offset", offset);
    }

    public static void reloadSettings() {
        fileConfiguration = YamlConfiguration.loadConfiguration(configFile);

        loadSettings();
    }

    /*
    GETTERS
     */

    public static boolean isDebugEnabled() { return debugEnabled; }

    public static String getCmdPrefix() { return cmdPrefix; }

    public static String getPluginTag() { return pluginTag; }

    /*
    GETS THE TIME IN MILLIS FROM THE EPOCH TO 0 AM SUNDAY, SHIFTED BY THE CONFIGURED TIME-OFFSET IN HOURS
     */
    public static long getOffset() {
        // 259200000 ms is three days, moving the epoch's Thursday midnight to Sunday; each offset
        // hour subtracts 3600000, so offset 2 gives 259200000 - 7200000 = 252000000.
        return 259200000 + (-3600000 * offset);
    }
}
