/*
 * The start: launches the app's launcher, SplashActivity, on the stand-in phone (Phone) with the
 * stand-ins running on 127.0.0.1 or standins.host (TestMyApplication), lets the app go on by itself for some
 * seconds, prints each screen it reaches and writes a PNG of the last one to target/start.png.
 * Run by the README's start command (surefire runs it on request only: it is not a test).
 * Options (system properties):
 *   start.install = fresh | seen | signed-in: a new install; one that has seen the intro pages;
 *                   one whose user (pilot@example.com, known to the backend) signs in on the login
 *                   screen, as a person would type it;
 *   start.wifi = drone: then the phone joins the drone's Wi-Fi (192.168.100.23);
 *   start.seconds: how long the app runs by itself (default 6).
 */
package host;


import com.bravera.kudroneII.activity.loginRegister.SplashActivity;
import com.bravera.kudroneII.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		String install = System.getProperty("start.install", "fresh");
		long seconds = Long.parseLong(System.getProperty("start.seconds", "6"));
		Phone phone = new Phone();
		if (install.equals("signed-in")) {
			phone.signIn("pilot@example.com", "pilot1234");
		} else {
			if (install.equals("seen")) {
				android.preference.PreferenceManager.getDefaultSharedPreferences(Phone.app()).edit()
						.putBoolean(Constant.INTRODUCTION.HAVE_SEEN_INTRODUCTION_PAGES, true).commit();
			}
			phone.launch(SplashActivity.class);
		}
		if ("drone".equals(System.getProperty("start.wifi"))) {
			phone.joinWifi("192.168.100.23");
		}
		phone.run(seconds * 1000);
		System.out.println("picture: " + phone.screenshot(new File("target/start.png")).getAbsolutePath());
	}
}
