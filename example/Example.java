import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Connects through the driver, creates a table, inserts and selects rows, prints them and closes.
 * Run: java -cp target/classes example/Example.java jdbc:cymevel:localhost:10996:d sa secret
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Class.forName("com.cymevel.jdbc.VerySQLDriver");
        Connection conn = DriverManager.getConnection(args[0], args[1], args[2]);
        Statement stmt = conn.createStatement();
        stmt.executeUpdate("CREATE TABLE IF NOT EXISTS FRUIT (ID INT PRIMARY KEY, NAME VARCHAR(40))");
        stmt.executeUpdate("DELETE FROM FRUIT");
        stmt.executeUpdate("INSERT INTO FRUIT VALUES (1, 'apple'), (2, 'pear')");
        ResultSet rs = stmt.executeQuery("SELECT ID, NAME FROM FRUIT ORDER BY ID");
        while (rs.next()) {
            System.out.println(rs.getInt("ID") + " " + rs.getString("NAME"));
        }
        rs.close();
        stmt.close();
        conn.close();
    }
}
