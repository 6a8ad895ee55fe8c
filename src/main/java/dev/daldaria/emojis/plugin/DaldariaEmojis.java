/*
 * Entry point of the plugin. At load time it installs the module's bindings into a static
 * injector, and at enable time it fills the shared emoji map from the "emojis" YAML file. It then
 * registers the command executor and the three player listeners. Other classes read the plugin,
 * files and shared maps from the static CONTAINER, so they must be created only after onLoad has
 * installed the module, which is why onEnable constructs them.
 */
package dev.daldaria.emojis.plugin;

import dev.daldaria.emojis.plugin.command.MainCommand;
import dev.daldaria.emojis.plugin.listener.AsyncPlayerChatListener;
import dev.daldaria.emojis.plugin.listener.PlayerJoinListener;
import dev.daldaria.emojis.plugin.listener.PlayerQuitListener;
import dev.daldaria.emojis.plugin.object.Emoji;
import dev.daldaria.emojis.plugin.util.LocationChecker;
import dev.daldaria.emojis.plugin.util.YamlFile;
import dev.daldaria.storance.Container;
import dev.daldaria.storance.ModuleInjector;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import team.unnamed.reflect.identity.TypeReference;

public class DaldariaEmojis extends JavaPlugin {

	private static final ModuleInjector INJECTOR = ModuleInjector.newInjector();
	public static final Container CONTAINER = INJECTOR.getContainer();

	@Override
	public void onLoad() {
		// Installing here, before onEnable runs, guarantees the bindings exist by the time
		// anything reads CONTAINER.
		INJECTOR.install(new DaldariaEmojisModule(this));
	}

	@Override
	public void onEnable() {
		// The cache is filled before the listeners are registered, so the first chat event already
		// sees every emoji.
		loadEmojis();

		new LocationChecker();

		getCommand("henkoemojis").setExecutor(new MainCommand());
		registerListener(
				new AsyncPlayerChatListener(),
				new PlayerJoinListener(),
				new PlayerQuitListener()
		);
	}

	private void registerListener(Listener... listeners) {
		final PluginManager pluginManager = Bukkit.getPluginManager();
		for (Listener listener : listeners) {
			pluginManager.registerEvents(listener, this);
		}
	}

	/**
	 * Each direct child key under "emojis" becomes one Emoji stored under that same key, so key
	 * "smile" is typed in chat as ":smile:". Existing entries with the same key are overwritten
	 * and other entries are kept, which is why a reload clears the map first.
	 */
	public void loadEmojis() {
		final YamlFile emojisFile = CONTAINER.get(YamlFile.class, "emojis");
		Map<String, Emoji> emojiCache = CONTAINER.get(TypeReference.of(Map.class, String.class, Emoji.class));

		for (String key : emojisFile.getConfigurationSection("emojis").getKeys(false)) {
			final String symbol = emojisFile.getString("emojis." + key + ".symbol");
			final String permission = emojisFile.getString("emojis." + key + ".permission");
			final Emoji emoji = new Emoji(key, symbol, permission);
			emojiCache.put(key, emoji);
		}
	}

}
