// Stands in for Paper's API.
package org.bukkit;

public interface WorldBorder {
    void setSize(double newSize, long seconds);
}
