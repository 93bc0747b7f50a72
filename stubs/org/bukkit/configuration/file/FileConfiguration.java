// Stand-in for Bukkit's FileConfiguration: YAML by SnakeYAML, the defaults under the file's values.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {

    private final Map<String, Object> defaults;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public FileConfiguration(InputStream defaults, File file) {
        this.defaults = new Yaml().load(defaults);
        if (file.exists()) try (InputStream in = new FileInputStream(file)) {
            values.putAll(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        return this;
    }

    /**
     * The defaults are merged into the values at once; Bukkit only sets a flag that makes saving
     * include them, and options() there returns a separate object.
     */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        if (copyDefaults) merge(values, defaults);
        return this;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> defaults) {
        for (Map.Entry<String, Object> d : defaults.entrySet()) {
            Object own = into.putIfAbsent(d.getKey(), d.getValue());
            if (own instanceof Map && d.getValue() instanceof Map) merge((Map<String, Object>) own, (Map<String, Object>) d.getValue());
        }
    }

    public String getString(String path) {
        Object value = get(values, path);
        if (value == null) value = get(defaults, path);
        return value == null ? null : value.toString();
    }

    private static Object get(Object node, String path) {
        for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
