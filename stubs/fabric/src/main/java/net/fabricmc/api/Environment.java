// Stand-in for the Fabric loader's Environment: marks what exists on one side only.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
