// Stand-in for the Minecraft server's internals, 1.18 layout (stubs/).
package net.minecraft.network.chat;

public interface IChatBaseComponent {
}
