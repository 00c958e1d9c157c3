// Bukkit API stand-in: events go to @EventHandler methods, LOWEST first, MONITOR last.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Method> methods = new ArrayList<Method>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) {
				methods.add(method);
				listeners.add(listener);
			}
	}

	/**
	 * Returns the event, where Bukkit's callEvent returns void; a failing handler's exception is
	 * rethrown here, whereas Bukkit logs it and carries on.
	 */
	public <T extends Event> T callEvent(T event) {
		for (EventPriority priority : EventPriority.values())
			for (int i = 0; i < methods.size(); i++) {
				Method method = methods.get(i);
				if (method.getAnnotation(EventHandler.class).priority() == priority
						&& method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listeners.get(i), event);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
			}
		return event;
	}
}
