// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType INVISIBILITY = new PotionEffectType() {
        @Override
        public String toString() {
            return "INVISIBILITY";
        }
    };
}
