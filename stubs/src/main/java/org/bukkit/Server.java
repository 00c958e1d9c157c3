// Minecraft server stand-in: loads plug-in jars, then runs console lines until "stop".
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface and not a CommandSender; this class is a concrete server that
 * answers as the console sender itself.
 */
public class Server implements CommandSender {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, JavaPlugin> commands = new LinkedHashMap<String, JavaPlugin>();
	private final Map<String, String> usages = new LinkedHashMap<String, String>();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args)
			server.load(new File(jar));
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).equals("stop"))
			server.console(line);
		for (JavaPlugin plugin : server.pluginManager.plugins.values())
			plugin.onDisable();
	}

	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		new File("plugins").mkdir();
		plugin.initialize(this, new File("plugins", (String) yml.get("name")));
		Map<String, Map<String, String>> described = (Map<String, Map<String, String>>) yml.get("commands");
		if (described != null)
			for (String command : described.keySet()) {
				commands.put(command, plugin);
				usages.put(command, described.get(command).get("usage"));
			}
		pluginManager.plugins.put((String) yml.get("name"), plugin);
		plugin.onEnable();
	}

	public void console(String line) {
		String[] word = line.split(" ", 3);
		Player player = players.get(word.length > 1 ? word[1] : "");
		if (word[0].equals("join")) {
			players.put(word[1], new Player(word[1], new Location(world, 0, 64, 0), pluginManager));
		} else if (word[0].equals("op")) {
			player.setOp(true);
		} else if (word[0].equals("creative")) {
			player.setGameMode(GameMode.CREATIVE);
		} else if (word[0].equals("say") && word[2].startsWith("/")) {
			dispatch(player, word[2].substring(1));
		} else if (word[0].equals("say")) {
			if (!pluginManager.callEvent(new PlayerChatEvent(player, word[2])).isCancelled())
				System.out.println("<" + player.getName() + "> " + word[2]);
		} else if (word[0].equals("move")) {
			Location from = player.getLocation();
			Location to = new Location(world, from.getX() + 1, from.getY(), from.getZ());
			if (!pluginManager.callEvent(new PlayerMoveEvent(player, to)).isCancelled())
				player.teleport(to);
		} else if (word[0].equals("hurt")) {
			EntityDamageEvent event = pluginManager.callEvent(new EntityDamageEvent(player, Integer.parseInt(word[2])));
			if (!event.isCancelled())
				player.setHealth(player.getHealth() - event.getDamage());
		} else if (word[0].equals("tick")) {
			scheduler.tick(Integer.parseInt(word[1]));
		} else if (word[0].equals("list")) {
			for (Player each : players.values())
				System.out.println(each.getName() + ": " + each.getHealth() + " health, " + each.getGameMode() + ", "
						+ each.getLocation());
			System.out.println(world.arrows.size() + " arrows");
		} else {
			dispatch(this, line);
		}
	}

	// Runs a plug-in's command; when it answers false, the sender gets the command's usage.
	private void dispatch(CommandSender sender, String text) {
		String[] word = text.split(" ");
		if (!commands.containsKey(word[0]))
			sender.sendMessage("Unknown command.");
		else if (!commands.get(word[0]).onCommand(sender, new Command(word[0]), word[0],
				Arrays.copyOfRange(word, 1, word.length)))
			sender.sendMessage(usages.get(word[0]).replace("<command>", word[0]));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	/**
	 * Bukkit's Server.getName gives the server implementation's name; this one gives the console
	 * sender's name.
	 */
	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	/**
	 * Returns nothing, where Bukkit's broadcastMessage returns how many received the message.
	 */
	public void broadcastMessage(String message) {
		sendMessage(message);
		for (Player each : players.values())
			each.sendMessage(message);
	}
}
