/*
 * Stores each joining player's current location in the shared UUID-to-Location map under their
 * UUID, replacing any older value. The quit listener removes the entry again.
 */
package dev.daldaria.emojis.plugin.listener;

import dev.daldaria.emojis.plugin.DaldariaEmojis;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import team.unnamed.reflect.identity.TypeReference;

public class PlayerJoinListener implements Listener {

	private final Map<UUID, Location> lastLocationCache = DaldariaEmojis.CONTAINER.get(TypeReference.of(Map.class, UUID.class, Location.class));

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player player = event.getPlayer();

		lastLocationCache.put(player.getUniqueId(), player.getLocation());
	}

}
