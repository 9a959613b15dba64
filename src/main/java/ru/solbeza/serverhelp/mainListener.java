/*
 * Bundles several config.yml toggles for a Bukkit server: blocking damage, keeping food full,
 * stopping rain, pulling players out of the void, custom join and leave messages and a time-of-day
 * lock, plus an /sh command that prints help text or reloads the config. The one class is the
 * plugin, its event listener and its command executor, so onEnable wires all three to itself. Each
 * event handler reads its keys afresh on every event, so a reload takes effect at once, while the
 * time lock reads its values only in onEnable.
 */
package ru.solbeza.serverhelp;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class mainListener extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// saveDefaultConfig writes the bundled config.yml only when no file exists yet, so edited
		// settings are kept across restarts.
		this.saveDefaultConfig(); 
		// Sends /sh to onCommand below.
		this.getCommand("sh").setExecutor(this);
		
		boolean AlwaysDay = this.getConfig().getBoolean("AlwaysDayOrNight");
		if(AlwaysDay) {
			// These values are read once, so /sh reload does not change the time lock, and only
			// worlds loaded at this point get a task. With ResetAfter 12000 and SetTimeTo 0, the
			// first check after tick 12000 sets time back to 0, which can be up to 100 ticks late.
			int dayUntil = this.getConfig().getInt("ResetAfter");
			int setTimeTo = this.getConfig().getInt("SetTimeTo");
			// every 100 ticks, reset each world's time once it passes the configured limit
			Bukkit.getWorlds().stream().forEach(world -> {
		        // A delay of 0 and a period of 100 ticks runs the check about every five seconds
		        // at 20 ticks per second.
		        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
		            if (world.getTime() > dayUntil) {
		                world.setTime(setTimeTo);
		            }
		        }, 0L, 100L);
		    });
		}
		
		Bukkit.getConsoleSender().sendMessage("" + ChatColor.WHITE + "===============");
		Bukkit.getConsoleSender().sendMessage("" + ChatColor.GREEN + "ServerHELP enabled!");
		Bukkit.getConsoleSender().sendMessage("" + ChatColor.AQUA + "Author: ExampleDev");
		Bukkit.getConsoleSender().sendMessage("" + ChatColor.YELLOW + "Version: 1.0.0");
		Bukkit.getConsoleSender().sendMessage("" + ChatColor.WHITE + "===============");
	}
	
	@Override 
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "[ServerHELP] " + ChatColor.RED + "ServerHELP disabled!");
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		
		if(e.getEntity() instanceof Player) {
			Boolean blockPlayerDamage = this.getConfig().getBoolean("NoDamageToPlayer");
			Boolean healPlayer = this.getConfig().getBoolean("HealPlayerOnDamage");
			// ORing with isCancelled keeps a cancel made earlier by another handler instead of
			// clearing it when the option is off.
			e.setCancelled(blockPlayerDamage || e.isCancelled());
			// Healing depends only on its own flag, so it also runs when damage was not cancelled.
			if (healPlayer) {
				((Player)e.getEntity()).setHealth(((Player)e.getEntity()).getMaxHealth());
			}
		}
		// Any entity that is not a player falls under NoDamageToMobs.
		if(!(e.getEntity() instanceof Player)) {
		boolean blockMobDamage = this.getConfig().getBoolean("NoDamageToMobs");
		e.setCancelled(blockMobDamage || e.isCancelled());
		}
		
	}

	
	@EventHandler
	public void onHunger(FoodLevelChangeEvent e) {
		boolean noHunger = this.getConfig().getBoolean("NoHunger");
		// Only a food level below 20, the full bar, is raised; a change to 20 or above passes
		// unchanged.
		if(e.getFoodLevel() < 20 && noHunger) {
			e.setFoodLevel(20);
		}
	}
	
	@EventHandler
	public void GoodWeather(WeatherChangeEvent e) {
		boolean goodWeather = this.getConfig().getBoolean("GoodWeather");
		if(goodWeather) {
			// toWeatherState is true only for a change to rain, so only rain is cancelled and
			// changes back to clear are left as they are.
			e.setCancelled(e.toWeatherState() || e.isCancelled());
		}
	}


	@EventHandler
	public void onVoid(PlayerMoveEvent e) {
		boolean noVoid = this.getConfig().getBoolean("NoVoid");
		int AllowedY = this.getConfig().getInt("MinY");
		int PlayerX = this.getConfig().getInt("x");
		int PlayerY = this.getConfig().getInt("y");
		int PlayerZ = this.getConfig().getInt("z");
		Player p = e.getPlayer();
		Location loc = e.getTo();
		// The check uses the destination of the move, so with MinY -10 a step to Y -10.5 triggers
		// the teleport. Target coordinates are whole numbers in the player's current world.
		if (loc.getY() < AllowedY && noVoid) {
			p.teleport(new Location(Bukkit.getWorld(p.getWorld().getName()), PlayerX, PlayerY, PlayerZ));
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		boolean showJoinMessage = this.getConfig().getBoolean("ShowCustomJoinMessage");
		boolean showPlayerJoinMessage = this.getConfig().getBoolean("ShowSpecialJoinMessage");
		String nameColor = this.getConfig().getString("JoinNameColor");
		String messageOnJoin = this.getConfig().getString("TextOnJoin");
		List<String> messageToPlayer = this.getConfig().getStringList("MessageToPlayer");
		Player p = e.getPlayer();
		if(showJoinMessage) {
			// The '&' colour codes in both strings are turned into section-sign codes, and the
			// result is the coloured display name, a space, then the text.
			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', nameColor) + p.getDisplayName() + " " + ChatColor.translateAlternateColorCodes('&', messageOnJoin));
		}
		if(showPlayerJoinMessage) {
			// The lines go out one tick later, after the join event has finished. The list was
			// read at join time, so a reload within that tick does not affect it.
			Bukkit.getScheduler().runTaskLater(this, new Runnable() {

				@Override
				public void run() {
					for(int i = 0; i < messageToPlayer.size(); i++) {
						String message = messageToPlayer.get(i);
						// Placeholders are replaced before colour codes are translated.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("{PLAYER}", p.getName()).replace("{WORLD}",  p.getWorld().getName()).replace("{DISPLAYNAME}",  p.getDisplayName())));
					}
					
				}
				
				
			}, 1);
		}
	}
	
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		boolean ShowCustomLeaveMessage = this.getConfig().getBoolean("ShowCustomLeaveMessage");
		String nameColor = this.getConfig().getString("LeaveNameColor");
		String messageOnLeave = this.getConfig().getString("TextOnLeave");
		Player p = e.getPlayer();
		if(ShowCustomLeaveMessage) {
			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', nameColor) + p.getDisplayName() + " " + ChatColor.translateAlternateColorCodes('&', messageOnLeave));
		}
	}
	
	/**
	 * Returns true for every /sh form so Bukkit prints no usage text, and false only for other
	 * command names. The serverhelp.* permission grants both the help and reload forms.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("sh")) {
        	if(args.length == 0) {
        		if (!sender.hasPermission("serverhelp.help") && !sender.hasPermission("serverhelp.*")) {
        			String noPermSh = this.getConfig().getString("noPermissionsSh");
        			Player p = (Player)sender;
            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermSh));
        			return true;
        		}
        		
        		// Players and the console get separate help lists, shPlayer and shConsole.
        		if (sender instanceof Player) {
        			List<String> shPlayer = this.getConfig().getStringList("shPlayer");
            		Player p = (Player)sender;
            		for(int i = 0; i < shPlayer.size(); i++) {
            			String cmdPlayerText = shPlayer.get(i);
            			p.sendMessage(ChatColor.translateAlternateColorCodes('&', cmdPlayerText));
            		}
        		} else {
        			List<String> shConsole = this.getConfig().getStringList("shConsole");	
        			for(int k = 0; k < shConsole.size(); k++) {
            			String cmdConsoleText = shConsole.get(k);
            			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', cmdConsoleText));
        			}
        		}
        		return true; 
        	} else if (args.length == 1 && args[0].equalsIgnoreCase("reload")){
        		if (!sender.hasPermission("serverhelp.reload") && !sender.hasPermission("serverhelp.*")) {
        			String noPermShReload = this.getConfig().getString("noPermissionsShReload");
        			Player p = (Player)sender;
            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermShReload));
        			return true;
        		}
        		
        		// The in-memory config is replaced from the file first, so the success message
        		// below already comes from the new file.
        		this.reloadConfig();
        		String successReload = this.getConfig().getString("shReload");
        		if (sender instanceof Player) {
            		Player p = (Player)sender;
            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', successReload));
        		} else {
        			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', successReload));
        		}
        		return true;
        	} else {
        		String unknownCmd = this.getConfig().getString("unknownCommand");
        		if (sender instanceof Player) {
            		Player p = (Player)sender;
            		p.sendMessage(ChatColor.translateAlternateColorCodes('&', unknownCmd));
        		} else {
        			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', unknownCmd));
        		}
        		return true;
        	}
        }
        return false;
	}
}
