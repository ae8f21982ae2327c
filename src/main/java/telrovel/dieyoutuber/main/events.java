/*
 * Listens for joins and clicks to run an automatic nickname option, stored per player UUID through
 * MySQL as 1 (on) or 0 (off). On join, holders of telrovel.nick get a row defaulting to 1 and, in
 * lobby mode, a named name tag. A later join handler nicks the player with a random name from the
 * plugin's list when lobby mode is off and the stored flag is 1. Right-clicking that tag flips the
 * flag, and the item is recognised only by its display name.
 */
package telrovel.dieyoutuber.main;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class events implements Listener{
	
	private main plugin;
	
	private Random random = new Random();

	public events(main plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Bukkit runs HIGHEST handlers after HIGH ones, so for a new player this method creates the
	 * row before onJoinNick reads the database.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onJoin(final PlayerJoinEvent e) {
		Player p = e.getPlayer();
		FileConfiguration cfg = plugin.getConfig();
		if (cfg.getBoolean("AutoNick") == true) {
		ItemStack item = new ItemStack(Material.NAME_TAG, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + "Auto Nick" + "§7 <Rechtsklick>");
		item.setItemMeta(meta);
			if (p.hasPermission("telrovel.nick")) {
				if(!MySQL.isUserExists(p.getUniqueId())) {
					MySQL.set(p.getUniqueId(), 1);
			}
				if(cfg.getBoolean("Lobby") == true) {
					// The slot index comes from NickNamer, 4 by default, which is the fifth hotbar
					// slot.
					p.getInventory().setItem(cfg.getInt("NickNamer"), item);
					p.updateInventory();
				}
			}
		}
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoinNick(final PlayerJoinEvent e) {
		Player p = e.getPlayer();
		FileConfiguration cfg= plugin.getConfig();
		// The name is drawn before the checks, so one is picked on every join even when no nick
		// follows; an empty nicknames list makes nextInt throw here.
		String name = plugin.nicknames.get(random.nextInt(plugin.nicknames.size()));
		if(cfg.getBoolean("Lobby") == false) {
			if(MySQL.abfrage(p.getUniqueId()) == 1) {
				nick.telrovel(p, name, plugin);
			}
		}
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		FileConfiguration cfg = plugin.getConfig();
		boolean rightclick = e.getAction() == Action.RIGHT_CLICK_AIR | e.getAction() == Action.RIGHT_CLICK_BLOCK;
		if(cfg.getBoolean("AutoNick") == true) {
			if(rightclick && e.getMaterial().equals(Material.NAME_TAG)) {
				// This string must match the display name set in onJoin, colour codes included, or
				// the click is ignored; equalsIgnoreCase tolerates only differences in letter
				// case.
				if((ChatColor.BLUE + "Auto Nick" + "§7 <Rechtsklick>").equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())) {
					// With no open connection the click only reconnects and returns, so the player
					// must click again before the flag changes.
					if(MySQL.getConnetion() == null) {
					MySQL.connect();
					return;
					}
					if(MySQL.abfrage(p.getUniqueId()) == 1) {
					p.sendMessage("§7[§5Nick§7]§4 Das Automatische NickSystem wurde ausgeschaltet!");
					MySQL.update(p.getUniqueId(), 0);
					}else if(MySQL.abfrage(p.getUniqueId()) == 0) {
						p.sendMessage("§7[§5Nick§7]§4 Das Automatische NickSystem wurde angeschaltet!");
						MySQL.update(p.getUniqueId(), 1);
					}
				}
			}
		}
	}
}
