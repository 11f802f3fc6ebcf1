// Stand-in for Minecraft's Entity (class_1297): lives in a world and grows a tick older each tick.
package net.minecraft;

public class class_1297 {
    class_3218 world;
    int age;

    public void method_31472() {
        world.entities.remove(this);
    }
}
