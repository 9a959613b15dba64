// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
	public double health = 20;

	public Entity(String name) {
		super(name);
	}

	/**
	 * No 0-to-max check; Bukkit throws outside that range.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return 20;
	}
}
