// Stand-in for the Minecraft server's internals, 1.18 layout (stubs/): the text is not read.
package net.minecraft.network.chat;

public class ChatComponentText implements IChatBaseComponent {

    public ChatComponentText(String text) {
    }
}
