// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
