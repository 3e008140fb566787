/*
 * Blocks portal travel by destination dimension according to the current era. Trips to the Nether
 * are cancelled in the iron and enchant ages, and trips to the End are cancelled in every era
 * except the end age, each with a red chat message to the player.
 */
package me.welsalin.duckprogress.listener;

import me.welsalin.duckprogress.DuckProgress;
import me.welsalin.duckprogress.DuckProgress.Era;

import org.bukkit.ChatColor;
import org.bukkit.World.Environment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;

public class PortalRestrictionListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerPortal(PlayerPortalEvent event) {
        // Without a destination world there is no environment to test, so the event passes through
        // untouched.
        if (event.getTo() == null || event.getTo().getWorld() == null) return;
        
        Environment targetEnvironment = event.getTo().getWorld().getEnvironment();

        if (targetEnvironment == Environment.NETHER) {
            // Only the two named eras are blocked, so any other era, END_AGE included, allows
            // Nether travel.
            if (DuckProgress.currentEra == Era.IRON_AGE || DuckProgress.currentEra == Era.ENCHANT_AGE)
            {
                event.setCancelled(true);
                event.getPlayer().sendMessage(ChatColor.RED + "Dòng chảy thời gian của thời đại cũ chưa cho phép mở khóa Cổng Địa Ngục!");
            }
        }

        if (targetEnvironment == Environment.THE_END) {
            // This test is the inverse of the Nether one: only END_AGE opens the End, and every
            // other era is refused.
            if (DuckProgress.currentEra != Era.END_AGE) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(ChatColor.RED + "Không gian Thượng Giới (The End) đang bị phong ấn bởi vòng quay thời gian!");
            }
        }
    }
}
