// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    protected final CraftServer server;
    protected final String name;
    Location location;

    CraftEntity(CraftServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = copy(location);
    }

    static Location copy(Location location) {
        Location copy = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
        copy.setYaw(location.getYaw());
        copy.setPitch(location.getPitch());
        return copy;
    }

    @Override
    public Location getLocation() {
        return copy(location);
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = copy(location);
        server.print(name + " teleported to " + CraftServer.at(location));
        return true;
    }

    /**
     * Only prints the ticks and keeps no fire state, unlike CraftBukkit, which sets the entity
     * burning.
     */
    @Override
    public void setFireTicks(int ticks) {
        server.print(name + " burns for " + ticks + " ticks");
    }
}
