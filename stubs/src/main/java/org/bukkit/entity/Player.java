// Bukkit API stand-in: a player dies, once, when health falls to 0.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;

/**
 * A class here; Bukkit's Player is an interface.
 */
public class Player implements CommandSender {
	private final String name;
	private final PluginManager pluginManager;
	private Location location;
	private int health = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;

	public Player(String name, Location location, PluginManager pluginManager) {
		this.name = name;
		this.location = location;
		this.pluginManager = pluginManager;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		// Accepts negative health, whereas Bukkit's setHealth throws IllegalArgumentException
		// below 0.
		boolean dies = this.health > 0 && health <= 0;
		this.health = health;
		if (dies)
			pluginManager.callEvent(new EntityDeathEvent(this));
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}
}
