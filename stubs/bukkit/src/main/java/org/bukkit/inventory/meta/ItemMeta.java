// Stand-in for Bukkit's ItemMeta: only the custom display name.
package org.bukkit.inventory.meta;

public record ItemMeta(String displayName) {
    public boolean hasDisplayName() {
        return displayName != null;
    }
}
