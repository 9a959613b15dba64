// Stand-in for Bukkit's Bukkit, Server, PluginManager and BukkitScheduler, and for the server's console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	private static Bukkit server;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender(null);
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<Runnable, Long> dueAt = new LinkedHashMap<>();
	private long tick;
	private final Map<String, Entity> entities = new HashMap<>();
	public final Map<String, Command> commands = new HashMap<>();

	public static Bukkit getServer() {
		return server;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public static List<World> getWorlds() {
		return List.copyOf(server.worlds.values());
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static Bukkit getScheduler() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	/**
	 * call() runs every handler in registration order, even on cancelled events; Bukkit orders
	 * handlers by priority and skips cancelled events for ignoreCancelled ones.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		runTaskLater(plugin, () -> {
			task.run();
			scheduleSyncRepeatingTask(plugin, task, period, period);
		}, delay);
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		// Keyed by task, so rescheduling the same Runnable replaces its pending run; Bukkit would
		// run both.
		dueAt.put(task, tick + delay);
	}

	public static void main(String[] args) throws Exception {
		server = new Bukkit();
		for (String name : args.length == 0 ? new String[] {"world"} : args) {
			server.worlds.put(name, new World(name));
		}
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		((Map<String, ?>) description.get("commands")).keySet().forEach(name -> server.commands.put(name, new Command(name)));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.equals("stop"); server.tick(1)) {
			server.run(line.trim().split(" +"));
		}
		plugin.onDisable();
	}

	private void run(String[] words) throws Exception {
		Player player = words.length > 1 && entities.get(words[1]) instanceof Player online ? online : null;
		switch (words[0]) {
		case "join" -> {
			entities.put(words[1], player = new Player(words[1]));
			player.permissions = Set.of(Arrays.copyOfRange(words, 2, words.length));
			player.location = new Location(getWorlds().get(0), 0, 64, 0);
			console.sendMessage(call(new PlayerJoinEvent(player, words[1] + " joined the game")).joinMessage);
		}
		case "quit" -> {
			entities.remove(words[1]);
			console.sendMessage(call(new PlayerQuitEvent(player, words[1] + " left the game")).quitMessage);
		}
		case "as" -> command(player, words, 2);
		case "damage" -> {
			Entity entity = entities.computeIfAbsent(words[1], Entity::new);
			EntityDamageEvent event = new EntityDamageEvent(entity);
			event.cancelled = words.length > 3;
			if (!call(event).cancelled) {
				entity.health -= Double.parseDouble(words[2]);
			}
			console.sendMessage(words[1] + " health " + entity.health);
		}
		case "hunger" -> {
			player.foodLevel = call(new FoodLevelChangeEvent(Integer.parseInt(words[2]))).getFoodLevel();
			console.sendMessage(words[1] + " food " + player.foodLevel);
		}
		case "move" -> {
			Location to = new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			// The player moves before the event and its cancellation is ignored; in Bukkit a
			// cancelled move keeps the player in place.
			player.teleport(to);
			call(new PlayerMoveEvent(player, to));
			Location at = player.location;
			console.sendMessage(words[1] + " at " + at.world.getName() + " " + at.x + " " + at.y + " " + at.z);
		}
		case "rain", "clear" -> {
			World world = getWorld(words[1]);
			if (!call(new WeatherChangeEvent(words[0].equals("rain"))).cancelled) {
				world.weather = words[0];
			}
			console.sendMessage(words[1] + " weather " + world.weather);
		}
		case "tick" -> {
			tick(Integer.parseInt(words[1]));
			worlds.forEach((name, world) -> console.sendMessage(name + " time " + world.time));
		}
		default -> command(console, words, 0);
		}
	}

	private <T extends Event> T call(T event) throws ReflectiveOperationException {
		for (Method method : handlers.keySet()) {
			if (method.getParameterTypes()[0].isInstance(event)) {
				method.invoke(handlers.get(method), event);
			}
		}
		return event;
	}

	private void tick(int ticks) {
		for (; ticks > 0; ticks--) {
			tick++;
			worlds.forEach((name, world) -> world.time = (world.time + 1) % 24000);
			new LinkedHashMap<>(dueAt).forEach((task, due) -> {
				if (due <= tick) {
					dueAt.remove(task);
					task.run();
				}
			});
		}
	}

	private void command(CommandSender sender, String[] words, int name) {
		Command command = commands.get(words[name]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			// No permission check, and the boolean result is ignored; Bukkit checks the command's
			// permission and sends its usage on false.
			command.executor.onCommand(sender, command, words[name], Arrays.copyOfRange(words, name + 1, words.length));
		}
	}
}
