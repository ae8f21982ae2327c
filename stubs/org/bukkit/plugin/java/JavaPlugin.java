// Stand-in for Bukkit's JavaPlugin: the server hands it itself, plugin.yml and the data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	public Server server;
	public Map<?, ?> description;
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}
	public void onDisable() {
	}
	public FileConfiguration getConfig() {
		// Unlike Bukkit, takes no defaults from a config.yml inside the plugin jar.
		if (config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}
	public void saveConfig() {
		getConfig().save();
	}
	public Server getServer() {
		return server;
	}
	public Command getCommand(String name) {
		return server.commands.get(name);
	}
	public Description getDescription() {
		return new Description();
	}

	public class Description {
		public String getVersion() {
			return String.valueOf(description.get("version"));
		}
	}
}
