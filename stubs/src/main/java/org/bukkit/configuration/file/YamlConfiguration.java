// Stand-in for the Bukkit server API (stubs/): YAML read by snakeyaml, paths joined by dots.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection {

    private Map<?, ?> values = new LinkedHashMap<>();

    public YamlConfiguration() {
    }

    private YamlConfiguration(Map<?, ?> values) {
        this.values = values;
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Object loaded = new Yaml().load(reader);
            // A document whose top level is not a map leaves this stub empty; Bukkit throws
            // InvalidConfigurationException there.
            values = loaded instanceof Map ? (Map<?, ?>) loaded : new LinkedHashMap<>();
        }
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            keys.add(key);
            if (deep && entry.getValue() instanceof Map) {
                for (String child : new YamlConfiguration((Map<?, ?>) entry.getValue()).getKeys(true)) {
                    keys.add(key + "." + child);
                }
            }
        }
        return keys;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new YamlConfiguration((Map<?, ?>) value) : null;
    }

    private Object get(String path) {
        Object value = values;
        // An empty path gives null here; Bukkit returns the section itself.
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = lookup((Map<?, ?>) value, key);
        }
        return value;
    }

    // Keys such as 100 are read as numbers; they are matched by their text.
    private static Object lookup(Map<?, ?> map, String key) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (String.valueOf(entry.getKey()).equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
