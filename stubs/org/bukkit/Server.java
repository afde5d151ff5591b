// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    ConsoleCommandSender getConsoleSender();

    Player getPlayer(String name);

    PluginManager getPluginManager();

    World getWorld(String name);

    int broadcastMessage(String message);

    boolean dispatchCommand(CommandSender sender, String commandLine);

    BukkitScheduler getScheduler();
}
