/*
 * Drives the plugin end to end. start writes a config.yml into a fresh plugins folder, and run
 * feeds console lines to the org.bukkit Server class while capturing System.out. The tests then
 * check that output, the saved config and the AutoNick rows. start must come before run. sql reads
 * the table directly from a MySQL server at localhost:3306, which the database tests need.
 */
package telrovel.dieyoutuber.main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Test;

public class ServerTest {
	static {
		// Set while the class loads, before any Skin reads the property.
		System.setProperty("sessionserver", "http://127.0.0.1:8765");
	}
	static final String ROW = "SELECT Status FROM AutoNick WHERE UUID = ?";
	File config;
	Server server;

	/** The next run starts the stand-in server in a new plugins folder with this config.yml. */
	void start(String yaml) throws Exception {
		// A new temp folder each time, so no test sees another test's config; the server is given
		// its parent, the plugins folder.
		config = new File(Files.createTempDirectory("plugins").toFile(), "Nick/config.yml");
		config.getParentFile().mkdir();
		Files.write(config.toPath(), yaml.getBytes("UTF-8"));
	}

	/** Console lines, with a new start after a stop; returns what they print. */
	String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Only System.out is captured, and it is restored in the finally block even when a line
		// throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			for (String line : lines) {
				if (server == null) server = new Server(config.getParentFile().getParentFile());
				// A stop line or the end of input makes run return false; dropping the server lets
				// the next line start a new one, which enables the plugin again.
				if (!server.run(line)) server = null;
			}
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	static int sql(String statement, String player) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/minecraft", "Notch", "Notchisthebest");
				PreparedStatement ps = c.prepareStatement(statement)) {
			// Keys the row by the same name-based UUID that the Player class gives, so it matches
			// what the plugin wrote.
			ps.setString(1, Bukkit.getOfflinePlayer(player).getUniqueId().toString());
			// execute is false for a DELETE, which then yields -1.
			ResultSet rs = ps.execute() ? ps.getResultSet() : null;
			return rs != null && rs.next() ? rs.getInt(1) : -1;
		}
	}

	@Test
	public void enableWritesDefaultsKeepsEditsAndCutsLongNames() throws Exception {
		start("Prefix: '&c'\nNickNames:\n- ABCDEFGHIJKLMNOPQRSTU\n");
		// The 21-letter name is expected to be cut to its first 14 letters, behind the §c that &c
		// becomes.
		assertTrue(run("join Alice telrovel.nick", "cmd Alice nick").contains("Genickt als§7 §cABCDEFGHIJKLMN§f"));
		String yaml = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		assertTrue(yaml.startsWith("# ####") && yaml.contains("AutoNick: false\nMySQL:\n  host: localhost\n  port: '3306'\n"));
		assertTrue(yaml.contains("Prefix: '&c'") && yaml.contains("NickNamer: 4") && !yaml.contains("NickName1"));
	}

	@Test
	public void nickTakesTheSkinAndOthersReload() throws Exception {
		start("");
		assertEquals("[Alice] §7[§5Nick§7]§4 Genickt als§7 §6Steve§f\nAlice: display §6Steve§f, list §6Steve§f, profile Steve, [textures]\n",
				run("join Alice telrovel.nick", "cmd Alice nick Steve", "list", "join Bob"));
		// Hiding is due at tick 1 and showing at tick 20. After 1 + 18 ticks nothing more is
		// printed, and the next tick shows Alice again.
		assertEquals("[Bob] no longer sees Alice\n", run("wait 1"));
		assertEquals("", run("wait 18"));
		assertEquals("[Bob] sees Alice again\n", run("wait 1"));
	}

	@Test
	public void nickBranches() throws Exception {
		start("");
		assertEquals("", run("join Bob", "cmd Bob nick"));
		// Nobody is expected to get no textures property, and two arguments are expected to print
		// the version.
		String out = run("join Alice telrovel.nick", "cmd Alice nick Nobody", "list", "cmd Alice nick", "cmd Alice nick a b");
		assertTrue(out.contains("Alice: display §6Nobody§f, list §6Nobody§f, profile Nobody, []"));
		assertTrue(out.contains("Du bist schon genickt") && out.contains("Version: 1.0"));
	}

	@Test
	public void unnickGivesTheRealNameBack() throws Exception {
		start("");
		String out = run("join Alice telrovel.nick", "cmd Alice nick Steve", "cmd Alice unnick", "list", "cmd Alice unnick");
		assertTrue(out.contains("Alice: display Alice, list Alice, profile Alice, []\n"));
		assertTrue(out.endsWith("Du bist nicht genickt\n"));
	}

	@Test
	public void lobbyJoinStoresOneAndRightClicksToggle() throws Exception {
		start("AutoNick: true\n");
		// The first run enables the plugin before the table is touched.
		run("list");
		// Removes a row left by earlier runs, so the join counts as a first one and stores 1.
		sql("DELETE FROM AutoNick WHERE UUID = ?", "Alice");
		run("join Alice telrovel.nick");
		assertEquals(1, sql(ROW, "Alice"));
		assertTrue(run("click Alice 4 RIGHT_CLICK_AIR").contains("ausgeschaltet"));
		assertEquals(0, sql(ROW, "Alice"));
		assertTrue(run("click Alice 4 RIGHT_CLICK_BLOCK").contains("angeschaltet"));
		assertEquals("", run("click Alice 4 LEFT_CLICK_AIR", "click Alice 3 RIGHT_CLICK_AIR"));
		// Without the connection, a click prints nothing and the stored 1 stays.
		MySQL.disconnect();
		assertEquals("", run("click Alice 4 RIGHT_CLICK_AIR"));
		assertEquals(1, sql(ROW, "Alice"));
		assertTrue(run("click Alice 4 RIGHT_CLICK_AIR").contains("ausgeschaltet"));
		// This works because the item's meta is changed in place; with no display name, the click
		// is ignored.
		Bukkit.getOnlinePlayers().iterator().next().getInventory().items[4].getItemMeta().setDisplayName(null);
		assertEquals("", run("click Alice 4 RIGHT_CLICK_AIR", "stop"));
	}

	@Test
	public void gameServerJoinNicksWhenStoredOne() throws Exception {
		start("AutoNick: true\nLobby: false\n");
		run("list");
		sql("DELETE FROM AutoNick WHERE UUID = ?", "Alice");
		assertTrue(run("join Alice telrovel.nick", "stop").contains("Genickt als"));
		// stop is expected to leave the connection closed.
		assertNull(MySQL.getConnetion());
		assertEquals("", run("join Bob", "stop"));
	}
}
