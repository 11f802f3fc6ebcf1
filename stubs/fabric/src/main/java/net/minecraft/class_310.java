// Stand-in for Minecraft's MinecraftClient (class_310): only the client mixin names it.
package net.minecraft;

public class class_310 {
}
