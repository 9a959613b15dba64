// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	WHITE, GREEN, AQUA, YELLOW, GRAY, RED;

	@Override
	public String toString() {
		return "\u00a7" + "fabe7c".charAt(ordinal());
	}

	/**
	 * Unlike Bukkit, uppercase code letters are not lowercased here.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
