/*
 * Checks once a second whether a rotation is due and, if so, advances the trade and saves at once
 * so a restart keeps it.
 */
package com.ralrefen.billford;

import org.bukkit.scheduler.BukkitRunnable;

public class BillfordTask extends BukkitRunnable {

    public static void start(UltimateBillford plugin) {
        new BillfordTask().runTaskTimer(plugin, 20L, 20L);
    }

    @Override
    public void run() {
        BillfordManager manager = UltimateBillford.getInstance().getBillfordManager();
        if (manager.isTimeToAdvance()) {
            manager.advanceTrade();
            manager.save();
        }
    }
}
