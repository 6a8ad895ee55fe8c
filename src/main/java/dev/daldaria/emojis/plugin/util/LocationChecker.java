/*
 * Every second, on an async timer, compares each online player's block position with the one
 * stored on the previous run and updates emoji visibility for that player. A player whose block or
 * world changed has every cached emoji entity destroyed for them. A player who stayed put is shown
 * each emoji they have permission for and are not already viewing. Both maps come from the
 * plugin's shared container.
 */
package dev.daldaria.emojis.plugin.util;

import dev.daldaria.emojis.plugin.DaldariaEmojis;
import dev.daldaria.emojis.plugin.object.Emoji;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import team.unnamed.reflect.identity.TypeReference;

public class LocationChecker {

    private final Map<UUID, Location> lastLocationCache = DaldariaEmojis.CONTAINER.get(
            TypeReference.of(
                    Map.class,
                    UUID.class,
                    Location.class
            )
    );
    private final Map<String, Emoji> emojiCache = DaldariaEmojis.CONTAINER.get(
            TypeReference.of(
                    Map.class,
                    String.class,
                    Emoji.class
            )
    );

    public LocationChecker() {
        // Delay 0 and period 20 ticks, which is one run per second at the server's 20 ticks a
        // second.
        Bukkit.getScheduler().runTaskTimerAsynchronously(DaldariaEmojis.CONTAINER.get(Plugin.class), start(), 0, 20);
    }

    public Runnable start() {
        return () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                Location lastLocation = lastLocationCache.get(player.getUniqueId());
                // On a player's first run only the location is recorded, so nothing is shown or
                // destroyed for them until the next run.
                if (lastLocation == null) {
                    lastLocationCache.put(player.getUniqueId(), player.getLocation());
                    continue;
                }

                if (!isSameLocation(lastLocation, player.getLocation())) {
                    for (Emoji emoji : emojiCache.values()) {
                        emoji.getEntity().destroy(player);
                    }
                } else {
                    if (emojiCache.isEmpty()) {
                        return;
                    }

                    for (Emoji emoji : emojiCache.values()) {
                        if (!emoji.getEntity().getViewers().contains(player.getUniqueId()) && player.hasPermission(emoji.getPermission())) {
                            emoji.getEntity().show(player);
                        }
                    }
                }

                lastLocationCache.put(player.getUniqueId(), player.getLocation());
            }
        };
    }

    /**
     * Compares only the world and the block coordinates, so moving within one block, for example
     * from x 10.2 to 10.9, counts as staying.
     */
    private boolean isSameLocation(Location location1, Location location2) {
        return Objects.equals(location1.getWorld(), location2.getWorld())
                && location1.getBlockX() == location2.getBlockX()
                && location1.getBlockY() == location2.getBlockY()
                && location1.getBlockZ() == location2.getBlockZ();
    }

}
