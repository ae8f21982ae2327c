/*
 * Fetches the signed profile of a UUID from the server named by the sessionserver system property,
 * or Mojang's session server by default, and keeps the name, value and signature of its first
 * property for the getters.
 */
package telrovel.dieyoutuber.main;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The skin of an account at the session server; on any failure all three stay null.
 */
public class Skin {
	
	private String name, value, signatur;

	public Skin(String uuid) {
		String base = System.getProperty("sessionserver", "https://sessionserver.mojang.com");
		try (Reader in = new InputStreamReader(new URL(base + "/session/minecraft/profile/" + uuid + "?unsigned=false").openStream(), "UTF-8")) {
			JsonObject property = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("properties").get(0).getAsJsonObject();
			name = property.get("name").getAsString();
			value = property.get("value").getAsString();
			signatur = property.get("signature").getAsString();
		} catch (Exception e) {
			// Resets all three, since a failure after name was read would otherwise leave a
			// partial skin.
			name = value = signatur = null;
		}
	}
	
	public String getSkinName() {
		return name;
	}
	
	public String getSkinValue() {
		return value;
	}
	
	public String getSkinSignatur() {
		return signatur;
	}
}
