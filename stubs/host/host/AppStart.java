/*
 * The start: launches the app's launcher, SplashActivity, on the stand-in phone (Phone) with the
 * stand-ins running on 127.0.0.1, lets the app go on by itself for some seconds, prints each
 * screen it reaches and writes a PNG of the last one to target/start.png. Run by the README's
 * start command (surefire runs it on request only: it is not a test).
 * Options (system properties): start.install = fresh | seen | signed-in (what an earlier use left
 * on the phone), start.wifi = drone (the phone joins the drone's Wi-Fi), start.seconds.
 */
package host;

import android.os.Build;

import com.bravera.kudroneII.activity.loginRegister.SplashActivity;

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
		Phone phone = new Phone();
		phone.launch(SplashActivity.class);
		phone.run(Long.parseLong(System.getProperty("start.seconds", "5")) * 1000);
		System.out.println("picture: " + phone.screenshot(new File("target/start.png")).getAbsolutePath());
	}
}
