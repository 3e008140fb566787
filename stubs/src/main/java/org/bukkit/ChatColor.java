// Stands in for Paper's API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only some of Bukkit's codes.
     */
    DARK_AQUA('3'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }
}
