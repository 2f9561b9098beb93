/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): the account a platform signed in with.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private final String[] user;
	private final long expiresTime;

	PlatformDb(String[] user, long expiresTime) {
		this.user = user;
		this.expiresTime = expiresTime;
	}

	public String getUserId() {
		return user[0];
	}

	public String getUserName() {
		return user[1];
	}

	public String getUserIcon() {
		return user[2];
	}

	public String getUserGender() {
		return user[3];
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
