// Stand-in for the Spigot 1.8.8 API (see README): only what TheParkour calls.
package org.bukkit.plugin;

public final class PluginDescriptionFile {
    private final String version;

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        // Name and main class are dropped; Bukkit keeps them.
        this.version = pluginVersion;
    }

    public String getVersion() {
        return version;
    }
}
