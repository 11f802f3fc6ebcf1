// Stand-in for Minecraft's ItemEntity (class_1542): a dropped stack with its age in ticks.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1799 stack, int age) {
        this.stack = stack;
        this.age = age;
    }

    public int method_6985() {
        return age;
    }

    public class_1799 method_6983() {
        return stack;
    }
}
