// Stands in for Paper's API.
package org.bukkit;

public interface World {
    WorldBorder getWorldBorder();
    Environment getEnvironment();

    enum Environment { NORMAL, NETHER, THE_END }
}
