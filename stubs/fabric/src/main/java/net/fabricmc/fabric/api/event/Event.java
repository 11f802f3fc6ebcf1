// Stand-in for the Fabric API's Event: the listeners of one callback, called by the console server.
package net.fabricmc.fabric.api.event;

import java.util.List;

public record Event<T>(List<T> listeners) {
    public void register(T listener) {
        listeners.add(listener);
    }
}
