package meh.fyre.frenzik;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class NMATK extends JavaPlugin {

	private static final Logger log = Logger.getLogger("Minecraft");

	/**
	 * Stays null when no "Permissions" plugin is loaded; hasPermissions then falls back to the op
	 * flag alone.
	 */
	public static PermissionHandler permissionHandler = null;
	private final theListener listener = new theListener(this);
	/**
	 * Static and shared by every instance; players stay listed until killed or until arrowSlay
	 * runs in non-kill mode, and every move while listed fires another arrow.
	 */
	public static ArrayList<Player> isBeingShot = new ArrayList<Player>();
	/**
	 * Players forced out of a non-survival mode are listed here so they can be put back into
	 * creative afterwards, whatever mode they had before.
	 */
	public static ArrayList<Player> wasCreative = new ArrayList<Player>();
	FileConfiguration config;
	public int shots = 0;

	public void onEnable() {
		// Start Configuration Settup
		setConfig();
		setupPermissions();
		PluginManager pm = getServer().getPluginManager();

		// Register Events
		pm.registerEvents(listener, this);

		// Display status, and Confirm the Listener registered
		log.info("[Attk] Enabled!");
	}

	public void onDisable() {
		log.info("[Attk] Disabled!");
	}

	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if (command.getName().equalsIgnoreCase("attk") && args.length > 0) {
			if (args[0].equalsIgnoreCase("reload")) {
				if (!(sender instanceof Player)) {
					reloadConfig();
					config = getConfig();
					log.info("[AttK] Config has been reloaded.");
					return true;
				} else {
					// The player is looked up again by name rather than cast from sender.
					Player player = getServer().getPlayer(sender.getName());
					if (hasPermissions(player, "AttK.reload")) {
						reloadConfig();
						config = getConfig();

						player.sendMessage(ChatColor.BLUE + "[AttK] Config has been reloaded.");
						return true;
					} else {
						player.sendMessage(ChatColor.RED + "[AttK] You don't have permission to use this command.");
						return true;
					}
				}

			}
		}
		// Reached for a missing or unknown subcommand, so the command's usage text is sent.
		return false;
	}

	// Creates the config file and fills in any missing defaults.
	public void setConfig() {
		try {
			config = getConfig();
			// The data folder must exist before createNewFile, which throws if the parent
			// directory is missing.
			getDataFolder().mkdir();
			File Attk = new File(getDataFolder() + File.separator + "config.yml");
			Attk.createNewFile();
			// Each default is written only when the key is absent, so values already in config.yml
			// survive and saveConfig only adds the missing keys.
			if (!config.contains("General.KillPlayer"))
				config.set("General.KillPlayer", true);

			if (!config.contains("General.OpImmunity"))
				config.set("General.OpImmunity", false);

			if (!config.contains("General.CanVictimMove"))
				config.set("General.CanVictimMove", false);

			// The key literally contains "(1-20)", and any lookup must use that exact string; the
			// range is not enforced here.
			if (!config.contains("General.ArrowDamage(1-20)"))
				config.set("General.ArrowDamage(1-20)", 8);

			if (!config.contains("Message.ShowMessage"))
				config.set("Message.ShowMessage", true);

			if (!config.contains("Message.CustomMessage"))
				config.set("Message.CustomMessage", "took his arrow to the knee, and 50 more.");

			saveConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shoots the player with an arrow.
	// if KillPlayer == true, the arrow spawns 2 blocks from the player and takes 4 health.
	// if false, the arrow spawns 1 block from the player and leaves 1 health.
	public void arrowSlay(Location location, World world, Player player) {
		// Called on every move of a listed player, so in kill mode each step spawns an arrow and
		// drains 4 health until death removes the player from the list.
		if (config.getBoolean("General.KillPlayer")) {
			// New location offset from the player's location.
			location = new Location(world, player.getLocation().getX() + 2, player.getLocation().getY(),
					player.getLocation().getZ() + 2);

			// Spawn a new Arrow at that location
			final Arrow arrow = world.spawnArrow(location, new Vector(5, 1, 5), 0.6F, 4.0F);

			// Move the arrow to the player's location.
			arrow.teleport(player);

			// Only applied above 3 health, so 4 health drops to 0; at 3 or below no health is
			// taken directly.
			if (player.getHealth() > 3)
				player.setHealth(player.getHealth() - 4);

			// Remove the arrow after 100 ticks.
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				public void run() {
					arrow.remove();
				}
			}, 100L);
		} else {
			// New location offset from the player's location.
			location = new Location(world, player.getLocation().getX() + 1, player.getLocation().getY(),
					player.getLocation().getZ() + 1);

			// Spawn a new Arrow at that location
			final Arrow arrow = world.spawnArrow(location, new Vector(5, 1, 5), 0.6F, 4.0F);

			// Move the arrow to the player's location.
			arrow.teleport(player);

			// Non-kill mode ends the punishment at once: health is set to 1 and the player is
			// released and restored to creative on the first move.
			player.setHealth(1);
			isBeingShot.remove(player);
			if (wasCreative.contains(player)) {
				player.setGameMode(GameMode.CREATIVE);
				wasCreative.remove(player);
			}

			// Remove the arrow after 100 ticks.
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				public void run() {
					arrow.remove();
				}
			}, 100L);
		}
	}

	public void setupPermissions() {
		Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");

		if (permissionsPlugin == null) {
			log.info("[AttK] Permissions plugin not detected, defaulting to OP.");
			return;
		}
		// Assumes the plugin registered as "Permissions" is that library's class; anything else
		// under that name fails the cast.
		permissionHandler = ((Permissions) permissionsPlugin).getHandler();
		log.info("[AttK] Permissions plugin detected.");
	}

	// if Player has permissions, returns true, else returns Player isOP().
	public static boolean hasPermissions(Player player, String node) {
		// A permission node grants access, but its absence does not deny it: ops always pass.
		if (permissionHandler != null)
			if (permissionHandler.has(player, node))
				return true;
		return player.isOp();
	}
}
