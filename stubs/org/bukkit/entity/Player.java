// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity, CommandSender {
    PlayerInventory getInventory();

    float getExp();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    Collection<PotionEffect> getActivePotionEffects();

    boolean addPotionEffects(Collection<PotionEffect> effects);

    void removePotionEffect(PotionEffectType type);

    int getFoodLevel();

    void setFoodLevel(int value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    void setHealth(double health);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();
}
