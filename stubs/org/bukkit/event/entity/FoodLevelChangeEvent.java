// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event implements Cancellable {
    private final HumanEntity entity;
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public FoodLevelChangeEvent(HumanEntity what) {
        this.entity = what;
    }

    public HumanEntity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        // Any non-player counts as FIREWORK here; Bukkit returns the entity's own type.
        return entity instanceof Player ? EntityType.PLAYER : EntityType.FIREWORK;
    }
}
