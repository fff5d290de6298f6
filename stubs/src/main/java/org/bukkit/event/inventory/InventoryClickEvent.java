// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public record InventoryClickEvent(Inventory getInventory, Player getWhoClicked, int getRawSlot) {
    /**
     * Empty, so cancelling has no effect here.
     */
    public void setCancelled(boolean cancelled) {}
}
