// Stand-in for Minecraft's ResourceKey: an entry's id with the id of its registry.
package net.minecraft.resources;

public record ResourceKey(String registryName, String location) {
    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
