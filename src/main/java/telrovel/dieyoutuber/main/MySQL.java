/*
 * Stores one AutoNick status per player UUID through a single static connection. connect opens
 * that connection from the static host, port, database and user fields, and disconnect closes it.
 * Those fields must be set before connect, and createtable should run after it. While the
 * connection is null, each statement is skipped and abfrage gives -1. set only inserts and update
 * only changes an existing row, so isUserExists decides between them. SQL errors are printed,
 * never thrown.
 */
package telrovel.dieyoutuber.main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/**
 * AutoNick per player UUID: 1 nicks on join, 0 does not.
 */
public class MySQL {
	
	public static String host, port, database, username, password;
	
	private static Connection con;

	public static void connect() {
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
		} catch (SQLException e) {
			System.out.println("[Nick] MySQL: " + e.getMessage());
		}
	}
	
	public static void disconnect() {
		try {
			if (con != null) con.close();
		} catch (SQLException e) {
		}
		// Cleared even when close fails, so every later call skips its statement.
		con = null;
	}
	
	public static Connection getConnetion() {
		return con;
	}
	
	public static void createtable() {
		execute("CREATE TABLE IF NOT EXISTS AutoNick (UUID VARCHAR(36) PRIMARY KEY, Status INT)");
	}
	
	public static boolean isUserExists(UUID uuid) {
		return abfrage(uuid) != -1;
	}
	
	public static void set(UUID uuid, int status) {
		// A second insert for the same UUID breaks the primary key; the error is printed and the
		// old row stays.
		execute("INSERT INTO AutoNick (UUID, Status) VALUES (?, ?)", uuid.toString(), status);
	}
	
	public static void update(UUID uuid, int status) {
		execute("UPDATE AutoNick SET Status = ? WHERE UUID = ?", status, uuid.toString());
	}
	
	/**
	 * -1 without a row or a connection.
	 */
	public static int abfrage(UUID uuid) {
		if (con == null) return -1;
		try (PreparedStatement ps = con.prepareStatement("SELECT Status FROM AutoNick WHERE UUID = ?")) {
			ps.setString(1, uuid.toString());
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getInt(1) : -1;
		} catch (SQLException e) {
			System.out.println("[Nick] MySQL: " + e.getMessage());
			return -1;
		}
	}
	
	private static void execute(String sql, Object... values) {
		if (con == null) return;
		try (PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
			ps.execute();
		} catch (SQLException e) {
			System.out.println("[Nick] MySQL: " + e.getMessage());
		}
	}
}
