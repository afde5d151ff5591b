// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * The server, its console, plug-in manager and scheduler. It loads the plug-in named by plugin.yml
 * on the classpath, with the data folder plugins/NAME under its own folder, and takes one action a
 * line (see README), printing what a person on the server would notice.
 */
public class CraftServer implements Server, ConsoleCommandSender, PluginManager, BukkitScheduler {
    public PluginDescriptionFile loadingDescription;
    public File loadingFolder;
    private final PrintStream out;
    private final CraftWorld world = new CraftWorld(this, "world");
    private final Map<String, CraftPlayer> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Map<String, Object>> commands;
    private final JavaPlugin plugin;
    private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<>();
    private final List<SimpleEntry<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;
    private boolean running = true;

    @SuppressWarnings("unchecked")
    public CraftServer(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) yml.get("name");
        String main = (String) yml.get("main");
        loadingDescription = new PluginDescriptionFile(name, String.valueOf(yml.get("version")), main);
        loadingFolder = new File(folder, "plugins/" + name);
        commands = (Map<String, Map<String, Object>>) yml.get("commands");
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        print("Enabling " + name + " v" + loadingDescription.getVersion());
        safely(plugin::onEnable);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File(args.length > 0 ? args[0] : "server"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && server.running; line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    /** Prints one line of what happens, without colour codes. */
    public void print(String line) {
        out.println(line.replaceAll("§.", ""));
    }

    static String at(Location location) {
        World world = location.getWorld();
        return (world == null ? "?" : world.getName()) + " " + location.getX() + " " + location.getY() + " " + location.getZ();
    }

    private void safely(Runnable action) {
        try {
            action.run();
        } catch (RuntimeException e) {
            print("error: " + e);
        }
    }

    private void stop() {
        if (running) {
            running = false;
            safely(plugin::onDisable);
            print("Server stopped");
        }
    }

    /** Takes one line of input: see README for the actions. */
    public void handle(String line) {
        String[] w = line.trim().split(" +", 6);
        try {
            if (w[0].isEmpty()) {
                return;
            } else if (w[0].equals("stop")) {
                stop();
            } else if (w[0].equals("wait")) {
                tick(Integer.parseInt(w[1]));
            } else if (w[0].equals("op")) {
                player(w[1]).op = true;
                print("Opped " + w[1]);
            } else if (w[0].startsWith("/")) {
                dispatchCommand(this, line.trim().substring(1));
            } else {
                act(player(w[0]), w, line.trim().substring(w[0].length()).trim());
            }
        } catch (RuntimeException e) {
            print("error: " + e);
        }
    }

    private void act(CraftPlayer p, String[] w, String rest) {
        if (rest.startsWith("/")) {
            dispatchCommand(p, rest.substring(1));
            return;
        }
        switch (w[1]) {
        case "move":
            p.location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            callEvent(new PlayerMoveEvent(p));
            break;
        case "place":
            Material type = material(w[5]);
            if (allowed(new BlockPlaceEvent(p), p, w[1])) {
                block(w).setType(type);
            }
            break;
        case "break":
            if (allowed(new BlockBreakEvent(p), p, w[1])) {
                block(w).setType(Material.AIR);
            }
            break;
        case "sign":
            CraftBlock sign = block(w);
            sign.setType(Material.SIGN_POST);
            String[] lines = Arrays.copyOf(w[5].split("\\|", -1), 4);
            for (int i = 0; i < 4; i++) {
                lines[i] = lines[i] == null ? "" : lines[i];
            }
            if (allowed(new SignChangeEvent(sign, p, lines), p, w[1]) && sign.getType() == Material.SIGN_POST) {
                world.signs.put(sign.key, lines);
                print("sign at " + sign.key + ": " + String.join(" | ", lines));
            }
            break;
        case "give":
            p.inventory.add(new ItemStack(material(w[2])));
            break;
        case "hold":
            p.inventory.held = Integer.parseInt(w[2]);
            break;
        case "click":
        case "use":
            ItemStack item = p.inventory.contents[p.inventory.held];
            Material held = item == null ? Material.AIR : ((CraftItemMeta) item.getItemMeta()).type;
            allowed(new PlayerInteractEvent(p, item, held, w[1].equals("use") ? null : block(w)), p, w[1]);
            break;
        case "damage":
            EntityDamageEvent.DamageCause cause = EntityDamageEvent.DamageCause.valueOf(w[2]);
            if (allowed(new EntityDamageEvent(p, cause), p, w[1])) {
                p.health--;
                print(p.name + " is hurt by " + cause);
            }
            break;
        case "hunger":
            if (allowed(new FoodLevelChangeEvent(p), p, w[1])) {
                p.foodLevel--;
                print(p.name + " gets hungry: food " + p.foodLevel);
            }
            break;
        case "quit":
            callEvent(new PlayerQuitEvent(p));
            players.remove(p.name);
            print(p.name + " left the game");
            break;
        case "show":
            p.show();
            break;
        default:
            print("error: unknown action " + w[1]);
        }
    }

    private CraftPlayer player(String name) {
        if (!players.containsKey(name)) {
            players.put(name, new CraftPlayer(this, name, new Location(world, 0.5, 64, 0.5)));
            print(name + " joined the game");
        }
        return players.get(name);
    }

    private CraftBlock block(String[] w) {
        return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
    }

    private static Material material(String name) {
        Material material = Material.getMaterial(name);
        if (material == null) {
            throw new IllegalArgumentException("no material " + name);
        }
        return material;
    }

    private boolean allowed(Event event, CraftPlayer p, String action) {
        callEvent(event);
        if (((Cancellable) event).isCancelled()) {
            print(p.name + " " + action + " cancelled");
            return false;
        }
        return true;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (SimpleEntry<Long, Runnable> task : new ArrayList<>(tasks)) {
                if (task.getKey() <= currentTick) {
                    tasks.remove(task);
                    safely(task.getValue());
                }
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new SimpleEntry<>(currentTick + delay, task));
        return new BukkitTask() {
        };
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in the order they were registered; Bukkit runs them by the priority given
        // in their EventHandler.
        for (SimpleEntry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    print("error: " + e.getCause());
                } catch (IllegalAccessException e) {
                    print("error: " + e);
                }
            }
        }
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Map<String, Object> command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            if (sender == this) {
                print("console runs /" + commandLine);
            } else {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return false;
        }
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        try {
            if (!plugin.onCommand(sender, new Command(parts[0].toLowerCase()) {
            }, parts[0], args) && command.get("usage") != null) {
                sender.sendMessage(command.get("usage").toString().replace("<command>", parts[0]));
            }
        } catch (RuntimeException e) {
            print("error: " + e);
        }
        return true;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public Player getPlayer(String name) {
        // Exact name only, case ignored; Bukkit's getPlayer also matches an online player whose
        // name starts with the given text.
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public World getWorld(String name) {
        // Case-sensitive here; Bukkit looks worlds up by name ignoring case.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public int broadcastMessage(String message) {
        // Only prints once and counts every player; Bukkit sends the message to each player
        // allowed to see broadcasts and counts those.
        print("[broadcast] " + message);
        return players.size();
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        print("[CONSOLE] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
