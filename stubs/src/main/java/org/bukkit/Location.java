// Stand-in for Bukkit's Location.
package org.bukkit;

public class Location {
	public final World world;
	final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Only y has a getter, unlike Bukkit.
	 */
	public double getY() {
		return y;
	}
}
