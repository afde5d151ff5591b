package me.tade.parkour;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the usage-statistics client: its statistics server can't be reached from here, so
 * this one sends nothing.
 */
public class Metrics {

	/**
	 * The plugin is not read, and nothing here throws the declared IOException.
	 */
	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		// nothing is sent, so nothing is scheduled
		return false;
	}
}
