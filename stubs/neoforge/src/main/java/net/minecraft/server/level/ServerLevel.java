// Stand-in for Minecraft's ServerLevel: a dimension that holds its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class ServerLevel {
    private final ResourceKey dimension;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(String dimension) {
        this.dimension = new ResourceKey("minecraft:dimension", dimension);
    }

    public ResourceKey dimension() {
        return dimension;
    }

    /**
     * Returns the live list that Entity adds itself to, while Minecraft gives only an Iterable.
     */
    public List<Entity> getAllEntities() {
        return entities;
    }
}
