package me.tade.parkour.listeners;

import me.tade.parkour.TheParkour;
import me.tade.parkour.arena.Arena;
import me.tade.parkour.utils.Utils;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {

    private TheParkour pl;

    public SignListener(TheParkour plugin) {
        this.pl = plugin;
    }

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        Player p = e.getPlayer();
        if (e.getLine(0).equalsIgnoreCase("[TheParkour]")) {
            if (!pl.hasPermission(p, true)) {
                return;
            }

            if (e.getLine(1).equalsIgnoreCase("Join")) {
                Arena a = Utils.getArenaByName(e.getLine(2));
                if (a != null) {
                    e.setLine(0, "§6§lTheParkour");
                    e.setLine(1, "§7Click here");
                    e.setLine(2, "§7to join");
                    e.setLine(3, a.getName());
                    p.sendMessage("§6Sign created");
                } else {
                    // For an unknown arena, the message template's & codes become § colour codes,
                    // {ARENA} is filled with the typed name, and the sign is broken so it drops as
                    // an item.
                    p.sendMessage(pl.getConfig().getString("messages.arenadoesntexist").replace("&", "§").replace("{ARENA}", e.getLine(2)));
                    e.getBlock().breakNaturally();
                    e.setCancelled(true);
                }
            }
            if (e.getLine(1).equalsIgnoreCase("Checkpoint")) {
                Arena a = Utils.getArenaByName(e.getLine(2));
                if (a != null) {
                    e.setLine(0, "§6§lTheParkour");
                    e.setLine(1, "§7Set checkpoint");
                    e.setLine(2, a.getName());
                    e.setLine(3, e.getLine(3));
                    p.sendMessage("§6Sign created");
                } else {
                    p.sendMessage(pl.getConfig().getString("messages.arenadoesntexist").replace("&", "§").replace("{ARENA}", e.getLine(2)));
                    e.getBlock().breakNaturally();
                }
            }
            if (e.getLine(1).equalsIgnoreCase("Finish")) {
                Arena a = Utils.getArenaByName(e.getLine(2));
                if (a != null) {
                    e.setLine(0, "§6§lTheParkour");
                    e.setLine(1, "§7Finish");
                    e.setLine(2, a.getName());
                    e.setLine(3, " ");
                    p.sendMessage("§6Sign created");
                } else {
                    p.sendMessage(pl.getConfig().getString("messages.arenadoesntexist").replace("&", "§").replace("{ARENA}", e.getLine(2)));
                    e.getBlock().breakNaturally();
                }

            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        try{
        // Each lore line of the bed held by a playing player is tried as an arena name, and the
        // player leaves every arena it matches; others use beds as usual.
        if (e.getMaterial() == Material.BED && pl.playingPlayers.contains(p)) {
            // Cancelling stops the bed's normal use while it serves as the leave item.
            e.setCancelled(true);
            for(String lore: e.getItem().getItemMeta().getLore()){
                Arena a = Utils.getArenaByName(lore);
                if(a != null){
                    a.leave(p);
                }
            }

        }
        // The nether star works like the bed, but it sends the player back to their stored
        // checkpoint in each arena its lore names.
        if(e.getMaterial() == Material.NETHER_STAR && pl.playingPlayers.contains(p)){
            e.setCancelled(true);
            for(String lore: e.getItem().getItemMeta().getLore()){
                Arena a = Utils.getArenaByName(lore);
                if(a != null){
                    a.teleportToCheckpoint(p, a.getCheckpoint().get(p));
                }
            }
            
        }
        // This runs for every interaction, after any item handling above; a click on air has no
        // clicked block, which throws the NullPointerException caught below.
        if (e.getClickedBlock().getState() instanceof Sign) {
            Sign s = (Sign) e.getClickedBlock().getState();
            // Signs are recognised only by the coloured header that onSignChange writes, so a
            // plain sign reading [TheParkour] does nothing when clicked.
            if (s.getLine(0).equalsIgnoreCase("§6§lTheParkour")) {
                if (s.getLine(1).equalsIgnoreCase("§7Click here")) {
                    Arena a = Utils.getArenaByName(s.getLine(3));
                    if (a != null) {
                        a.join(p);
                    } else {
                        p.sendMessage(pl.getConfig().getString("messages.arenadoesntexist").replace("&", "§").replace("{ARENA}", s.getLine(3)));
                    }
                }
                if (s.getLine(1).equalsIgnoreCase("§7Set checkpoint")) {
                    Arena a = Utils.getArenaByName(s.getLine(2));
                    if (a != null) {
                        a.addCheckpoint(p, Integer.parseInt(s.getLine(3)));
                    } else {
                        p.sendMessage(pl.getConfig().getString("messages.arenadoesntexist").replace("&", "§").replace("{ARENA}", s.getLine(2)));
                    }
                }
                if (s.getLine(1).equalsIgnoreCase("§7Finish")) {
                    Arena a = Utils.getArenaByName(s.getLine(2));
                    if (a != null) {
                        a.finish(p);
                    } else {
                        p.sendMessage(pl.getConfig().getString("messages.arenadoesntexist").replace("&", "§").replace("{ARENA}", s.getLine(2)));
                    }
                }
            }

        }
    }catch(NullPointerException e1){
        // no item, lore or clicked block: nothing to handle
        }
    }
        
}
