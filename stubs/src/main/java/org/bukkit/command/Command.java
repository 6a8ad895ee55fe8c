// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
