// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.*;
import org.bukkit.inventory.meta.*;

public class ItemStack {
    final Material type;
    int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    /**
     * Never null, even for AIR, where Bukkit returns null.
     */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }
    @Override public String toString() { return type + " x" + amount + (meta == null ? "" : " " + meta); }
}
