// Stand-in for Minecraft's ServerWorld (class_3218): a world that holds its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    private final class_5321 key;
    final List<class_1297> entities = new ArrayList<>();

    public class_3218(String id) {
        this.key = new class_5321(id);
    }

    public class_5321 method_27983() {
        return key;
    }

    public Iterable<class_1297> method_27909() {
        return entities;
    }

    public void spawn(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
    }

    /**
     * Only ages each entity; unlike Minecraft, no item despawns here.
     */
    public void tick() {
        entities.forEach(entity -> entity.age++);
    }
}
