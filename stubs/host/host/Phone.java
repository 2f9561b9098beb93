/*
 * Stand-in for the phone that hosts the app, under Robolectric: it does the host's part and no
 * more. It creates the activities and services the app starts (and hands an activity's result
 * back to the one that asked for it), runs the main looper in step with
 * real time so the app's own timers, threads and network answers go on by themselves, finishes
 * what the app finishes, sets the phone's Wi-Fi state as the system would, plays its media store
 * (MediaStoreProvider), and draws the screen.
 * Used by the start (AppStart) and by the tests.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final List<Service> services = new ArrayList<>();
	/** Activities started for a result, and the activity the result goes back to. */
	private final java.util.Map<Activity, Activity> resultTo = new java.util.HashMap<>();
	/** What the system would have shown for intents no app activity answers (Wi-Fi settings, share sheet, installer). */
	public final List<Intent> systemIntents = new ArrayList<>();
	private Activity lastShown;

	public Phone() {
		// A new test is a new start of the app, but Robolectric keeps the JVM's static state and
		// drops the main looper's queue: ButterKnife's click debounce would stay shut if the
		// previous test ended before its re-enable ran, and FileProvider would keep the previous
		// test's storage folder.
		try {
			java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
			java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			((java.util.Map<?, ?>) roots.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Writes one of the app's settings (MyApplication keeps them in the default SharedPreferences). */
	public static void setting(String key, String value) {
		android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(key, value).commit();
	}

	public <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(app(), cls));
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		pauseTop();
		activities.add(c);
		show();
		return c.get();
	}

	/**
	 * A person who has used the app before (intro pages seen) and whom the backend knows starts it
	 * from its launcher and signs in on the login screen; returns Main once it shows.
	 */
	public com.bravera.kudroneII.activity.main.MainLomoActivity signIn(String email, String password) {
		android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putBoolean(com.bravera.kudroneII.constant.Constant.INTRODUCTION.HAVE_SEEN_INTRODUCTION_PAGES, true).commit();
		if (StandIns.backend.user(email) == null) {
			StandIns.backend.addUser(email, password);
		}
		launch(com.bravera.kudroneII.activity.loginRegister.SplashActivity.class);
		Activity login = waitFor(com.bravera.kudroneII.activity.loginRegister.LoginActivity.class, 5000);
		((android.widget.EditText) login.findViewById(com.bravera.kudroneII.R.id.emailET)).setText(email);
		((android.widget.EditText) login.findViewById(com.bravera.kudroneII.R.id.pwdET)).setText(password);
		login.findViewById(com.bravera.kudroneII.R.id.login).performClick();
		return waitFor(com.bravera.kudroneII.activity.main.MainLomoActivity.class, 10000);
	}

	/** Lets the app run for ms of real time, doing what the phone does meanwhile. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			step();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Runs until the condition holds, or fails after maxMs. */
	public void until(java.util.function.BooleanSupplier condition, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not reached in " + maxMs + " ms");
			}
			run(50);
		}
	}

	/** Runs until an activity of that class is on top, or fails after maxMs. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T waitFor(Class<T> cls, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (System.currentTimeMillis() < end) {
			run(50);
			if (cls.isInstance(top())) {
				return (T) top();
			}
		}
		throw new AssertionError("expected " + cls.getSimpleName() + " on top, found " + (top() == null ? "nothing" : top().getClass().getSimpleName()));
	}

	public Activity top() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	private void step() {
		org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
		ShadowApplication shadowApp = shadowOf(app());
		Intent started;
		while ((started = shadowApp.getNextStartedService()) != null) {
			startService(started);
		}
		while ((started = shadowApp.getNextStartedActivity()) != null) {
			startActivity(started);
		}
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = activities.get(i);
			if (c.get().isFinishing()) {
				activities.remove(i);
				Activity caller = resultTo.remove(c.get());
				if (caller != null) {
					shadowOf(caller).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
				}
				if (i == activities.size() && i > 0) {
					activities.get(i - 1).resume();
				}
				c.pause().stop().destroy();
			}
		}
		show();
	}

	private void startActivity(Intent intent) {
		Activity caller = top();
		boolean forResult = false;
		org.robolectric.shadows.ShadowActivity.IntentForResult asked;
		while (caller != null && !forResult && (asked = shadowOf(caller).getNextStartedActivityForResult()) != null) {
			forResult = asked.requestCode >= 0 && asked.intent.filterEquals(intent);
		}
		if (intent.getComponent() == null) {
			systemIntents.add(intent);
			System.out.println("system: " + intent.getAction());
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity started = launch(cls, intent);
			if (forResult) {
				resultTo.put(started, caller);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void startService(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			for (Service s : services) {
				if (cls.isInstance(s)) {
					return;
				}
			}
			Service s = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
			services.add(s);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void pauseTop() {
		if (!activities.isEmpty()) {
			activities.get(activities.size() - 1).pause();
		}
	}

	private void show() {
		Activity top = top();
		if (top != null && top != lastShown) {
			lastShown = top;
			System.out.println("screen: " + top.getClass().getSimpleName());
		}
	}

	/** Joins a Wi-Fi network with that address, as the system does, and sends the connectivity broadcast. */
	public void joinWifi(String ip) {
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		try {
			shadowOf(info).setInetAddress(java.net.InetAddress.getByName(ip));
		} catch (java.net.UnknownHostException e) {
			throw new IllegalArgumentException(ip);
		}
		shadowOf(info).setSSID("\"" + (ip.startsWith("192.168.100.") ? "drone_00001" : "home") + "\"");
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Draws the top screen into a PNG. */
	public File screenshot(File png) throws Exception {
		View v = top().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}
}
