// Bukkit API stand-in.
package org.bukkit.util;

public class Vector {
	/**
	 * Coordinates are dropped, unlike Bukkit.
	 */
	public Vector(double x, double y, double z) {
	}
}
