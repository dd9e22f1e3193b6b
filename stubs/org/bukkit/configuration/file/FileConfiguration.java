// Stand-in for the Bukkit server API (not served by any registry here): only what PlayTime calls.
// Values live in nested maps, one a section; dotted paths walk them; SnakeYAML reads and writes the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration implements ConfigurationSection {
    private Map<String, Object> values = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            // A top-level value that is not a map silently gives an empty configuration here,
            // where Bukkit's YamlConfiguration throws InvalidConfigurationException.
            values = loaded instanceof Map ? cast(loaded) : new LinkedHashMap<String, Object>();
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // The parent folder must already exist here; Bukkit's save creates missing parent
        // directories first.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }

    /**
     * The deep flag is ignored and the live key set is returned, whereas Bukkit returns a new set
     * and lists nested paths when deep is true.
     */
    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public int getInt(String path) { return (int) getLong(path); }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        if (!(value instanceof Map)) return null;
        FileConfiguration section = new YamlConfiguration();
        section.values = cast(value);
        return section;
    }

    public void set(String path, Object value) {
        Map<String, Object> map = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object inner = map.get(keys[i]);
            if (!(inner instanceof Map)) {
                if (value == null) return;
                inner = new LinkedHashMap<String, Object>();
                map.put(keys[i], inner);
            }
            map = cast(inner);
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], value);
        }
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) { return (Map<String, Object>) map; }
}
