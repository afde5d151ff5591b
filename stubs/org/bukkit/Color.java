// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit;

public final class Color {
    public static final Color LIME = new Color("LIME");

    private final String name;

    private Color(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
