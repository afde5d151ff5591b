// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void setFireTicks(int ticks);
}
