// Stand-in for Mojang's authlib GameProfile: a name and its properties (the skin).
package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.properties.Property;

public class GameProfile {
	private String name;
	private Map<String, Property> properties = new HashMap<String, Property>();

	public GameProfile(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public Map<String, Property> getProperties() {
		return properties;
	}
}
