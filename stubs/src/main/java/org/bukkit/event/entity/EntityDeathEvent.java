// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDeathEvent extends Event {
	/**
	 * No drops or dropped experience here, unlike Bukkit's EntityDeathEvent.
	 */
	private final Player entity;

	public EntityDeathEvent(Player entity) {
		this.entity = entity;
	}

	public Player getEntity() {
		return entity;
	}
}
