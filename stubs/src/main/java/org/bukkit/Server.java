// Stands in for Paper's API.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Only a small part of Bukkit's Server interface.
 */
public interface Server {
    PluginManager getPluginManager();
    CommandSender getConsoleSender();
    Collection<? extends Player> getOnlinePlayers();
    BukkitScheduler getScheduler();
    List<World> getWorlds();
    void broadcastMessage(String message);
    PluginCommand getPluginCommand(String name);
}
