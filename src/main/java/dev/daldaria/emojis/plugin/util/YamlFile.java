package dev.daldaria.emojis.plugin.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A YAML file of the plug-in's data folder, copied there from the jar the first time.
 */
public class YamlFile extends YamlConfiguration {

    private final File file;

    public YamlFile(Plugin plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name + ".yml");
        // With replace false an existing file is kept, so a server owner's edits survive; reload
        // then reads the copy in the data folder.
        plugin.saveResource(file.getName(), false);
        reload();
    }

    public void reload() {
        try {
            load(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
