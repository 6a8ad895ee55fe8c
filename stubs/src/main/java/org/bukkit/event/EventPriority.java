// Stand-in for the Bukkit server API (stubs/): handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
    NORMAL,
    MONITOR
}
