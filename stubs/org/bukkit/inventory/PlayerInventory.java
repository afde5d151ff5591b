// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);

    void clear();

    void setItem(int index, ItemStack item);
}
