// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        // Drops duration and amplifier, which Bukkit keeps.
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
