/*
 * Runs against the configured database: settings loaded by constructing DBdriver must connect, a
 * wrong password must not, and SQL the database refuses must give false from insertData and null
 * from select.
 */
package wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DBConnectionTest {
	@Test
	void settingsOfConfigXmlReachTheDatabase() {
		new DBdriver();
		assertEquals("http://localhost:8080/?r=C_LuckyWheelServerResultapi", DBdriver.url);
		assertTrue(DBConnection.setConnection());

		DBdriver.pass = "wrong";
		assertFalse(DBConnection.setConnection());
		// Loading the settings again puts back pass, so later tests do not inherit "wrong".
		new DBdriver();
	}

	@Test
	void refusedSqlGivesFalseAndNull() {
		new DBdriver();
		DBConnection dbConnection = new DBConnection();
		assertFalse(dbConnection.insertData("update nosuchtable set status='1'"));
		assertNull(dbConnection.select("select * from nosuchtable"));
	}
}
