// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.*;

public record InventoryCloseEvent(Inventory getInventory) {}
