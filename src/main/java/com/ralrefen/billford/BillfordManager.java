/*
 * Holds the pool of configured trades and keeps one of them active, rotating it on a clock
 * schedule. load builds the pool from the TRADES config section and restores the active trade id
 * and next rotation instant from data.yml, and save writes both back. advanceTrade draws a random
 * trade and computes the next rotation instant from the COUNTDOWN settings, which isTimeToAdvance
 * compares with the current time.
 */
package com.ralrefen.billford;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class BillfordManager {

    private final UltimateBillford plugin;
    
    /**
     * slot comes from the numeric REQUIRED key; material is null when matchMaterial cannot resolve
     * the configured name.
     */
    public record BillfordSlot(int slot, Material material, int quantity) {}
    
    /**
     * id comes from the numeric TRADES key and is what data.yml stores to identify the active
     * trade.
     */
    public record BillfordTrade(int id, String displayName, long shardBonus, double moneyBonus, 
                                 List<BillfordSlot> requiredItems, Material rewardMaterial, int rewardQuantity) {}

    private final List<BillfordTrade> pool = new ArrayList<>();
    private BillfordTrade activeTrade;
    /**
     * Epoch milliseconds at which the active trade should change; 0 means no schedule has been
     * set.
     */
    private long rotationTime;
    
    public BillfordManager(UltimateBillford plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // Cleared first so that a reload replaces the pool instead of appending duplicate trades.
        pool.clear();
        ConfigurationSection tradesSection = plugin.getConfig().getConfigurationSection("TRADES");
        if (tradesSection != null) {
            for (String key : tradesSection.getKeys(false)) {
                ConfigurationSection sec = tradesSection.getConfigurationSection(key);
                if (sec == null) continue;
                
                // A non-numeric TRADES key throws NumberFormatException, which propagates out of
                // load.
                int id = Integer.parseInt(key);
                String name = sec.getString("DISPLAY_NAME", "Default Trade");
                long shard = sec.getLong("SHARD_BONUS", 0);
                double money = sec.getDouble("MONEY_BONUS", 0.0);
                Material rewardMat = Material.matchMaterial(sec.getString("REWARD.MATERIAL", "AIR"));
                int rewardQty = sec.getInt("REWARD.QUANTITY", 1);
                
                List<BillfordSlot> reqs = new ArrayList<>();
                ConfigurationSection reqSec = sec.getConfigurationSection("REQUIRED");
                if (reqSec != null) {
                    for (String reqKey : reqSec.getKeys(false)) {
                        int slot = Integer.parseInt(reqKey);
                        Material mat = Material.matchMaterial(reqSec.getString(reqKey + ".MATERIAL", "AIR"));
                        int qty = reqSec.getInt(reqKey + ".QUANTITY", 1);
                        reqs.add(new BillfordSlot(slot, mat, qty));
                    }
                }
                pool.add(new BillfordTrade(id, name, shard, money, reqs, rewardMat, rewardQty));
            }
        }
        
        // Load active trade state
        File file = new File(plugin.getDataFolder(), "data.yml");
        if (file.exists()) {
            YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
            // When data.yml is missing these fields keep their current values: null and 0 on first
            // load, the previous ones on reload.
            this.rotationTime = data.getLong("rotationTime", 0);
            int activeId = data.getInt("activeId", -1);
            this.activeTrade = pool.stream().filter(t -> t.id() == activeId).findFirst().orElse(null);
        }
        
        // A stored id absent from the pool, or no saved schedule, starts a fresh rotation.
        if (activeTrade == null || rotationTime == 0) {
            advanceTrade();
        }
    }

    public void reload() {
        // data.yml is written only by save, so load may restore an older id; the current id is
        // remembered here and restored after load if that trade still exists, otherwise load's
        // choice stays, while rotationTime keeps load's value either way.
        int previousActiveId = activeTrade != null ? activeTrade.id() : -1;
        load();
        if (previousActiveId != -1) {
            this.activeTrade = pool.stream().filter(t -> t.id() == previousActiveId).findFirst().orElse(activeTrade);
        }
    }

    public void save() {
        File file = new File(plugin.getDataFolder(), "data.yml");
        YamlConfiguration data = new YamlConfiguration();
        data.set("rotationTime", rotationTime);
        // Without an active trade, activeId is omitted and load reads -1, which matches no trade.
        if (activeTrade != null) {
            data.set("activeId", activeTrade.id());
        }
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Failed to save data configuration", e);
        }
    }

    public boolean isTimeToAdvance() {
        return System.currentTimeMillis() >= rotationTime;
    }

    public void advanceTrade() {
        if (pool.isEmpty()) return;
        Random rand = new Random();
        BillfordTrade next;
        // With one trade, or no active trade yet, any trade may be drawn; otherwise the draw
        // repeats until its id differs from the current one.
        if (pool.size() > 1 && activeTrade != null) {
            do {
                next = pool.get(rand.nextInt(pool.size()));
            } while (next.id() == activeTrade.id());
        } else {
            next = pool.get(rand.nextInt(pool.size()));
        }
        this.activeTrade = next;
        this.rotationTime = calculateNextRotationTime();
    }

    private long calculateNextRotationTime() {
        try {
            ZoneId zone = getRotationZone();
            ZonedDateTime now = ZonedDateTime.now(zone);
            String resetTime = plugin.getConfig().getString("COUNTDOWN.START_TIME", "00:00");
            String[] parts = resetTime.split(":");
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);

            // Anchors at today's START_TIME in the zone and steps by the interval until strictly
            // after now, e.g. start 00:00, interval 3 days, now 10:00 gives 00:00 three days
            // later; start 18:00 with now 10:00 gives 18:00 today.
            LocalDateTime localStart = now.toLocalDate().atTime(hour, minute);
            ZonedDateTime start = localStart.atZone(zone);
            Duration interval = getRotationInterval();
            ZonedDateTime next = start;

            while (!next.isAfter(now)) {
                next = next.plus(interval);
            }
            return next.toInstant().toEpochMilli();
        } catch (Exception ignored) {
            return System.currentTimeMillis() + getRotationInterval().toMillis();
        }
    }

    private ZoneId getRotationZone() {
        String zone = plugin.getConfig().getString("COUNTDOWN.TIME_ZONE", "SYSTEM");
        // "SYSTEM" in any letter case selects the JVM default zone.
        return zone == null || zone.equalsIgnoreCase("SYSTEM") ? ZoneId.systemDefault() : ZoneId.of(zone);
    }

    private Duration getRotationInterval() {
        // Negative values count as zero, and if both days and hours are zero the interval falls
        // back to three days.
        int days = Math.max(0, plugin.getConfig().getInt("COUNTDOWN.INTERVAL_DAYS", 3));
        int hours = Math.max(0, plugin.getConfig().getInt("COUNTDOWN.INTERVAL_HOURS", 0));
        Duration duration = Duration.ofDays(days).plusHours(hours);
        return duration.isZero() ? Duration.ofDays(3) : duration;
    }

    public BillfordTrade getActiveTrade() {
        return activeTrade;
    }

    public long getRotationTime() {
        return rotationTime;
    }
}
