package com.bravera.kudroneII;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravera.kudroneII.activity.flyControl.FlyControlActivity;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.constant.DirectoryConstant;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkFlyMode;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import drone.Drone;
import host.Phone;
import host.StandIns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fly screen against the stand-in drone, reached as a user does: sign in, join the drone's Wi-Fi, free flight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class FlyTest {
	private static final String EMAIL = "flyer@example.com";
	private final Phone phone = new Phone();
	private final Drone drone = StandIns.drone;
	/**
	 * Set by openFlyScreen, which each test calls before touching the screen.
	 */
	private FlyControlActivity fly;

	/** The phone's H.264 decoder (it takes the frames; the picture is not looked at) and its player for the shutter sound. */
	@Before
	public void phoneMedia() {
		// CodecConfig takes input and output buffer sizes and a codec. This codec consumes each
		// input buffer whole and writes nothing.
		ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 18, 1 << 10, (in, out) -> in.position(in.limit())));
		// Every source reports a 300 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@Test
	public void takeOffFlyTheSticksAndLand() {
		openFlyScreen();
		TextView battery = fly.findViewById(R.id.tv_drone_power_status);
		// Polled, because the drone's battery level arrives after the screen opens.
		phone.until(() -> battery.getText().toString().equals(drone.getBattery() + "%"), 5000);
		// bg_ic_rise is the take-off icon; it becomes bg_ic_drop once the drone is airborne.
		assertEquals(R.drawable.bg_ic_rise, icon(R.id.iv_takeoff_land));

		fly.findViewById(R.id.iv_takeoff_land).performClick();
		// Take-off is confirmed by dragging the slider in the dialog.
		confirmSlide();
		phone.until(() -> icon(R.id.iv_takeoff_land) == R.drawable.bg_ic_drop, 5000);
		assertTrue(drone.isAirborne());

		// default sticks (USA): left x yaw (2/3), left y throttle, right x roll, right y pitch; low speed halves roll and pitch
		View left = fly.findViewById(R.id.rocker_left);
		View right = fly.findViewById(R.id.rocker_right);
		// Each stick is pressed at its centre first and then moved.
		touch(left, MotionEvent.ACTION_DOWN, 0, 0);
		touch(right, MotionEvent.ACTION_DOWN, 0, 0);
		touch(left, MotionEvent.ACTION_MOVE, 2, 0);
		touch(right, MotionEvent.ACTION_MOVE, 0, -2);
		// The sticks read as [roll, pitch, yaw, throttle]. The left stick two radii right gives
		// yaw 1000 × 2/3 = 666. The right stick two radii up gives pitch 1000, halved to 500.
		phone.until(() -> Arrays.equals(drone.getSticks(), new int[]{0, 500, 666, 0}), 2000);
		touch(left, MotionEvent.ACTION_MOVE, 0, -2);
		touch(right, MotionEvent.ACTION_MOVE, 2, 0);
		// The left stick up reads as throttle -1000; the right stick right gives roll 500, halved.
		phone.until(() -> Arrays.equals(drone.getSticks(), new int[]{500, 0, 0, -1000}), 2000);
		// Releasing both sticks returns every axis to 0.
		touch(left, MotionEvent.ACTION_UP, 0, 0);
		touch(right, MotionEvent.ACTION_UP, 0, 0);
		phone.until(() -> Arrays.equals(drone.getSticks(), new int[4]), 2000);

		fly.findViewById(R.id.iv_takeoff_land).performClick();
		confirmSlide();
		phone.until(() -> icon(R.id.iv_takeoff_land) == R.drawable.bg_ic_rise, 5000);
		assertFalse(drone.isAirborne());
	}

	@Test
	public void refusesTakeOffAtLowBatteryAndCalibrates() {
		// 20% is low enough for take-off to be refused.
		drone.setBattery(20);
		try {
			openFlyScreen();
			phone.until(() -> ((TextView) fly.findViewById(R.id.tv_drone_power_status)).getText().toString().equals("20%"), 5000);
			fly.findViewById(R.id.iv_takeoff_land).performClick();
			phone.run(100);
			assertEquals(fly.getString(R.string.fly_control_low_power),
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
			ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
		} finally {
			// Restored in finally, so even a failed check leaves the drone at 90%.
			drone.setBattery(90);
		}
		phone.run(500);
		// The refused take-off never reached the drone.
		assertFalse(drone.isAirborne());

		fly.findViewById(R.id.iv_calibration).performClick();
		phone.run(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		phone.run(100);
		// The calibration progress lives in the DialogFragment tagged fix_type.
		ProgressBar progress = ((DialogFragment) fly.getSupportFragmentManager().findFragmentByTag("fix_type")).getDialog().findViewById(R.id.progressbar);
		phone.until(() -> progress.getProgress() > 0, 3000);
		phone.until(() -> fly.getString(R.string.acc_finish).equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals(100, progress.getProgress());
		// When calibration ends, that fragment is removed.
		assertNull(fly.getSupportFragmentManager().findFragmentByTag("fix_type"));
	}

	@Test
	public void takesAPhotoAndAVideoWithItsSound() throws Exception {
		// Snapshot of the card's file names, taken for the cleanup in finally.
		Set<String> card = card();
		try {
			openFlyScreen();
			File album = new File(Environment.getExternalStorageDirectory(), DirectoryConstant.CAMERA_DIR);
			phone.run(1500);
			fly.findViewById(R.id.iv_takePhoto).performClick();
			ImageView thumbnail = fly.findViewById(R.id.iv_capture_review);
			// The thumbnail changes from its resource placeholder to a bitmap of the photo;
			// getCreatedFromResId is -1 for a drawable not built from a resource.
			phone.until(() -> thumbnail.getDrawable() instanceof BitmapDrawable && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == -1, 5000);
			File[] photos = album.listFiles((d, n) -> n.endsWith(".jpg"));
			assertEquals(1, photos.length);
			// The saved photo decodes at 256 pixels wide.
			assertEquals(256, BitmapFactory.decodeFile(photos[0].getPath()).getWidth());

			fly.findViewById(R.id.iv_startRecord).performClick();
			phone.until(() -> fly.findViewById(R.id.iv_stopRecord).getVisibility() == View.VISIBLE, 3000);
			assertTrue(drone.isRecording());
			File[] videos = album.listFiles((d, n) -> n.endsWith(".mp4"));
			assertEquals(1, videos.length);
			// A video's sound is recorded into .audio under the video's base name with .m4a.
			File audio = new File(album, ".audio/" + videos[0].getName().replace(".mp4", ".m4a"));
			phone.until(audio::exists, 2000);
			// One second of recording before the stop.
			phone.run(1000);
			fly.findViewById(R.id.iv_stopRecord).performClick();
			// merged: the sound is taken in and the merged file put over the video
			phone.until(() -> !audio.exists(), 5000);
			assertFalse(drone.isRecording());
			// Still one mp4 under the original name: the merged file took its place.
			assertArrayEquals(new String[]{videos[0].getName()}, album.list((d, n) -> n.endsWith(".mp4")));
			byte[] video = Files.readAllBytes(videos[0].toPath());
			// The file begins with these five bytes and is longer than 5 × 55000 = 275000 bytes.
			assertArrayEquals(new byte[]{0, 0, 0, 1, 0x67}, Arrays.copyOf(video, 5));
			assertTrue(video.length > 5 * 55000);
		} finally {
			Set<String> added = card();
			// added holds only what the drone wrote to its card during the test, and only those
			// files are deleted.
			added.removeAll(card);
			for (String name : added) {
				new File(drone.getCardDir(), name).delete();
			}
		}
	}

	@Test
	public void aRecordingOutlivesAFailedStopAndEndsWhenTheWifiGoes() throws Exception {
		openFlyScreen();
		File album = new File(Environment.getExternalStorageDirectory(), DirectoryConstant.CAMERA_DIR);
		phone.run(1500);
		fly.findViewById(R.id.iv_startRecord).performClick();
		phone.until(() -> fly.findViewById(R.id.iv_stopRecord).getVisibility() == View.VISIBLE, 3000);
		// The video's sound file, named by the rule in the test above.
		File audio = new File(album, ".audio/" + album.list((d, n) -> n.endsWith(".mp4"))[0].replace(".mp4", ".m4a"));
		phone.until(audio::exists, 2000);
		drone.stop();
		try {
			// the command channel is down: the stop cannot go out, so the stop button comes back
			phone.until(() -> !TachControl.getControl().isConnectSocket(), 3000);
			fly.findViewById(R.id.iv_stopRecord).performClick();
			phone.until(() -> fly.findViewById(R.id.iv_stopRecord).getVisibility() == View.VISIBLE, 2000);
			// The stop's progress bar is hidden again.
			assertEquals(View.GONE, fly.findViewById(R.id.pb_stopVideo).getVisibility());
			// the phone leaves the drone's Wi-Fi: the microphone stops and its sound goes into the video
			phone.joinWifi("10.0.0.5");
			phone.until(() -> !audio.exists(), 5000);
			// The record button is back, since the Wi-Fi loss ended the recording.
			assertEquals(View.VISIBLE, fly.findViewById(R.id.iv_startRecord).getVisibility());
		} finally {
			drone.start();
		}
	}

	@Test
	public void sensorControlTurnedOffByALostLinkStaysOff() {
		openFlyScreen();
		try {
			fly.findViewById(R.id.iv_takeoff_land).performClick();
			confirmSlide();
			phone.until(() -> icon(R.id.iv_takeoff_land) == R.drawable.bg_ic_drop, 5000);
			View right = fly.findViewById(R.id.rocker_right);
			fly.findViewById(R.id.iv_settings).performClick();
			View settings = shadowOf(Phone.app()).getLatestPopupWindow().getContentView();
			// ll_mode_2 turns sensor control on, which hides the right stick.
			settings.findViewById(R.id.ll_mode_2).performClick();
			settings.findViewById(R.id.iv_close).performClick();
			assertEquals(View.INVISIBLE, right.getVisibility());

			phone.joinWifi("10.0.0.5");
			// Losing the link turns sensor control off, and the right stick reappears.
			phone.until(() -> right.getVisibility() == View.VISIBLE, 3000);
			phone.joinWifi("192.168.100.23");
			phone.until(() -> MyApplication.getInstance().isWifiHasConnectedToDrone(), 10000);
			// Lets the reconnection settle before the settings open again.
			phone.run(200);
			// opened and closed without a choice, the settings leave sensor control off
			fly.findViewById(R.id.iv_settings).performClick();
			shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_close).performClick();
			assertEquals(View.VISIBLE, right.getVisibility());
		} finally {
			// Resets the drone's fly mode so it does not carry into later tests.
			drone.setFlyMode(AwlinkFlyMode.STOP.ordinal());
		}
	}

	private void openFlyScreen() {
		MainLomoActivity main = phone.signIn(EMAIL, "flyer1234");
		phone.joinWifi("192.168.100.23");
		// Free flight is tapped only once the app's own drone flag is set.
		phone.until(() -> MyApplication.getInstance().isWifiHasConnectedToDrone(), 10000);
		main.findViewById(R.id.freeFlight).performClick();
		fly = phone.waitFor(FlyControlActivity.class, 5000);
	}

	/** The drone's card files (photos, videos, thumbnails), so a test can take off it what it added. */
	private Set<String> card() {
		Set<String> names = new HashSet<>();
		for (String dir : new String[]{"photo/", "video/", "video/thumb/"}) {
			// Each name keeps its folder prefix. video/ also lists the thumb folder itself, which
			// exists beforehand and so never appears as added.
			for (String name : new File(drone.getCardDir(), dir).list()) {
				names.add(dir + name);
			}
		}
		return names;
	}

	private int icon(int id) {
		// Identifies the image by the resource its drawable was built from.
		return shadowOf(((ImageView) fly.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Drags the confirm slider of the dialog on top to its end. */
	private void confirmSlide() {
		phone.run(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar bar = dialog.findViewById(R.id.seekbar);
		long t = SystemClock.uptimeMillis();
		// All three events are at mid height. The drag runs from x = 1 through the middle to the
		// full width over 100 ms.
		int y = bar.getHeight() / 2;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
		phone.run(100);
	}

	/** A touch at the stick's centre moved by (rx, ry) radii, screen y down. */
	private void touch(View stick, int action, float rx, float ry) {
		// r is half the smaller side. For example, a 200 × 160 stick has r = 80, so rx = 2 lands
		// 160 px right of centre, past the edge.
		float r = Math.min(stick.getWidth(), stick.getHeight()) / 2f;
		long t = SystemClock.uptimeMillis();
		stick.dispatchTouchEvent(MotionEvent.obtain(t, t, action, stick.getWidth() / 2f + rx * r, stick.getHeight() / 2f + ry * r, 0));
	}

	/** A screen over the fly screen stops the preview and its going starts it again, though the stop finds the decoder mid-frame. */
	@Test
	public void previewComesBackAfterAnotherScreen() {
		AtomicInteger decoded = new AtomicInteger();
		// a decoder slower than the feed's 10 frames a second: a stop comes in the middle of a frame
		ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 18, 1 << 10, (in, out) -> {
			in.position(in.limit());
			decoded.incrementAndGet();
			// Each frame takes at least 300 ms. The loop checks the clock itself, so a wake caused
			// by an interrupt only goes round again.
			long end = System.currentTimeMillis() + 300;
			while (System.currentTimeMillis() < end) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// a frame is decoded to its end
				}
			}
		}));
		openFlyScreen();
		// Waits for the first frame to reach the decoder.
		phone.until(() -> decoded.get() > 0, 5000);
		// Another activity covers the fly screen, and 500 ms gives the preview time to stop.
		Activity other = phone.launch(Activity.class);
		phone.run(500);
		// The count at the stop, which already includes the frame that was in progress.
		int stopped = decoded.get();
		other.finish();
		// A frame decoded after the other screen closes shows that the preview restarted.
		phone.until(() -> decoded.get() > stopped, 5000);
	}
}
