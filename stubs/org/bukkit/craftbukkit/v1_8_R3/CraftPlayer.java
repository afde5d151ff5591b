// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer extends CraftEntity implements Player {
    final CraftInventory inventory = new CraftInventory();
    boolean op;
    private float exp;
    private int level;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final List<PotionEffect> effects = new ArrayList<>();
    int foodLevel = 20;
    private boolean allowFlight;
    double health = 20;

    CraftPlayer(CraftServer server, String name, Location location) {
        super(server, name, location);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    // Permissions that no plug-in declares belong to operators.
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public CraftInventory getInventory() {
        return inventory;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * No PlayerGameModeChangeEvent is fired here, unlike Bukkit, whose listeners can cancel the
     * change.
     */
    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    @Override
    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        return this.effects.addAll(effects);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(effect -> effect.getType() == type);
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    /**
     * No range check here; Bukkit throws IllegalArgumentException for health below zero or above
     * the maximum.
     */
    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    /**
     * Location, volume and pitch are ignored here; Bukkit plays the sound at that location.
     */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(name + " hears " + sound);
    }

    /**
     * An empty body here; Bukkit resends the inventory to the player's client.
     */
    @Override
    public void updateInventory() {
    }

    void show() {
        server.print(name + " at " + CraftServer.at(location) + ", " + gameMode + ", level " + level + ", exp " + exp
                + ", food " + foodLevel + ", health " + health + ", flight " + allowFlight + ", effects " + effects);
        show("slot", inventory.contents);
        show("armour", inventory.armor);
    }

    private void show(String what, ItemStack[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                server.print(name + " " + what + " " + i + ": " + items[i]);
            }
        }
    }
}
