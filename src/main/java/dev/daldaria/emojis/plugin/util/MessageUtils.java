/*
 * Translates '&'-prefixed color codes in text into Bukkit chat colors.
 */
package dev.daldaria.emojis.plugin.util;

import org.bukkit.ChatColor;

public class MessageUtils {

    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

}
