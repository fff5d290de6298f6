/*
 * Drives the trade menu. Every click inside a BillfordMenu inventory is cancelled so no item can
 * be moved. A click on the configured confirm slot checks the player's inventory against the
 * active trade, takes the required items, gives the reward and reopens the menu. Closing a menu
 * stops its update task.
 */
package com.ralrefen.billford;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class BillfordInventoryListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Menus are recognised by their inventory holder, so clicks in any other inventory return
        // here untouched.
        if (!(event.getInventory().getHolder() instanceof BillfordMenu)) return;
        
        event.setCancelled(true);
        
        Player player = (Player) event.getWhoClicked();
        // Raw slot numbers count the top inventory first, so the default 34 is a position inside
        // the menu rather than the player's own inventory.
        int slot = event.getRawSlot();
        UltimateBillford plugin = UltimateBillford.getInstance();
        int confirmSlot = plugin.getConfig().getInt("MENU.CONFIRM_SLOT", 34);

        if (slot == confirmSlot) {
            BillfordManager.BillfordTrade trade = plugin.getBillfordManager().getActiveTrade();
            if (trade == null) return;
            
            // Validate inventory
            for (BillfordManager.BillfordSlot req : trade.requiredItems()) {
                // Quantities of every requirement with this material are summed, e.g. two slots
                // asking for 16 and 8 iron need 24 in total, so one stack of 16 cannot satisfy
                // both entries.
                int needed = trade.requiredItems().stream().mapToInt(other -> other.material() == req.material() ? other.quantity() : 0).sum();
                // All requirements are checked before anything is removed, so a failed check
                // leaves the inventory unchanged.
                if (!player.getInventory().containsAtLeast(new ItemStack(req.material()), needed)) {
                    player.sendMessage(ChatColor.RED + "You dont have the required items.");
                    player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                    return;
                }
            }
            
            // Remove items
            for (BillfordManager.BillfordSlot req : trade.requiredItems()) {
                player.getInventory().removeItem(new ItemStack(req.material(), req.quantity()));
            }

            // Add reward
            ItemStack reward = new ItemStack(trade.rewardMaterial(), trade.rewardQuantity());
            player.getInventory().addItem(reward);
            
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_YES, 1.0f, 1.0f);
            
            // Refresh menu
            new BillfordMenu(plugin, player).open(player);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (event.getInventory().getHolder() instanceof BillfordMenu menu) {
            // Stopping the task here ties its lifetime to the open inventory.
            menu.stopUpdateTask();
        }
    }
}
