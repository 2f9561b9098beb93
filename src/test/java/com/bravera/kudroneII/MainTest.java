package com.bravera.kudroneII;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravera.kudroneII.activity.aboutUs.AboutUsActivity;
import com.bravera.kudroneII.activity.loginRegister.LoginActivity;
import com.bravera.kudroneII.activity.loginRegister.SplashActivity;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.activity.setting.SettingActivity;
import com.bravera.kudroneII.activity.showPdf.ShowPdfActivity;
import com.bravera.kudroneII.activity.tutorial.TutorialActivity;
import com.bravera.kudroneII.activity.tutorial.TutorialsViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import host.Phone;
import host.StandIns;
import server.Backend;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * JUnit makes a new instance for every test, so each test gets its own Phone.
	 */
	private final Phone phone = new Phone();

	/** Taps the view and lets the phone run a moment (the app's click handlers let one tap through at a time). */
	private void tap(View v) {
		v.performClick();
		// Only 100 ms run after the click, enough for a handler to start a screen but not for a
		// server reply; waits follow where replies matter.
		phone.run(100);
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs until the view shows that text, or fails after 10 s. */
	private void waitForText(Activity a, int id, String expected) {
		// The deadline is wall-clock time while the phone advances in 100 ms steps; the final
		// assert reports the text actually shown when the deadline passes.
		long end = System.currentTimeMillis() + 10000;
		while (!expected.equals(text(a, id)) && System.currentTimeMillis() < end) {
			phone.run(100);
		}
		assertEquals(expected, text(a, id));
	}

	@Test
	public void mainUploadsPendingFlightThenShowsServerRecordAndRank() {
		// a flight made offline waits in the app's local flight data (as the flight screen leaves it)
		MyApplication.getInstance().setLocalFlightDataString("{\"flightTime\":250,\"flightDistance\":12345}");
		MainLomoActivity main = phone.signIn("main.record@example.com", "pilot1234");
		// The flight time shown matches 250 / 60 = 4.17 rounded to one decimal, and it only
		// appears once the pending flight has been uploaded and the record reloaded.
		waitForText(main, R.id.flyTimeTV, "4.2");
		Backend.User u = StandIns.backend.user("main.record@example.com");
		assertEquals(250, u.flightTime);
		assertEquals(12345, u.flightDistance);
		// The upload consumes the pending flight, leaving the local string null or empty.
		assertTrue(MyApplication.getInstance().getLocalFlightDataString() == null
				|| MyApplication.getInstance().getLocalFlightDataString().isEmpty());
		// 12345 is shown as 12.3, matching 12345 / 1000 to one decimal.
		assertEquals("12.3", text(main, R.id.flyDistance));
		assertEquals("Sergeant", text(main, R.id.rankName));
		// The rank icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.rank_3, shadowOf(((ImageView) main.findViewById(R.id.rankPic)).getDrawable()).getCreatedFromResId());
		assertEquals("250/300", text(main, R.id.nextLevelName));
		// 250 of 300 points is 83.3 percent; the bar holds the whole part, 83.
		assertEquals(83, ((ProgressBar) main.findViewById(R.id.progressbar)).getProgress());
		assertEquals("(250)", text(main, R.id.totalPoints));
		assertEquals("0", text(main, R.id.shareCount));
		// off the drone's Wi-Fi, free flight opens the system's Wi-Fi settings
		tap(main.findViewById(R.id.freeFlight));
		// systemIntents records the intents the app sent outside itself; the last one is the
		// settings screen it asked for.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, phone.systemIntents.get(phone.systemIntents.size() - 1).getAction());
	}

	@Test
	public void inviteFromTheMenuReportsTheShareAndShowsTheNewCount() {
		MainLomoActivity main = phone.signIn("main.invite@example.com", "pilot1234");
		// Waiting for the points keeps the menu from opening before the record has loaded.
		waitForText(main, R.id.totalPoints, "(0)");
		tap(main.findViewById(R.id.actionbar_menu));
		tap(main.findViewById(R.id.invite));
		// The share choices sit in the latest popup window Robolectric tracked for the app.
		View popup = shadowOf(Phone.app()).getLatestPopupWindow().getContentView();
		tap(popup.findViewById(R.id.share_twitter));
		waitForText(main, R.id.shareCount, "1");
		// One reported share raises the points from 0 to 10.
		assertEquals("(10)", text(main, R.id.totalPoints));
		assertEquals(1, StandIns.backend.user("main.invite@example.com").shareNum);
	}

	@Test
	public void badTokenWhenTheAppOpensAlertsThenSignsOutToLogin() {
		MainLomoActivity main = phone.signIn("main.f008@example.com", "pilot1234");
		main.finish();
		// The 200 ms run lets the finished main screen go before the app is launched again.
		phone.run(200);
		// the session ends on the server (e.g. a sign-in elsewhere); the app opens again, signed in
		StandIns.backend.user("main.f008@example.com").token = null;
		phone.launch(SplashActivity.class);
		main = phone.waitFor(MainLomoActivity.class, 5000);
		String needLogin = main.getString(R.string.main_need_login);
		// The title check waits for this alert in particular, not just any dialog.
		phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& needLogin.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 10000);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		tap(alert.getButton(DialogInterface.BUTTON_POSITIVE));
		phone.waitFor(LoginActivity.class, 5000);
		assertTrue(main.isFinishing());
		assertEquals("", MyApplication.getInstance().getToken());
		// Confirming clears the token to "" and drops the cached profile.
		assertNull(MyApplication.getInstance().getMeInfoBean());
	}

	/** The manual on top: its type, and the page count the viewer draws ("page / count"). */
	private void assertManualShows(int type) {
		ShowPdfActivity pdf = phone.waitFor(ShowPdfActivity.class, 5000);
		// getIntExtra falls back to 0 when the extra is absent, which matches none of the expected
		// types.
		assertEquals(type, pdf.getIntent().getIntExtra(ShowPdfActivity.ASSET_PDF_KEY, 0));
		View view = pdf.findViewById(R.id.pdfView);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// Drawing on a 100 by 100 bitmap lets the shadow canvas record text; the first text drawn
		// is the page counter.
		assertEquals("1 / 1", shadowOf(canvas).getDrawnTextEvent(0).text);
		tap(pdf.findViewById(R.id.iv_back));
		// The back tap gets 2100 ms before the next manual is opened.
		phone.run(2100);
	}

	@Test
	public void menuRankBlockAndAboutUsOpenEachManual() {
		MainLomoActivity main = phone.signIn("main.manuals@example.com", "pilot1234");
		tap(main.findViewById(R.id.actionbar_menu));
		// Each pair is a menu item and the manual type it must open: 1, 2 and 3.
		int[][] items = {{R.id.guide, 1}, {R.id.safetyWarning, 2}, {R.id.specialFlightStatus, 3}};
		for (int[] item : items) {
			tap(main.findViewById(item[0]));
			assertManualShows(item[1]);
		}
		tap(main.findViewById(R.id.ll_rank_info));
		assertManualShows(ShowPdfActivity.TYPE_SHOW_TASK);
		tap(main.findViewById(R.id.aboutUs));
		AboutUsActivity about = phone.waitFor(AboutUsActivity.class, 5000);
		tap(about.findViewById(R.id.contactUsRoot));
		assertManualShows(ShowPdfActivity.TYPE_SHOW_CONTACT);
		tap(about.findViewById(R.id.privateRoot));
		assertManualShows(ShowPdfActivity.TYPE_SHOW_POLICY);
		// a type with no manual
		phone.launch(ShowPdfActivity.class, new android.content.Intent(Phone.app(), ShowPdfActivity.class)
				.putExtra(ShowPdfActivity.ASSET_PDF_KEY, ShowPdfActivity.TYPE_MUST_SEE));
		assertEquals("Data Error!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsClearTheAppCacheAndSignOutToLogin() throws Exception {
		MainLomoActivity main = phone.signIn("main.settings@example.com", "pilot1234");
		try (FileOutputStream out = new FileOutputStream(new File(MyApplication.getInstance().getDownloadCachePath(), "part.bin"))) {
			// 2048 bytes in the download cache show as 2.00KB, that is 2048 / 1024.
			out.write(new byte[2048]);
		}
		tap(main.findViewById(R.id.actionbar_menu));
		tap(main.findViewById(R.id.setting));
		SettingActivity settings = phone.waitFor(SettingActivity.class, 5000);
		assertEquals("KUDRONE ID:" + StandIns.backend.user("main.settings@example.com").id, text(settings, R.id.info));
		assertEquals("2.00KB", text(settings, R.id.appCacheSize));
		tap(settings.findViewById(R.id.clearAppCacheRoot));
		// After clearing, the size reads 0B and the success toast shows.
		assertEquals("0B", text(settings, R.id.appCacheSize));
		assertEquals(settings.getString(R.string.settings_clear_app_cache_success), ShadowToast.getTextOfLatestToast());
		// 2100 ms pass before the sign-out tap.
		phone.run(2100);
		tap(settings.findViewById(R.id.logout));
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		phone.waitFor(LoginActivity.class, 5000);
		phone.run(200);
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
		// Signing out from settings closes both main and settings and sets the temporary sign-out
		// flag that the login screen's last-login shortcut relies on.
		assertTrue(MyApplication.getInstance().getTempLogout());
	}

	@Test
	public void tutorialListLoadsBothPagesOpensTheViewerAndKeepsItOnFailure() throws Exception {
		TutorialActivity tutorials = phone.launch(TutorialActivity.class);
		RecyclerView list = tutorials.findViewById(R.id.recyclerView);
		long end = System.currentTimeMillis() + 10000;
		// Loads until the adapter holds 30 entries or 10 s pass.
		while (list.getAdapter().getItemCount() < 30 && System.currentTimeMillis() < end) {
			phone.run(100);
		}
		assertEquals(30, list.getAdapter().getItemCount());
		// findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
		// scrolled first.
		list.scrollToPosition(27);
		phone.run(200);
		tap(list.findViewHolderForAdapterPosition(27).itemView);
		TutorialsViewPagerActivity viewer = phone.waitFor(TutorialsViewPagerActivity.class, 5000);
		ViewPager pager = viewer.findViewById(R.id.viewPager);
		assertEquals(30, pager.getAdapter().getCount());
		// The viewer holds all 30 entries and opens on the one tapped.
		assertEquals(27, pager.getCurrentItem());
		assertTrue(pager.findViewById(R.id.pv) instanceof PhotoView);
		viewer.finish();
		tutorials.finish();
		phone.run(200);

		// the server cannot be reached: the cached list stays
		Phone.setting(MyApplication.SETTING_BACKEND_BASEURL, "http://" + StandIns.HOST + ":1/uav_server/");
		tutorials = phone.launch(TutorialActivity.class);
		list = tutorials.findViewById(R.id.recyclerView);
		end = System.currentTimeMillis() + 10000;
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
			phone.run(100);
		}
		assertEquals(tutorials.getString(R.string.tutorials_get_from_server_timeout), ShadowToast.getTextOfLatestToast());
		// The failed load leaves the 30 entries already shown.
		assertEquals(30, list.getAdapter().getItemCount());

		// a reply that is no tutorial list ends the pull, and the next pull asks the server again
		SwipeRefreshLayout refresh = tutorials.findViewById(R.id.refreshLayout);
		// This path answers, but not with a tutorial list.
		Phone.setting(MyApplication.SETTING_BACKEND_BASEURL, StandIns.BACKEND_URL + "invite/");
		pull(refresh);
		// A bad reply still ends the refresh, so the next pull can start.
		phone.until(() -> !refresh.isRefreshing(), 10000);
		Phone.setting(MyApplication.SETTING_BACKEND_BASEURL, StandIns.BACKEND_URL);
		pull(refresh);
		phone.until(() -> !refresh.isRefreshing(), 10000);
		// The second pull reaches the real address and the list is still 30 long.
		assertEquals(30, list.getAdapter().getItemCount());
	}

	/** Starts a refresh as the pull-down gesture does: the layout's refresh listener. */
	private void pull(SwipeRefreshLayout refresh) throws Exception {
		// Reads the layout's private listener field by reflection and calls onRefresh, as the drag
		// gesture would; this depends on that field being named mListener in the support library.
		java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
		phone.run(100);
	}
}
