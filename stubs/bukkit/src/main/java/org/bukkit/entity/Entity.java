// Stand-in for Bukkit's Entity: lives in a world until removed; its age is in ticks.
package org.bukkit.entity;

import org.bukkit.World;

public class Entity {
    private final World world;
    private int ticksLived;
    private boolean dead;

    public Entity(World world) {
        this.world = world;
        world.getEntities().add(this);
    }

    public boolean isDead() {
        return dead;
    }

    public int getTicksLived() {
        return ticksLived;
    }

    public void setTicksLived(int ticksLived) {
        this.ticksLived = ticksLived;
    }

    public void remove() {
        dead = true;
        world.getEntities().remove(this);
    }
}
