// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit;

public enum Effect {
    HEART, FIREWORKS_SPARK
}
