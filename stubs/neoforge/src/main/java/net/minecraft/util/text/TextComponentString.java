// Stand-in for Minecraft 1.12's TextComponentString: a plain chat message.
package net.minecraft.util.text;

public record TextComponentString(String text) {
    @Override
    public String toString() {
        return text;
    }
}
