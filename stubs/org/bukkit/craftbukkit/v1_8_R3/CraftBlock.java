// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class CraftBlock implements Block {
    private final CraftWorld world;
    final String key;

    CraftBlock(CraftWorld world, String key) {
        this.world = world;
        this.key = key;
    }

    @Override
    public Material getType() {
        return world.blocks.getOrDefault(key, Material.AIR);
    }

    void setType(Material type) {
        world.blocks.put(key, type);
        world.signs.remove(key);
    }

    @Override
    public BlockState getState() {
        String[] lines = world.signs.getOrDefault(key, new String[] { "", "", "", "" });
        if (getType() == Material.SIGN_POST || getType() == Material.WALL_SIGN) {
            return (Sign) index -> lines[index];
        }
        return new BlockState() {
        };
    }

    /**
     * Prints the break and drops nothing, unlike CraftBukkit, which drops the block's items before
     * setting it to air.
     */
    @Override
    public boolean breakNaturally() {
        if (getType() == Material.AIR) {
            return false;
        }
        world.server.print(getType() + " at " + key + " breaks");
        setType(Material.AIR);
        return true;
    }
}
