// Stands in for Paper's API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    UUID getUniqueId();
    String getName();
    Location getLocation();
    void playSound(Location location, Sound sound, float volume, float pitch);
}
