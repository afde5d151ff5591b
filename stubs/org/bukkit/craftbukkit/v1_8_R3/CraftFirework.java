// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftFirework extends CraftEntity implements Firework {
    private CraftItemMeta meta = new CraftItemMeta(Material.FIREWORK);

    CraftFirework(CraftServer server, Location location) {
        super(server, "Firework", location);
    }

    @Override
    public FireworkMeta getFireworkMeta() {
        return new CraftItemMeta(meta);
    }

    /**
     * Stores a copy and prints it; unlike a server, nothing here flies or explodes the firework.
     */
    @Override
    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = new CraftItemMeta((CraftItemMeta) meta);
        server.print("firework at " + CraftServer.at(location) + ": " + this.meta);
    }
}
