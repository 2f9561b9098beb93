package com.bravera.kudroneII;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravera.kudroneII.activity.album.AlbumActivity;
import com.bravera.kudroneII.adapter.MediaPreviewAdapter;
import com.bravera.kudroneII.activity.album.MediaPreviewActivity;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.widget.SquaredImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Phone;
import host.StandIns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album (Main's album entry): the drone album syncs itself over FTP on the drone's Wi-Fi, the
 * phone album shows its files by day; select, share, delete and preview. The drone's card is put
 * back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	/**
	 * Used both to sign in and to look up the backend user's share count, so the two always refer
	 * to the same account.
	 */
	private static final String EMAIL = "album@example.com";
	private final Phone phone = new Phone();
	private final File card = StandIns.drone.getCardDir();
	/**
	 * Files.copy refuses an existing target, so this folder must not exist when keepCard runs.
	 * restoreCard renames it back over the card, so it is gone again after each test.
	 */
	private final File cardCopy = new File(card.getParentFile(), "card-album");
	private File phoneDir;
	private File tfDir;

	@Before
	public void keepCard() throws Exception {
		copy(card, cardCopy);
		// The phone album reads phoneDir and the drone album reads tfDir. Tests put files into
		// these folders and check what lands there.
		phoneDir = new File(Environment.getExternalStorageDirectory(), "Kudrone2S/KUDRONE PREVIEW CAMERA");
		tfDir = new File(Environment.getExternalStorageDirectory(), "Kudrone2S/KUDRONE ORIGINAL CAMERA");
		// Created up front so tests can write files into both folders before the album opens.
		phoneDir.mkdirs();
		tfDir.mkdirs();
	}

	@After
	public void restoreCard() {
		// Reset first, so a test that turned on dropped downloads and then failed part way does
		// not leave the drone dropping downloads for the next test.
		StandIns.drone.setFtpDropsDownloads(false);
		// The album is closed through its own back button before the card folder is deleted from
		// under it. The run gives the close time to finish.
		if (phone.top() instanceof AlbumActivity) {
			phone.top().findViewById(R.id.actionbar_back).performClick();
			phone.run(100);
		}
		// The card path must be empty for renameTo to put the snapshot there. A failed rename
		// fails the test rather than leaving a changed card for the next test.
		deleteAll(card);
		assertTrue(cardCopy.renameTo(card));
	}

	@Test
	public void onTheDronesWifiTheAlbumFetchesThePhotosAndVideoThumbnailsAndDeletesThePhotosOnTheDrone() throws Exception {
		// Read before the album opens, because the sync deletes this photo from the card.
		byte[] photo = bytes(new File(card, "photo/190503_093000.jpg"));
		AlbumActivity album = openAlbum(true);
		// Zero files in the card's photo folder means every photo was fetched and then deleted on
		// the drone.
		runUntil(new File(card, "photo"), 0);
		// The fetched name gains the century: 190503_093000.jpg on the card becomes
		// 20190503_093000.jpg here.
		assertArrayEquals(photo, bytes(new File(tfDir, "20190503_093000.jpg")));
		switchToTF(album);
		RecyclerView photos = album.findViewById(R.id.rv_photo_tf_list);
		// Days are listed newest first, with three photo cells across the two days.
		assertEquals(Arrays.asList("2019-05-03", "2019-05-02"), dayTitles(photos));
		assertEquals(3, cells(photos).size());
		album.findViewById(R.id.tv_video_unselected).performClick();
		phone.run(100);
		// the videos stay on the drone until synced; their thumbnails show with the sync icon
		assertEquals(2, new File(card, "video/thumb").list().length);
		assertTrue(new File(tfDir, ".thumbnail/20190503_094500.jpg").exists());
		List<View> videos = cells(album.findViewById(R.id.rv_video_tf_list));
		assertEquals(2, videos.size());
		// cellView searches the cell's parent, where the overlay icons sit beside the picture.
		assertEquals(View.VISIBLE, cellView(videos.get(0), R.id.iv_sync_icon).getVisibility());
	}

	@Test
	public void aThumbnailOnlyVideoSyncedArrivesWholeAndLeavesTheDrone() throws Exception {
		// Read first, because the download deletes the clip from the card.
		byte[] clip = bytes(new File(card, "video/190503_094500.mp4"));
		AlbumActivity album = syncedTFVideos();
		cells(album.findViewById(R.id.rv_video_tf_list)).get(0).performClick();
		// The card's thumbnail count dropping from 2 to 1 marks this download as done.
		runUntil(new File(card, "video/thumb"), 1);
		assertArrayEquals(clip, bytes(new File(tfDir, "20190503_094500.mp4")));
		assertFalse(new File(card, "video/190503_094500.mp4").exists());
		View cell = cells(album.findViewById(R.id.rv_video_tf_list)).get(0);
		// Once downloaded, the cell shows the play icon.
		assertEquals(View.VISIBLE, cellView(cell, R.id.iv_play_icon).getVisibility());
	}

	@Test
	public void refusedDownloadsAreReportedAndTheNextVideoStillArrives() throws Exception {
		// the drone's FTP refuses to send these (550): folders have their names
		for (String name : new String[]{"video/190503_094500.mp4", "photo/190503_093000.jpg"}) {
			// The name stays on the card, but as an empty folder, so fetching it cannot succeed.
			new File(card, name).delete();
			new File(card, name).mkdir();
		}
		// This second video is still a real file, and it is the one expected to arrive.
		byte[] clip = bytes(new File(card, "video/190502_121000.mp4"));
		AlbumActivity album = syncedTFVideos();
		// the photo not fetched is still listed and opens in the preview
		album.findViewById(R.id.tv_photo_unselected).performClick();
		phone.run(100);
		List<View> photos = cells(album.findViewById(R.id.rv_photo_tf_list));
		assertEquals(3, photos.size());
		photos.get(0).performClick();
		// The preview is closed at once; it only has to open and hand control back to the album.
		phone.waitFor(MediaPreviewActivity.class, 3000).finish();
		phone.waitFor(AlbumActivity.class, 3000);
		album.findViewById(R.id.tv_video_unselected).performClick();
		phone.run(100);
		cells(album.findViewById(R.id.rv_video_tf_list)).get(0).performClick();
		// Polled rather than read after a fixed wait, because the failure is reported from
		// background work. 6000 ms is the cap.
		phone.until(() -> cellView(cells(album.findViewById(R.id.rv_video_tf_list)).get(0), R.id.tv_item_tip).getVisibility() == View.VISIBLE, 6000);
		TextView tip = (TextView) cellView(cells(album.findViewById(R.id.rv_video_tf_list)).get(0), R.id.tv_item_tip);
		assertEquals("Download failed", tip.getText().toString());
		// the other one through selection and the sync button
		album.findViewById(R.id.actionbar_choose).performClick();
		phone.run(100);
		cellView(cells(album.findViewById(R.id.rv_video_tf_list)).get(1), R.id.isChecked).performClick();
		album.findViewById(R.id.iv_sync).performClick();
		// One thumbnail stays on the card, the refused video's, because only the second video
		// downloaded.
		runUntil(new File(card, "video/thumb"), 1);
		assertArrayEquals(clip, bytes(new File(tfDir, "20190502_121000.mp4")));
	}

	@Test
	public void aDownloadCutOffIsReportedAndTheNextTapFetchesItOnANewConnection() throws Exception {
		byte[] clip = bytes(new File(card, "video/190503_094500.mp4"));
		AlbumActivity album = syncedTFVideos();
		// From here on the drone cuts each transfer off.
		StandIns.drone.setFtpDropsDownloads(true);
		cells(album.findViewById(R.id.rv_video_tf_list)).get(0).performClick();
		// The tip becoming visible is the sign the cut-off download was reported.
		phone.until(() -> firstVideoTip(album).getVisibility() == View.VISIBLE, 6000);
		// Cleared before the second tap, which must then bring the whole clip.
		StandIns.drone.setFtpDropsDownloads(false);
		cells(album.findViewById(R.id.rv_video_tf_list)).get(0).performClick();
		runUntil(new File(card, "video/thumb"), 1);
		assertArrayEquals(clip, bytes(new File(tfDir, "20190503_094500.mp4")));
	}

	@Test
	public void selectingTwoThumbnailOnlyVideosAndDeletingRemovesBothHereAndOnTheDrone() throws Exception {
		AlbumActivity album = syncedTFVideos();
		// Selection mode is entered first so the check boxes exist to be ticked.
		album.findViewById(R.id.actionbar_choose).performClick();
		phone.run(100);
		for (View cell : cells(album.findViewById(R.id.rv_video_tf_list))) {
			cellView(cell, R.id.isChecked).performClick();
		}
		assertEquals("Selected 2 videos", ((TextView) album.findViewById(R.id.tv_select_count)).getText().toString());
		album.findViewById(R.id.iv_delete).performClick();
		// Zero thumbnails on the card signals the delete finished on the drone. The next lines
		// check that the clips and the phone-side thumbnails are gone too.
		runUntil(new File(card, "video/thumb"), 0);
		assertEquals(0, new File(card, "video").listFiles(File::isFile).length);
		assertEquals(0, new File(tfDir, ".thumbnail").list().length);
		// Gives the list time to drop both cells.
		phone.run(100);
		assertEquals(0, cells(album.findViewById(R.id.rv_video_tf_list)).size());
	}

	@Test
	public void thePhoneAlbumShowsItsPhotosByDayAndBackLeavesSelectionFirst() throws Exception {
		// Three copies of one card photo under phone-style names: two dated 2 May and one dated 3
		// May.
		for (String name : new String[]{"20190502_100000", "20190503_090000", "20190502_110000"}) {
			copy(new File(card, "photo/190502_120000.jpg"), new File(phoneDir, name + ".jpg"));
		}
		// Ten zero bytes under the newest name: not a readable picture, and it never becomes a day
		// group.
		File broken = new File(phoneDir, "20190504_000000.jpg");
		Files.write(broken.toPath(), new byte[10]);
		// A .nomedia file also sits in the folder; the counts below show it is not listed.
		Files.write(new File(phoneDir, ".nomedia").toPath(), new byte[0]);
		AlbumActivity album = openAlbum(false);
		RecyclerView photos = album.findViewById(R.id.rv_photo_list);
		assertEquals(Arrays.asList("2019-05-03", "2019-05-02"), dayTitles(photos));
		// Child 0 is the 3 May group with one photo; child 1 is the 2 May group with two.
		assertEquals(1, cells(photos.getChildAt(0)).size());
		assertEquals(2, cells(photos.getChildAt(1)).size());
		// The album removes the file it could not read.
		assertFalse(broken.exists());
		cells(photos).get(0).performLongClick();
		assertEquals("Selected 1 photo", ((TextView) album.findViewById(R.id.tv_select_count)).getText().toString());
		// The first back press only leaves selection: the action bar hides and the activity stays
		// open. The second press finishes it.
		album.onBackPressed();
		assertEquals(View.GONE, album.findViewById(R.id.rl_action).getVisibility());
		assertFalse(album.isFinishing());
		album.onBackPressed();
		assertTrue(album.isFinishing());
	}

	@Test
	public void aDeleteFromThePreviewRemovesThatVideoAndItsSound() throws Exception {
		// Phone cells are newest first, so cell 1 is the 2 May video, the one with a sound file.
		File sound = twoPhoneVideosTheOlderWithSound();
		AlbumActivity album = openAlbum(false);
		MediaPreviewActivity preview = previewPhoneVideo(album, 1);
		preview.findViewById(R.id.iv_delete).performClick();
		phone.waitFor(AlbumActivity.class, 3000);
		phone.run(100);
		assertFalse(new File(phoneDir, "20190502_100000.mp4").exists());
		assertFalse(sound.exists());
		assertTrue(new File(phoneDir, "20190503_100000.mp4").exists());
		// Only the 3 May video's cell is left.
		assertEquals(1, cells(album.findViewById(R.id.rv_video_list)).size());
	}

	@Test
	public void thePreviewSwipesPlaysAVideoWithTheSystemAndAddsItsRecordedSound() throws Exception {
		File sound = twoPhoneVideosTheOlderWithSound();
		AlbumActivity album = openAlbum(false);
		// Cell 0 is the 3 May video, which has no sound file, so the merge button is hidden.
		MediaPreviewActivity preview = previewPhoneVideo(album, 0);
		View merge = preview.findViewById(R.id.tv_merge);
		assertEquals(View.GONE, merge.getVisibility());
		ViewPager pager = preview.findViewById(R.id.hvp_image_view);
		// Swipes to the 2 May video; the pager label reads position over count.
		pager.setCurrentItem(1);
		phone.run(100);
		assertEquals("2 / 2", ((TextView) preview.findViewById(R.id.tv_pager)).getText().toString());
		((MediaPreviewAdapter) pager.getAdapter()).getPrimaryItem().findViewById(R.id.iv_video_play_icon).performClick();
		phone.run(50);
		// Phone records intents sent outside the app; the last one is the play request.
		Intent play = phone.systemIntents.get(phone.systemIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals(View.VISIBLE, merge.getVisibility());
		merge.performClick();
		// The merge button hides when the merge ends. The sound file is consumed and the result
		// keeps the video's own name, leaving no _M file behind.
		phone.until(() -> merge.getVisibility() == View.GONE, 6000);
		assertEquals("Sound added to the video.", ShadowToast.getTextOfLatestToast());
		assertFalse(sound.exists());
		assertTrue(new File(phoneDir, "20190502_100000.mp4").exists());
		assertFalse(new File(phoneDir, "20190502_100000_M.mp4").exists());
	}

	@Test
	public void aSwipeToAnotherVideoWithSoundDuringAMergeLeavesThatSoundAndItsButton() throws Exception {
		File sound = twoPhoneVideosTheOlderWithSound();
		// The 3 May video gets a sound file too, so the page swiped to also offers a merge.
		File otherSound = new File(sound.getParentFile(), "20190503_100000.m4a");
		Files.write(otherSound.toPath(), new byte[2048]);
		MediaPreviewActivity preview = previewPhoneVideo(openAlbum(false), 1);
		View merge = preview.findViewById(R.id.tv_merge);
		// The 2 May video's merge starts, and the pager moves to the 3 May video before it ends.
		merge.performClick();
		((ViewPager) preview.findViewById(R.id.hvp_image_view)).setCurrentItem(0);
		// The merge progress bar hiding marks the end of the first merge.
		phone.until(() -> preview.findViewById(R.id.pb_merge).getVisibility() == View.GONE, 6000);
		assertFalse(sound.exists());
		assertTrue(otherSound.exists());
		// Only the merged sound is gone. The button stays for the page now shown, whose sound file
		// is untouched.
		assertEquals(View.VISIBLE, merge.getVisibility());
	}

	@Test
	public void aPreviewDeleteWhileTheSyncGoesOnRemovesThePhotoPreviewed() throws Exception {
		// An April photo already in tfDir. It is older than the drone's photos, so it sorts after
		// them once they arrive.
		File older = new File(tfDir, "20190401_080000.jpg");
		copy(new File(card, "photo/190502_120000.jpg"), older);
		// The album is opened by hand instead of through openAlbum, so its first cells can be
		// caught before the sync adds more.
		MainLomoActivity main = signIn(true);
		main.findViewById(R.id.galleryRoot).performClick();
		phone.until(() -> phone.top() instanceof AlbumActivity, 6000);
		AlbumActivity album = (AlbumActivity) phone.top();
		switchToTF(album);
		// At this point the list holds the April photo alone.
		phone.until(() -> !cells(album.findViewById(R.id.rv_photo_tf_list)).isEmpty(), 6000);
		// the photo is previewed before the drone's photos arrive and go in front of it
		List<View> shown = cells(album.findViewById(R.id.rv_photo_tf_list));
		assertEquals(1, shown.size());
		shown.get(0).performClick();
		MediaPreviewActivity preview = phone.waitFor(MediaPreviewActivity.class, 3000);
		// The sync ends while the preview is still open.
		runUntil(new File(card, "photo"), 0);
		preview.findViewById(R.id.iv_delete).performClick();
		phone.waitFor(AlbumActivity.class, 3000);
		assertFalse(older.exists());
		// Three files remain, the fetched photos, so the delete hit the April photo and not one of
		// the photos now ahead of it.
		assertEquals(3, tfDir.listFiles(File::isFile).length);
	}

	@Test
	public void sharingADaysPhotosOpensTheShareSheetAndReportsTheShare() throws Exception {
		// Two photos from one day form one group.
		for (String name : new String[]{"20190502_100000", "20190502_110000"}) {
			copy(new File(card, "photo/190502_120000.jpg"), new File(phoneDir, name + ".jpg"));
		}
		AlbumActivity album = openAlbum(false);
		album.findViewById(R.id.actionbar_choose).performClick();
		phone.run(100);
		RecyclerView photos = album.findViewById(R.id.rv_photo_list);
		// The group's check box selects every photo in that group.
		photos.getChildAt(0).findViewById(R.id.iv_group_check).performClick();
		assertEquals("Selected 2 photos", ((TextView) album.findViewById(R.id.tv_select_count)).getText().toString());
		album.findViewById(R.id.iv_share).performClick();
		phone.run(100);
		Intent sheet = phone.systemIntents.get(phone.systemIntents.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		// The chooser wraps the actual send intent.
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Shared as content URIs, not file paths.
		assertEquals("content", streams.get(0).getScheme());
		assertEquals(2, streams.size());
		// back from the share sheet
		shadowOf(album).receiveResult(sheet, Activity.RESULT_OK, null);
		// The backend counts the share only after the sheet returns RESULT_OK.
		phone.until(() -> StandIns.backend.user(EMAIL).shareNum == 1, 6000);
		album.findViewById(R.id.actionbar_back).performClick();
		TextView shares = phone.waitFor(MainLomoActivity.class, 3000).findViewById(R.id.shareCount);
		// Main shows the new count once the album closes.
		phone.until(() -> shares.getText().toString().equals("1"), 6000);
	}

	@Test
	public void aShareFromThePreviewWhoseReportCannotReachTheServerLeavesThePreviewOpen() throws Exception {
		copy(new File(card, "photo/190502_120000.jpg"), new File(phoneDir, "20190502_100000.jpg"));
		AlbumActivity album = openAlbum(false);
		cells(album.findViewById(R.id.rv_photo_list)).get(0).performClick();
		MediaPreviewActivity preview = phone.waitFor(MediaPreviewActivity.class, 3000);
		Phone.setting(MyApplication.SETTING_BACKEND_BASEURL, "http://" + StandIns.HOST + ":1/uav_server/");
		preview.findViewById(R.id.iv_share).performClick();
		phone.run(100);
		Intent sheet = phone.systemIntents.get(phone.systemIntents.size() - 1);
		// A single photo goes out as ACTION_SEND rather than ACTION_SEND_MULTIPLE.
		assertEquals(Intent.ACTION_SEND, ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(preview).receiveResult(sheet, Activity.RESULT_OK, null);
		// the report fails (after the client's one retry)
		phone.run(6000);
		// After the failed report the preview is still on top and the count stays 0.
		assertSame(preview, phone.top());
		assertEquals(0, StandIns.backend.user(EMAIL).shareNum);
	}

	// ---- helpers ----

	private MainLomoActivity signIn(boolean onDrone) {
		MainLomoActivity main = phone.signIn(EMAIL, "album1234");
		if (onDrone) {
			// Joining starts the app's drone connection; the wait is on the app's own flag.
			phone.joinWifi("192.168.100.23");
			phone.until(() -> MyApplication.getInstance().isWifiHasConnectedToDrone(), 6000);
		}
		return main;
	}

	/** The phone album's video tab, then the preview of the video in that cell. */
	private MediaPreviewActivity previewPhoneVideo(AlbumActivity album, int cell) {
		// The video tab is chosen first so the cells read belong to the video list.
		album.findViewById(R.id.tv_video_unselected).performClick();
		phone.run(100);
		cells(album.findViewById(R.id.rv_video_list)).get(cell).performClick();
		return phone.waitFor(MediaPreviewActivity.class, 3000);
	}

	private AlbumActivity openAlbum(boolean onDrone) {
		signIn(onDrone).findViewById(R.id.galleryRoot).performClick();
		AlbumActivity album = phone.waitFor(AlbumActivity.class, 3000);
		// Gives the album 300 ms to load its first list.
		phone.run(300);
		return album;
	}

	/** Opens the album on the drone's Wi-Fi, lets it sync and shows the TF card's videos. */
	private AlbumActivity syncedTFVideos() {
		AlbumActivity album = openAlbum(true);
		runUntil(new File(card, "photo"), 0);
		switchToTF(album);
		album.findViewById(R.id.tv_video_unselected).performClick();
		phone.run(100);
		// Both card videos show as thumbnail-only cells.
		assertEquals(2, cells(album.findViewById(R.id.rv_video_tf_list)).size());
		return album;
	}

	private void switchToTF(AlbumActivity album) {
		album.findViewById(R.id.tv_switch_phone_tf).performClick();
		// The phone/TF switch opens a popup, and its TF entry is reached through the app's latest
		// popup window.
		shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_tf_album).performClick();
		phone.run(50);
	}

	private File twoPhoneVideosTheOlderWithSound() throws Exception {
		for (String name : new String[]{"20190502_100000", "20190503_100000"}) {
			// Both videos are copies of one card clip under two dates.
			copy(new File(card, "video/190502_121000.mp4"), new File(phoneDir, name + ".mp4"));
		}
		// The sound sits in .audio under the 2 May video's base name, which ties it to that video.
		File sound = new File(phoneDir, ".audio/20190502_100000.m4a");
		sound.getParentFile().mkdirs();
		Files.write(sound.toPath(), new byte[2048]);
		return sound;
	}

	/** Lets the phone run until the drone's folder holds that many files, and a little more. */
	private void runUntil(File cardFolder, int files) {
		// Only files count, so a subfolder such as video/thumb does not count toward video/. For
		// example, runUntil(video/thumb, 0) waits for the last thumbnail to go. The extra 200 ms
		// lets the album show the result.
		phone.until(() -> cardFolder.listFiles(File::isFile).length == files, 6000);
		phone.run(200);
	}

	private static List<String> dayTitles(RecyclerView list) {
		List<String> titles = new ArrayList<>();
		// Reads only the list's attached children, one per day group.
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_group_time)).getText().toString());
		}
		return titles;
	}

	/** The album's picture cells under v, in the order shown. */
	private static List<View> cells(View v) {
		List<View> found = new ArrayList<>();
		// Each cell's picture is a SquaredImageView. The search is depth first, so the order
		// follows the layout.
		if (v instanceof SquaredImageView) {
			found.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(cells(((ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}

	private static View firstVideoTip(AlbumActivity album) {
		return cellView(cells(album.findViewById(R.id.rv_video_tf_list)).get(0), R.id.tv_item_tip);
	}

	private static View cellView(View cell, int id) {
		// The tip, icons and check box are siblings of the picture inside its cell layout.
		return ((View) cell.getParent()).findViewById(id);
	}

	private static byte[] bytes(File f) throws Exception {
		return Files.readAllBytes(f.toPath());
	}

	private static void copy(File from, File to) throws Exception {
		// Copies recursively; Files.copy throws if a target file already exists.
		if (from.isDirectory()) {
			to.mkdirs();
			for (String name : from.list()) {
				copy(new File(from, name), new File(to, name));
			}
		} else {
			Files.copy(from.toPath(), to.toPath());
		}
	}

	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		// listFiles returns null for a plain file, which is treated as having no children.
		// Children are deleted first because File.delete fails on a non-empty folder.
		for (File c : children == null ? new File[0] : children) {
			deleteAll(c);
		}
		f.delete();
	}
}
