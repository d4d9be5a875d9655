// Stand-in for NeoForge 21.1's ModConfigSpec: the builder keeps each key's path, comment, default and
// range; a value reads its default until the host sets it, as when the owner edits the config file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(), key, defaultValue, min, max);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue, min, max);
        }

        /**
         * newElement and elementValidator are ignored, so no list entry is ever checked, unlike
         * NeoForge, which validates each element when the config is loaded.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), key, defaultValue, null, null);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String key, T defaultValue, Comparable<?> min, Comparable<?> max) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(key);
            value.path = List.copyOf(valuePath);
            value.comment = comment;
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            value.min = min;
            value.max = max;
            comment = "";
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        String comment;
        T defaultValue;
        T value;
        Comparable<?> min;
        Comparable<?> max;

        /**
         * Returns the default until set is called, unlike NeoForge, which throws when a value is
         * read before its config has loaded.
         */
        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public List<String> getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        public T getDefault() {
            return defaultValue;
        }

        public Comparable<?> getMin() {
            return min;
        }

        public Comparable<?> getMax() {
            return max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
