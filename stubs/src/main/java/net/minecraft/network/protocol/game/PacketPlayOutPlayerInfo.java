// Stand-in for the Minecraft server's internals, 1.18 layout (stubs/): the tab-list packet.
package net.minecraft.network.protocol.game;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.EnumGamemode;

public class PacketPlayOutPlayerInfo implements Packet {

    private final EnumPlayerInfoAction a;
    private final List<PlayerInfoData> b;

    // Declared first, as on the server, so that the collection form is the second constructor.
    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, PlayerInfoData... entries) {
        this(action, Arrays.asList(entries));
    }

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, Collection<PlayerInfoData> entries) {
        this.a = action;
        this.b = new ArrayList<>(entries);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(String.valueOf(a));
        for (PlayerInfoData entry : b) {
            builder.append(' ').append(entry);
        }
        return builder.toString();
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER,
        REMOVE_PLAYER
    }

    public static class PlayerInfoData {

        private final GameProfile profile;

        /**
         * Latency, game mode and display name are dropped in this stub; the server's entry keeps
         * them.
         */
        public PlayerInfoData(GameProfile profile, int latency, EnumGamemode gameMode, IChatBaseComponent displayName) {
            this.profile = profile;
        }

        @Override
        public String toString() {
            return profile.getName();
        }
    }
}
