// Stand-in for Minecraft's DataComponentType: the key of one kind of stack data.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
