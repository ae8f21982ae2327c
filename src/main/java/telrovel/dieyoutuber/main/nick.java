/*
 * Handles the nick command and applies a nickname to a player. telrovel sets the list and display
 * names with the configured colour prefix and calls profile. profile renames the player's game
 * profile through the reflective field held by main, copies the skin of the account with that
 * name, and hides then shows the player to players lacking telrovel.nick. A player counts as
 * un-nicked while the display name equals the real name, which onCommand checks before nicking.
 */
package telrovel.dieyoutuber.main;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class nick implements CommandExecutor {
	
	private main plugin;
	
	private Random random = new Random();
	
	private String plugininfo = "§8[§5Nick§8]§f ";

	public nick(main main) {
		this.plugin = main;
	}
	public static String getUUID(String name) {
		// Looks the name up as an offline player and strips the dashes, giving the 32-hex-digit
		// form of its UUID.
		return Bukkit.getOfflinePlayer(name).getUniqueId().toString().replace("-", "");
	}
	public static void telrovel(final Player p, final String name, main plugin) {
		FileConfiguration cfg = plugin.getConfig();
		// With the default prefix &6 and the name NickName7, this yields §6NickName7§f, so text
		// after the name is reset to white.
		String nickname = cfg.getString("Prefix").replace("&", "§")+name+"§f";
		
		// Stores the real name as the custom name before the visible names are changed.
		p.setCustomName(p.getName());
		p.setPlayerListName(nickname);
		p.setDisplayName(nickname);
		
		profile(p, name, plugin);

		p.sendMessage("§7[§5Nick§7]§4 Genickt als§7 "+nickname);
	}

	/**
	 * Sets the game profile's name and that account's skin, then has other players reload the
	 * player.
	 */
	public static void profile(final Player p, String name, main plugin) {
		CraftPlayer cp = (CraftPlayer) p;
		GameProfile gp = cp.getProfile();
		
		try {plugin.name.set(gp, name);}catch(IllegalArgumentException | IllegalAccessException e) {}
		
		// Properties are cleared first so the old skin is dropped even when the new name yields no
		// skin.
		gp.getProperties().clear();
		
		Skin skin = new Skin(getUUID(name));
		if(skin.getSkinName() != null) gp.getProperties().put(skin.getSkinName(), new Property(skin.getSkinName(),skin.getSkinValue(),skin.getSkinSignatur()));
		
		// hide and show the player again so other clients load the changed profile
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				for(Player pl : Bukkit.getOnlinePlayers()) 
					if(!pl.hasPermission("telrovel.nick"))
						pl.hidePlayer(p);
			}
		}, 1L);
		
		// The player is shown again 20 ticks after the change, 19 ticks after hiding; holders of
		// telrovel.nick are never hidden.
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			public void run() {
				for(Player pl : Bukkit.getOnlinePlayers()) 
					if(!pl.hasPermission("telrovel.nick"))
						pl.showPlayer(p);
			}
		}, 20L);
	}

	/**
	 * No arguments picks a random pooled name, one argument uses it as given, and two arguments
	 * show plugin info. More than two arguments, non-player senders and players without
	 * telrovel.nick get no message and false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			String name = p.getName();
		if (p.hasPermission("telrovel.nick")) {
			if (args.length == 0) {
				// A display name that differs from the real name means a nick is active, so a
				// second nick is refused.
				if (name.equals(p.getDisplayName())) {
					String nickname = plugin.nicknames.get(random.nextInt(plugin.nicknames.size()));
					telrovel(p, nickname, plugin);
					return true;
				} else p.sendMessage(plugininfo + "§cDu bist schon genickt");
			}else if (args.length == 1) {
			       if (name.equals(p.getDisplayName())) {
					telrovel(p, args[0], plugin);
					return true;
					} else p.sendMessage(plugininfo + "§cDu bist schon genickt");
			} else if (args.length <= 2) {
				p.sendMessage(plugininfo + "§7Version: " + plugin.getDescription().getVersion());
				p.sendMessage(plugininfo + "§7Author: " + "PluginMaker");
				p.sendMessage(plugininfo + "§7YouTubeChannel: " + "http://channel.example");
				return false;
			}
		}
		}
		return false;
	}
}
