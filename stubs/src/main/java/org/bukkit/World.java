// Bukkit API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Arrow;
import org.bukkit.util.Vector;

public class World {
	public final List<Arrow> arrows = new ArrayList<Arrow>();

	/**
	 * Velocity, speed and spread are ignored; Bukkit's spawnArrow launches the arrow along them.
	 */
	public Arrow spawnArrow(Location location, Vector velocity, float speed, float spread) {
		Arrow arrow = new Arrow(location);
		arrows.add(arrow);
		return arrow;
	}
}
