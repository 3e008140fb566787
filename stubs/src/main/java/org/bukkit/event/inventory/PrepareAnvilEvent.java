// Stands in for Paper's API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Lacks Paper's inventory view and handler list.
 */
public class PrepareAnvilEvent extends Event {
    private ItemStack result;

    public PrepareAnvilEvent(ItemStack result) { this.result = result; }
    public ItemStack getResult() { return result; }
    public void setResult(ItemStack result) { this.result = result; }
}
