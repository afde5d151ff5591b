// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
    private final Entity entity;
    private final DamageCause cause;
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public EntityDamageEvent(Entity damagee, DamageCause cause) {
        this.entity = damagee;
        this.cause = cause;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        // Any non-player counts as FIREWORK here; Bukkit returns the entity's own type.
        return entity instanceof Player ? EntityType.PLAYER : EntityType.FIREWORK;
    }

    public DamageCause getCause() {
        return cause;
    }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, FALL, FIRE, LAVA, DROWNING, VOID
    }
}
