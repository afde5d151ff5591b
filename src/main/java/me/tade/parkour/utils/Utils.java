/*
 * Looks up arenas by name, stores the return point in the plugin config, and saves and restores a
 * player's inventory, armour, experience, game mode, effects, hunger and flight around a parkour
 * run. This state lives in static maps keyed by player name: saveInventory fills them and
 * restoreInventory empties them, so the two work as a pair. The plugin reference is static and
 * only the constructor sets it, so an instance must be created before getArenaByName or
 * setBackTeleport is called.
 */
package me.tade.parkour.utils;

import java.util.Collection;
import java.util.HashMap;

import me.tade.parkour.TheParkour;
import me.tade.parkour.arena.Arena;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Utils {

    private static TheParkour pl;

    public Utils(TheParkour plugin) {
        Utils.pl = plugin;
    }
    /**
     * Each map holds one entry per saved player name; all eight are written together in
     * saveInventory and removed together in restoreInventory.
     */
    private static HashMap<String, ItemStack[]> armourContents = new HashMap<>();
    private static HashMap<String, ItemStack[]> inventoryContents = new HashMap<>();
    private static HashMap<String, GameMode> gameModes = new HashMap<>();
    private static HashMap<String, Float> xp = new HashMap<>();
    private static HashMap<String, Integer> xpLevel = new HashMap<>();

    private static HashMap<String, Integer> foodLevel = new HashMap<>();
    private static HashMap<String, Boolean> flight = new HashMap<>();
    private static HashMap<String, Collection<PotionEffect>> potions = new HashMap<>();

    public static Arena getArenaByName(String name) {
        if (pl.arenas.containsKey(name)) {
            return pl.arenas.get(name);
        } else {
            return null;
        }

    }

    /**
     * Stores the coordinates, rotation and world name as separate keys under teleport.back and
     * writes the config to disk at once.
     */
    public static void setBackTeleport(Location loc) {
        pl.getConfig().set("teleport.back.x", loc.getX());
        pl.getConfig().set("teleport.back.y", loc.getY());
        pl.getConfig().set("teleport.back.z", loc.getZ());
        pl.getConfig().set("teleport.back.pitch", loc.getPitch());
        pl.getConfig().set("teleport.back.yaw", loc.getYaw());
        pl.getConfig().set("teleport.back.world", loc.getWorld().getName());
        pl.saveConfig();
    }

    public static void saveInventory(Player p) {
        // The snapshot is taken before any of the resets below; a second call before
        // restoreInventory replaces it with the already-reset state.
        armourContents.put(p.getName(), p.getInventory().getArmorContents());
        inventoryContents.put(p.getName(), p.getInventory().getContents());
        xp.put(p.getName(), p.getExp());
        xpLevel.put(p.getName(), p.getLevel());
        gameModes.put(p.getName(), p.getGameMode());
        potions.put(p.getName(), p.getActivePotionEffects());
        foodLevel.put(p.getName(), p.getFoodLevel());
        flight.put(p.getName(), p.getAllowFlight());
        p.setAllowFlight(false);
        p.setHealth(20);
        p.setFoodLevel(20);
        // Effects are removed by type from a fresh list, after the saved collection has been
        // stored.
        for (PotionEffect effect : p.getActivePotionEffects()) {
            p.removePotionEffect(effect.getType());
        }
        p.setLevel(0);
        p.setExp(0);
        p.setGameMode(GameMode.ADVENTURE);
        p.getInventory().clear();
        p.getInventory().setArmorContents(null);
    }

    public static void restoreInventory(Player p) {
        // Only the xp entry is checked, which is enough because saveInventory writes all the maps
        // together; a second call without a new save returns here and changes nothing.
        if (!xp.containsKey(p.getName())) {
            return;
        }
        p.getInventory().clear();
        p.getInventory().setContents(inventoryContents.get(p.getName()));
        p.getInventory().setArmorContents(armourContents.get(p.getName()));
        p.setExp(xp.get(p.getName()));
        p.setLevel(xpLevel.get(p.getName()));
        p.setGameMode(gameModes.get(p.getName()));
        p.addPotionEffects(potions.get(p.getName()));
        p.setFoodLevel(foodLevel.get(p.getName()));
        p.setHealth(20);
        p.setAllowFlight(flight.get(p.getName()));
        // Invisibility is removed after the saved effects are re-added, so it is dropped even if
        // the player had it before the run.
        p.removePotionEffect(PotionEffectType.INVISIBILITY);
        flight.remove(p.getName());
        foodLevel.remove(p.getName());
        potions.remove(p.getName());
        xpLevel.remove(p.getName());
        xp.remove(p.getName());
        armourContents.remove(p.getName());
        inventoryContents.remove(p.getName());
        gameModes.remove(p.getName());
        p.updateInventory();
    }

}
