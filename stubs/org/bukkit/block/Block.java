// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    BlockState getState();

    boolean breakNaturally();
}
