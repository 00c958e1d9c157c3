package meh.fyre.frenzik;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class theListener implements Listener {
	private final NMATK plugin;

	public theListener(NMATK instance) {
		plugin = instance;
	}

	/**
	 * MONITOR runs last, so this cleanup sees the final outcome of the death.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDeath(EntityDeathEvent event) {
		if (event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();
			NMATK.isBeingShot.remove(player);
			// The shot counter is shared, so any listed player's death resets it for everyone.
			this.plugin.shots = 0;
			if (NMATK.wasCreative.contains(player)) {
				NMATK.wasCreative.remove(player);
				player.setGameMode(GameMode.CREATIVE);
			}
		}
	}

	// Any damage to a player being shot is set to the level specified in the config file.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			if (NMATK.isBeingShot.contains(event.getEntity())) {
				// The config value overrides the damage of every hit on a listed player, whatever
				// its source, not only the arrows.
				event.setDamage(this.plugin.config.getInt("General.ArrowDamage(1-20)", 8));
				// Runs at HIGHEST so it can undo cancellation by earlier handlers, letting damage
				// through even where other plugins block it.
				if (event.isCancelled()) {
					event.setCancelled(false);
				}
			}
		}
	}

	// checks if the player is bold enough to say that word
	// and takes his/her life.
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerChat(PlayerChatEvent event) {
		// Both words are matched anywhere in the lowercased message, so "narrow" plus "knees" also
		// triggers it.
		if (event.getMessage().toLowerCase().contains("arrow") && event.getMessage().toLowerCase().contains("knee")) {
			// In this branch OpImmunity is the only exemption; an op also holding AttK.arrowknee
			// is still shot when immunity is off.
			if (event.getPlayer().isOp()) {
				// This allows OP's to say the word without arrowSlay :)
				if (plugin.config.getBoolean("General.OpImmunity", false)) {
					return;
				} else if (event.getPlayer() != null && event.getPlayer().getGameMode() != GameMode.SURVIVAL) {
					event.getPlayer().setGameMode(GameMode.SURVIVAL);
					// Recorded only after the mode change, so a player already in survival is
					// never added and stays in survival.
					NMATK.wasCreative.add(event.getPlayer());
				}

				// needed to know if we have a currently slain player :)
				if (!NMATK.isBeingShot.contains(event.getPlayer()))
					NMATK.isBeingShot.add(event.getPlayer());

				if (plugin.config.getBoolean("Message.ShowMessage", true)) {
					String message = plugin.config.getString("Message.CustomMessage", "took his arrow to the knee, and 50 more.");
					plugin.getServer().broadcastMessage(ChatColor.DARK_RED + event.getPlayer().getName() + " " + message);
				}
			} else {
				// Poor permissons player saying the word. Gets killed by default.
				// Players with the AttK.arrowknee node are exempt.
				if (NMATK.hasPermissions(event.getPlayer(), "AttK.arrowknee"))
					return;

				// Non-ops exempted by the node return before any mode change or listing.
				if (event.getPlayer() != null && event.getPlayer().getGameMode() != GameMode.SURVIVAL) {
					event.getPlayer().setGameMode(GameMode.SURVIVAL);
					NMATK.wasCreative.add(event.getPlayer());
				}

				// needed to know if we have a currently slain player :)
				if (!NMATK.isBeingShot.contains(event.getPlayer()))
					NMATK.isBeingShot.add(event.getPlayer());

				if (plugin.config.getBoolean("Message.ShowMessage", true)) {
					String message = plugin.config.getString("Message.CustomMessage", "took his arrow to the knee, and 50 more.");
					plugin.getServer().broadcastMessage(ChatColor.DARK_RED + event.getPlayer().getName() + " " + message);
				}
			}
		}
	}

	// Player moveEvent checks if player is isBeingShot and if so, shoots the player and
	// cancels the move based on config setup.
	// Default behavior is no movement when shot.
	// if General.CanVictimMove=true - this event allows the player to move after impact.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerMove(PlayerMoveEvent event) {
		if (NMATK.isBeingShot.contains(event.getPlayer())) {
			// event.getTo() is passed in but arrowSlay discards it and builds its own location
			// from the player's position.
			this.plugin.arrowSlay(event.getTo(), event.getPlayer().getWorld(), event.getPlayer());
			// The cancel comes after the shot, so a frozen victim is still shot on every attempted
			// move.
			if (!plugin.config.getBoolean("General.CanVictimMove", false)) {
				event.setCancelled(true);
			}
		}
	}

}
