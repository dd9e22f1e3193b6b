// Stand-in for a Bukkit server, the start of PlayTime here: it loads the plug-in named by plugin.yml,
// then reads lines: "join NAME", "quit NAME", "NAME /command args", "/command args" (the console), "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public static Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private static Map<String, StandInPlayer> known = new HashMap<>();
    private static List<Listener> listeners = new ArrayList<>();
    /**
     * The plugin argument is ignored and listeners run in registration order, while Bukkit orders
     * handlers by their EventPriority.
     */
    public static PluginManager pluginManager = (listener, plugin) -> listeners.add(listener);
    public static ConsoleCommandSender console = message -> System.out.println(plain(message));
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (handle(line == null ? "stop" : line));
        System.exit(0); // the plug-in's Timer thread would keep the process alive
    }

    /* loads the plug-in with plugins/NAME under serverFolder as its data folder and enables it */
    public static JavaPlugin start(File serverFolder) throws Exception {
        online = new LinkedHashMap<>();
        known = new HashMap<>();
        listeners = new ArrayList<>();
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, serverFolder);
        plugin.onEnable();
        return plugin;
    }

    /* runs one line of input; false once the server has stopped */
    public static boolean handle(String line) throws Exception {
        String[] words = line.trim().split(" +");
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equals("join") && words.length == 2 && !online.containsKey(words[1])) {
            // A rejoining name gets back its earlier player object with its played time, whereas
            // Bukkit creates a new Player object for each login.
            StandInPlayer player = known.computeIfAbsent(words[1], StandInPlayer::new);
            player.joined = System.currentTimeMillis();
            online.put(player.name, player);
            fire(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit") && words.length == 2 && online.containsKey(words[1])) {
            StandInPlayer player = online.get(words[1]);
            fire(new PlayerQuitEvent(player));
            player.played += System.currentTimeMillis() - player.joined;
            online.remove(player.name);
        } else if (words[0].startsWith("/")) {
            command(console, words);
        } else if (online.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
            command(online.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
        } else if (!line.trim().isEmpty()) {
            System.out.println("Not understood (an offline player, or a join or quit twice?): " + line);
        }
        return true;
    }

    private static void command(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private static void fire(Object event) throws Exception {
        for (Listener listener : listeners) {
            // Only public methods are scanned, so a non-public @EventHandler is never called,
            // unlike Bukkit, which also registers declared non-public handlers.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /* a console shows text without the colour codes */
    private static String plain(String message) {
        return message.replaceAll("\u00a7.", "");
    }

    public static class StandInPlayer implements Player {
        private final String name;
        private final UUID uuid;
        private long joined;
        private long played;

        StandInPlayer(String name) {
            this.name = name;
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        public UUID getUniqueId() { return uuid; }

        public String getName() { return name; }

        public String getDisplayName() { return name; }

        public boolean isOnline() { return online.get(name) == this; }

        public void sendMessage(String message) { System.out.println("[" + name + "] " + plain(message)); }

        /* PLAY_ONE_TICK: the ticks (50 ms each) this player has been online on this server */
        public int getStatistic(Statistic statistic) {
            return (int) ((played + (isOnline() ? System.currentTimeMillis() - joined : 0)) / 50);
        }
    }
}
