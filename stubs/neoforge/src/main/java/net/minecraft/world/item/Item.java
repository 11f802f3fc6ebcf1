// Stand-in for Minecraft's Item: its id is in the item registry.
package net.minecraft.world.item;

public class Item {
}
