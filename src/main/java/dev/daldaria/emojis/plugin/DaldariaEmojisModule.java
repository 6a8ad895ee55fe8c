package dev.daldaria.emojis.plugin;

import dev.daldaria.emojis.plugin.object.Emoji;
import dev.daldaria.emojis.plugin.util.YamlFile;
import dev.daldaria.storance.Binder;
import dev.daldaria.storance.StoranceModule;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

import team.unnamed.reflect.identity.TypeReference;

public class DaldariaEmojisModule implements StoranceModule {

	private final Plugin plugin;

	public DaldariaEmojisModule(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void configure(Binder binder) {
		binder.bind(Plugin.class).toInstance(plugin);
		// Each YamlFile is bound by name; lookups must use the same "config" or "emojis" name.
		binder.bind(YamlFile.class).named("config").toInstance(new YamlFile(plugin, "config"));
		binder.bind(YamlFile.class).named("emojis").toInstance(new YamlFile(plugin, "emojis"));
		// A single shared map instance, so the loader, command and listeners all see the same
		// emoji cache; concurrent because the chat listener reads it off the main thread.
		binder.bind(new TypeReference<Map<String, Emoji>>(){}).toInstance(new ConcurrentHashMap<>());
		// Concurrent because it may be touched off the main thread.
		binder.bind(new TypeReference<Map<UUID, Location>>(){}).toInstance(new ConcurrentHashMap<>());
	}
}
