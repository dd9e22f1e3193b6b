package DorsaNix.data;

import DorsaNix.TimeManager;
import DorsaNix.main;
import DorsaNix.messages.MessageManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * State is static, so the most recently constructed instance sets it for every caller.
 */
public class DataManager {
    private static main plugin;
    private static File dataFile;
    private static FileConfiguration fileConfiguration;

    public DataManager() {
        plugin = main.getInstance();
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        fileConfiguration = new YamlConfiguration();

        // On first run the bundled default data.yml is copied into the data folder.
        if (!dataFile.exists()) {
            dataFile.getParentFile().mkdirs();
            plugin.saveResource("data.yml", false);
        }

        // A load failure is only printed. The empty configuration then leaves no "Times" section
        // to read.
        try {
            fileConfiguration.load(dataFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadData();
    }

    private void loadData() {
        ConfigurationSection thisSection = fileConfiguration.getConfigurationSection("Times");
        TimeManager.getPlayerDatas().clear(); //the file's entries replace those registered

        // Any failure, such as a missing section, a bad UUID or fewer than seven daily values,
        // stops the loop. Entries registered before it stay, and the rest are skipped.
        try { //must be inside "Times" subsection
            for (String thisUUIDString : thisSection.getKeys(false)) {
                MessageManager.debugConsoleMessageWithTag("loaded " + thisUUIDString);
                PlayerData thisPlayerData = new PlayerData(UUID.fromString(thisUUIDString), thisSection.getString(thisUUIDString + ".name"));
                thisPlayerData.setTotalTime(thisSection.getLong(thisUUIDString + ".total"));
                thisPlayerData.setLastWeekTime(thisSection.getLong(thisUUIDString +".last-week"));

                // Seven millisecond values, day 1 first, e.g. "0,0,3600000,0,0,0,0".
                String[] dailyTimes = thisSection.getString(thisUUIDString + ".daily").split(",");

                for (int i=1; i <= 7; i++) {
                    thisPlayerData.setDailyTime(i, Long.parseLong(dailyTimes[i-1]));
                }

                TimeManager.registerPlayerData(thisPlayerData);
            }
        } catch (Exception e) {
            MessageManager.debugConsoleMessageWithTag("Empty data file found.");
        }
    }

    public void saveData() {
        // Players no longer in the list are therefore dropped from the file.
        fileConfiguration.set("Times", null); //clear
        for (PlayerData thisPlayerData : TimeManager.getPlayerDatas()) {
            String uuidString = thisPlayerData.getUuid().toString();

            fileConfiguration.set("Times." + uuidString + ".name", thisPlayerData.getName());
            fileConfiguration.set("Times." + uuidString + ".total", thisPlayerData.getTotalTime());
            fileConfiguration.set("Times." + uuidString +".last-week", thisPlayerData.getLastWeekTime());

            StringBuilder sb = new StringBuilder("");
            for (int i = 1; i <= 7; i++) {
                // For online players today's value and the total include the running session.
                sb.append(thisPlayerData.getDailyTime(i) + ",");
            }
            // Removes the trailing comma, leaving six separators between seven values.
            sb.deleteCharAt(sb.lastIndexOf(","));
            fileConfiguration.set("Times." + uuidString + ".daily", sb.toString());
        }

        try {
            fileConfiguration.save(dataFile);
        } catch (IOException e) {
            MessageManager.consoleMessageWithTag("Error saving config file. Try reinstalling the plugin.");
        }
    }

    /**
     * Replaces the in-memory list with the file contents; unsaved changes are dropped.
     */
    public void reloadData() {
        fileConfiguration = YamlConfiguration.loadConfiguration(dataFile);
        loadData();
    }
}
