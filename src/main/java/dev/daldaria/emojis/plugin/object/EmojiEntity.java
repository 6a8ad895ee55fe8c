/*
 * Represents one emoji as a fake player-list entry, named ":name:" and backed by a profile with a
 * random UUID, sent to individual players through reflection. The show and destroy methods keep a
 * set of viewer UUIDs. As a result, a player gets at most one add packet until a remove, and
 * repeated calls send nothing.
 */
package dev.daldaria.emojis.plugin.object;

import com.mojang.authlib.GameProfile;

import dev.daldaria.emojis.plugin.reflect.ReflectionHelper;
import dev.daldaria.emojis.plugin.reflect.wrapper.EnumGameModeWrapper;
import dev.daldaria.emojis.plugin.reflect.wrapper.PacketPlayerInfoDataWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class EmojiEntity {

	protected String name;
	protected Set<UUID> viewers;

	private final PacketPlayerInfoDataWrapper.PlayerInfoData playerInfoData;

	public EmojiEntity(String name) {
		// Example: "smile" becomes ":smile:", which serves as both the profile name and the
		// displayed name.
		this.name = ":" + name + ":";
		viewers = new HashSet<>();

		// A new random UUID is generated on every construction, so each reload gives the entries
		// new profile ids.
		this.playerInfoData = new PacketPlayerInfoDataWrapper.PlayerInfoData(new GameProfile(UUID.randomUUID(), this.name), 20, EnumGameModeWrapper.CREATIVE, this.name);
	}

	public void show(Player player) {
		if(viewers.contains(player.getUniqueId())) {
			return;
		}

		// The viewer set is updated before sending. If sending throws, the player still counts as
		// a viewer.
		viewers.add(player.getUniqueId());
		sendPacket(player, PacketPlayerInfoDataWrapper.createPacket(playerInfoData, PacketPlayerInfoDataWrapper.EnumPlayerInfoAction.ADD_PLAYER));
	}

	public void destroy(Player player) {
		if (!viewers.contains(player.getUniqueId())) {
			return;
		}

		viewers.remove(player.getUniqueId());
		sendPacket(player, PacketPlayerInfoDataWrapper.createPacket(playerInfoData, PacketPlayerInfoDataWrapper.EnumPlayerInfoAction.REMOVE_PLAYER));
	}

	public Set<UUID> getViewers() {
		return viewers;
	}

	// Sends the packet through the player's server-side connection using reflection
	private void sendPacket(Player player, Object packet) {
		try {
			// The packet type, the player handle, its connection field and the send method are all
			// looked up by name through the helper on every call. Alternative names are passed for
			// each lookup.
			Class<?> packetClazz = ReflectionHelper.getNMSClass("network.protocol", "Packet");
			Method getHandleMethod = ReflectionHelper.getMethod(player.getClass(), "getHandle", "getHandle", "getHandle");
			Object handle = getHandleMethod.invoke(player);
			Field playerConField = ReflectionHelper.getField(handle.getClass(), "b", "playerConnection");
			Object connection = playerConField.get(handle);
			Method sendPacketMethod = ReflectionHelper.getMethod(connection.getClass(), "sendPacket", "sendPacket", "a", packetClazz);
			sendPacketMethod.invoke(connection, packet);
		} catch (InvocationTargetException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
