// Stand-in for the Bukkit server API (stubs/): a plugin.yml command handed to its executor.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // No permission check or usage message here, unlike Bukkit.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
