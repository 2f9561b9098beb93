/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): one Platform per name. There is no real
 * sign-in: the account every platform signs in with is set by setSignInUser (the start and the
 * tests call it); with none set, a sign-in ends in onCancel.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<>();
	static String[] signInUser;

	/** The account a sign-in returns: user id, name, icon URL and gender ("m" or "f"); null for none. */
	public static void setSignInUser(String userId, String userName, String userIcon, String userGender) {
		signInUser = userId == null ? null : new String[]{userId, userName, userIcon, userGender};
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
