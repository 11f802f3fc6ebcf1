// Stand-in for Bukkit's Material: a few item types.
package org.bukkit;

public enum Material {
    AIR,
    DIRT,
    STONE,
    COBBLESTONE,
    OAK_LOG,
    DIAMOND,
    NETHER_STAR,
    DRAGON_EGG
}
