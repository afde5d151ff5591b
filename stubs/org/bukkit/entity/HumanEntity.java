// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.entity;

/** FoodLevelChangeEvent.getEntity() returns this type on a real server. */
public interface HumanEntity extends Entity {
}
