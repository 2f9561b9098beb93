/*
 * Runs the app-update and drone-firmware-upgrade flows end to end under Robolectric, against the
 * StandIns backend and drone that the Phone host talks to. Each test signs in, opens the update
 * screen through openUpdate or openFirmwareUpgrade, and then polls with until, which advances the
 * phone 50 ms at a time until a probe gives a non-null value. StandIns is reached through static
 * fields, so its state outlives a test; a test that changes a version, the firmware or the battery
 * puts it back in a finally block. The firmware wizard is driven step by step: page finds a step's
 * view by its fragment class, and tap asserts that a Next is clickable before pressing it.
 */
package com.bravera.kudroneII;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bravera.kudroneII.activity.upgrade.CheckUpdatesFragment;
import com.bravera.kudroneII.activity.upgrade.DownloadFirmwareFragment;
import com.bravera.kudroneII.activity.upgrade.FirmwareUpgradeActivity;
import com.bravera.kudroneII.activity.upgrade.InstallFirmwareFragment;
import com.bravera.kudroneII.activity.upgrade.SwitchConnectionFragment;
import com.bravera.kudroneII.activity.upgrade.UpgradeAndUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import host.Phone;
import host.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Test
	public void newerAppIsDownloadedWholeAndTheInstallerStarted() throws Exception {
		Phone phone = new Phone();
		Activity update = openUpdate(phone, phone.signIn("upgrade.app@example.com", "upgrade1234"));
		assertEquals("V1.7.1", text(update.findViewById(R.id.curVersion)));
		update.findViewById(R.id.appUpdateRoot).performClick();
		// Only a latest dialog that contains newVersionNo counts, so any other dialog keeps the
		// poll going.
		Dialog dialog = until(phone, () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.findViewById(R.id.newVersionNo) != null ? d : null;
		}, 5000);
		assertEquals("V1.7.2", text(dialog.findViewById(R.id.newVersionNo)));
		assertTrue(text(dialog.findViewById(R.id.newVersionDesc)).endsWith("Fixes known issues."));
		dialog.findViewById(R.id.gotoUpgrade).performClick();
		// The download can take up to 10 s; it ends when an ACTION_VIEW intent shows up among the
		// phone's system intents.
		Intent install = until(phone, () -> installer(phone), 10000);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// whole: a zip is read from its end
		File apk = new File(MyApplication.getInstance().getDownloadCachePath(), install.getData().getLastPathSegment());
		try (ZipFile zip = new ZipFile(apk)) {
			assertEquals("1.7.2\n", new String(read(zip.getInputStream(zip.getEntry("version.txt"))), "UTF-8"));
			// 64 * 1024 = 65536 bytes is the full size of this entry.
			assertEquals(64 * 1024, read(zip.getInputStream(zip.getEntry("build.bin"))).length);
		}
	}

	@Test
	public void onTheDroneWifiTheFirmwareShowsAndTheAppCheckNeedsTheInternet() throws Exception {
		// Entry 3 gets version 1.7.1 with empty notes, which matches the installed V1.7.1, so the
		// app check should find nothing newer; finally restores 1.7.2 with its notes.
		StandIns.backend.setVersion(3, "1.7.1", "", "");
		try {
			Phone phone = new Phone();
			Activity main = phone.signIn("upgrade.latest@example.com", "upgrade1234");
			phone.joinWifi("192.168.100.23");
			// Waits until the app reports being on the drone's Wi-Fi before the update screen is
			// opened.
			until(phone, () -> MyApplication.getInstance().isWifiHasConnectedToDrone() ? true : null, 10000);
			Activity update = openUpdate(phone, main);
			assertEquals("V" + StandIns.drone.getFirmwareVersion(), text(update.findViewById(R.id.tv_firmwareVersion)));
			update.findViewById(R.id.appUpdateRoot).performClick();
			// On the drone's network the app check only shows this toast and does not reach the
			// backend.
			toast(phone, update.getString(R.string.settings_app_need_network));
			// back on the internet, the same version is the latest
			phone.joinWifi("10.0.0.5");
			phone.run(2100);
			update.findViewById(R.id.appUpdateRoot).performClick();
			toast(phone, update.getString(R.string.app_latest));
			// With the installed version already the latest, no installer intent may have been
			// sent.
			assertEquals(null, installer(phone));
		} finally {
			StandIns.backend.setVersion(3, "1.7.2", "修复已知问题。", "Fixes known issues.");
		}
	}

	@Test
	public void newerFirmwareIsDownloadedUploadedAndConfirmedByTheDrone() throws Exception {
		// The drone's current firmware is saved so the finally block can put it back after the
		// upload changes it.
		String before = StandIns.drone.getFirmwareVersion();
		try {
			Phone phone = new Phone();
			FragmentActivity upgrade = openFirmwareUpgrade(phone, "upgrade.firmware@example.com");
			View check = page(upgrade, CheckUpdatesFragment.class);
			// Next on the check page turns clickable only once a newer firmware version has been
			// found.
			until(phone, () -> check.findViewById(R.id.tv_next).isClickable() ? true : null, 5000);
			assertEquals(upgrade.getString(R.string.drone_upgrade_check_new_version) + "V1.0.02", text(check.findViewById(R.id.tv_new_version)));
			tap(check.findViewById(R.id.tv_next));
			View download = page(upgrade, DownloadFirmwareFragment.class);
			until(phone, () -> download.findViewById(R.id.tv_next).isClickable() ? true : null, 10000);
			// The downloaded zip is named after the version, under Kudrone2S/upgrade/mr in
			// external storage.
			assertTrue(new File(Environment.getExternalStorageDirectory(), "Kudrone2S/upgrade/mr/1.0.02.zip").isFile());
			tap(download.findViewById(R.id.tv_next));
			View connection = page(upgrade, SwitchConnectionFragment.class);
			// Still off the drone's Wi-Fi after 1.5 s, so Next on the connection step must stay
			// disabled.
			phone.run(1500);
			assertFalse(connection.findViewById(R.id.tv_next).isClickable());
			phone.joinWifi("192.168.100.23");
			until(phone, () -> connection.findViewById(R.id.tv_next).isClickable() ? true : null, 15000);
			tap(connection.findViewById(R.id.tv_next));
			until(phone, () -> "1.0.02".equals(StandIns.drone.getFirmwareVersion()) ? true : null, 15000);
			phone.run(500);
			// confirmed: no failure and no retry; "complete" follows when the install bar ends
			assertFalse(page(upgrade, InstallFirmwareFragment.class).findViewById(R.id.tv_retry).isClickable());
			assertNotEquals(upgrade.getString(R.string.settings_upgrade_failed_alert), ShadowToast.getTextOfLatestToast());
		} finally {
			StandIns.drone.setFirmwareVersion(before);
		}
	}

	@Test
	public void aFirmwareReplyWithoutVersionsShowsTheFailureAndTheCheckRunsAgain() throws Exception {
		// Entry 4 is removed, so the firmware check gets a reply with no versions.
		StandIns.backend.dropVersion(4);
		try {
			Phone phone = new Phone();
			FragmentActivity upgrade = openFirmwareUpgrade(phone, "upgrade.noversion@example.com");
			View check = page(upgrade, CheckUpdatesFragment.class);
			String failed = upgrade.getString(R.string.drone_app_obtain_new_failed);
			until(phone, () -> failed.equals(text(check.findViewById(R.id.tv_new_version))) ? true : null, 5000);
			// After the failure the progress bar is gone and the failure text stands in
			// tv_new_version.
			assertEquals(View.GONE, check.findViewById(R.id.pb_get_version).getVisibility());
			StandIns.backend.setVersion(4, "1.0.02", "飞行更平稳。", "Steadier flight.");
			// With entry 4 back, tapping iv_check runs the check again, and this time it must
			// enable Next.
			check.findViewById(R.id.iv_check).performClick();
			until(phone, () -> check.findViewById(R.id.tv_next).isClickable() ? true : null, 5000);
		} finally {
			StandIns.backend.setVersion(4, "1.0.02", "飞行更平稳。", "Steadier flight.");
		}
	}

	@Test
	public void leavingWhileTheFirmwareDownloadsEndsItWithoutACrash() throws Exception {
		Phone phone = new Phone();
		FragmentActivity upgrade = openFirmwareUpgrade(phone, "upgrade.leave@example.com");
		View check = page(upgrade, CheckUpdatesFragment.class);
		until(phone, () -> check.findViewById(R.id.tv_next).isClickable() ? true : null, 5000);
		File zip = new File(Environment.getExternalStorageDirectory(), "Kudrone2S/upgrade/mr/1.0.02.zip");
		// The zip is deleted so the tap has to start a fresh download.
		zip.delete();
		tap(check.findViewById(R.id.tv_next));
		// the download starts 1.5 s after the tap, in the same step that closes the screen
		ShadowLooper.idleMainLooper(1490, TimeUnit.MILLISECONDS);
		upgrade.findViewById(R.id.actionbar_back).performClick();
		// The file growing past 64 KiB shows the download ran after the screen was left; the test
		// passes if this and the following 500 ms raise nothing.
		phone.until(() -> zip.length() > 64 * 1024, 5000);
		phone.run(500);
	}

	@Test
	public void lowDroneBatteryStopsAtStep3WithThePowerAlert() throws Exception {
		// The drone's battery is saved and set to 50, then restored in finally.
		int battery = StandIns.drone.getBattery();
		StandIns.drone.setBattery(50);
		try {
			Phone phone = new Phone();
			FragmentActivity upgrade = openFirmwareUpgrade(phone, "upgrade.battery@example.com");
			// downloaded before: step 3 takes the highest valid version, newer than the drone's
			File dir = new File(Environment.getExternalStorageDirectory(), "Kudrone2S/upgrade/mr");
			dir.mkdirs();
			// Two versioned zips and one non-zip file, each 20000 zero bytes, are all that step 3
			// can choose from.
			for (String name : new String[]{"0.9.00.zip", "1.0.10.zip", "notes.txt"}) {
				try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
					out.write(new byte[20000]);
				}
			}
			// Skip jumps past the check and download steps, straight to switching the connection.
			tap(page(upgrade, CheckUpdatesFragment.class).findViewById(R.id.tv_skip));
			View connection = page(upgrade, SwitchConnectionFragment.class);
			phone.joinWifi("192.168.100.23");
			// Joining the drone's Wi-Fi must end in a showing alert within 15 s.
			AlertDialog alert = until(phone, () -> {
				AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
				return a != null && a.isShowing() ? a : null;
			}, 15000);
			assertEquals(upgrade.getString(R.string.drone_upgrade_power_needed_alert), shadowOf(alert).getMessage().toString());
			// The power alert leaves Next disabled, so the wizard cannot move on to the install.
			assertFalse(connection.findViewById(R.id.tv_next).isClickable());
		} finally {
			StandIns.drone.setBattery(battery);
		}
	}

	// ---- helpers ----

	interface Probe<T> {
		/**
		 * Returns null while the awaited state is not reached yet; any non-null value ends the
		 * wait and is handed back.
		 */
		T get();
	}

	/**
	 * The deadline is measured in real time, not phone time, so how many 50 ms steps run depends
	 * on how long each phone.run takes. The probe always runs at least once, after the first step;
	 * if it never gives a non-null value, an AssertionError names the limit.
	 */
	private static <T> T until(Phone phone, Probe<T> probe, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (System.currentTimeMillis() < end) {
			phone.run(50);
			T value = probe.get();
			if (value != null) {
				return value;
			}
		}
		throw new AssertionError("not reached in " + maxMs + " ms");
	}

	/** The side menu's update item. */
	private static Activity openUpdate(Phone phone, Activity main) {
		main.findViewById(R.id.upgrade).performClick();
		return phone.waitFor(UpgradeAndUpdateActivity.class, 5000);
	}

	private static FragmentActivity openFirmwareUpgrade(Phone phone, String email) {
		// The same password is used for every test account.
		Activity update = openUpdate(phone, phone.signIn(email, "upgrade1234"));
		update.findViewById(R.id.droneUpdateRoot).performClick();
		// The 50 ms step lets the drone-update dialog appear before the latest dialog's
		// gotoUpgrade button is clicked.
		phone.run(50);
		ShadowDialog.getLatestDialog().findViewById(R.id.gotoUpgrade).performClick();
		return phone.waitFor(FirmwareUpgradeActivity.class, 5000);
	}

	private static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
		// Returns the view of the first fragment of the given class, which can be null if that
		// fragment has no view; an AssertionError is thrown when no such fragment is attached.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError(cls.getSimpleName() + " not shown");
	}

	private static Intent installer(Phone phone) {
		// Returns the first ACTION_VIEW intent the phone has recorded, or null if there is none.
		for (Intent i : phone.systemIntents) {
			if (Intent.ACTION_VIEW.equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}

	/** Taps a view as a finger would: only an enabled one answers. */
	private static void tap(View v) {
		assertTrue("enabled", v.isClickable());
		v.performClick();
	}

	private static String text(View v) {
		// Throws ClassCastException when the view is not a TextView.
		return ((TextView) v).getText().toString();
	}

	private static void toast(Phone phone, String expected) {
		// Waits up to 5 s for the latest toast's text to equal the expected string.
		until(phone, () -> expected.equals(ShadowToast.getTextOfLatestToast()) ? true : null, 5000);
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Reads in 4096-byte chunks until read returns -1 and returns every byte read.
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
