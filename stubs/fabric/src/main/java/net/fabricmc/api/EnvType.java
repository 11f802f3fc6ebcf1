// Stand-in for the Fabric loader's EnvType: the two sides a game can run as.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
