// Stands in for Paper's API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerPortalEvent extends Event implements Cancellable {
    private final Player player;
    /**
     * Final here, so unlike Paper there is no setTo or getFrom.
     */
    private final Location to;
    private boolean cancelled;

    public PlayerPortalEvent(Player player, Location to) {
        this.player = player;
        this.to = to;
    }

    public Player getPlayer() { return player; }
    public Location getTo() { return to; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
