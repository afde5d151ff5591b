// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    // The server that creates the plug-in hands it its description and data folder.
    private final CraftServer server = (CraftServer) Bukkit.getServer();
    private final PluginDescriptionFile description = server.loadingDescription;
    private final File configFile = new File(server.loadingFolder, "config.yml");
    private CraftConfiguration config;

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = new CraftConfiguration(configFile, getClass().getResourceAsStream("/config.yml"));
    }

    public void saveConfig() {
        try {
            ((CraftConfiguration) getConfig()).save(configFile);
        } catch (IOException e) {
            // Errors are printed to the server output here; Bukkit logs them through the plug-in's
            // logger.
            server.print("error: could not save config to " + configFile + ": " + e);
        }
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
