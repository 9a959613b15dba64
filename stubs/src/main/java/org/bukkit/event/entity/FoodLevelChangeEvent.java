// Stand-in for Bukkit's FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
	private int foodLevel;

	public FoodLevelChangeEvent(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	/**
	 * Unlike Bukkit, levels outside 0 to 20 aren't clamped.
	 */
	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
}
