// Bukkit API stand-in: a task runs once its delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<Long> due = new ArrayList<Long>();
	private long now;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(task);
		// A delay of 0 never runs here, unlike Bukkit.
		due.add(now + delay);
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (int t = 0; t < tasks.size(); t++)
				if (due.get(t) == now)
					tasks.get(t).run();
		}
	}
}
