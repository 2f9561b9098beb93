package com.bravera.kudroneII;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravera.kudroneII.activity.loginRegister.CompleteInfoActivity;
import com.bravera.kudroneII.activity.loginRegister.ForgotPwdActivity;
import com.bravera.kudroneII.activity.loginRegister.LoginActivity;
import com.bravera.kudroneII.activity.loginRegister.ModifyPwdActivity;
import com.bravera.kudroneII.activity.loginRegister.RegisterActivity;
import com.bravera.kudroneII.activity.loginRegister.ValidateCodeActivity;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import host.Phone;
import host.StandIns;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * setText writes straight into the field without key events, but any TextWatcher on the field
	 * still fires, so screens that react while typing see the change.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// The cast to TextView also covers EditText, which extends it, so this reads both labels
		// and input fields.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view, lets the phone run, and returns the latest toast. */
	private static String tap(Phone phone, Activity a, int id) {
		// performClick calls the click listener without checking whether the view is enabled, so
		// this cannot show that a button is locked; touch does that.
		a.findViewById(id).performClick();
		phone.run(300);
		// The latest toast is returned even if this tap raised none, so a check after a silent tap
		// would see the previous toast.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the view with a finger (a disabled view takes no tap). */
	private static void touch(View v) {
		// Down and up at (1,1), inside the view, with one timestamp form a tap that goes through
		// onTouchEvent, where a disabled view swallows it without clicking.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	private static MainLomoActivity signIn(Phone phone, Activity login, String email, String pwd) {
		type(login, R.id.emailET, email);
		type(login, R.id.pwdET, pwd);
		login.findViewById(R.id.login).performClick();
		// The 10 s wait covers the round trip to the backend before the main screen opens.
		return phone.waitFor(MainLomoActivity.class, 10000);
	}

	@Test
	public void registerSignsInAndOpensCompleteInfo() {
		Phone phone = new Phone();
		LoginActivity login = phone.launch(LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		// The register button on the login screen opens RegisterActivity on top of it.
		RegisterActivity register = phone.waitFor(RegisterActivity.class, 3000);
		type(register, R.id.emailET, "new.pilot@example.com");
		type(register, R.id.pwdET, "fly2sky88");
		type(register, R.id.repwdET, "fly2sky88");
		register.findViewById(R.id.register).performClick();
		phone.waitFor(CompleteInfoActivity.class, 10000);
		// A successful registration closes the login screen behind it, so back does not return
		// there.
		assertTrue(login.isFinishing());
		Backend.User u = StandIns.backend.user("new.pilot@example.com");
		// The backend keeps the password as typed, the token it issued becomes the app's session
		// token, and the login type is recorded as email.
		assertEquals("fly2sky88", u.password);
		assertEquals(u.token, MyApplication.getInstance().getToken());
		assertEquals("email", MyApplication.getInstance().getLoginType());
	}

	@Test
	public void registerRefusesBadInput() {
		// The address is taken in the backend before the app starts, for the duplicate check at
		// the end.
		StandIns.backend.addUser("taken@example.com", "taken1234");
		Phone phone = new Phone();
		RegisterActivity r = phone.launch(RegisterActivity.class);
		// Each tap fixes one field and expects the next message, so the order of the screen's
		// checks matters: empty email, bad email, length, password rules, matching repeat.
		assertEquals(r.getString(R.string.register_toast_inputemail), tap(phone, r, R.id.register));
		type(r, R.id.emailET, "not-an-email");
		type(r, R.id.pwdET, "abcd1234");
		type(r, R.id.repwdET, "abcd1234");
		assertEquals(r.getString(R.string.register_toast_ensureemail), tap(phone, r, R.id.register));
		type(r, R.id.emailET, "someone@example.com");
		type(r, R.id.pwdET, "abc123");
		// "abc123" (six characters) fails the length check while "abcdefgh" (eight) passes it and
		// fails only the rules, having no digit.
		assertEquals(r.getString(R.string.register_toast_ensurepwdlength), tap(phone, r, R.id.register));
		type(r, R.id.pwdET, "abcdefgh");
		assertEquals(r.getString(R.string.password_rules), tap(phone, r, R.id.register));
		type(r, R.id.pwdET, "abcd12345");
		// "abcd12345" no longer matches the repeat field, which still holds "abcd1234".
		assertEquals(r.getString(R.string.register_toast_ensuresamepwd), tap(phone, r, R.id.register));
		type(r, R.id.emailET, "taken@example.com");
		type(r, R.id.pwdET, "abcd1234");
		// This click goes to the server, so it gets a 1500 ms run instead of tap's 300 ms.
		r.findViewById(R.id.register).performClick();
		phone.run(1500);
		// This text comes from the server's reply, not from a string resource.
		assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());
		assertEquals(r, phone.top());
		// None of the refused attempts reached the backend: the address used in them has no
		// account.
		assertEquals(null, StandIns.backend.user("someone@example.com"));
	}

	@Test
	public void signInOpensMain() {
		// addUser returns the record whose token and id the app must store after signing in.
		Backend.User u = StandIns.backend.addUser("signin@example.com", "pass1234");
		Phone phone = new Phone();
		signIn(phone, phone.launch(LoginActivity.class), "signin@example.com", "pass1234");
		assertEquals(u.token, MyApplication.getInstance().getToken());
		// The app keeps the user id as text, so the numeric id is turned into a string for the
		// comparison.
		assertEquals("" + u.id, MyApplication.getInstance().getUID());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		StandIns.backend.addUser("wrongpwd@example.com", "right1234");
		Phone phone = new Phone();
		LoginActivity login = phone.launch(LoginActivity.class);
		type(login, R.id.emailET, "wrongpwd@example.com");
		type(login, R.id.pwdET, "wrong1234");
		login.findViewById(R.id.login).performClick();
		phone.run(1500);
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertEquals(login, phone.top());
		// A refused sign-in leaves the login type empty.
		assertEquals("", MyApplication.getInstance().getLoginType());
	}

	@Test
	public void temporarySignOutPrefillsTheFormAndLastLoginOpensMain() {
		StandIns.backend.addUser("again@example.com", "again1234");
		Phone phone = new Phone();
		MainLomoActivity main = signIn(phone, phone.launch(LoginActivity.class), "again@example.com", "again1234");
		main.findViewById(R.id.setting).performClick();
		SettingActivity settings = phone.waitFor(SettingActivity.class, 3000);
		settings.findViewById(R.id.logout).performClick();
		// Logging out asks first; the positive button confirms.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LoginActivity login = phone.waitFor(LoginActivity.class, 3000);
		assertTrue(main.isFinishing());
		// After this sign-out the form comes back filled with the last email and password.
		assertEquals("again@example.com", text(login, R.id.emailET));
		assertEquals("again1234", text(login, R.id.pwdET));
		// The last-login shortcut shows and signs straight back in, clearing the temporary
		// sign-out flag.
		assertEquals(View.VISIBLE, login.findViewById(R.id.tv_last_login).getVisibility());
		login.findViewById(R.id.tv_last_login).performClick();
		phone.waitFor(MainLomoActivity.class, 3000);
		assertFalse(MyApplication.getInstance().getTempLogout());
	}

	@Test
	public void thirdPartyFirstSignInCompletesInfoThenOpensMain() {
		// Clearing any saved WeChat authorization makes the first click run a full sign-in with
		// the identity set next: open id, nickname, empty avatar and gender letter f.
		ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
		ShareSDK.setSignInUser("wx-open-1", "Wei", "", "f");
		Phone phone = new Phone();
		LoginActivity login = phone.launch(LoginActivity.class);
		login.findViewById(R.id.loginWechat).performClick();
		CompleteInfoActivity info = phone.waitFor(CompleteInfoActivity.class, 10000);
		// A first third-party sign-in opens the profile form with the extra that asks for an
		// email.
		assertTrue(info.getIntent().getBooleanExtra("isNeedModifyEmail", false));
		Backend.User u = StandIns.backend.thirdPartyUser(2, "wx-open-1");
		assertEquals("Wei", u.nickname);
		// The gender letter f arrives in the backend as 1.
		assertEquals(1, u.gender);
		assertEquals("wechat", MyApplication.getInstance().getLoginType());
		info.finish();
		// Closing the form returns to login; the second click finds the account now exists and
		// opens the main screen directly.
		phone.waitFor(LoginActivity.class, 3000).findViewById(R.id.loginWechat).performClick();
		phone.waitFor(MainLomoActivity.class, 10000);
		assertEquals(u.token, MyApplication.getInstance().getToken());
		// Clears the account and identity so later tests start without a WeChat user.
		ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
		ShareSDK.setSignInUser(null, null, null, null);
	}

	@Test
	public void forgotPasswordResetsItWithTheMailedCode() {
		StandIns.backend.addUser("forgot@example.com", "old12345");
		Phone phone = new Phone();
		LoginActivity login = phone.launch(LoginActivity.class);
		login.findViewById(R.id.forgotPwd).performClick();
		ForgotPwdActivity forgot = phone.waitFor(ForgotPwdActivity.class, 3000);
		type(forgot, R.id.emailET, "forgot@example.com");
		// Confirming sends a code to the address and opens the code screen.
		forgot.findViewById(R.id.confirm).performClick();
		ValidateCodeActivity validate = phone.waitFor(ValidateCodeActivity.class, 5000);
		// The code grid's second child is the field that takes the digits; setting its text starts
		// the check.
		EditText code = (EditText) ((ViewGroup) validate.findViewById(R.id.gpv_passwordType)).getChildAt(1);
		String mailed = StandIns.backend.lastCode("forgot@example.com");
		// The code typed is always different from the one the backend sent.
		code.setText(mailed.equals("000000") ? "111111" : "000000");
		phone.run(1500);
		assertEquals(validate.getString(R.string.vercode_code_error), text(validate, R.id.vercodeIsCorrent));
		assertEquals(validate, phone.top());
		// resend: a new code, the grid cleared, the button locked from the tap on, so a second tap
		// within the first second sends nothing
		View resend = validate.findViewById(R.id.resendCode);
		// touch rather than performClick, so the enabled check on the button is exercised.
		touch(resend);
		phone.run(100);
		assertFalse(resend.isEnabled());
		phone.run(1400);
		// 1500 ms after the tap the grid is empty and the button is still locked.
		assertEquals("", code.getText().toString());
		assertFalse(resend.isEnabled());
		// Typing the freshly sent code opens the new-password screen without a tap.
		code.setText(StandIns.backend.lastCode("forgot@example.com"));
		ModifyPwdActivity modify = phone.waitFor(ModifyPwdActivity.class, 5000);
		type(modify, R.id.pwdET, "new12345");
		type(modify, R.id.repwdET, "new12345");
		modify.findViewById(R.id.confirmModify).performClick();
		// The reset returns to the same login instance that started the flow.
		assertEquals(login, phone.waitFor(LoginActivity.class, 5000));
		assertEquals(login.getString(R.string.setnewpwd_success_relogin), ShadowToast.getTextOfLatestToast());
		// Signing in with the new password proves the backend stored it.
		signIn(phone, login, "forgot@example.com", "new12345");
	}
}
