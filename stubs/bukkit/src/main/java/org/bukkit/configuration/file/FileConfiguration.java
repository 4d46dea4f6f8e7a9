package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration file. A path is keys joined by dots; one missing from
 * the file answers its default. The options are kept on the configuration itself.
 */
public class FileConfiguration {
    private final File file;
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private Map<Object, Object> data = new LinkedHashMap<Object, Object>();
    private boolean copyDefaults;

    @SuppressWarnings("unchecked")
    public FileConfiguration(File file) {
        this.file = file;
        try {
            if (file.exists() && new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> loaded) {
                data = (Map<Object, Object>) loaded;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        // Returns the configuration itself, where Bukkit returns a separate options object.
        return this;
    }

    /** With copyDefaults on, save writes the defaults that the file lacks. */
    public void copyDefaults(boolean value) {
        copyDefaults = value;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public Object get(String path) {
        Object node = data;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return node != null ? node : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        if (get(path) instanceof List<?> values) {
            values.forEach(value -> list.add(String.valueOf(value)));
        }
        return list;
    }

    public void save() {
        if (copyDefaults) {
            // Each dotted default becomes one top-level key spelled with its dots, such as "a.b",
            // unlike Bukkit, which nests it under a and then b.
            defaults.forEach(data::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml().dump(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
