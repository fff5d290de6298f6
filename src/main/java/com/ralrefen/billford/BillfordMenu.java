/*
 * Shows the active trade in a 45-slot chest: required items as plain stacks at their own slots, a
 * named reward with shard and money lore, a confirm button and a countdown clock. open starts a
 * one-second timer that redraws the clock until stopUpdateTask cancels it.
 */
package com.ralrefen.billford;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class BillfordMenu implements InventoryHolder {
    private final UltimateBillford plugin;
    private final Inventory inventory;
    private final BukkitRunnable updateTask = new BukkitRunnable() {
        @Override
        public void run() { updateClock(); }
    };

    public BillfordMenu(UltimateBillford plugin, Player player) {
        this.plugin = plugin;
        BillfordManager.BillfordTrade trade = plugin.getBillfordManager().getActiveTrade();
        // With no active trade the title falls back to Billford and only the confirm button and
        // clock are drawn.
        this.inventory = plugin.getServer().createInventory(this, 45, trade != null ? trade.displayName() : "Billford");
        if (trade != null) {
            for (BillfordManager.BillfordSlot req : trade.requiredItems()) {
                inventory.setItem(req.slot(), new ItemStack(req.material(), req.quantity()));
            }
            setItem("REWARD_SLOT", 16, trade.rewardMaterial(), trade.rewardQuantity(), "Reward", "Shards: " + trade.shardBonus(), "Money: " + trade.moneyBonus());
        }
        setItem("CONFIRM_SLOT", 34, Material.LIME_WOOL, 1, "Confirm");
        updateClock();
    }

    private void setItem(String slotKey, int defaultSlot, Material material, int quantity, String name, String... lore) {
        ItemStack item = new ItemStack(material, quantity);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(List.of(lore));
        item.setItemMeta(meta);
        // A number at MENU.<slotKey> in the config overrides the default slot.
        inventory.setItem(plugin.getConfig().getInt("MENU." + slotKey, defaultSlot), item);
    }

    private void updateClock() {
        // Floored at zero once the rotation time has passed; 3,661,000 ms left becomes 3661 s,
        // shown as 0d 1h 1m 1s.
        long left = Math.max(0, plugin.getBillfordManager().getRotationTime() - System.currentTimeMillis()) / 1000;
        setItem("TIMER_SLOT", 40, Material.CLOCK, 1, String.format("Next trade in %dd %dh %dm %ds", left / 86400, left / 3600 % 24, left / 60 % 60, left % 60));
    }

    @Override
    public Inventory getInventory() { return inventory; }

    public void open(Player player) {
        player.openInventory(inventory);
        // The first redraw comes after 20 ticks, then every 20. Bukkit schedules a runnable only
        // once, so opening the same menu object a second time throws.
        updateTask.runTaskTimer(plugin, 20L, 20L);
    }

    public void stopUpdateTask() { updateTask.cancel(); }
}
