/*
 * The start: launches the app's launcher, SplashActivity, on the stand-in phone (Phone) with the
 * stand-ins running on 127.0.0.1 (TestMyApplication), lets the app go on by itself for some
 * seconds, prints each screen it reaches and writes a PNG of the last one to target/start.png.
 * Run by the README's start command (surefire runs it on request only: it is not a test).
 * Options (system properties):
 *   start.install = fresh | seen | signed-in: a new install; one that has seen the intro pages;
 *                   one whose user (pilot@example.com, known to the backend) signs in on the login
 *                   screen, as a person would type it;
 *   start.wifi = drone: the phone joins the drone's Wi-Fi (192.168.100.23) once Main shows;
 *   start.seconds: how long the app runs by itself (default 6).
 */
package host;

import android.app.Activity;
import android.widget.EditText;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.loginRegister.LoginActivity;
import com.bravera.kudroneII.activity.loginRegister.SplashActivity;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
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
		if (!install.equals("fresh")) {
			android.preference.PreferenceManager.getDefaultSharedPreferences(Phone.app()).edit()
					.putBoolean(Constant.INTRODUCTION.HAVE_SEEN_INTRODUCTION_PAGES, true).commit();
		}
		Phone phone = new Phone();
		phone.launch(SplashActivity.class);
		if (install.equals("signed-in")) {
			StandIns.backend.addUser("pilot@example.com", "pilot1234");
			Activity login = phone.waitFor(LoginActivity.class, 5000);
			((EditText) login.findViewById(R.id.emailET)).setText("pilot@example.com");
			((EditText) login.findViewById(R.id.pwdET)).setText("pilot1234");
			login.findViewById(R.id.login).performClick();
			phone.waitFor(MainLomoActivity.class, 10000);
		}
		if ("drone".equals(System.getProperty("start.wifi"))) {
			phone.joinWifi("192.168.100.23");
		}
		phone.run(seconds * 1000);
		System.out.println("picture: " + phone.screenshot(new File("target/start.png")).getAbsolutePath());
	}
}
