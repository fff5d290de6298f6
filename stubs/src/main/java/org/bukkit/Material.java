// Bukkit stand-in.
package org.bukkit;

import java.util.*;

public enum Material {
    AIR, CLOCK, LIME_WOOL, IRON_INGOT, GOLD_INGOT, DIAMOND, WHEAT, EMERALD;
    /**
     * Takes case-insensitive exact names only; Bukkit also accepts spaces and minecraft: prefixes.
     */
    public static Material matchMaterial(String name) { return Arrays.stream(values()).filter(m -> m.name().equalsIgnoreCase(name)).findFirst().orElse(null); }
}
