/*
 * Manages one named parkour arena: its players, each player's last checkpoint, and the spawn,
 * checkpoint and return locations kept in the plugin config. join teleports to spawn and records
 * the player in this arena's list and in the plugin-wide playingPlayers set, starting them at
 * checkpoint 0. addCheckpoint updates the number that teleportToCheckpoint reads back. finish and
 * stopAll both go through leave, which undoes join's state, restores the inventory and teleports
 * to the shared return point. The setters and the teleport methods share the config paths
 * "Arena.<name>.teleport", "Arena.<name>.checkpoint.<n>" and "teleport.back".
 */
package me.tade.parkour.arena;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.tade.parkour.TheParkour;
import me.tade.parkour.utils.ParticleEffect;
import me.tade.parkour.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Arena {

	private String name;
	private TheParkour pl;
	/**
	 * Players in this arena only; pl.playingPlayers spans all arenas, so join refuses anyone
	 * already playing anywhere.
	 */
	private List<Player> players = new ArrayList<>();
	/**
	 * Last checkpoint number per player, starting at 0 (the spawn) in join and removed in leave.
	 */
	private HashMap<Player, Integer> checkpoint = new HashMap<>();

	/**
	 * Registers this arena in pl.arenas under its name, replacing any arena already stored under
	 * that name, and records the name in "Arenas.List".
	 */
	public Arena(String name, TheParkour plugin) {
		this.name = name;
		this.pl = plugin;
		pl.arenas.put(name, this);
		List<String> arenaNames = new ArrayList<>();
		for (String arenaName : pl.getConfig().getStringList("Arenas.List")) {
			arenaNames.add(arenaName);
			pl.getConfig().getStringList("Arenas.List").clear();
		}
		pl.saveConfig();
		// The name is added once, and the list is set, not given as a default, since a list read
		// from config.yml would stand over a default.
		if (!arenaNames.contains(name)) {
			arenaNames.add(name);
		}
		// Example: a stored list [a, b] stays [a, b] for a new arena "b" and becomes [a, b, c] for
		// "c".
		pl.getConfig().set("Arenas.List", arenaNames);
		pl.saveConfig();
	}

	/**
	 * Returns the live list, so callers that change it change this arena's membership; stopAll
	 * iterates a copy for that reason.
	 */
	public List<Player> getPlayers() {
		return this.players;
	}

	/**
	 * Live map, shared with callers in the same way as getPlayers.
	 */
	public HashMap<Player, Integer> getCheckpoint() {
		return this.checkpoint;
	}

	public String getName() {
		return name;
	}

	/**
	 * Reads the keys written by setSpawnPoint; only a missing world key throws, while missing
	 * coordinates fall back to getDouble's default of 0.
	 */
	public void teleportToSpawnPoint(Player p) {
		if (pl.getConfig().getString("Arena." + name + ".teleport.world") == null) {
			throw new IllegalArgumentException("Error, teleportpoint for arena " + name + " is not set");
		}
		World w = Bukkit.getWorld(pl.getConfig().getString("Arena." + name + ".teleport.world"));
		double x = pl.getConfig().getDouble("Arena." + name + ".teleport.x");
		double y = pl.getConfig().getDouble("Arena." + name + ".teleport.y");
		double z = pl.getConfig().getDouble("Arena." + name + ".teleport.z");
		Location teleport = new Location(w, x, y, z);
		// Pitch and yaw are floats in Location and come back from config as doubles, hence the
		// casts.
		teleport.setPitch((float) pl.getConfig().getDouble("Arena." + name + ".teleport.pitch"));
		teleport.setYaw((float) pl.getConfig().getDouble("Arena." + name + ".teleport.yaw"));
		p.teleport(teleport);
	}

	/**
	 * Saves at once, so the spawn point survives a restart without a separate save.
	 */
	public void setSpawnPoint(Location loc) {
		pl.getConfig().set("Arena." + name + ".teleport.x", loc.getX());
		pl.getConfig().set("Arena." + name + ".teleport.y", loc.getY());
		pl.getConfig().set("Arena." + name + ".teleport.z", loc.getZ());
		pl.getConfig().set("Arena." + name + ".teleport.pitch", loc.getPitch());
		pl.getConfig().set("Arena." + name + ".teleport.yaw", loc.getYaw());
		pl.getConfig().set("Arena." + name + ".teleport.world", loc.getWorld().getName());
		pl.saveConfig();
	}

	/**
	 * The return point is read from top-level keys, so it is the same for every arena.
	 */
	public void teleportToBack(Player p) {
		if (pl.getConfig().getString("teleport.back.world") == null) {
			throw new IllegalArgumentException("Error, back teleport is not set");
		}
		World w = Bukkit.getWorld(pl.getConfig().getString("teleport.back.world"));
		double x = pl.getConfig().getDouble("teleport.back.x");
		double y = pl.getConfig().getDouble("teleport.back.y");
		double z = pl.getConfig().getDouble("teleport.back.z");
		Location teleport = new Location(w, x, y, z);
		teleport.setPitch((float) pl.getConfig().getDouble("teleport.back.pitch"));
		teleport.setYaw((float) pl.getConfig().getDouble("teleport.back.yaw"));
		p.teleport(teleport);
	}

	/**
	 * The number becomes a path segment, so checkpoint 3 of arena "a" is stored under
	 * "Arena.a.checkpoint.3", and setting the same number again overwrites it.
	 */
	public void setCheckpoint(Location loc, int number) {
		pl.getConfig().set("Arena." + name + ".checkpoint." + number + ".x", loc.getX());
		pl.getConfig().set("Arena." + name + ".checkpoint." + number + ".y", loc.getY());
		pl.getConfig().set("Arena." + name + ".checkpoint." + number + ".z", loc.getZ());
		pl.getConfig().set("Arena." + name + ".checkpoint." + number + ".pitch", loc.getPitch());
		pl.getConfig().set("Arena." + name + ".checkpoint." + number + ".yaw", loc.getYaw());
		pl.getConfig().set("Arena." + name + ".checkpoint." + number + ".world", loc.getWorld().getName());
		pl.saveConfig();
	}

	/**
	 * Any number other than 0 must have been stored by setCheckpoint, or this throws before
	 * teleporting.
	 */
	public void teleportToCheckpoint(Player p, int number) {
		// Checkpoint 0 means the arena spawn, where a player stands before reaching a checkpoint.
		if (number == 0) {
			if (pl.getConfig().getString("Arena." + name + ".teleport.world") == null) {
				throw new IllegalArgumentException("Error, teleportpoint for arena " + name + " is not set");
			}
			teleportToSpawnPoint(p);
		} else {

			if (pl.getConfig().getString("Arena." + name + ".checkpoint." + number + ".world") == null) {
				throw new IllegalArgumentException("Error, checkpoint " + number + " is not set");
			}
			World w = Bukkit.getWorld(pl.getConfig().getString("Arena." + name + ".checkpoint." + number + ".world"));
			double x = pl.getConfig().getDouble("Arena." + name + ".checkpoint." + number + ".x");
			double y = pl.getConfig().getDouble("Arena." + name + ".checkpoint." + number + ".y");
			double z = pl.getConfig().getDouble("Arena." + name + ".checkpoint." + number + ".z");
			Location teleport = new Location(w, x, y, z);
			teleport.setPitch((float) pl.getConfig().getDouble("Arena." + name + ".checkpoint." + number + ".pitch"));
			teleport.setYaw((float) pl.getConfig().getDouble("Arena." + name + ".checkpoint." + number + ".yaw"));
			p.teleport(teleport);
		}
	}

	/**
	 * Checks the plugin-wide set rather than this arena's list, and overwrites the stored number
	 * even when it is lower than the previous one.
	 */
	public void addCheckpoint(Player p, int number) {
		if (!pl.playingPlayers.contains(p)) {
			return;
		}
		p.sendMessage(pl.getConfig().getString("messages.playercheckpointadd").replace("{CHECKPOINT}", "" + number).replace("&","§"));
		checkpoint.put(p, number);
		p.playSound(p.getLocation(), Sound.ORB_PICKUP, 1, 1);
		// getVersion ends in a dot, so "v1_7_R4." matches that exact server version; particles are
		// shown only there and on 1.8 servers.
		if (getVersion().startsWith("v1_8_") || getVersion().equalsIgnoreCase("v1_7_R4.")) {
			ParticleEffect.HEART.display(0.1F, 0.1F, 0.1F, 5, 5, p.getLocation().add(0, 2, 0), 50);
			ParticleEffect.FIREWORKS_SPARK.display(0.1F, 0.1F, 0.1F, 1, 30, p.getLocation(), 50);
		}
	}

	/**
	 * Does nothing for players outside this arena.
	 */
	public void finish(Player p) {
		if (!players.contains(p)) {
			return;
		}
		Bukkit.broadcastMessage(pl.getConfig().getString("messages.playerwon").replace("{PLAYER}", p.getName()).replace("{ARENA}", this.getName()).replace("&",
				"§"));
		// leave runs before the firework, so p.getLocation() below is read after the player has
		// been teleported to the return point.
		this.leave(p);
		Firework fw = p.getWorld().spawn(p.getLocation(), Firework.class);
		FireworkMeta fwm = fw.getFireworkMeta();
		fwm.addEffect(
				FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).withColor(Color.LIME).withFlicker().build());
		fw.setFireworkMeta(fwm);

		ConsoleCommandSender console = Bukkit.getConsoleSender();
		// Each listed command below runs as the console with {PLAYER} replaced by the finisher's
		// name.
		if (pl.getConfig().getStringList("finish.commands") == null) {
			return;
		}
		for (String command : pl.getConfig().getStringList("finish.commands")) {
			Bukkit.dispatchCommand(console, command.replace("{PLAYER}", p.getName()));
		}

	}

	public void join(final Player p) {
		if (pl.playingPlayers.contains(p)) {
			return;
		} else {
			// Teleported first, so an unset spawn point throws before the player is listed or the
			// inventory saved.
			this.teleportToSpawnPoint(p);
			// Sent to players already in the arena before p is added, so the joining player does
			// not receive this message.
			for (Player all : this.getPlayers()) {
				all.sendMessage(pl.getConfig().getString("messages.playeralljoin").replace("{PLAYER}", p.getName()).replace("&",
						"§"));
			}
			players.add(p);
			pl.playingPlayers.add(p);
			// Checkpoint 0 makes teleportToCheckpoint send the player to the spawn until they
			// reach a real checkpoint.
			checkpoint.put(p, 0);
			// The inventory is saved before the delayed item placement, so the items handed out
			// later are not part of what leave() restores.
			Utils.saveInventory(p);
			p.sendMessage(pl.getConfig().getString("messages.playerjoin").replace("{ARENA}", this.getName()).replace("&", "§"));
			p.playSound(p.getLocation(), Sound.ORB_PICKUP, 1, 1);
			if (getVersion().startsWith("v1_8_") || getVersion().equalsIgnoreCase("v1_7_R4.")) {
				ParticleEffect.HEART.display(0.1F, 0.1F, 0.1F, 5, 5, p.getLocation().add(0, 2, 0), 50);
				ParticleEffect.FIREWORKS_SPARK.display(0.1F, 0.1F, 0.1F, 1, 30, p.getLocation(), 50);
			}
			// Runs 10 ticks later and puts a leave item in hotbar slot 8 and a last-checkpoint
			// item in slot 0, both with the arena name as lore.
			Bukkit.getScheduler().runTaskLater(pl, new Runnable() {
				@Override
				public void run() {
					String[] lore = { getName() };
					ItemStack i = new ItemStack(Material.BED);
					ItemMeta im = i.getItemMeta();
					im.setDisplayName("§6§lLeave arena");
					im.setLore(Arrays.asList(lore));
					i.setItemMeta(im);

					ItemStack i2 = new ItemStack(Material.NETHER_STAR);
					ItemMeta im2 = i2.getItemMeta();
					im2.setDisplayName("§6§lTeleport to last checkpoint");
					im2.setLore(Arrays.asList(lore));
					i2.setItemMeta(im2);

					p.getInventory().setItem(8, i);
					p.getInventory().setItem(0, i2);
				}
			}, 10);
		}
	}

	/**
	 * Ignores players not in this arena.
	 */
	public void leave(Player p) {
		if (!players.contains(p)) {
			return;
		} else {
			if (pl.playingPlayers.contains(p)) {
				pl.playingPlayers.remove(p);
			}
			if (players.contains(p)) {
				players.remove(p);
			}
			if (checkpoint.containsKey(p)) {
				checkpoint.remove(p);
			}
			// The player was removed above, so the leave notice reaches only the players who
			// remain.
			for (Player all : this.getPlayers()) {
				all.sendMessage(pl.getConfig().getString("messages.playerallleave").replace("{PLAYER}", p.getName()).replace("&",
						"§"));
			}
			// Restores what join saved; the teleport comes last and throws if no return point is
			// set, after the player's arena state is already cleared.
			Utils.restoreInventory(p);
			p.sendMessage(pl.getConfig().getString("messages.playerleave").replace("{ARENA}", this.getName()).replace("&", "§"));
			this.teleportToBack(p);
		}
	}

	public void stopAll() {
		// Iterate over a copy since leave() removes players from the list
		for (Player p : new ArrayList<>(getPlayers())) {
			leave(p);
		}
	}

	// Last segment of the server implementation package, followed by a dot
	private String getVersion() {

		// Example: a package "org.bukkit.craftbukkit.v1_8_R3" gives "v1_8_R3.".
		String packageName = Bukkit.getServer().getClass().getPackage().getName();
		return packageName.substring(packageName.lastIndexOf('.') + 1) + ".";
	}

}
