// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;

/** A world of blocks by coordinates, AIR where nothing was placed, and the lines of its signs. */
public class CraftWorld implements World {
    final CraftServer server;
    private final String name;
    final Map<String, Material> blocks = new HashMap<>();
    final Map<String, String[]> signs = new HashMap<>();

    CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        // Only Firework can be spawned here; Bukkit spawns any spawnable entity class.
        if (clazz != Firework.class) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        }
        return clazz.cast(new CraftFirework(server, location));
    }

    @Override
    public World.Spigot spigot() {
        return new World.Spigot() {
            @Override
            public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
                server.print("particles " + effect + " x" + particleCount + " at " + CraftServer.at(location));
            }
        };
    }

    public CraftBlock getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x + " " + y + " " + z);
    }
}
