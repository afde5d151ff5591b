// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event implements Cancellable {
    private final Player player;
    private final ItemStack item;
    private final Material material;
    private final Block clickedBlock;
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * No Action is carried here, and the material is passed in rather than read from the item as
     * Bukkit does.
     */
    public PlayerInteractEvent(Player who, ItemStack item, Material material, Block clickedBlock) {
        this.player = who;
        this.item = item;
        this.material = material;
        this.clickedBlock = clickedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItem() {
        return item;
    }

    public Material getMaterial() {
        return material;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }
}
