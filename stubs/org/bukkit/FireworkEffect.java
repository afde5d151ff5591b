// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    private final Type type;
    private final List<Color> colors;
    private final boolean flicker;

    private FireworkEffect(Type type, List<Color> colors, boolean flicker) {
        this.type = type;
        this.colors = colors;
        this.flicker = flicker;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " " + colors + (flicker ? " flicker" : "");
    }

    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();
        private boolean flicker;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder withFlicker() {
            flicker = true;
            return this;
        }

        /**
         * Builds even with no colour added, unlike Bukkit, which throws IllegalStateException for
         * an effect without colours.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type, colors, flicker);
        }
    }

    public enum Type {
        BALL, BALL_LARGE
    }
}
