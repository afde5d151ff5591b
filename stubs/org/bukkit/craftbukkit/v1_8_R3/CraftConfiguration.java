// Stand-in for a Spigot 1.8.8 server (see README): the workings behind the stand-in API.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A config.yml read and written through SnakeYAML, with the jar's config.yml as its defaults. */
public class CraftConfiguration extends FileConfiguration {
    private final Yaml yaml;

    public CraftConfiguration(File file, InputStream defaultsStream) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yaml = new Yaml(options);
        try {
            if (defaultsStream != null) {
                read(defaults, new InputStreamReader(defaultsStream, StandardCharsets.UTF_8));
            }
            if (file.isFile()) {
                read(values, Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            ((CraftServer) Bukkit.getServer()).print("error: cannot load " + file + ": " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private void read(Map<String, Object> into, Reader reader) throws IOException {
        try (Reader in = reader) {
            Object loaded = yaml.load(in);
            // A top level that is not a map is skipped without a word, while Bukkit's YAML loading
            // rejects it with InvalidConfigurationException.
            if (loaded instanceof Map) {
                into.putAll((Map<String, Object>) loaded);
            }
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Map<String, Object> saved = options().copyDefaults() ? merge(defaults, values) : values;
        Files.write(file.toPath(), yaml.dump(saved).getBytes(StandardCharsets.UTF_8));
    }

    // The values set stand over the defaults, section by section.
    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
        Map<String, Object> merged = new LinkedHashMap<>(under);
        for (Map.Entry<String, Object> entry : over.entrySet()) {
            Object below = merged.get(entry.getKey());
            if (below instanceof Map && entry.getValue() instanceof Map) {
                merged.put(entry.getKey(), merge((Map<String, Object>) below, (Map<String, Object>) entry.getValue()));
            } else {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        return merged;
    }
}
