/*
 * Holds the process-wide JDBC settings and the current connection, result set and statement, which
 * DBConnection reads and overwrites.
 */
package wheel;

import com.mysql.jdbc.Connection;
import com.mysql.jdbc.Statement;

import java.sql.ResultSet;
import java.util.ArrayList;

public class DBdriver {
    public static Connection con = null;
    public static ResultSet rs = null;
    public static Statement st = null;
    public static String con_str = "";
    public static String con_dri = "";
    public static String user = "";
    public static String pass = "";
    public static String url = "";
 
    DBdriver() {
    	
        // Index 0 names the database, and indexes 2, 3 and 4 give user, password and URL, so a
        // list with fewer than five entries throws IndexOutOfBoundsException.
        ArrayList<String> data=ReadXMLFile.readXml();
        
        con_str	= "jdbc:mysql://localhost:3306/"+data.get(0);
        con_dri	= "com.mysql.jdbc.Driver";
        user	= data.get(2);
        pass	= data.get(3);
        url		= data.get(4);
        
    }
 
    
}
