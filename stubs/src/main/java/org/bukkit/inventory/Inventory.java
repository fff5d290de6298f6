// Bukkit stand-in.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) { this.holder = holder; this.items = new ItemStack[size]; this.title = title; }
    public InventoryHolder getHolder() { return holder; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public void removeItem(ItemStack... remove) { for (ItemStack item : remove) move(item, -1); }
    /**
     * Returns nothing and drops leftovers silently, where Bukkit returns them in a map.
     */
    public void addItem(ItemStack... add) { for (ItemStack item : add) move(item, 1); }

    public boolean containsAtLeast(ItemStack item, int amount) {
        // Compares type only, ignoring meta, unlike Bukkit's similarity check.
        for (ItemStack stack : items) if (stack != null && stack.type == item.type) amount -= stack.amount;
        return amount <= 0;
    }

    private void move(ItemStack item, int sign) {
        for (int slot = 0, left = item.amount; slot < items.length && left > 0; slot++) {
            if (items[slot] == null && sign > 0) items[slot] = new ItemStack(item.type, 0);
            if (items[slot] == null || items[slot].type != item.type) continue;
            int moved = Math.min(left, sign > 0 ? 64 - items[slot].amount : items[slot].amount);
            left -= moved;
            if ((items[slot].amount += sign * moved) == 0) items[slot] = null;
        }
    }

    @Override
    public String toString() {
        String lines = title;
        for (int slot = 0; slot < items.length; slot++) if (items[slot] != null) lines += "\n  " + slot + ": " + items[slot];
        return lines;
    }
}
