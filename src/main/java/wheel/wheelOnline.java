/*
 * Polls the wheelgtime table in an endless loop for the next row whose etime is at or after the
 * current time, waits until that etime and posts HTTP notifications along the way. Each pass
 * queries through DBConnection, turns both times into seconds with Timetosec, starts the
 * per-second countdown in CD and sleeps the same number of seconds. The timer task in CD
 * decrements the static interval through setInterval and re-queries the table at 10 and 2 seconds
 * left to post the row's id, stime and etime. Because interval and timer are static, each CD call
 * replaces the previous countdown.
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
import java.util.logging.Level;
import java.util.logging.Logger;

public class wheelOnline {
	static int interval;
	static Timer timer;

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

	/**
	 * Parses HH:mm:ss as a time on the epoch day in the IST zone and returns its seconds, so the
	 * difference of two results is the gap in seconds: 10:05:00 minus 10:03:20 gives 100. A parse
	 * failure is logged and yields 0.
	 */
	public static long Timetosec(String time) {
		try {
			// HH converts hour in 24 hours format (0-23)
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("IST"));
			// parsing input
			Date date = dateFormat.parse(time);
			return date.getTime() / 1000L;
		} catch (ParseException ex) {
			Logger.getLogger(wheelOnline.class.getName()).log(Level.SEVERE, null, ex);
		}
		return 0;
	}

	public void CD(String secs, String gameid, String stime, String etime, String url) {

		int delay = 1000; // delay in milliseconds
		int period = 1000; // repeat every sec.
		timer = new Timer();
		interval = Integer.parseInt(secs);
		timer.scheduleAtFixedRate(new TimerTask() {

			public void run() {
				int secondsLeft = wheelOnline.setInterval();
				// With secs = 100 the first tick returns 99, so this branch runs on the 90th tick,
				// about ten seconds before the end; a secs of 10 or less never reaches it.
				if (secondsLeft == 10) {
					try {
						DBConnection dbConnection = new DBConnection();
						Date ThreadDate = new Date();
						String CurrentTime = wheelOnline.formatDateToString(ThreadDate, "HH:mm:ss", "IST");

						System.out.println(CurrentTime);
						try (ResultSet rs = dbConnection
								.select("select * from wheelgtime where etime>='" + CurrentTime + "' limit 1")) {
							long tic = 0L;

							if (rs.next()) {
								System.out.println("Draw ID=" + rs.getString("id"));
								System.out.println("TIC=" + tic);
								String userPar = "gameid=" + rs.getString("id") + "&stime=" + rs.getString("stime")
										+ "&etime=" + rs.getString("etime");
								System.out.println(userPar);
								HttpURLConnectionAPI.sendPOST("http://server.wheelgame.example/?r=C_UpdateGameStatusapi", userPar);
							}

						}
						DBdriver.con = null;
						DBdriver.rs = null;
						DBdriver.st = null;

					} catch (IOException e) {
						System.out.println(e.getMessage());
					} catch (SQLException | RuntimeException ex) {
						Logger.getLogger(wheelOnline.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
				// Same lookup as above, but it posts to the url passed into CD instead of the
				// fixed endpoint and closes the result set by hand.
				if (secondsLeft == 2) {
					try {
						DBConnection dbConnection = new DBConnection();
						Date ThreadDate = new Date();
						String CurrentTime = wheelOnline.formatDateToString(ThreadDate, "HH:mm:ss", "IST");

						System.out.println(CurrentTime);
						ResultSet rs = dbConnection
								.select("select * from wheelgtime where etime>='" + CurrentTime + "' limit 1");
						long tic = 0L;

						if (rs.next()) {
							System.out.println("Draw ID=" + rs.getString("id"));
							System.out.println("TIC=" + tic);
							String userPar = "gameid=" + rs.getString("id") + "&stime=" + rs.getString("stime")
									+ "&etime=" + rs.getString("etime");
							System.out.println(userPar);
							HttpURLConnectionAPI.sendPOST(url, userPar);
						}
						rs.close();
						DBdriver.con = null;
						DBdriver.rs = null;
						DBdriver.st = null;

					} catch (IOException e) {
						System.out.println(e.getMessage());
					} catch (SQLException | RuntimeException ex) {
						Logger.getLogger(wheelOnline.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

			}

		}, delay, period);

	}

	// counts the remaining seconds down, stopping the timer on the last tick
	private static final int setInterval() {
		// For secs = 3 the ticks return 2, 1 and 0; the third tick sees interval 1 and cancels, so
		// no fourth tick runs.
		if (interval == 1)
			timer.cancel();
		return --interval;
	}

	public static void main(String[] args) {
		try {

			Thread t2 = new Thread() {
				public void run() {

					while (true) {
						try {

							DBConnection dbConnection = new DBConnection();
							wheelOnline wl = new wheelOnline();

							String url = "http://server.wheelgame.example/?r=C_LuckyWheelServerResultapi";
							Date ThreadDate = new Date();
							String CurrentTime = wheelOnline.formatDateToString(ThreadDate, "HH:mm:ss", "IST");

							System.out.println(CurrentTime);
							ResultSet rs = dbConnection
									.select("select * from wheelgtime where etime>='" + CurrentTime + "' limit 1");
							long tic = 0L;
							// If select returned null, this throws NullPointerException, which the
							// RuntimeException handler below prints before the loop goes on.
							if (rs.next()) {
								System.out.println("Draw ID=" + rs.getString("id"));

								long etime = wheelOnline.Timetosec(rs.getString("etime"));
								long ctime = wheelOnline.Timetosec(CurrentTime);
								tic = etime - ctime;
								// An etime equal to the current second gives tic 0; instead of
								// starting an empty countdown, the loop waits 3 seconds and
								// queries again.
								if (tic <= 0L) {
									Thread.sleep(3000L);
									tic = 0L;
								} else {
									System.out.println("TIC=" + tic);
									// CD counts down on its own timer thread while this thread
									// sleeps tic seconds, so both end at about the row's etime
									// before status=0 is posted.
									wl.CD(String.valueOf(tic), rs.getString("id"), rs.getString("stime"), rs.getString("etime"), url);

									TimeUnit.SECONDS.sleep(tic);

									HttpURLConnectionAPI.sendPOST("http://server.wheelgame.example/?r=C_UpdateGameStatus", "status=0");

								}

							} else {
								// No row has an etime at or after now, so the next query comes
								// after five minutes.
								TimeUnit.MINUTES.sleep(5L);
								System.out.println("Thread Daded");
							}

							rs.close();
							DBdriver.con = null;
							DBdriver.rs = null;
							DBdriver.st = null;

						} catch (InterruptedException | SQLException | RuntimeException ex) {
							System.out.println(ex.getMessage());
						} catch (IOException e) {
							System.out.println(e.getMessage());
						}

					}
				}
			};

			// Fills DBdriver's static settings before the thread's first select.
			new DBdriver();
			t2.start();
		} catch (Exception e) {

		}

	}

}
