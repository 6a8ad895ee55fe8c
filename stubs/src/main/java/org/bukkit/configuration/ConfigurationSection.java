// Stand-in for the Bukkit server API (stubs/).
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    String getString(String path);

    ConfigurationSection getConfigurationSection(String path);
}
