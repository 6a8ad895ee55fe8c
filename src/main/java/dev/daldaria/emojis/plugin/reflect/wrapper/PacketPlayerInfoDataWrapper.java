/*
 * Builds a player-info packet by reflection: a blank packet instance is created for the running
 * version, then PacketContainer writes the chosen action and a one-entry list of player data into
 * its fields. PlayerInfoData turns a profile, ping, game mode and display text into the server's
 * per-entry object. EnumPlayerInfoAction maps ADD_PLAYER and REMOVE_PLAYER to the server's action
 * constants of the same names.
 */
package dev.daldaria.emojis.plugin.reflect.wrapper;

import com.mojang.authlib.GameProfile;

import dev.daldaria.emojis.plugin.reflect.PacketContainer;
import dev.daldaria.emojis.plugin.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.List;

public class PacketPlayerInfoDataWrapper {

    private final Object instance;

    public PacketPlayerInfoDataWrapper() {
        try {
            Class<?> packetClazz = ReflectionHelper.getNMSClass("network.protocol.game", "PacketPlayOutPlayerInfo");
            if (ReflectionHelper.SERVER_VERSION_INT >= 17) {
                // From 17 on the packet is built through the second declared constructor, with a
                // null first argument and an empty list. Older versions use the no-argument
                // constructor.
                this.instance = packetClazz.getDeclaredConstructors()[1].newInstance(null, Collections.emptyList());
            } else {
                this.instance = packetClazz.getDeclaredConstructor().newInstance();
            }
        } catch (InvocationTargetException | InstantiationException | IllegalAccessException | NoSuchMethodException e) {
            // Any reflection failure surfaces as an IllegalArgumentException that carries the
            // cause.
            throw new IllegalArgumentException("Error on create PacketPlayerInfo", e);
        }
    }

    public static Object createPacket(PlayerInfoData data, EnumPlayerInfoAction action) {
        PacketContainer packetContainer = new PacketContainer(new PacketPlayerInfoDataWrapper().getInstance());
        // Index 0 is the first field of the action enum type. The list written below replaces the
        // first List-typed field.
        packetContainer
                .getTypes(ReflectionHelper.getNMSClass("network.protocol.game", "PacketPlayOutPlayerInfo$EnumPlayerInfoAction"))
                .write(0, action.getNMS());
        packetContainer.getTypes(List.class).write(0, Collections.singletonList(data.instance));

        return packetContainer.getHandle();
    }

    public Object getInstance() {
        return instance;
    }

    public static class PlayerInfoData {

        private Object instance;

        public PlayerInfoData(GameProfile gameProfile, int ping, EnumGameModeWrapper gameMode, String text) {
            try {
                // The display text is wrapped in a ChatComponentText built from the plain string.
                Object componentText = ReflectionHelper.getNMSClass("network.chat", "ChatComponentText")
                        .getDeclaredConstructor(String.class).newInstance(text);

                Class<?> playerInfoDataClazz = ReflectionHelper.getNMSClass("network.protocol.game", "PacketPlayOutPlayerInfo$PlayerInfoData");
                Constructor<?> playerInfoDataConstructor = playerInfoDataClazz.getDeclaredConstructors()[0];
                if (ReflectionHelper.SERVER_VERSION_INT >= 17) {
                    // Before version 17 the constructor takes a leading extra argument, given as null.
                    this.instance = playerInfoDataConstructor.newInstance(gameProfile, ping, gameMode.getNMS(), componentText);
                } else {
                    this.instance = playerInfoDataConstructor.newInstance(null, gameProfile, ping, gameMode.getNMS(), componentText);
                }
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                // On failure the stack trace is printed and instance stays null.
                e.printStackTrace();
            }
        }

        public Object getInstance() {
            return instance;
        }
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER,
        REMOVE_PLAYER;

        /**
         * When the enum is initialized, each constant looks up the server enum constant with its
         * own name.
         */
        private final Object nms = ReflectionHelper.createEnumInstance(
                this.name(),
                ReflectionHelper.getNMSClass("network.protocol.game", "PacketPlayOutPlayerInfo$EnumPlayerInfoAction")
        );

        public Object getNMS() {
            return nms;
        }
    }

}
