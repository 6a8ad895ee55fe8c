// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();

    void saveResource(String resourcePath, boolean replace);
}
