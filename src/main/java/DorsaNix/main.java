/*
 * Plugin entry point that wires settings, data, the command executor and the join and leave
 * listeners on enable, schedules a daily reset task, and saves data and settings on disable.
 * Static getters expose the instance and managers to other classes.
 */
package DorsaNix;

import DorsaNix.commands.CommandManager;
import DorsaNix.data.DataManager;
import DorsaNix.listeners.PlayerJoin;
import DorsaNix.listeners.PlayerLeave;
import DorsaNix.settings.SettingsManager;
import DorsaNix.utils.ResetTimeTask;
import DorsaNix.utils.TimeUtil;

import java.util.Timer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    private static main instance;

    private static DataManager dataManager;
    private static CommandManager commandManager;
    /**
     * The reset task's first run is delayed by TimeUtil.getTimeUntilDay, then it repeats every
     * 86,400,000 ms (24 hours); java.util.Timer runs tasks on its own background thread.
     */
    private static Timer timer = new Timer();

    @Override
    public void onEnable() {
        instance = this;

        // Settings must load before CommandManager, whose prefix field is read when it is
        // constructed.
        SettingsManager.setup();

        dataManager = new DataManager();

        commandManager = new CommandManager();
        // Every use of the command named by the prefix is handled by commandManager.
        this.getCommand(SettingsManager.getCmdPrefix()).setExecutor(commandManager);

        registerListeners();

        //setup midnight restart
        timer.schedule(new ResetTimeTask(), TimeUtil.getTimeUntilDay(), 86400000);
    }

    @Override
    public void onDisable() {
        dataManager.saveData();
        SettingsManager.saveSettings();
    }

    private void registerListeners() {
        PluginManager manager = Bukkit.getPluginManager();
        manager.registerEvents(new PlayerJoin(), this);
        manager.registerEvents(new PlayerLeave(), this);
    }

    public static main getInstance() {
        return instance;
    }

    public static DataManager getDataManager() {
        return dataManager;
    }

    public static CommandManager getCommandManager() {
        return commandManager;
    }
}
