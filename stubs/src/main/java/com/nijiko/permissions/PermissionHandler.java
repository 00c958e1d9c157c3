// Permissions plug-in stand-in: a player has the nodes listed under its name in the config.
package com.nijiko.permissions;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PermissionHandler {
	private final FileConfiguration config;

	public PermissionHandler(FileConfiguration config) {
		this.config = config;
	}

	public boolean has(Player player, String node) {
		Object nodes = config.get(player.getName());
		return nodes instanceof List && ((List<?>) nodes).contains(node);
	}
}
