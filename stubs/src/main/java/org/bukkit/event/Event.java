// Stand-in for Bukkit's Event and Cancellable.
package org.bukkit.event;

public class Event {
	public boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
