// Stand-in for the Bukkit API's PluginManager: the plugins by name, and the listeners that events are handed to.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	public final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		this.listeners.add(listener);
	}

	public void callEvent(Event event) throws ReflectiveOperationException {
		for (Listener listener : this.listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					// A handler's exception ends the call here, wrapped; Bukkit logs it and calls
					// the remaining handlers.
					method.invoke(listener, event);
				}
			}
		}
	}

	public Plugin getPlugin(String name) {
		return this.plugins.get(name);
	}
}
