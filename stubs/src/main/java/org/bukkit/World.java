// Stand-in for the Bukkit server API (stubs/): a world is only compared by identity.
package org.bukkit;

public interface World {
}
