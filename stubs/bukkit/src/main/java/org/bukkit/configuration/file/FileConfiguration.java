// Stand-in for Bukkit's FileConfiguration: the top-level values of a YAML file.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FileConfiguration {
    private final Map<?, ?> values;

    public FileConfiguration(Map<?, ?> values) {
        // Only top-level keys are looked up; in Bukkit a dotted path reaches into nested sections.
        this.values = values == null ? Map.of() : values;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number value ? value.intValue() : def;
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }

    public List<Integer> getIntegerList(String path) {
        return getList(path).stream().filter(Number.class::isInstance).map(value -> ((Number) value).intValue()).toList();
    }

    public List<String> getStringList(String path) {
        return getList(path).stream().filter(Objects::nonNull).map(String::valueOf).toList();
    }

    private List<?> getList(String path) {
        return values.get(path) instanceof List<?> list ? list : List.of();
    }
}
