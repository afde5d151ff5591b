// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;

/** The meta of one item stack: its material, name, lore and firework effects. */
public class CraftItemMeta implements FireworkMeta {
    public final Material type;
    private String displayName;
    private List<String> lore;
    private final List<FireworkEffect> effects = new ArrayList<>();

    public CraftItemMeta(Material type) {
        this.type = type;
    }

    public CraftItemMeta(CraftItemMeta meta) {
        this(meta.type);
        displayName = meta.displayName;
        setLore(meta.lore);
        effects.addAll(meta.effects);
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    /**
     * Every meta here takes firework effects whatever its material, while in Bukkit only a
     * firework item's meta is a FireworkMeta.
     */
    @Override
    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    @Override
    public String toString() {
        return type + (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " " + lore)
                + (effects.isEmpty() ? "" : " " + effects);
    }
}
