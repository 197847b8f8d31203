/*
 * Runs the same polling loop as wheelOnline, with the post target read from DBdriver.url and draw
 * status kept in the table. Each pass takes the next wheelgtime row whose etime is at or after the
 * current time. If there is no row, or it is more than 300 seconds away, the loop waits three
 * minutes; if it is already due, it waits three seconds; otherwise CD counts down while this
 * thread sleeps the same seconds. At 10 seconds left the timer task sets that row's status to '1'
 * and posts it, and after the sleep the loop sets the previous id's status to '0'.
 */
package wheel;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class wheel_2 {
	static int interval;
	static Timer timer;

	public static void main(String[] args) {

		try {

			Thread t2 = new Thread() {
				public void run() {

					while (true) {
						try {

							DBConnection dbConnection = new DBConnection();
							String url 	= DBdriver.url;
							System.out.println(url);
							
							
							Date ThreadDate = new Date();
							String CurrentTime = wheel_2.formatDateToString(ThreadDate, "HH:mm:ss", "IST");

							System.out.println(CurrentTime);
							try (ResultSet rs = dbConnection
									.select("select * from wheelgtime where etime>='" + CurrentTime + "' limit 1")) {
								long etime;
								long ctime;
								long tic = 0L;

								if (rs.next()) {
									System.out.println("Draw ID=" + rs.getString("id"));

									etime = wheel_2.Timetosec(rs.getString("etime"));
									ctime = wheel_2.Timetosec(CurrentTime);
									tic = etime - ctime;
									if (tic <= 0L) {
										Thread.sleep(3000L);
										tic = 0L;
										System.gc();
										clearScreen();

									} else if (tic > 300L) {
										TimeUnit.MINUTES.sleep(3L);
										System.out.println("Thread Daded");
										System.gc();
										clearScreen();
									} else {
										System.out.println("TIC=" + tic);
										wheel_2.CD(String.valueOf(tic), rs.getString("id"), rs.getString("stime"), rs.getString("etime"), url);

										TimeUnit.SECONDS.sleep(tic);
										
										// reset the status of the previous draw
										int previousId = Integer.parseInt(rs.getString("id"))-1;
										if(previousId<=0)previousId=1;
										// The result set is a CachedRowSet, so it stays readable
										// after insertData opens and closes its own connection
										// through DBdriver.
										dbConnection.insertData("update wheelgtime set status='0' where id='"+previousId+"'");
												
										System.gc();
										clearScreen();

									}
								} else {
									TimeUnit.MINUTES.sleep(3L);
									System.out.println("Thread Daded");
									System.gc();
									clearScreen();
								}

							}
							DBdriver.con = null;
							DBdriver.rs = null;
							DBdriver.st = null;
							System.gc();
							clearScreen();
							

						} catch (InterruptedException | SQLException | RuntimeException ex) {
							System.out.println(ex.getMessage());
						}

					}
				}
			};

			new DBdriver();
			
			
			
			t2.start();
		} catch (Exception e) {

		}

	}

	
	public static String formatDateToString(Date date, String format, String timeZone) {
		// null check
		if (date == null)
			return null;
		// create SimpleDateFormat object with input format
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// default system timezone if passed null or empty
		if (timeZone == null || "".equalsIgnoreCase(timeZone.trim())) {
			timeZone = Calendar.getInstance().getTimeZone().getID();
		}
		// set timezone to SimpleDateFormat
		sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
		// return Date in required format with timezone as String
		return sdf.format(date);
	}

	public static long Timetosec(String time) {
		try {
			// HH converts hour in 24 hours format (0-23)
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("IST"));
			// parsing input
			Date date = dateFormat.parse(time);
			return date.getTime() / 1000L;
		} catch (ParseException ex) {
			System.out.println(ex.getMessage());
		}
		return 0;
	}

	public static void CD(String secs, String gameid, String stime, String etime, String url) {

		int delay = 1000; // delay in milliseconds
		int period = 1000; // repeat every sec.
		timer = new Timer();
		interval = Integer.parseInt(secs);
		timer.scheduleAtFixedRate(new TimerTask() {

			public void run() {
				int secondsLeft = wheel_2.setInterval();
				// With tic = 60 the first tick returns 59, so this runs on the 50th tick, ten
				// seconds before the end; a tic of 10 or less never gets here.
				if (secondsLeft == 10) {
					try {
						DBConnection dbConnection = new DBConnection();
						Date ThreadDate = new Date();
						String CurrentTime = wheel_2.formatDateToString(ThreadDate, "HH:mm:ss", "IST");

						System.out.println(CurrentTime);
						try (ResultSet rs = dbConnection
								.select("select * from wheelgtime where etime>='" + CurrentTime + "' limit 1")) {
							long tic = 0L;
							
							
							if (rs.next()) {
								// The status update runs on its own connection before the post;
								// the cached rows can still be read after it closes.
								dbConnection.insertData("update wheelgtime set status='1' where id='"+rs.getString("id")+"'");
								
								System.out.println("Draw ID=" + rs.getString("id"));
								System.out.println("TIC=" + tic);
								
								String userPar = "gameid=" + rs.getString("id") + "&stime=" + rs.getString("stime")
										+ "&etime=" + rs.getString("etime");
								
								HttpURLConnectionAPI.sendPOST(url, userPar);
								
							}
						}
						DBdriver.con = null;
						DBdriver.rs = null;
						DBdriver.st = null;
						System.gc();
						clearScreen();

					} catch (SQLException | IOException | RuntimeException ex) {
						System.out.println(ex.getMessage());
					}
				}

			}

		}, delay, period);

	}

	private static void clearScreen() {
		try {
			// Runs cmd /c cls and waits for it, so it clears only a Windows console; an
			// IOException or an interruption is ignored.
			new ProcessBuilder("cmd", "/c", "cls").inheritIO().start().waitFor();
		} catch (IOException | InterruptedException e) {
			
		}  
	    
	}

	// counts the remaining seconds down, stopping the timer on the last tick
	private static int setInterval() {
		// For secs = 3 the ticks return 2, 1 and 0; the third tick sees interval 1 and cancels, so
		// no fourth tick runs.
		if (interval == 1) {
			timer.cancel();
		}
		return --interval;
	}

}
