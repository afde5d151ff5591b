// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftItemMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private CraftItemMeta meta;

    /**
     * No amount or durability is kept here, unlike Bukkit's ItemStack.
     */
    public ItemStack(Material type) {
        meta = new CraftItemMeta(type);
    }

    public ItemMeta getItemMeta() {
        return new CraftItemMeta(meta);
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = new CraftItemMeta((CraftItemMeta) itemMeta);
        return true;
    }

    @Override
    public String toString() {
        return meta.toString();
    }
}
