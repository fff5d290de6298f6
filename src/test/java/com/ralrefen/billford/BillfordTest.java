/*
 * Drives the plugin through a Server that takes console-style lines, and matches what gets
 * printed. Each test starts with trade 1 active for another hour, no config file and standard
 * output captured. Tests then edit the default config that enabling writes, and reload it.
 */
package com.ralrefen.billford;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.*;

class BillfordTest {
    private final Path config = Path.of("plugins/UltimateBillford/config.yml");
    private final Path data = Path.of("plugins/UltimateBillford/data.yml");
    private final Server server = new Server();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void tradeOneForAnHour() throws IOException {
        Files.createDirectories(data.getParent());
        Files.deleteIfExists(config);
        Files.writeString(data, "activeId: 1\nrotationTime: " + (System.currentTimeMillis() + 3_600_000));
        System.setOut(new PrintStream(printed));
    }

    /**
     * Clears earlier output first, so each call returns only what its own lines printed.
     */
    private String run(String... lines) {
        printed.reset();
        for (String line : lines) server.run(line);
        return printed.toString();
    }

    private BillfordManager manager() { return UltimateBillford.getInstance().getBillfordManager(); }

    @Test
    void billfordOpensTheMenuToThoseAllowedAndReloadsForAdmins() throws Exception {
        server.enable();
        assertTrue(run("Steve billford").contains("\n  10: IRON_INGOT x32\n  11: GOLD_INGOT x8\n  16: DIAMOND x1 Reward [Shards: 5, Money: 100.0]\n  34: LIME_WOOL x1 Confirm\n  40: CLOCK x1 Next trade in 0d 0h 59m"));
        // Puts billford.use where the default config has an empty quoted value; Steve holds no
        // permissions, so both of his commands below are expected to be refused.
        Files.writeString(config, Files.readString(config).replace("\"\"", "billford.use"));
        manager().advanceTrade();
        assertTrue(run("console billford", "Steve billford reload", "console billford reload", "Steve billford")
                .matches("console < This action is strictly restricted.*\nSteve < NO PERMISSION.\nconsole < Configuration.*\nSteve < NO PERMISSION\n"));
        // The reload must not undo the advanceTrade call made before it.
        assertEquals(2, manager().getActiveTrade().id());
    }

    @Test
    void confirmTakesTheRequiredItemsAndGivesTheReward() throws Exception {
        server.enable();
        Files.writeString(config, Files.readString(config).replace("GOLD", "IRON"));
        // With GOLD turned into IRON the trade asks for 32 + 8 = 40 iron, so 32 is refused and 40
        // accepted with all of it taken. Two timers run while the menu is open and one after it
        // closes.
        assertTrue(run("console billford reload", "Steve billford", "Steve give IRON_INGOT 32", "Steve click 34", "Steve give IRON_INGOT 8", "Steve click 34", "Steve inv", "console tick 20", "Steve close", "console tick 20")
                .matches("(?s).*items.\nSteve < sound ENTITY_VILLAGER_NO\nSteve < sound ENTITY_VILLAGER_YES\nSteve < opens [^<]*< inventory\n  0: DIAMOND x1\ntimers: 2\ntimers: 1\n"));
    }

    @Test
    void aDueTradeRotatesOnTheCountdownScheduleAndOutlastsARestart() throws Exception {
        Files.writeString(data, "activeId: 1\nrotationTime: 1");
        server.enable();
        Files.writeString(config, Files.readString(config).replace("SYSTEM", "Asia/Kolkata"));
        run("console billford reload", "console tick 20");
        long next = manager().getRotationTime();
        // 66,600,000 ms is 18.5 h, so the next rotation is expected at 18:30 UTC, which is
        // midnight at Kolkata's UTC+5:30.
        assertTrue(manager().getActiveTrade().id() == 2 && next > System.currentTimeMillis() && next % 86_400_000 == 66_600_000);
        manager().advanceTrade();
        UltimateBillford.getInstance().onDisable();
        // The test expects advancing from trade 2 to reach trade 1, and onDisable to keep that
        // across a fresh server.
        new Server().enable();
        assertEquals(1, manager().getActiveTrade().id());
    }
}
