/*
 * Handles the admin command. A sender with the admin permission who gives exactly "reload" gets
 * the emojis file re-read, every online player's emoji list entries removed, and the shared cache
 * rebuilt. Any other admin use prints the version and usage, and non-admins see only the version
 * line. It always returns true, so Bukkit never prints its own usage text.
 */
package dev.daldaria.emojis.plugin.command;

import dev.daldaria.emojis.plugin.DaldariaEmojis;
import dev.daldaria.emojis.plugin.object.Emoji;
import dev.daldaria.emojis.plugin.util.MessageUtils;
import dev.daldaria.emojis.plugin.util.YamlFile;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import team.unnamed.reflect.identity.TypeReference;

public class MainCommand implements CommandExecutor {

	private final DaldariaEmojis plugin;
	private final Map<String, Emoji> emojiCache;
	private final YamlFile emojisFile;

	public MainCommand() {
		plugin = (DaldariaEmojis) DaldariaEmojis.CONTAINER.get(Plugin.class);
		emojiCache = DaldariaEmojis.CONTAINER.get(TypeReference.of(Map.class, String.class, Emoji.class));
		emojisFile = DaldariaEmojis.CONTAINER.get(YamlFile.class, "emojis");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender.hasPermission("henkoemojis.admin")) {

			// This matches only a single argument, ignoring case, so "reload now" falls through to
			// the help text.
			if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
				sender.sendMessage(MessageUtils.colorize("&5&lDaldaria&d&lEmojis &8> &aConfiguration reloaded!"));

				emojisFile.reload();

				// Entries must be withdrawn before clearing, because afterwards the old Emoji
				// objects and their viewer sets can no longer be reached, and clients would keep
				// the stale entries.
				for (Emoji emoji : emojiCache.values()) {
					for(Player player : Bukkit.getOnlinePlayers()) {
						emoji.getEntity().destroy(player);
					}
				}
				emojiCache.clear();

				// The rebuild creates fresh EmojiEntity objects whose viewer sets start empty.
				plugin.loadEmojis();
				return true;
			}

			sender.sendMessage(MessageUtils.colorize("&5&lDaldaria&d&lEmojis &f" + plugin.getDescription().getVersion() + " by Tavren"));
			sender.sendMessage(MessageUtils.colorize("&f- /hemojis reload"));
			return true;
		}
		sender.sendMessage(MessageUtils.colorize("&5&lDaldaria&d&lEmojis &f" + plugin.getDescription().getVersion() + " by Tavren"));
		return true;
	}

}
