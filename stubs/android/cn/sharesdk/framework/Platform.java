/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in or share platform. authorize and
 * showUser sign in with the account ShareSDK.setSignInUser set and answer on a worker thread, as
 * the real SDK does; a call while signed in or while a sign-in is answering is dropped, so
 * showUser then authorize signs in once. share answers onComplete the same way.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	/** What a share sends; the stand-in sends it nowhere. */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setUrl(String url) {
		}
	}

	private final String name;
	private PlatformActionListener listener;
	private PlatformDb db;
	private boolean signingIn;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isAuthValid() {
		return db != null;
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		signIn(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		signIn(ACTION_USER_INFOR);
	}

	public void removeAccount(boolean removeCookie) {
		db = null;
	}

	public void share(ShareParams params) {
		answer(ACTION_SHARE, true);
	}

	private synchronized void signIn(final int action) {
		if (signingIn || db != null) {
			return;
		}
		signingIn = true;
		final String[] user = ShareSDK.signInUser;
		if (user != null) {
			db = new PlatformDb(user, System.currentTimeMillis() + 7200 * 1000L);
		}
		answer(action, user != null);
	}

	private void answer(final int action, final boolean complete) {
		final PlatformActionListener l = listener;
		new Thread() {
			@Override
			public void run() {
				try {
					if (l == null) {
						return;
					}
					if (complete) {
						l.onComplete(Platform.this, action, new HashMap<String, Object>());
					} else {
						l.onCancel(Platform.this, action);
					}
				} finally {
					synchronized (Platform.this) {
						if (action != ACTION_SHARE) {
							signingIn = false;
						}
					}
				}
			}
		}.start();
	}
}
