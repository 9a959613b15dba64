// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.Set;

public class CommandSender {
	private final String name;
	public Set<String> permissions;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		// Colour codes are stripped here; Bukkit delivers them.
		System.out.println((name == null ? "" : "[" + name + "] ") + message.replaceAll("\u00a7.", ""));
	}
}
