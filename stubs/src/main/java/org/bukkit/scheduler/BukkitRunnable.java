// Bukkit stand-in.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.*;

public abstract class BukkitRunnable implements Runnable {
    private List<BukkitRunnable> timers;
    private long wait;
    private long period;

    public void cancel() { timers.remove(this); }
    /**
     * No already-scheduled check; Bukkit throws on a second call.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) { (timers = plugin.getServer().timers).add(this); wait = delay; this.period = period; }
    public void tick() { if (--wait <= 0) { wait = period; run(); } }
}
