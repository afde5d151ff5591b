// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit;

public enum Material {
    AIR, STONE, DIAMOND, REDSTONE_BLOCK, BED, NETHER_STAR, SIGN_POST, WALL_SIGN, FIREWORK;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
