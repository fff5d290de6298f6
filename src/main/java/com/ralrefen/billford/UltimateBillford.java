/*
 * Plugin entry point: on enable it stores a static instance, writes the default config if absent,
 * loads the trade manager, registers the command and inventory listener and starts BillfordTask;
 * on disable it saves the manager's state to data.yml.
 */
package com.ralrefen.billford;

import org.bukkit.plugin.java.JavaPlugin;

public final class UltimateBillford extends JavaPlugin {

    private static UltimateBillford instance;
    private BillfordManager billfordManager;

    @Override
    public void onEnable() {
        // Set first because the listener reaches the plugin only through getInstance.
        instance = this;
        
        // Config Loading
        saveDefaultConfig();
        
        // Manager Initialization
        billfordManager = new BillfordManager(this);
        // Loading comes before the command, listener and task are registered, so they see a
        // populated pool and an active trade.
        billfordManager.load();
        
        // Command Registration
        getCommand("billford").setExecutor(new BillfordCommand(this));
        
        // Listener Registration
        getServer().getPluginManager().registerEvents(new BillfordInventoryListener(), this);
        
        // Task Registration
        BillfordTask.start(this);
        
        getLogger().info("=========================================");
        getLogger().info("UltimateBillford System has been enabled!");
        getLogger().info("=========================================");
    }

    @Override
    public void onDisable() {
        // Save state
        if (billfordManager != null) {
            // The null check covers a disable that follows an enable which failed before the
            // manager was created.
            billfordManager.save();
        }
        getLogger().info("UltimateBillford System has been disabled.");
    }

    public static UltimateBillford getInstance() { return instance; }

    public BillfordManager getBillfordManager() { return billfordManager; }
}
