// Stands in for Paper's API.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

    public ItemStack(Material type) { this.type = type; }
    public static ItemStack empty() { return new ItemStack(Material.AIR); }
    public Material getType() { return type; }
    /**
     * Checks only the type; Paper also treats a zero amount as empty.
     */
    public boolean isEmpty() { return type == Material.AIR; }
    public Map<Enchantment, Integer> getEnchantments() { return Collections.unmodifiableMap(enchantments); }
    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) { this.enchantments.putAll(enchantments); }
}
