// Stand-in for Bukkit's World.
package org.bukkit;

public class World {
	private final String name;
	long time;
	String weather = "clear";

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Unlike Bukkit, time isn't wrapped into one day.
	 */
	public void setTime(long time) {
		this.time = time;
	}
}
