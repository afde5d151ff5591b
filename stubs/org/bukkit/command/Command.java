// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
