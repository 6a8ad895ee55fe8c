// Stand-in for the Minecraft server's internals, 1.18 layout (stubs/): prints what a player is sent.
package net.minecraft.server.network;

import java.io.PrintStream;

import net.minecraft.network.protocol.Packet;

public class PlayerConnection {

    private final String playerName;
    private final PrintStream out;

    public PlayerConnection(String playerName, PrintStream out) {
        this.playerName = playerName;
        this.out = out;
    }

    public void a(Packet packet) {
        out.println("[" + playerName + "] " + packet);
    }
}
