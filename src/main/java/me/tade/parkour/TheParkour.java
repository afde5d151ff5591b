/*
 * Runs the parkour plugin's lifecycle and its single command. On enable it writes default config
 * values and starts Metrics. It then builds an Arena for each name under Arenas.List into the
 * arenas map and registers the player and sign listeners. On disable it stops every loaded arena.
 * Commands branch on the first argument: join and leave check the shared playingPlayers list and
 * look arenas up by name through Utils, while setup subcommands go through hasPermission. Message
 * texts come from the config, with & turned into the § colour prefix.
 */
package me.tade.parkour;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import me.tade.parkour.arena.Arena;
import me.tade.parkour.listeners.PlayerListener;
import me.tade.parkour.listeners.SignListener;
import me.tade.parkour.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TheParkour extends JavaPlugin {

	/**
	 * Arenas loaded at startup, keyed by the exact name taken from Arenas.List; onDisable walks
	 * its values to stop them.
	 */
	public HashMap<String, Arena> arenas = new HashMap<>();
	/**
	 * Players currently in a parkour game. Join refuses players already in it and leave refuses
	 * players not in it; this class only reads it.
	 */
	public List<Player> playingPlayers = new ArrayList<>();

	@Override
	public void onEnable() {
		// Merges default values into the loaded config and saves them, so the messages.* keys read
		// by the command handlers are present in the file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getConsoleSender().sendMessage("§7========================");
		Bukkit.getConsoleSender().sendMessage("§6Plugin by Example_Author (author123)");
		Bukkit.getConsoleSender().sendMessage("§6Version: " + this.getDescription().getVersion());
		Bukkit.getConsoleSender().sendMessage("§6Starting Metrics...");
		// A failure to start Metrics is reported on the console but does not stop the rest of
		// startup.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
			Bukkit.getConsoleSender().sendMessage("§cMetrics started");
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage("§cError, can't start metrics, please report this!");
		}
		Bukkit.getConsoleSender().sendMessage("§7========================");
		// Utils is constructed with the plugin before arenas load, before listeners register and
		// before any command calls its static methods.
		new Utils(this);
		this.loadArenas();
		this.registerListeners();
	}

	@Override
	public void onDisable() {
		this.disableAllGames();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders leave here, so the later casts of sender to Player always succeed.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§7Console is not supported");
			return false;
		}
		if (cmd.getName().equalsIgnoreCase("theparkour")) {
			if (args.length == 0) {
				sender.sendMessage("§7========================");
				sender.sendMessage("§6Plugin by Example_Author (author123)");
				sender.sendMessage("§6Version: " + this.getDescription().getVersion());
				sender.sendMessage("§7To see commands use /theparkour cmds");
				sender.sendMessage("§7========================");
			} else if (args[0].equalsIgnoreCase("cmds")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage("§7Console is not supported");
					return false;
				}
				final Player p = (Player) sender;
				p.sendMessage("§7========================");
				p.sendMessage("§6Avaiable command:");
				p.sendMessage("§6/theparkour join <arena> §7- set teleport when you leave or finish parkour");
				p.sendMessage("§6/theparkour leave <arena> §7- Leave arena");
				// Passing false hides the setup commands from players without theparkour.setup and
				// prints no no-permission message; the fallback branch below passes true instead.
				if (!this.hasPermission(p, false)) {
					return true;
				}
				p.sendMessage("§6/theparkour create <arena> §7- Create new arena");
				p.sendMessage("§6/theparkour setbackteleport §7- set teleport when you leave or finish parkour");
				p.sendMessage(
						"§6/theparkour setspawnpoint <arena> §7- set teleport when you join to the parkour");
				p.sendMessage(
						"§6/theparkour setcheckpoint <number> <arena>  §7- set checkpoint <number> on your location");
				p.sendMessage(
						"§6/theparkour addcheckpoint <number> <player> <arena>  §7- add checkpoint <number> for player");
				p.sendMessage(
						"§6/theparkour tpcheckpoint <number> <player> <arena>  §7- teleport to checkpoint");
				p.sendMessage("§6/theparkour reload §7- Reload config file");
				p.sendMessage("§7========================");
			} else if (args[0].equalsIgnoreCase("join")) {

				// Expects exactly '/theparkour join <arena>', so args holds two entries; the
				// already-playing check runs before the arena lookup.
				if (args.length == 2) {
					if (!(sender instanceof Player)) {
						sender.sendMessage("§7Console is not supported");
						return false;
					}
					final Player p = (Player) sender;
					if (this.playingPlayers.contains(p)) {
						// Config text such as '&cText' becomes '§cText', the colour prefix the
						// client renders.
						p.sendMessage(this.getConfig().getString("messages.alreadyinarena").replace("&", "§"));
						return true;
					}
					final Arena a = Utils.getArenaByName(args[1]);
					if (a == null) {
						// {ARENA} is replaced by the name the player typed, so '/theparkour join
						// lobby' reports lobby.
						p.sendMessage(this.getConfig().getString("messages.arenadoesntexist").replace("&", "§")
								.replace("{ARENA}", args[1]));
						return true;
					}
					a.join(p);
				}
			} else if (args[0].equalsIgnoreCase("leave")) {

				if (args.length == 2) {
					if (!(sender instanceof Player)) {
						sender.sendMessage("§7Console is not supported");
						return false;
					}
					final Player p = (Player) sender;
					if (!this.playingPlayers.contains(p)) {
						p.sendMessage(this.getConfig().getString("messages.notinarena").replace("&", "§"));
						return true;
					}
					final Arena a = Utils.getArenaByName(args[1]);
					if (a == null) {
						p.sendMessage(this.getConfig().getString("messages.arenadoesntexist").replace("&", "§")
								.replace("{ARENA}", args[1]));
						return true;
					}
					a.leave(p);
				}
			} else if (args[0].equalsIgnoreCase("create")) {

				if (args.length == 2) {
					if (!(sender instanceof Player)) {
						sender.sendMessage("§7Console is not supported");
						return false;
					}
					final Player p = (Player) sender;
					if (!this.hasPermission(p, true)) {
						return true;
					}
					// The duplicate check reads the config list with case-sensitive contains, so
					// 'Lobby' and 'lobby' count as different names.
					if (this.getConfig().getStringList("Arenas.List").contains(args[1])) {
						p.sendMessage("§6Arena " + args[1] + " already exist");
						return true;
					}
					// The Arena is built from the name and this plugin, the same way loadArenas
					// builds saved arenas.
					final Arena a = new Arena(args[1], this);
					p.sendMessage("§6Arena " + a.getName() + " created");
				}
			} else if (args[0].equalsIgnoreCase("setcheckpoint")) {

				// For '/theparkour setcheckpoint 3 lobby', args[1] = "3" is parsed to checkpoint
				// 3, args[2] names the arena, and the sender's current location is stored.
				if (args.length == 3) {
					if (!(sender instanceof Player)) {
						sender.sendMessage("§7Console is not supported");
						return false;
					}
					final Player p = (Player) sender;
					if (!this.hasPermission(p, true)) {
						return true;
					}
					final Arena a = Utils.getArenaByName(args[2]);
					if (a == null) {
						p.sendMessage(this.getConfig().getString("messages.arenadoesntexist").replace("&", "§")
								.replace("{ARENA}", args[2]));
						return true;
					}
					a.setCheckpoint(p.getLocation(), Integer.parseInt(args[1]));
					p.sendMessage("§6Checkpoint " + args[1] + " set");
				}
			} else if (args[0].equalsIgnoreCase("setspawnpoint")) {
				if (args.length == 2) {
					if (!(sender instanceof Player)) {
						sender.sendMessage("§7Console is not supported");
						return false;
					}
					final Player p = (Player) sender;
					if (!this.hasPermission(p, true)) {
						return true;
					}
					final Arena a = Utils.getArenaByName(args[1]);
					if (a == null) {
						p.sendMessage(this.getConfig().getString("messages.arenadoesntexist").replace("&", "§")
								.replace("{ARENA}", args[1]));
						return true;
					}
					// The sender's current location becomes the arena's spawn point.
					a.setSpawnPoint(p.getLocation());
					p.sendMessage("§6Teleport set");
				}
			} else if (args[0].equalsIgnoreCase("tpcheckpoint")) {

				// Argument order is number, player, arena: '/theparkour tpcheckpoint 2 <player>
				// lobby' moves that player to checkpoint 2 of lobby.
				if (args.length == 4) {
					if (!this.hasPermission((Player) sender, true)) {
						return true;
					}
					final Arena a = Utils.getArenaByName(args[3]);
					// Bukkit.getPlayer finds an online player by name and gives null otherwise. A
					// null player ends the command without a message, but only after the arena
					// check.
					final Player player = Bukkit.getPlayer(args[2]);
					if (a == null) {
						sender.sendMessage(this.getConfig().getString("messages.arenadoesntexist")
								.replace("&", "§").replace("{ARENA}", args[3]));
						return true;
					}
					if (player == null) {
						return true;
					}
					a.teleportToCheckpoint(player, Integer.parseInt(args[1]));
					sender.sendMessage("§7[§6TheParkour§7] Teleported player §6" + player.getName()
							+ "§7 to checkpoint §6" + Integer.parseInt(args[1]));
					// Both the sender and the moved player are told; the number is parsed again
					// for each message.
					player.sendMessage("§7[§6TheParkour§7] Player §6" + sender.getName()
							+ "§7 teleported you to checkpoint §6" + Integer.parseInt(args[1]));
				}
			} else if (args[0].equalsIgnoreCase("addcheckpoint")) {
				if (args.length == 4) {
					if (!this.hasPermission((Player) sender, true)) {
						return true;
					}
					final Arena a = Utils.getArenaByName(args[3]);
					final Player player = Bukkit.getPlayer(args[2]);
					if (a == null) {
						sender.sendMessage(this.getConfig().getString("messages.arenadoesntexist")
								.replace("&", "§").replace("{ARENA}", args[3]));
						return true;
					}
					if (player == null) {
						return true;
					}
					// The sender is told only after addCheckpoint returns, using the same number
					// and player name.
					a.addCheckpoint(player, Integer.parseInt(args[1]));
					sender.sendMessage("§7[§6TheParkour§7] Set checkpoint §6" + Integer.parseInt(args[1])
							+ "§7 for player §6" + player.getName());
				}
			} else if (args[0].equalsIgnoreCase("finish")) {
				// Unlike the other setup commands, finish checks operator status rather than
				// theparkour.setup, and it takes the arena before the player: '/theparkour finish
				// lobby <player>'. It does not appear in the help text.
				if (args.length == 3) {
					if (!sender.isOp()) {
						return true;
					}
					final Arena a = Utils.getArenaByName(args[1]);
					final Player player = Bukkit.getPlayer(args[2]);
					if (a == null) {
						sender.sendMessage(this.getConfig().getString("messages.arenadoesntexist")
								.replace("&", "§").replace("{ARENA}", args[1]));
						return true;
					}
					a.finish(player);
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage("§7Console is not supported");
					return false;
				}
				final Player p = (Player) sender;
				if (!this.hasPermission(p, true)) {
					return true;
				}
				// Only the config is reread; arenas already in the map stay as they were loaded.
				this.reloadConfig();
				p.sendMessage("§6Config reloaded");
			} else if (args[0].equalsIgnoreCase("setbackteleport")) {
				if (!(sender instanceof Player)) {
					sender.sendMessage("§7Console is not supported");
					return false;
				}
				final Player p = (Player) sender;
				if (!this.hasPermission(p, true)) {
					return true;
				}
				// The back-teleport location is passed to Utils with no arena name.
				Utils.setBackTeleport(p.getLocation());
				p.sendMessage("§6Teleport set");
			} else {
				// Any unrecognised first argument shows the same help as cmds. The difference is
				// that players without theparkour.setup also receive the no-permission message.
				if (!(sender instanceof Player)) {
					sender.sendMessage("§7Console is not supported");
					return false;
				}
				final Player p = (Player) sender;
				p.sendMessage("§7========================");
				p.sendMessage("§6Avaiable command:");
				p.sendMessage("§6/theparkour join <arena> §7- set teleport when you leave or finish parkour");
				p.sendMessage("§6/theparkour leave <arena> §7- Leave arena");
				if (!this.hasPermission(p, true)) {
					return true;
				}
				p.sendMessage("§6/theparkour create <arena> §7- Create new arena");
				p.sendMessage("§6/theparkour setbackteleport §7- set teleport when you leave or finish parkour");
				p.sendMessage(
						"§6/theparkour setspawnpoint <arena> §7- set teleport when you join to the parkour");
				p.sendMessage(
						"§6/theparkour setcheckpoint <number> <arena>  §7- set checkpoint <number> on your location");
				p.sendMessage(
						"§6/theparkour addcheckpoint <number> <player> <arena>  §7- add checkpoint <number> for player");
				p.sendMessage(
						"§6/theparkour tpcheckpoint <number> <player> <arena>  §7- teleport to checkpoint");
				p.sendMessage("§6/theparkour reload §7- Reload config file");
				p.sendMessage("§7========================");
			}
			return true;
		}
		// Commands other than theparkour also return true.
		return true;
	}

	/**
	 * Single permission gate for setup: true when the player has theparkour.setup; otherwise
	 * false, sending messages.nopermissions only when sendMessage is true.
	 */
	public boolean hasPermission(final Player p, final boolean sendMessage) {
		if (p.hasPermission("theparkour.setup")) {
			return true;
		}
		if (sendMessage) {
			p.sendMessage(this.getConfig().getString("messages.nopermissions").replace("&", "§"));
		}
		return false;
	}

	public void loadArenas() {
		// An absent list ends loading and leaves the map empty.
		if (this.getConfig().getStringList("Arenas.List") == null) {
			return;
		}
		// Each listed name becomes one Arena. A name listed twice builds two Arena objects, and
		// the second replaces the first in the map.
		for (final String arenaName : this.getConfig().getStringList("Arenas.List")) {
			final Arena a = new Arena(arenaName, this);
			this.arenas.put(arenaName, a);
		}
	}

	public void registerListeners() {
		// Both listeners receive this plugin instance, which gives them access to its arenas map,
		// playingPlayers list and config.
		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
		Bukkit.getPluginManager().registerEvents(new SignListener(this), this);
	}

	/**
	 * Asks each loaded arena to stop everything; it is called from onDisable.
	 */
	public void disableAllGames() {
		try {
			for (final Arena a : this.arenas.values()) {
				a.stopAll();
			}
		} catch (final ConcurrentModificationException e) {
			// stopping an arena may change the collection being iterated; the rest is skipped
		}
	}
}
