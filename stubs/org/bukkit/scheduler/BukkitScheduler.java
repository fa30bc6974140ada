// Stand-in for the Bukkit API's BukkitScheduler: each tick runs the tasks that are due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private record Task(Runnable runnable, long due, long period) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		this.runTaskTimer(plugin, task, delay, 0);
	}

	/**
	 * No BukkitTask is returned, unlike Bukkit, so tasks here can never be cancelled.
	 */
	public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		this.tasks.add(new Task(task, this.tick + delay, period));
	}

	public void tick() {
		this.tick++;
		for (Task task : new ArrayList<>(this.tasks)) {
			if (task.due <= this.tick) {
				this.tasks.remove(task);
				if (task.period > 0) {
					this.tasks.add(new Task(task.runnable, task.due + task.period, task.period));
				}
				task.runnable.run();
			}
		}
	}
}
