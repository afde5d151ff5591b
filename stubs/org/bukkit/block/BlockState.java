// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.block;

public interface BlockState {
}
