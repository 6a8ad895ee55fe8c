// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
