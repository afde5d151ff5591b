/*
 * Keeps players in a parkour run from taking damage, going hungry or changing blocks, and sends
 * them back to a checkpoint after lava, the void, falling below a set height or standing on a set
 * block. Each handler is gated by the plugin's shared playingPlayers collection. The arena is
 * found by scanning pl.arenas for the one whose player list holds the player, and that arena's
 * checkpoint map gives the target.
 */
package me.tade.parkour.listeners;

import me.tade.parkour.TheParkour;
import me.tade.parkour.arena.Arena;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    private TheParkour pl;
    public PlayerListener(TheParkour plugin){
        this.pl = plugin;
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e){
        if(e.getEntityType() != EntityType.PLAYER){
            return;
        }
        Player p = (Player) e.getEntity();
        if(!pl.playingPlayers.contains(p)) return;
        // All damage is cancelled for playing players, whatever the cause; the lava and void
        // checks below only add the return to a checkpoint.
        e.setCancelled(true);
        // Lava sends the player back only when death.lava is true, and setting fire ticks to 5
        // leaves just a short burn after the teleport.
        if(e.getCause() == DamageCause.LAVA && pl.getConfig().getBoolean("death.lava")){
            for(Arena a: pl.arenas.values()){
                if(a.getPlayers().contains(p)){
                    a.teleportToCheckpoint(p, a.getCheckpoint().get(p));
                    p.setFireTicks(5);
                }
            }
        }
        if(e.getCause() == DamageCause.VOID && pl.getConfig().getBoolean("death.void")){
            for(Arena a: pl.arenas.values()){
                if(a.getPlayers().contains(p)){
                    a.teleportToCheckpoint(p, a.getCheckpoint().get(p));
                }
            }
            return;
        }
    }
    
    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        // Quitting mid-run calls leave on every arena listing the player, so arena state is
        // cleared before they go offline.
        if(!pl.playingPlayers.contains(e.getPlayer())) return;
           Player p = e.getPlayer();
            for(Arena a: pl.arenas.values()){
                if(a.getPlayers().contains(p)){
                    a.leave(p);
                }
            }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e){
        Player p = e.getPlayer();
        if(!pl.playingPlayers.contains(p)) return;

        if(pl.getConfig().getBoolean("death.position-y.allow")){
            // The config value is read as an int and compared with the exact Y: with
            // death.position-y.Y set to 0, a player at Y -0.5 is sent back and one at 0.0 is not.
            if(p.getLocation().getY() < pl.getConfig().getInt("death.position-y.Y")){
                for(Arena a: pl.arenas.values()){
                    if(a.getPlayers().contains(p)){
                        a.teleportToCheckpoint(p, a.getCheckpoint().get(p));
                    }
                }
            }
        }
        if(pl.getConfig().getBoolean("death.steponblock.allow")){
            // Checks the block one below the player's position; if blockID names no material,
            // getMaterial returns null, no block type equals it, and this check never fires.
            if(p.getLocation().add(0, -1, 0).getBlock().getType() == Material.getMaterial(pl.getConfig().getString("death.steponblock.blockID"))){
                for(Arena a: pl.arenas.values()){
                    if(a.getPlayers().contains(p)){
                        a.teleportToCheckpoint(p, a.getCheckpoint().get(p));
                    }
                }       
                return;
            }
        }
              
    }
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e){
        if(pl.playingPlayers.contains(e.getPlayer())){
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e){
        if(pl.playingPlayers.contains(e.getPlayer())){
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onFoodChange(FoodLevelChangeEvent e){
        if(e.getEntityType() != EntityType.PLAYER){
            return;
        }
        Player p = (Player) e.getEntity();
        if(pl.playingPlayers.contains(p)){
            // Non-playing players are explicitly uncancelled, which overrides a cancel set by any
            // listener that ran earlier.
            e.setCancelled(true);
        }else e.setCancelled(false);
    }
    
    
    

}
