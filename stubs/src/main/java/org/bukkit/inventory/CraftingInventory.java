// Stands in for Paper's API.
package org.bukkit.inventory;

/**
 * Paper's version is an interface.
 */
public class CraftingInventory {
    private ItemStack result;

    public CraftingInventory(ItemStack result) { this.result = result; }
    public ItemStack getResult() { return result; }
    public void setResult(ItemStack result) { this.result = result; }
}
