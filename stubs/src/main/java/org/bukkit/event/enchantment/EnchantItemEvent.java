// Stands in for Paper's API.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;

/**
 * Not cancellable here, unlike Bukkit's event.
 */
public class EnchantItemEvent extends Event {
    private final Map<Enchantment, Integer> enchantsToAdd;

    public EnchantItemEvent(Map<Enchantment, Integer> enchantsToAdd) { this.enchantsToAdd = enchantsToAdd; }
    public Map<Enchantment, Integer> getEnchantsToAdd() { return enchantsToAdd; }
}
