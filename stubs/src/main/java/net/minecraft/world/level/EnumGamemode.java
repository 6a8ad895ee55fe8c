// Stand-in for the Minecraft server's internals, 1.18 layout (stubs/).
package net.minecraft.world.level;

public enum EnumGamemode {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    /**
     * An id outside 0 to 3 throws here; the server's lookup falls back to survival.
     */
    public static EnumGamemode a(int id) {
        return values()[id];
    }
}
