// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    void setDisplayName(String name);

    void setLore(List<String> lore);

    List<String> getLore();
}
