// Stand-in for the Minecraft server's internals, 1.18 layout (stubs/).
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

public class EntityPlayer {

    public final PlayerConnection b;

    public EntityPlayer(PlayerConnection connection) {
        this.b = connection;
    }
}
