// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's 36 slots, 4 armour slots and the slot held in hand. */
public class CraftInventory implements PlayerInventory {
    ItemStack[] contents = new ItemStack[36];
    ItemStack[] armor = new ItemStack[4];
    int held;

    @Override
    public ItemStack[] getContents() {
        return contents.clone();
    }

    @Override
    public void setContents(ItemStack[] items) {
        contents = Arrays.copyOf(items, 36);
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4);
    }

    @Override
    public void clear() {
        Arrays.fill(contents, null);
    }

    @Override
    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    void add(ItemStack item) {
        setItem(Arrays.asList(contents).indexOf(null), item);
    }
}
