/*
 * Opens MySQL connections into the static fields of DBdriver and runs one statement or query per
 * connection, closing it afterwards. insertData and select each call setConnection first.
 * setConnection clears the shared con, rs and st, loads the driver class named by
 * DBdriver.con_dri, and connects with DBdriver's connection string and credentials. DBdriver's
 * constructor must therefore have filled those fields first. Failures are printed, not thrown, so
 * callers see false or null.
 */
package wheel;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class DBConnection {
	public static boolean setConnection() {
		try {
			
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
	 * Same steps as setConnection, but it returns the connection. On failure DBdriver.con is still
	 * null from the reset at the top, so null is returned.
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
	 * False if the connection or the statement fails, true otherwise. The connection is closed
	 * before it returns.
	 */
	public boolean insertData(String qry) {
		try {
			if (!setConnection()) {
				return false;
			}
			DBdriver.st = (com.mysql.jdbc.Statement) DBdriver.con.createStatement();
			DBdriver.st.execute(qry);

		} catch (Exception e) {
			System.out.println(e.getMessage());
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * Null if the connection or the query fails. The rows are copied into a CachedRowSet, so the
	 * connection is closed before it returns.
	 */
	public ResultSet select(String qry) {
		try {
			if (!setConnection()) {
				return null;
			}
			DBdriver.st = (com.mysql.jdbc.Statement) DBdriver.con.createStatement();
			CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
			rs.populate(DBdriver.st.executeQuery(qry));
			return rs;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		} finally {
			close();
		}
	}

	/**
	 * Closes in the order connection, result set, statement; an SQLException from one of them
	 * skips the closes after it.
	 */
	public void close() {
		try {
			if (DBdriver.con != null) DBdriver.con.close();
			if (DBdriver.rs != null) DBdriver.rs.close();
			if (DBdriver.st != null) DBdriver.st.close();
		} catch (SQLException ex) {
			System.out.println("Exception Close DbConneciton " + ex.getMessage());
		}
	}
}
