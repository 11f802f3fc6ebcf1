// Stand-in for Minecraft's Entity: lives in a level and grows a tick older each tick.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public class Entity {
    private final ServerLevel level;
    public int tickCount;

    public Entity(ServerLevel level) {
        this.level = level;
        level.getAllEntities().add(this);
    }

    public void discard() {
        level.getAllEntities().remove(this);
    }
}
