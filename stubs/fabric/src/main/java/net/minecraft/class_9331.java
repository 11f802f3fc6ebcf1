// Stand-in for Minecraft's ComponentType (class_9331): the key of one kind of stack data.
package net.minecraft;

public class class_9331<T> {
}
