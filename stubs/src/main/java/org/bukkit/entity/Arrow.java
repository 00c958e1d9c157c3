// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A class here; Bukkit's Arrow is an interface.
 */
public class Arrow {
	private Location location;

	public Arrow(Location location) {
		this.location = location;
	}

	public void teleport(Player player) {
		location = player.getLocation();
	}

	public void remove() {
		location.getWorld().arrows.remove(this);
	}
}
