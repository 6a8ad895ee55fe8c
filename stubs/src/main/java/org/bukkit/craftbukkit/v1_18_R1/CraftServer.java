// Stand-in for the Minecraft server (stubs/), not rebuilt: it loads one plug-in jar and drives its
// players from console lines. Its package name gives the version that the plug-in's reflection reads.
package org.bukkit.craftbukkit.v1_18_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_18_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server, PluginManager, BukkitScheduler {

    private static final String USAGE = "usage: join NAME [PERMISSION ...] | chat NAME MESSAGE ... | cmd NAME LABEL [ARG ...]"
            + " | move NAME X Y Z | tick N | quit NAME | stop";

    private record Handler(Listener listener, Method method, EventPriority priority) {
    }

    private record Task(Runnable runnable, long first, long period) {
    }

    private final World world = new World() {
    };
    private final File root;
    private final PrintStream out;
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public CraftServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar server.jar PLUGIN_JAR");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        CraftServer server = new CraftServer(new File("."), out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                out.println(USAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads plugin.yml from the jar, loads its main class in a class loader of its own and calls
     * onLoad then onEnable.
     */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            // The plug-in's own classes come from its jar first, so each load starts from fresh statics.
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null && findResource(name.replace('.', '/') + ".class") != null) {
                        loaded = findClass(name);
                    }
                    return loaded != null ? loaded : super.loadClass(name, resolve);
                }
            }
        };
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        description.getCommands().forEach((name, properties) -> {
            PluginCommand command = new PluginCommand();
            commands.put(name, command);
            Object aliases = properties == null ? null : properties.get("aliases");
            if (aliases instanceof List) {
                ((List<?>) aliases).forEach(alias -> commands.put(String.valueOf(alias), command));
            }
        });
        File dataFolder = new File(new File(root, "plugins"), description.getName());
        dataFolder.mkdirs();
        JavaPlugin plugin = loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.init(description, dataFolder);
        plugin.onLoad();
        plugin.onEnable();
    }

    /**
     * Runs one console line; a line it can't read throws IllegalArgumentException or
     * IndexOutOfBoundsException.
     */
    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> {
                // Joining skips the login events Bukkit fires before PlayerJoinEvent, and every
                // player starts at 0, 64, 0 in one world.
                CraftPlayer player = new CraftPlayer(words[1], Arrays.asList(words).subList(2, words.length),
                        new Location(world, 0, 64, 0), out);
                players.put(words[1], player);
                callEvent(new PlayerJoinEvent(player));
            }
            case "chat" -> {
                // The chat event runs on the calling thread and the message is printed here;
                // Bukkit fires player chat off the main thread.
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player(words[1]), line.trim().split("\\s+", 3)[2]);
                callEvent(event);
                out.println("<" + words[1] + "> " + event.getMessage());
            }
            case "cmd" -> {
                PluginCommand command = commands.get(words[2].toLowerCase());
                if (command == null) {
                    out.println("Unknown command /" + words[2]);
                } else {
                    command.execute(player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
                }
            }
            case "move" -> player(words[1]).setLocation(new Location(world, Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "quit" -> {
                callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]);
            }
            default -> throw new IllegalArgumentException("Unknown line " + line);
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++, currentTick++) {
            for (Task task : tasks) {
                if (currentTick >= task.first() && (currentTick - task.first()) % task.period() == 0) {
                    task.runnable().run();
                }
            }
        }
    }

    private void callEvent(PlayerEvent event) throws IllegalAccessException, InvocationTargetException {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                handler.method().invoke(handler.listener(), event);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned and only the priority is read; Bukkit also takes
        // non-public handlers declared on the listener's class and honours ignoreCancelled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, annotation.priority()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    @Override
    public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Timer tasks run on the caller's thread, only while tick runs, in the order added; Bukkit
        // runs asynchronous tasks on worker threads.
        tasks.add(new Task(task, currentTick + delay, period));
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
