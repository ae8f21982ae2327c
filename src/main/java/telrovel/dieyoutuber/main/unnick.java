/*
 * Turns a nicked player back. For a player with telrovel.nick whose display name differs from the
 * account name, the stored custom name becomes the list and display name again and is passed to
 * nick.profile. Non-players and players without the permission get no reply.
 */
package telrovel.dieyoutuber.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class unnick implements CommandExecutor {
	
	private main plugin;
	
	private String plugininfo = "§8[§5Nick§8]§f ";

	public unnick(main main) {
		this.plugin = main;
	}

	/**
	 * nick.telrovel kept the real name as custom name.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("telrovel.nick")) {
				if (!p.getName().equals(p.getDisplayName())) {
					String name = p.getCustomName();
					p.setPlayerListName(name);
					p.setDisplayName(name);
					nick.profile(p, name, plugin);
					p.sendMessage("§7[§5Nick§7]§4 Du bist nicht mehr genickt");
				} else p.sendMessage(plugininfo + "§cDu bist nicht genickt");
			}
		}
		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}
}
