package wheel;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBConnection {
	/**
	 * Opens a new connection into the shared static DBdriver.con on every call, and prints and
	 * returns false if the driver class or the connection fails.
	 */
	public static boolean setConnection() {
		try {
			
			// Cleared first, so a failed attempt leaves con null instead of the previous
			// connection.
			DBdriver.con = null;
			DBdriver.rs = null;
			DBdriver.st = null;

			Class.forName(DBdriver.con_dri);

			DBdriver.con = (com.mysql.jdbc.Connection) DriverManager.getConnection(DBdriver.con_str, DBdriver.user, DBdriver.pass);
			System.out.println("Sucess");
			return true;

		} catch (ClassNotFoundException | SQLException e) {
			System.out.println(e.getMessage());
			return false;
		}

	}

	/**
	 * Returns the shared connection, which is null on failure because it was cleared before the
	 * attempt.
	 */
	public com.mysql.jdbc.Connection SetConnection() {
		try {
			
			DBdriver.con = null;
			DBdriver.rs = null;
			DBdriver.st = null;

			Class.forName(DBdriver.con_dri);

			DBdriver.con = (com.mysql.jdbc.Connection) DriverManager.getConnection(DBdriver.con_str, DBdriver.user, DBdriver.pass);
			System.out.println("Sucess");
			return DBdriver.con;

		} catch (ClassNotFoundException | SQLException e) {
			System.out.println(e.getMessage());
			return DBdriver.con;
		}

	}

	/**
	 * False if the connection or the statement fails, true otherwise.
	 */
	public boolean insertData(String qry) {
		try {
			if (!setConnection()) {
				return false;
			}
			DBdriver.st = (com.mysql.jdbc.Statement) DBdriver.con.createStatement();
			DBdriver.st.execute(qry);

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Null if the connection or the query fails.
	 */
	public ResultSet select(String qry) {
		try {
			if (!setConnection()) {
				return null;
			}
			DBdriver.st = (com.mysql.jdbc.Statement) DBdriver.con.createStatement();
			return DBdriver.st.executeQuery(qry);
		} catch (Exception e) {
			return null;
		}
	}

	public void close() {
		try {
			DBdriver.con.close();
			DBdriver.rs.close();
			DBdriver.st.close();
		} catch (SQLException ex) {
			System.out.println("Exception Close DbConneciton " + ex.getMessage());
		}
	}
}
