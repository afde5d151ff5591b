/*
 * Wraps each Bukkit Effect so that display can play it at a location through the world's Spigot
 * handle, passing the offsets, speed and count, with the range cut down to a whole-number radius.
 */
package me.tade.parkour.utils;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * The particles the plug-in shows, played through Spigot's World.spigot().playEffect.
 */
public enum ParticleEffect {

    HEART(Effect.HEART), FIREWORKS_SPARK(Effect.FIREWORKS_SPARK);

    private final Effect effect;

    ParticleEffect(Effect effect) {
        this.effect = effect;
    }

    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        center.getWorld().spigot().playEffect(center, effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, (int) range);
    }
}
