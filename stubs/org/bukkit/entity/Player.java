// Stand-in for Bukkit's Player: names, the permissions given at join, an inventory; messages go to the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private String name, displayName, customName;
	protected String listName;
	private String[] permissions;
	private Inventory inventory = new Inventory();

	public Player(String name, String... permissions) {
		this.name = displayName = listName = name;
		this.permissions = permissions;
	}
	public String getName() {
		return name;
	}
	public UUID getUniqueId() {
		// Always the offline-mode UUID built from the name; on an online-mode server, Bukkit gives
		// the account's UUID.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setPlayerListName(String listName) {
		this.listName = listName;
	}
	public String getCustomName() {
		return customName;
	}
	public void setCustomName(String customName) {
		this.customName = customName;
	}
	public boolean hasPermission(String permission) {
		return Arrays.asList(permissions).contains(permission);
	}
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
	/**
	 * Only prints a message; nobody is hidden here.
	 */
	public void hidePlayer(Player p) {
		sendMessage("no longer sees " + p.getName());
	}
	public void showPlayer(Player p) {
		sendMessage("sees " + p.getName() + " again");
	}
	public Inventory getInventory() {
		return inventory;
	}
	public void updateInventory() {
	}

	public static class Inventory {
		public ItemStack[] items = new ItemStack[36];

		public void setItem(int slot, ItemStack item) {
			items[slot] = item;
		}
	}
}
