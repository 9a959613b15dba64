// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public File dataFolder;
	private FileConfiguration config;

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Command getCommand(String name) {
		return Bukkit.getServer().commands.get(name);
	}

	public void saveDefaultConfig() {
		// Rereads the file too; Bukkit's saveDefaultConfig only writes a missing config.yml and
		// leaves the loaded config alone.
		reloadConfig();
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	// Writes the bundled config.yml if it is missing, then reads the file.
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
			if (!file.exists()) {
				Files.copy(bundled, file.toPath());
			}
			config = new FileConfiguration();
			config.putAll(new Yaml().load(Files.readString(file.toPath())));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
