// Stand-in for CraftBukkit's CraftPlayer: a player with a game profile.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import com.mojang.authlib.GameProfile;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private GameProfile profile = new GameProfile(getName());

	public CraftPlayer(String name, String... permissions) {
		super(name, permissions);
	}
	public GameProfile getProfile() {
		return profile;
	}
	/**
	 * Lists the names and profile for the list command; CraftBukkit prints CraftPlayer{name=...}.
	 */
	public String toString() {
		return getName() + ": display " + getDisplayName() + ", list " + listName + ", profile " + profile.getName() + ", " + profile.getProperties().keySet();
	}
}
