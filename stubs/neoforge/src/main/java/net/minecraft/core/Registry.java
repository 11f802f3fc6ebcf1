// Stand-in for Minecraft's Registry: entries under their namespace:path ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class Registry<T> {
    private final Map<String, T> entries = new HashMap<>();

    public String getKey(T value) {
        for (Map.Entry<String, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }

        return null;
    }

    /** The entry under the id, registered first when it is new: the console may drop any item id. */
    public T getOrRegister(String id, Supplier<T> factory) {
        return entries.computeIfAbsent(id, key -> factory.get());
    }
}
