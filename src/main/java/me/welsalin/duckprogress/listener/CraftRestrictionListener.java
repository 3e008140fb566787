/*
 * Gates crafting, block use, enchanting and anvil results on the era in DuckProgress.currentEra,
 * which is read fresh on every event. In the iron age it empties craft results for enchanting
 * tables, anvils and diamond or netherite items, and it cancels clicks on enchanting tables and
 * anvils. In the enchant age it empties netherite craft results, caps enchanting-table levels at 2
 * and voids anvil results that carry any level above 2.
 */
package me.welsalin.duckprogress.listener;

import java.util.Map;

import me.welsalin.duckprogress.DuckProgress;
import me.welsalin.duckprogress.DuckProgress.Era;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class CraftRestrictionListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        // Null, air or empty results need no check, so the handler returns before reading the
        // material type.
        if (event.getInventory().getResult() == null || event.getInventory().getResult().getType() == Material.AIR || event.getInventory().getResult().isEmpty()) return;
        
        Era era = DuckProgress.currentEra;
        Material type = event.getInventory().getResult().getType();

        if (era == Era.IRON_AGE) {
            // Matching on the enum name covers every variant, such as DIAMOND_SWORD or
            // NETHERITE_INGOT, without listing each material.
            if (type == Material.ENCHANTING_TABLE || type == Material.ANVIL || type.name().contains("DIAMOND") || type.name().contains("NETHERITE")) {
                // The result slot is set to an empty stack rather than the event being cancelled,
                // so the recipe yields nothing.
                event.getInventory().setResult(ItemStack.empty());
            }
        }

        if (era == Era.ENCHANT_AGE) {
            if (type.name().contains("NETHERITE")) {
                event.getInventory().setResult(ItemStack.empty());
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockInteract(PlayerInteractEvent event) {
        if (DuckProgress.currentEra != Era.IRON_AGE) return;
        if (event.getClickedBlock() == null) return;
        
        Material blockType = event.getClickedBlock().getType();
        // The contains("ANVIL") test also catches CHIPPED_ANVIL and DAMAGED_ANVIL, which the plain
        // ANVIL comparison misses.
        if (blockType == Material.ENCHANTING_TABLE || blockType == Material.ANVIL || blockType.name().contains("ANVIL")) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.RED + "Kỷ nguyên Đồ Sắt đang phong ấn tính năng của khối này!");
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEnchantItem(EnchantItemEvent event) {
        if (DuckProgress.currentEra != Era.ENCHANT_AGE) return;
        Map<Enchantment, Integer> enchants = event.getEnchantsToAdd();
        for (Enchantment enchant : enchants.keySet()) {
            // Only values are replaced, so the key set being iterated stays the same. For example,
            // Sharpness 3 becomes Sharpness 2, while levels 1 and 2 pass unchanged.
            if (enchants.get(enchant) > 2) {
                enchants.put(enchant, 2);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onAnvilPrepare(PrepareAnvilEvent event) {
        if (DuckProgress.currentEra != Era.ENCHANT_AGE) return;
        
        ItemStack result = event.getResult();
        if (result == null || result.getType() == Material.AIR || result.isEmpty()) return;

        Map<Enchantment, Integer> enchants = result.getEnchantments();
        // The anvil result is not capped like the table's. A single enchantment above 2 voids the
        // whole result, so Protection 3 with Unbreaking 1 yields nothing.
        for (int level : enchants.values()) {
            if (level > 2) {
                event.setResult(ItemStack.empty());
                return;
            }
        }
    }
}
