// Stand-in for the Minecraft server's internals, 1.18 layout (stubs/): plain text.
package net.minecraft.network.chat;

public class ChatComponentText implements IChatBaseComponent {

    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }
}
