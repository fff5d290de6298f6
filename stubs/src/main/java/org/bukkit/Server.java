// Minecraft server stand-in: loads the plugin and reads console lines.
package org.bukkit;

import java.lang.reflect.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.*;

public class Server {
    public final List<BukkitRunnable> timers = new ArrayList<>();
    public final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, CommandSender> senders = new HashMap<>(Map.of("console", new CommandSender("console", true)));

    /**
     * The server doubles as its own plugin manager; Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(holder, size, title); }

    public JavaPlugin enable() throws Exception {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put((String) name, new Command());
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, (String) yml.get("name"));
        plugin.onEnable();
        return plugin;
    }

    public void callEvent(Object event) {
        try {
            // Only handlers whose first parameter is exactly the event's class are called, with no
            // priorities or cancellation checks as in Bukkit.
            for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void run(String line) {
        String[] w = line.split(" +");
        CommandSender sender = senders.computeIfAbsent(w[0], name -> new Player(this, name));
        switch (w[1]) {
            case "give" -> ((Player) sender).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
            case "click" -> callEvent(new InventoryClickEvent(((Player) sender).getOpenInventory(), (Player) sender, Integer.parseInt(w[2])));
            case "close" -> ((Player) sender).closeInventory();
            case "op" -> sender.setOp(true);
            case "perm" -> sender.addPermission(w[2]);
            case "inv" -> sender.sendMessage("" + ((Player) sender).getInventory());
            case "tick" -> {
                // Timers advance only when a tick line is read, not on a real clock as Bukkit's
                // scheduler does.
                for (int tick = Integer.parseInt(w[2]); tick > 0; tick--) List.copyOf(timers).forEach(BukkitRunnable::tick);
                System.out.println("timers: " + timers.size());
            }
            default -> commands.get(w[1]).execute(sender, w[1], Arrays.copyOfRange(w, 2, w.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.enable();
        Scanner console = new Scanner(System.in);
        for (String line; console.hasNextLine() && !(line = console.nextLine().trim()).equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }
}
