// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	BLUE('9');

	private char code;

	ChatColor(char code) {
		this.code = code;
	}
	public String toString() {
		return "§" + code;
	}
}
