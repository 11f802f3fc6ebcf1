// Stand-in for Minecraft's RegistryKey (class_5321): method_29177 is the key's namespace:path id.
package net.minecraft;

public record class_5321(String method_29177) {
}
