/*
 * Rewrites chat messages by replacing each whitespace-delimited ":name:" token with that emoji's
 * symbol. The replacement happens only when the sender holds the emoji's own permission or
 * "henkoemojis.all". Unknown names and tokens the sender may not use stay unchanged. It runs at
 * MONITOR priority, after handlers of lower priority.
 */
package dev.daldaria.emojis.plugin.listener;

import dev.daldaria.emojis.plugin.DaldariaEmojis;
import dev.daldaria.emojis.plugin.object.Emoji;

import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import team.unnamed.reflect.identity.TypeReference;

public class AsyncPlayerChatListener implements Listener {

	private final Map<String, Emoji> emojiCache = DaldariaEmojis.CONTAINER.get(TypeReference.of(Map.class, String.class, Emoji.class));

	@EventHandler(priority = EventPriority.MONITOR)
	public void onChat(AsyncPlayerChatEvent event) {
		final Player player = event.getPlayer();
		final String message = event.getMessage();
		// Split around each whitespace character, which stays a piece of its own, so the message
		// is rebuilt exactly as typed.
		final String[] args = message.split("(?<=\\s)|(?=\\s)");
		final StringBuilder builder = new StringBuilder();

		for (String arg : args) {
			// Trailing punctuation defeats the match: ":smile:," does not end with a colon, so it
			// is copied as typed.
			if (arg.startsWith(":") && arg.endsWith(":")) {
				// Every colon is stripped, not just the outer two, so ":sm:ile:" looks up "smile".
				// A lone ":" looks up the empty key.
				Emoji emoji = emojiCache.get(arg.replaceAll(":", ""));

				if (emoji != null && (player.hasPermission(emoji.getPermission()) || player.hasPermission("henkoemojis.all"))) {
					builder.append(emoji.getSymbol());
				} else {
					builder.append(arg);
				}
			} else {
				builder.append(arg);
			}
		}

		event.setMessage(builder.toString());
	}
}
