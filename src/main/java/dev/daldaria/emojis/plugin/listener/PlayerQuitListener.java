/*
 * When a player quits, removes their location entry and withdraws every emoji list entry shown to
 * them. Withdrawing also drops their UUID from each entity's viewer set, so the entries can be
 * shown again after they rejoin.
 */
package dev.daldaria.emojis.plugin.listener;

import dev.daldaria.emojis.plugin.DaldariaEmojis;
import dev.daldaria.emojis.plugin.object.Emoji;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import team.unnamed.reflect.identity.TypeReference;

public class PlayerQuitListener implements Listener {

	private final Map<UUID, Location> lastLocationCache = DaldariaEmojis.CONTAINER.get(TypeReference.of(Map.class, UUID.class, Location.class));
	private final Map<String, Emoji> emojiCache = DaldariaEmojis.CONTAINER.get(TypeReference.of(Map.class, String.class, Emoji.class));

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		final Player player = event.getPlayer();

		lastLocationCache.remove(player.getUniqueId());

		for(Emoji emoji : emojiCache.values()) {
			// For an emoji never shown to this player, destroy returns without sending anything.
			emoji.getEntity().destroy(player);
		}
	}

}
