// Stand-in for the server's player (stubs/): permissions given at join, messages printed.
package org.bukkit.craftbukkit.v1_18_R1.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions;
    private final PrintStream out;
    private final EntityPlayer handle;
    private Location location;

    public CraftPlayer(String name, List<String> permissions, Location location, PrintStream out) {
        this.name = name;
        // As an offline-mode server does, the id follows from the name.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = new HashSet<>(permissions);
        this.location = location;
        this.out = out;
        this.handle = new EntityPlayer(new PlayerConnection(name, out));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only names given at join count; Bukkit also grants plugin.yml defaults, operator and
        // child permissions.
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        // Printed with the name in front instead of sent to the client.
        out.println("[" + name + "] " + message);
    }
}
