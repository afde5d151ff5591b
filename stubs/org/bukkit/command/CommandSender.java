// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String name);
}
