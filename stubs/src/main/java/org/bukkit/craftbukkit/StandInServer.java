// Stands in for Paper's server: loads plugins/*.jar and plays console lines.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private record Handler(boolean ignoreCancelled, Listener listener, Method method) { }
    private record Task(long due, Runnable task) { }

    private final File folder;
    private final PrintStream out;
    private final CommandSender console = new Console();
    private final List<World> worlds = List.of(new Place("world", World.Environment.NORMAL),
            new Place("world_nether", World.Environment.NETHER), new Place("world_the_end", World.Environment.THE_END));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Online> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;
    private boolean running = true;

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.load(jar);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
            while (in.hasNextLine()) lines.add(in.nextLine());
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (server.running) {
            Thread.sleep(50);
            server.tick();
            for (String line; server.running && (line = lines.poll()) != null; ) server.line(line);
        }
    }

    @SuppressWarnings("unchecked")
    public void load(File path) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String prefix = ((String) description.get("name")).toLowerCase() + ":";
        ((Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of())).forEach((name, command) -> {
            PluginCommand registered = new PluginCommand(name, command == null ? "" : String.valueOf(command.getOrDefault("usage", "")));
            commands.put(name, registered);
            commands.put(prefix + name, registered);
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void tick() {
        ticks++;
        List<Task> due = tasks.stream().filter(task -> task.due <= ticks).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.task.run());
    }

    public void line(String line) {
        String[] t = line.trim().split("\\s+");
        Online player = players.get(t[0]);
        try {
            if (t[0].equals("stop")) stop();
            else if (t[0].equals("join")) players.put(t[1], new Online(t[1], t.length > 2 && t[2].equals("op")));
            else if (t[0].equals("quit")) players.remove(t[1]);
            else if (player != null && t[1].startsWith("/")) dispatch(player, t[1].substring(1), Arrays.copyOfRange(t, 2, t.length));
            else if (player != null) play(player, t);
            else if (!t[0].isEmpty()) dispatch(console, t[0], Arrays.copyOfRange(t, 1, t.length));
        } catch (RuntimeException e) {
            out.println("Could not run '" + line + "': " + e);
        }
    }

    public void stop() {
        running = false;
        plugins.forEach(JavaPlugin::onDisable);
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) sender.sendMessage("Unknown command");
        else command.execute(sender, label, args);
    }

    private void play(Online player, String[] t) {
        String outcome;
        switch (t[1]) {
            case "craft" -> {
                CraftingInventory inventory = new CraftingInventory(new ItemStack(Material.valueOf(t[2])));
                callEvent(new PrepareItemCraftEvent(inventory));
                outcome = inventory.getResult().getType().name();
            }
            case "click" -> {
                Material type = Material.valueOf(t[2]);
                PlayerInteractEvent event = new PlayerInteractEvent(player, () -> type);
                callEvent(event);
                outcome = event.isCancelled() ? "cancelled" : "allowed";
            }
            case "enchant" -> {
                EnchantItemEvent event = new EnchantItemEvent(enchantments(t));
                callEvent(event);
                outcome = event.getEnchantsToAdd().toString();
            }
            case "anvil" -> {
                ItemStack item = new ItemStack(Material.valueOf(t[2]));
                item.addUnsafeEnchantments(enchantments(t));
                PrepareAnvilEvent event = new PrepareAnvilEvent(item);
                callEvent(event);
                outcome = event.getResult().getType() + " " + event.getResult().getEnchantments();
            }
            case "portal" -> {
                PlayerPortalEvent event = new PlayerPortalEvent(player, new Location(worlds.get(World.Environment.valueOf(t[2]).ordinal())));
                callEvent(event);
                outcome = event.isCancelled() ? "cancelled" : "allowed";
            }
            default -> throw new IllegalArgumentException("no such line");
        }
        out.println(String.join(" ", Arrays.copyOf(t, 3)) + " -> " + outcome);
    }

    private static Map<Enchantment, Integer> enchantments(String[] t) {
        Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
        for (int i = 3; i < t.length; i++) {
            String[] pair = t[i].split("=");
            enchantments.put(Enchantment.valueOf(pair[0]), Integer.parseInt(pair[1]));
        }
        return enchantments;
    }

    private void callEvent(Event event) {
        // Handlers run in registration order and priority is ignored, while Bukkit calls them from
        // LOWEST through MONITOR.
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            if (handler.ignoreCancelled && event instanceof Cancellable cancellable && cancellable.isCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace(out);
            }
        }
    }

    /**
     * Ignores the plugin and finds only public methods, while Bukkit records the plugin as the
     * owner and also registers non-public handlers declared in the listener class.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) handlers.add(new Handler(annotation.ignoreCancelled(), listener, method));
        }
    }

    /**
     * Returns nothing, unlike Bukkit, which gives a BukkitTask that can cancel it.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.add(new Task(ticks + delay, task)); }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    public CommandSender getConsoleSender() { return console; }
    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
    public List<World> getWorlds() { return worlds; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    private class Console implements CommandSender {
        String prefix() { return ""; }
        public void sendMessage(String message) { out.println(prefix() + message.replaceAll("§.", "")); }
        public void sendMessage(Component message) { sendMessage(PlainTextComponentSerializer.plainText().serialize(message)); }
        public boolean hasPermission(String name) { return true; }
        public Server getServer() { return StandInServer.this; }
    }

    private class Online extends Console implements Player {
        private final String name;
        private final boolean op;

        Online(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        String prefix() { return "[" + name + "] "; }
        public boolean hasPermission(String permission) { return op; }
        public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
        public String getName() { return name; }
        /**
         * Always the first world, unlike Paper, which gives the player's actual position.
         */
        public Location getLocation() { return new Location(worlds.get(0)); }
        /**
         * Only prints the sound name; volume, pitch and location are ignored.
         */
        public void playSound(Location location, Sound sound, float volume, float pitch) { out.println(prefix() + "sound " + sound); }
    }

    private class Place implements World, WorldBorder {
        private final String name;
        private final Environment environment;

        Place(String name, Environment environment) {
            this.name = name;
            this.environment = environment;
        }

        public WorldBorder getWorldBorder() { return this; }
        public Environment getEnvironment() { return environment; }
        /**
         * Only prints the request, while Paper's border would change size over the given seconds.
         */
        public void setSize(double newSize, long seconds) { out.printf("[border] %s -> %.0f over %d s%n", name, newSize, seconds); }
    }
}
