// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.*;

public class Player extends Entity {
	public Location location;
	public int foodLevel = 20;

	public Player(String name) {
		super(name);
	}

	public String getDisplayName() {
		return getName();
	}

	public World getWorld() {
		return location.world;
	}

	/**
	 * Fires no teleport event, unlike Bukkit.
	 */
	public void teleport(Location location) {
		this.location = location;
	}
}
