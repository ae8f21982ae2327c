// Stand-in for the Bukkit server: loads the plug-in of plugin.yml; its plugin manager, scheduler and console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Map<String, Command> commands = new LinkedHashMap<String, Command>();
	Map<String, Player> players = new LinkedHashMap<String, Player>();
	private Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;
	private JavaPlugin plugin;

	public Server(File plugins) throws Exception {
		Bukkit.server = this;
		Map<?, ?> description = (Map<?, ?>) new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) commands.put((String) name, new Command());
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.server = this;
		plugin.description = description;
		plugin.dataFolder = new File(plugins, (String) description.get("name"));
		plugin.onEnable();
	}
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (server.run(in.readLine()));
	}
	/**
	 * Returns the server itself, where Bukkit gives a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.put(m, listener);
	}
	public void runTaskLater(JavaPlugin plugin, Runnable task, long ticks) {
		// Tasks are keyed by their Runnable, so scheduling one again replaces its pending run, and
		// nothing is returned; Bukkit makes each call its own task and returns it.
		tasks.put(task, tick + ticks);
	}
	private void call(Object event) {
		List<Method> methods = new ArrayList<Method>(handlers.keySet());
		methods.sort(Comparator.comparing(m -> m.getAnnotation(EventHandler.class).priority()));
		for (Method m : methods) if (m.getParameterTypes()[0].isInstance(event)) try {
			m.invoke(handlers.get(m), event);
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
	/** False once stopped: on stop or null, the end of input. */
	public boolean run(String line) {
		String[] w = line == null ? new String[] { "stop" } : line.trim().split(" +");
		try {
			if (w[0].equals("join")) {
				Player p = new CraftPlayer(w[1], Arrays.copyOfRange(w, 2, w.length));
				players.put(w[1], p);
				call(new PlayerJoinEvent(p));
			} else if (w[0].equals("cmd")) {
				Command c = commands.get(w[2]);
				c.executor.onCommand(players.get(w[1]), c, w[2], Arrays.copyOfRange(w, 3, w.length));
			} else if (w[0].equals("click")) {
				Player p = players.get(w[1]);
				call(new PlayerInteractEvent(p, Action.valueOf(w[3]), p.getInventory().items[Integer.parseInt(w[2])]));
			} else if (w[0].equals("wait")) {
				for (int i = Integer.parseInt(w[1]); i > 0; i--) {
					tick++;
					for (Runnable task : new ArrayList<Runnable>(tasks.keySet())) if (tasks.get(task) <= tick) {
						tasks.remove(task);
						task.run();
					}
				}
			} else if (w[0].equals("list")) {
				for (Player p : players.values()) System.out.println(p);
			} else if (w[0].equals("stop")) {
				plugin.onDisable();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
