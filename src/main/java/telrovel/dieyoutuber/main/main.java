/*
 * Plugin entry point that writes default settings, reads nickname and database settings from the
 * config, and wires up the nick and unnick commands and the event listener. onEnable fixes the
 * order: defaults are saved first so later getConfig reads see them. The reflective handle to
 * GameProfile's name field is stored in the public field name for nick.profile to use, and the
 * database is opened only when AutoNick is true. The public nicknames list, filled last, is the
 * pool that nick and events draw random names from.
 */
package telrovel.dieyoutuber.main;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class main extends JavaPlugin {
	
	/**
	 * Holds null if GameProfile has no declared field called name or access is refused, because
	 * getField swallows those failures.
	 */
	public Field name;
	
	/**
	 * Filled by NickNameListe at enable; after trimming, every entry is at most 16 characters.
	 */
	public ArrayList<String> nicknames = new ArrayList<String>();

	public void onEnable() {
		config();
		TheMetrics();
		getCommand("nick").setExecutor(new nick(this));
		getCommand("unnick").setExecutor(new unnick(this));
		new events(this);
		name = getField(GameProfile.class, "name");
		FileConfiguration cfg = this.getConfig();
		if (cfg.getBoolean("AutoNick") == true) {
			// gettheconfig sets MySQL's static host, port, database and credentials before connect
			// and createtable run.
			gettheconfig();
			MySQL.connect();
			MySQL.createtable();
		}
		NickNameListe();
	}
	
	public void onDisable() {
	// Runs even when AutoNick was false and connect was never called during enable.
	MySQL.disconnect();
	}
	
	private void config() {
		FileConfiguration cfg = this.getConfig();
		String nick[] = {
	            "NickName1",
	            "NickName2",
	            "NickName3",
	            "NickName4",
	            "NickName5",
	            "NickName6",
	            "NickName7",
	            "NickName8",
	            "NickName9",
	            "NickName10",
	            "NickName11",
	            "NickName12",
	            "NickName13",
	            "NickName14",
	            "NickName15",
	            "NickName16",
	            "NickName17",
	            "NickName18",
	            "NickName19",
	            "NickName20",
	            "NickName21",
	            "NickName22",
	            "NickName23",
	            "NickName24",
	            "NickName25",
	            "NickName26",
	            "NickName27",
	            "NickName28",
	            "NickName29",
	            "NickName30",
	            "NickName31",
	            "NickName32",
	            "NickName33",
	            "NickName34",
	            "NickName35",
	            "NickName36",
	            "NickName37",
	            "NickName38",
	            "NickName39",
	            "NickName40",
	            "NickName41",
	            "NickName42",
	            "NickName43",
	            "NickName44",
	            "NickName45",
	            "NickName46",
	            "NickName47",
	            "NickName48",
	            "NickName49",
	            "NickName50",
	            "NickName51",
	            "NickName52",
	            "NickName53",
	            "NickName54",
	            "NickName55",
	            "NickName56",
	            "NickName57",
	            "NickName58",
	            "NickName59",
	            "NickName60",
	            "NickName61",
	            "NickName62",
	            "NickName63",
	            "NickName64",
	            "NickName65",
	            "NickName66",
	            "NickName67",
	            "NickName68",
	            "NickName69",
	            "NickName70",
	            "NickName71",
	            "NickName72",
	            "NickName73",
	            "NickName74",
	            "NickName75",
	            "NickName76",
	            "NickName77",
	            "NickName78",
	            "NickName79",
	            "NickName80",
	            "NickName81",
	            "NickName82",
	            "NickName83",
	            "NickName84",
	            "NickName85",
	            "NickName86",
	            "NickName87",
	            "NickName88",
	            "NickName89",
	            "NickName90",
	            "NickName91",
	            "NickName92",
	            "NickName93",
	            "NickName94",
	            "NickName95",
	            "NickName96",
	            "NickName97",
	            "NickName98",
	            "NickName99",
	            "NickName100",
	            "NickName101",
	            "NickName102",
	            "NickName103",
	            "NickName104",
	            "NickName105",
	            "NickName106",
	            "NickName107",
	            "NickName108",
	            "NickName98",
	            "NickName109",
	            "NickName110",
	            "NickName111",
	            "NickName112",
	            "NickName113",
	            "NickName114",
	            "NickName115",
	            "NickName116",
	            "NickName117",
	            "NickName118",
		};
		// copyDefaults makes saveConfig write each default below into config.yml for keys the file
		// lacks, while values already in the file are kept.
		cfg.options().copyDefaults(true);
		cfg.options().header("############################################################\n"+
				"# +------------------------------------------------------+ #\n"+
				"# |                      Config                          | #\n"+
				"# +------------------------------------------------------+ #\n"+
				"############################################################");
		cfg.addDefault("AutoNick", false);
		cfg.addDefault("MySQL.host", "localhost");
		cfg.addDefault("MySQL.port", "3306");
		cfg.addDefault("MySQL.database", "minecraft");
		cfg.addDefault("MySQL.username", "Notch");
		cfg.addDefault("MySQL.password", "Notchisthebest");
		// Inventory slot index for the toggle item handed out in lobby mode.
		cfg.addDefault("NickNamer", 4);
		// Written with & colour codes, which telrovel turns into § codes.
		cfg.addDefault("Prefix", "&6");
		cfg.addDefault("Lobby", true);
        // The list default is written only when the file has no NickNames key; once present, the
        // file's list replaces it entirely.
        cfg.addDefault("NickNames", Arrays.asList(nick));
		this.saveConfig();
	}
	/**
	 * Returns the field with access checks turned off so it can be set on any GameProfile
	 * instance; callers receive null when the lookup fails.
	 */
	private Field getField(Class<?> clazz, String name) {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException | SecurityException e) {
			return null;
		}
	}
	/**
	 * Copies the five MySQL.* strings into MySQL's static fields; the port stays a string, stored
	 * as "3306" by default.
	 */
	public void gettheconfig() {
		FileConfiguration cfg = this.getConfig();
		MySQL.host = cfg.getString("MySQL.host");
		MySQL.port = cfg.getString("MySQL.port");
		MySQL.database = cfg.getString("MySQL.database");
		MySQL.username = cfg.getString("MySQL.username");
		MySQL.password = cfg.getString("MySQL.password");
	}
	/**
	 * Appends to nicknames without clearing it, so each call adds the configured names again.
	 */
	public void NickNameListe() {
		FileConfiguration cfg = this.getConfig();
		List<String> namen = cfg.getStringList("NickNames");
    	for(String nickname : namen) {
    		// shorten names that are too long for a player name
    		if(nickname.length() > 16){
    			// For example, a 20-character entry becomes its first 14 characters, while a
    			// 16-character one is kept whole.
    			nickname = nickname.substring(0, 14);
    		}
    		nicknames.add(nickname);  		
    	}
	}
	private void TheMetrics() {
	    try {
	        // An IOException from starting metrics is swallowed so enabling continues.
	        new Metrics().start();
	    } catch (IOException e) {
	    }
	}
}
