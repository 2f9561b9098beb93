/*
 * These tests fill in and change the user profile and the avatar, following it from the pickers
 * and system intents through cropping to the upload into the storage the backend serves. Pickers
 * open as popup windows whose wheels are turned with synthetic drags by spin. Camera, album and
 * crop steps are played by writing the files the app asked for and handing results back with
 * receiveResult. chooseAvatar and last read the intents the app sent outside itself from
 * phone.systemIntents. compressed reads the copy the app made for upload, so it can be compared
 * with what storage holds.
 */
package com.bravera.kudroneII;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravera.kudroneII.activity.loginRegister.CompleteInfoActivity;
import com.bravera.kudroneII.activity.loginRegister.WelcomeActivity;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.activity.setting.ModifyMyInfoActivity;
import com.bravera.kudroneII.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import host.Phone;
import host.StandIns;
import server.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view, lets the phone run, and returns the latest toast. */
	private static String tap(Phone phone, Activity a, int id) {
		// Same as the tap helper in the login tests: click, run 300 ms, return whatever toast is
		// latest.
		a.findViewById(id).performClick();
		phone.run(300);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens a picker popup with a tap and returns its content. */
	private static View popup(Phone phone, Activity a, int id) {
		a.findViewById(id).performClick();
		phone.run(100);
		PopupWindow p = shadowOf(Phone.app()).getLatestPopupWindow();
		// The popup must be showing after the tap, or the picker did not open.
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/** Drags the wheel with a finger until the entry at index rests on the centre line. */
	private static void spin(View content, int wheelId, int index) {
		WheelView w = content.findViewById(wheelId);
		long t = SystemClock.uptimeMillis();
		float y = 0;
		// Dragging down (y growing) moves to a lower index and up to a higher one; e.g. from 5 to
		// 0 the finger moves +4 px per step.
		int dir = index < w.getSelected() ? 1 : -1;
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// At most 20000 moves of 4 px each; the loop stops as soon as the wheel reports the wanted
		// index, and the assert after the release fails if it never did.
		for (int n = 0; n < 20000 && w.getSelected() != index; n++) {
			y += dir * 4;
			w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
		assertEquals(index, w.getSelected());
	}

	@Test
	public void completeProfileIsSavedThenWelcomeLeadsToMain() throws Exception {
		Phone phone = new Phone();
		phone.signIn("complete@example.com", "pass1234");
		// Launched with no extras after an email sign-in, the form hides its email row.
		CompleteInfoActivity a = phone.launch(CompleteInfoActivity.class);
		phone.run(500);
		assertEquals(View.GONE, a.findViewById(R.id.emailRoot).getVisibility());
		// An empty nickname stops the save with a toast and keeps the form on top.
		assertEquals(a.getString(R.string.completeinfo_toast_inputnick), tap(phone, a, R.id.saveAndLogin));
		assertEquals(a, phone.top());

		((EditText) a.findViewById(R.id.nickET)).setText("Ace");
		View sex = popup(phone, a, R.id.chooseSex);
		// Index 0 on the sex wheel is male and index 0 on the country wheel is "China Shanghai",
		// which reaches the backend as country "86" and region "31".
		spin(sex, R.id.wheelView, 0);
		sex.findViewById(R.id.ok).performClick();
		View country = popup(phone, a, R.id.chooseCountry);
		spin(country, R.id.country_wheelView, 0);
		country.findViewById(R.id.ok).performClick();
		View age = popup(phone, a, R.id.chooseAge);
		// Year index 30 lands on the current year minus 30, and month and day count from zero:
		// index 2 is March and index 9 is the 10th.
		spin(age, R.id.year_wheelView, 30);
		spin(age, R.id.month_wheelView, 2);
		spin(age, R.id.day_wheelView, 9);
		age.findViewById(R.id.ok).performClick();
		int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
		assertEquals(a.getString(R.string.male), text(a, R.id.chooseSex));
		assertEquals("China Shanghai", text(a, R.id.chooseCountry));
		assertEquals(year + "-3-10", text(a, R.id.chooseAge));

		a.findViewById(R.id.saveAndLogin).performClick();
		phone.waitFor(WelcomeActivity.class, 5000);
		Backend.User u = StandIns.backend.user("complete@example.com");
		assertEquals("Ace", u.nickname);
		assertEquals(0, u.gender);
		assertEquals("86", u.country);
		assertEquals("31", u.region);
		// The birthday is stored as the millisecond time of midnight on that date, parsed in the
		// default time zone; the age goes along as "30".
		assertEquals(new SimpleDateFormat("y-M-d").parse(year + "-3-10").getTime(), u.birthday);
		assertEquals("30", u.age);
		// The welcome screen moves on to the main screen by itself within 6 s.
		phone.waitFor(MainLomoActivity.class, 6000);
	}

	@Test
	public void modifyMyInfoSavesNamePhoneAndCameraAvatarButNotOnTheDronesWifi() throws Exception {
		Phone phone = new Phone();
		MainLomoActivity main = phone.signIn("modify@example.com", "pass1234");
		// The backend record is edited after sign-in, so these values only show if the screen
		// loads the profile from the server when it opens.
		Backend.User seeded = StandIns.backend.user("modify@example.com");
		seeded.nickname = "Mod";
		seeded.birthday = new SimpleDateFormat("y-M-d").parse("1990-3-9").getTime();
		main.findViewById(R.id.avatar).performClick();
		ModifyMyInfoActivity m = phone.waitFor(ModifyMyInfoActivity.class, 3000);
		phone.run(500);
		assertEquals("Mod", text(m, R.id.nick));
		assertEquals("1990-3-9", text(m, R.id.birthday));
		View age = popup(phone, m, R.id.birthday);
		// The birthday picker opens on the stored month and day; cancel leaves the birthday
		// unchanged.
		assertEquals("3", ((WheelView) age.findViewById(R.id.month_wheelView)).getSelectedText());
		assertEquals("9", ((WheelView) age.findViewById(R.id.day_wheelView)).getSelectedText());
		age.findViewById(R.id.cancel).performClick();
		((EditText) m.findViewById(R.id.name)).setText("Li Lei");
		((EditText) m.findViewById(R.id.tel)).setText("13800138000");

		// Waits up to 100 runs of 100 ms for the app to decide this Wi-Fi belongs to the drone.
		phone.joinWifi("192.168.100.23");
		for (int n = 0; n < 100 && !MyApplication.getInstance().isWifiHasConnectedToDrone(); n++)
			phone.run(100);
		// While on the drone's Wi-Fi, saving is refused with a toast and the name in the backend
		// stays "".
		assertEquals(m.getString(R.string.myinfo_toast_savecancel_connecteddrone), tap(phone, m, R.id.actionbar_save));
		assertEquals("", StandIns.backend.user("modify@example.com").name);
		phone.joinWifi("10.0.0.5");
		// Another address ends the drone state before the avatar steps.
		phone.run(300);

		// the phone's camera writes through the content Uri the media store gave for the app's file
		Intent camera = chooseAvatar(phone, m, R.string.choose_via_takephoto);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes an 800 by 600 JPEG through the content Uri the camera intent carried, as a camera
		// would.
		write(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG,
				m.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		// The camera answers with no data intent; the app already knows where the photo went.
		shadowOf(m).receiveResult(camera, Activity.RESULT_OK, null);
		phone.run(100);
		Intent crop = last(phone);
		// The crop request reads the full 800-wide photo from a file path.
		assertEquals(800, BitmapFactory.decodeFile(crop.getData().getPath()).getWidth());
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The crop step is played by writing a 240 by 240 PNG to the output file the request
		// named.
		write(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, new FileOutputStream(cropped));
		shadowOf(m).receiveResult(crop, Activity.RESULT_OK, new Intent());
		String uploaded = m.getString(R.string.completeinfo_upload_avatar_success);
		phone.until(() -> uploaded.equals(ShadowToast.getTextOfLatestToast()), 10000);

		m.findViewById(R.id.actionbar_save).performClick();
		phone.waitFor(MainLomoActivity.class, 5000);
		Backend.User u = StandIns.backend.user("modify@example.com");
		// The storage key is the avatar URL without the endpoint and its slash; the bytes stored
		// under it equal the app's compressed copy.
		String key = u.avatar.substring(StandIns.OSS_ENDPOINT.length() + 1);
		assertArrayEquals(compressed(key), StandIns.backend.object(key));
		assertEquals("Li Lei", u.name);
		assertEquals("13800138000", u.phone);
		// Saving also updates the profile the app keeps in memory.
		assertEquals("Li Lei", MyApplication.getInstance().getMeInfoBean().name);
		main.findViewById(R.id.avatar).performClick();
		m = phone.waitFor(ModifyMyInfoActivity.class, 3000);
		phone.run(500);
		assertEquals("Li Lei", text(m, R.id.name));
		assertEquals("13800138000", text(m, R.id.tel));
	}

	@Test
	public void albumAvatarIsCroppedUploadedAndLoadsFromTheStorage() throws Exception {
		Phone phone = new Phone();
		phone.signIn("avatar@example.com", "pass1234");
		CompleteInfoActivity a = phone.launch(CompleteInfoActivity.class);
		phone.run(500);
		Intent camera = chooseAvatar(phone, a, R.string.choose_via_takephoto);
		// The camera is given a content Uri, not a file Uri.
		assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		// A cancelled camera returns to the form and leaves the avatar sheet usable for the album.
		shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
		Intent pick = chooseAvatar(phone, a, R.string.choose_via_album);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// the phone's album and crop activities
		File photo = new File(Phone.app().getCacheDir(), "album.jpg");
		write(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG, new FileOutputStream(photo));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		phone.run(100);
		Intent crop = last(phone);
		// The picked photo goes to the system crop action by its file Uri, with a 240-pixel output
		// width.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());
		assertEquals(240, crop.getIntExtra("outputX", 0));
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		write(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, new FileOutputStream(cropped));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// Polls up to 100 runs of 100 ms for the upload success toast.
		for (int n = 0; n < 100 && !a.getString(R.string.completeinfo_upload_avatar_success).equals(ShadowToast.getTextOfLatestToast()); n++)
			phone.run(100);
		assertEquals(a.getString(R.string.completeinfo_upload_avatar_success), ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.nickET)).setText("Pic");
		a.findViewById(R.id.saveAndLogin).performClick();
		phone.waitFor(WelcomeActivity.class, 5000);
		String url = StandIns.backend.user("avatar@example.com").avatar;
		// The saved avatar URL points into the storage under the avatar path with the crop file's
		// prefix.
		assertTrue(url, url.startsWith(StandIns.OSS_ENDPOINT + "/avatar/avatar_crop_"));
		String key = url.substring(StandIns.OSS_ENDPOINT.length() + 1);
		byte[] stored = StandIns.backend.object(key);
		// the compressed copy the screen shows is what is stored under the key
		byte[] jpeg = compressed(key);
		assertArrayEquals(jpeg, stored);
		assertEquals(240, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		// JPEG data starts with FF D8, so the PNG from the crop was encoded again as JPEG before
		// upload.
		assertEquals((byte) 0xD8, jpeg[1]);
		// Fetching the URL over HTTP returns the stored bytes, so the address the app saved is
		// reachable.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(stored, in.readAllBytes());
		}
	}

	@Test
	public void failedAvatarUploadIsNotSavedAndLeavingMyInfoBeforeItsLoadFailsIsSafe() throws Exception {
		Phone phone = new Phone();
		MainLomoActivity main = phone.signIn("upload.fails@example.com", "pass1234");
		CompleteInfoActivity a = phone.launch(CompleteInfoActivity.class);
		phone.run(500);
		Intent pick = chooseAvatar(phone, a, R.string.choose_via_album);
		File photo = new File(Phone.app().getCacheDir(), "album.jpg");
		write(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG, new FileOutputStream(photo));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		phone.run(100);
		Intent crop = last(phone);
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		write(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG, new FileOutputStream(cropped));
		// the object storage cannot be reached
		Phone.setting(MyApplication.SETTING_OSS_ENDPOINT, "http://" + StandIns.HOST + ":1");
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
		String failed = a.getString(R.string.completeinfo_upload_avatar_failed);
		// The failure toast can take up to 20 s.
		phone.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 20000);
		((EditText) a.findViewById(R.id.nickET)).setText("NoPic");
		a.findViewById(R.id.saveAndLogin).performClick();
		phone.waitFor(WelcomeActivity.class, 5000);
		assertEquals("NoPic", StandIns.backend.user("upload.fails@example.com").nickname);
		// With the upload failed the profile still saves, with the avatar left as "".
		assertEquals("", StandIns.backend.user("upload.fails@example.com").avatar);

		// the backend takes the request and never answers; the user leaves my info before it fails
		main = phone.waitFor(MainLomoActivity.class, 6000);
		// Port 0 takes a free port; the socket accepts connections through its backlog of 50 but
		// never reads or answers, so the profile request hangs until the app gives up.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName(StandIns.HOST))) {
			Phone.setting(MyApplication.SETTING_BACKEND_BASEURL, "http://" + StandIns.HOST + ":" + silent.getLocalPort() + "/uav_server/");
			main.findViewById(R.id.avatar).performClick();
			phone.waitFor(ModifyMyInfoActivity.class, 3000).finish();
			// The 7000 ms run lets the hanging request fail after its screen has finished; the
			// main screen must still be on top.
			phone.run(7000);
		}
		assertEquals(main, phone.top());
	}

	/** The compressed copy of the avatar the screen made for that storage key. */
	private static byte[] compressed(String key) throws Exception {
		// The upload copy lies in the app's upload folder under the key's file name, the key
		// without "avatar/".
		return Files.readAllBytes(new File(MyApplication.getInstance().getUploadMediaPath(), key.substring("avatar/".length())).toPath());
	}

	/** Taps the avatar and that choice on its sheet; returns the system intent the choice started. */
	private static Intent chooseAvatar(Phone phone, Activity a, int label) {
		a.findViewById(R.id.avatar).performClick();
		phone.run(100);
		// The avatar sheet is the latest dialog; the choice is found by its label.
		click(ShadowDialog.getLatestDialog(), a.getString(label));
		phone.run(100);
		return last(phone);
	}

	private static Intent last(Phone phone) {
		// Throws if the app has sent no system intent yet.
		return phone.systemIntents.get(phone.systemIntents.size() - 1);
	}

	/** Taps the row with that label in the dialog. */
	private static void click(Dialog d, String label) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches text that contains the label, ignoring case; the first
		// match is clicked.
		d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static void write(Bitmap b, Bitmap.CompressFormat format, OutputStream to) throws Exception {
		// A solid opaque colour gives images that decode the same after compression.
		b.eraseColor(0xFF3366CC);
		// The stream passed in is closed here, including one from the content resolver.
		try (OutputStream out = to) {
			b.compress(format, 90, out);
		}
	}
}
