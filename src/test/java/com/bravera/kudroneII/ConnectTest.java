package com.bravera.kudroneII;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.activity.setting.SettingActivity;
import com.bravera.kudroneII.transplantM.imageTransfer.business.TcpService;
import com.bravera.kudroneII.transplantM.imageTransfer.controller.TcpController;
import com.bravera.kudroneII.transplantM.model.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import drone.Drone;
import host.Phone;
import host.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	private static final String DRONE_WIFI = "192.168.100.23";
	private final Phone phone = new Phone();
	private final Drone drone = StandIns.drone;
	/** the wifi_is_connected_to_drone values Main broadcast */
	private final List<Integer> statuses = new ArrayList<>();

	@Test
	public void connectStoresTheCardSpaceAndLeavingReloadsServerData() {
		MainLomoActivity main = signIn("connect@example.com");
		phone.joinWifi(DRONE_WIFI);
		// Success shows as a toast; 10 s is the wait cap.
		phone.until(() -> toast(R.string.main_connected_success), 10000);
		// 2 is the status after a successful connection. The other checks expect 0 after leaving
		// and 3 after a failure.
		assertEquals(2, (int) statuses.get(statuses.size() - 1));
		CameraInfo info = MyApplication.getInstance().getCameraInfo();
		// The card space in MB, as the drone reports it, is stored on the app's camera info.
		assertEquals(drone.getCardFreeMB(), info.getSdcardFreeSpace());
		assertEquals(drone.getCardTotalMB(), info.getSdcardTotalSpace());
		// By now the drone has been given a time during the connection.
		assertNotNull(drone.getTime());

		// Set on the backend before leaving, because leaving reloads server data; Main then shows
		// the 90 as "1.5".
		StandIns.backend.user("connect@example.com").flightTime = 90;
		phone.joinWifi("10.0.0.5");
		TextView flyTime = main.findViewById(R.id.flyTimeTV);
		phone.until(() -> flyTime.getText().toString().equals("1.5"), 5000);
		assertEquals(0, (int) statuses.get(statuses.size() - 1));
		assertFalse(MyApplication.getInstance().isWifiHasConnectedToDrone());

		// back on the drone's Wi-Fi and off it again before the connection starts: none follows
		phone.joinWifi(DRONE_WIFI);
		phone.run(1000);
		phone.joinWifi("10.0.0.5");
		phone.run(4000);
		assertEquals(0, (int) statuses.get(statuses.size() - 1));
		assertFalse(MyApplication.getInstance().isWifiHasConnectedToDrone());
	}

	@Test
	public void noDroneFailsAfterTenSeconds() throws Exception {
		MainLomoActivity main = signIn("nodrone@example.com");
		drone.stop();
		try {
			phone.joinWifi(DRONE_WIFI);
			// Wall-clock time, so the 10 s bound is measured in real time.
			long start = System.currentTimeMillis();
			phone.until(() -> toast(R.string.main_connecting_failed), 20000);
			// The failure arrives no sooner than 10 s after joining.
			assertTrue(System.currentTimeMillis() - start >= 10000);
			assertEquals(3, (int) statuses.get(statuses.size() - 1));
			// With the connection failed, free flight is replaced by its disabled button.
			assertEquals(View.GONE, main.findViewById(R.id.freeFlight).getVisibility());
			assertEquals(View.VISIBLE, main.findViewById(R.id.freeFlightDisabled).getVisibility());
		} finally {
			// Restarted so later tests find the drone running.
			drone.start();
		}
	}

	@Test
	public void formatEmptiesTheCardAndShowsTheNewSpace() throws Exception {
		// The snapshot goes beside the card and is copied back in finally.
		Path saved = drone.getCardDir().toPath().resolveSibling("card-saved");
		Files.createDirectories(saved);
		copy(drone.getCardDir().toPath(), saved);
		// 300 MB on the card, so the space shown changes (sparse: no disk used)
		try (RandomAccessFile big = new RandomAccessFile(new File(drone.getCardDir(), "video/big.mp4"), "rw")) {
			// 300 << 20 is 300 × 1,048,576 = 314,572,800 bytes.
			big.setLength(300 << 20);
		}
		try {
			signIn("format@example.com");
			phone.joinWifi(DRONE_WIFI);
			phone.until(() -> toast(R.string.main_connected_success), 10000);
			Activity settings = openSettings();
			TextView storage = settings.findViewById(R.id.tv_drone_storage);
			// space turns MB into GB with one decimal; for example, 1536 MB becomes "1.5".
			assertEquals(space(drone.getCardFreeMB()) + "/" + space(Drone.CARD_TOTAL_MB) + "G", storage.getText().toString());

			settings.findViewById(R.id.clearDroneCacheRoot).performClick();
			// Confirms the erase dialog.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			phone.until(() -> toast(R.string.erase_sd_success), 5000);
			assertEquals(0, cardFiles());
			// After the erase, free space equals total space, both in the text and in the camera
			// info.
			assertEquals(space(Drone.CARD_TOTAL_MB) + "/" + space(Drone.CARD_TOTAL_MB) + "G", storage.getText().toString());
			assertEquals(Drone.CARD_TOTAL_MB, MyApplication.getInstance().getCameraInfo().getSdcardFreeSpace());
		} finally {
			// copy empties the card first, so the big file goes along with anything else the test
			// left.
			copy(saved, drone.getCardDir().toPath());
		}
	}

	@Test
	public void formatRefusedWithoutCardOrOffTheDroneWifi() throws Exception {
		signIn("refuse@example.com");
		drone.setCardPresent(false);
		try {
			phone.joinWifi(DRONE_WIFI);
			phone.until(() -> toast(R.string.main_connected_success), 10000);
			Activity settings = openSettings();
			TextView storage = settings.findViewById(R.id.tv_drone_storage);
			// The text shown without a card is kept so it can be compared after the refused
			// format.
			String noSpace = storage.getText().toString();
			long files = cardFiles();
			settings.findViewById(R.id.clearDroneCacheRoot).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			phone.until(() -> toast(R.string.fly_control_sdcard_needed), 2000);
			assertEquals(noSpace, storage.getText().toString());
			assertEquals(files, cardFiles());

			phone.joinWifi("10.0.0.5");
			// 2100 ms lets the app register leaving the drone's Wi-Fi before the second attempt.
			phone.run(2100);
			int dialogs = ShadowAlertDialog.getShownDialogs().size();
			settings.findViewById(R.id.clearDroneCacheRoot).performClick();
			phone.until(() -> toast(R.string.erase_sd_condition), 2000);
			// Off the drone's Wi-Fi the button only shows a toast; no new dialog opens.
			assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
		} finally {
			drone.setCardPresent(true);
		}
	}

	/** Signs a new backend user in on the login screen, and listens to Main's connection broadcast. */
	private MainLomoActivity signIn(String email) {
		MainLomoActivity main = phone.signIn(email, "secret123");
		// Registered after sign-in, so statuses holds only later broadcasts; -1 marks an intent
		// without the extra.
		LocalBroadcastManager.getInstance(Phone.app()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				statuses.add(intent.getIntExtra(MainLomoActivity.WIFI_IS_CONNECTED_TO_DRONE, -1));
			}
		}, new IntentFilter(MainLomoActivity.LOCAL_BROADCAST));
		return main;
	}

	private Activity openSettings() {
		phone.top().findViewById(R.id.setting).performClick();
		return phone.waitFor(SettingActivity.class, 5000);
	}

	private long cardFiles() throws IOException {
		try (Stream<Path> files = Files.walk(drone.getCardDir().toPath())) {
			// Counts regular files in every card subfolder.
			return files.filter(Files::isRegularFile).count();
		}
	}

	private static String space(int mb) {
		// For example, 2048 MB gives "2.0".
		return new java.text.DecimalFormat("0.0").format(mb / 1024f);
	}

	private static boolean toast(int id) {
		// False while no toast has been shown, since the latest toast text is then null.
		return Phone.app().getString(id).equals(ShadowToast.getTextOfLatestToast());
	}

	/** Lets the phone run (at least a step, so what a click posted runs too) until the condition holds. */
	/** Makes to's files those of from. */
	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> old = Files.walk(to)) {
			// Reverse path order puts a folder's contents before the folder, so each folder is
			// empty when it is deleted. The to folder itself is kept.
			old.sorted((a, b) -> b.compareTo(a)).filter(p -> !p.equals(to)).forEach(p -> p.toFile().delete());
		}
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				// Each path under from maps to the same relative place under to.
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target);
				}
			}
		}
	}

	@Test
	public void connectsWhenTheDroneLeavesOutItsCard() {
		signIn("nocard@example.com");
		// The drone leaves the card out of its report.
		drone.setCardReported(false);
		try {
			phone.joinWifi(DRONE_WIFI);
			phone.until(() -> toast(R.string.main_connected_success), 10000);
			// The connection still completes and stores the firmware version.
			assertEquals(drone.getFirmwareVersion(), MyApplication.getInstance().getCameraInfo().getVersion());
		} finally {
			drone.setCardReported(true);
		}
	}

	/** The image-transfer link: stop lets go of the Wi-Fi broadcasts and the service, and a new start links again. */
	@Test
	public void tcpControllerStopsAndStartsAgain() {
		MainLomoActivity main = signIn("link@example.com");
		// as on a phone, unbinding does not report the service disconnected
		shadowOf(Phone.app()).setUnbindServiceCallsOnServiceDisconnected(false);
		// Binding TcpService is answered with the binder of a service Robolectric builds.
		shadowOf(Phone.app()).setComponentNameAndServiceForBindService(new ComponentName(main, TcpService.class),
				Robolectric.setupService(TcpService.class).onBind(null));
		Intent wifi = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		AtomicInteger connected = new AtomicInteger();
		TcpController link = TcpController.getInstance();
		// The callback counts each time the link reports connected; the remaining arguments are
		// passed as null.
		link.start(main, connected::incrementAndGet, null, null);
		phone.until(() -> connected.get() == 1, 5000);
		// While started, the link holds exactly one receiver for network state changes.
		assertEquals(1, shadowOf(Phone.app()).getReceiversForIntent(wifi).size());
		link.stop(main);
		// stop removes that receiver.
		assertTrue(shadowOf(Phone.app()).getReceiversForIntent(wifi).isEmpty());
		link.start(main, connected::incrementAndGet, null, null);
		phone.until(() -> connected.get() == 2, 5000);
		// Stopped at the end so the shared instance is left stopped.
		link.stop(main);
	}
}
