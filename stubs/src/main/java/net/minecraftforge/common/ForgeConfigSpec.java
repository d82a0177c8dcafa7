// Stand-in for Forge 1.20.1 (not the real host): config specification with sections, comments, defaults and ranges.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Host side: reads every value from the config; a missing, wrong-typed or out-of-range value is set to its
     * default. Comments are (re)written. Returns whether anything was corrected.
     */
    public boolean correctAndLoad(CommentedConfig config) {
        boolean corrected = false;
        // Keys that no value defines stay in the config here, where Forge's correction removes
        // them and counts that as a change.
        for (ConfigValue<?> value : values) {
            corrected |= value.load(config);
        }
        return corrected;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) {
                throw new IllegalArgumentException("pop() without push()");
            }
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(next(key), def, comment(min, max),
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                            ? n.doubleValue() : null));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(next(key), def, comment(min, max),
                    raw -> (raw instanceof Integer || raw instanceof Long)
                            && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max
                            ? ((Number) raw).intValue() : null));
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(next(key), def, String.join("\n", comment),
                    raw -> raw instanceof Boolean b ? b : null));
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) {
                throw new IllegalStateException("Unclosed section " + path);
            }
            return new ForgeConfigSpec(values);
        }

        private List<String> next(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return List.copyOf(full);
        }

        private String comment(Object min, Object max) {
            List<String> lines = new ArrayList<>(List.of(comment));
            // This stub always writes "min ~ max", where Forge writes "> min" or "< max" when a
            // bound is the type's extreme value.
            lines.add("Range: " + min + " ~ " + max);
            return String.join("\n", lines);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T def, String comment, Function<Object, T> reader) {
            this.path = path;
            this.def = def;
            this.comment = comment;
            this.reader = reader;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }

        private boolean load(CommentedConfig config) {
            Object raw = config.get(path);
            T read = raw == null ? null : reader.apply(raw);
            boolean corrected = read == null;
            // An out-of-range number is reset to its default here, where Forge clamps it to the
            // nearer bound; a wrong type gets the default in both.
            if (corrected) {
                read = def;
                config.set(path, def);
            }
            if (!comment.isEmpty()) {
                config.setComment(path, comment);
            }
            value = read;
            return corrected;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double def, String comment, Function<Object, Double> reader) {
            super(path, def, comment, reader);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer def, String comment, Function<Object, Integer> reader) {
            super(path, def, comment, reader);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def, String comment, Function<Object, Boolean> reader) {
            super(path, def, comment, reader);
        }
    }
}
