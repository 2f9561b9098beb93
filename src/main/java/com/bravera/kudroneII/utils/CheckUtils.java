package com.bravera.kudroneII.utils;

import java.util.regex.Pattern;

/**
 * Input checks. The password length (at least 8) is checked by the callers; the rest of the
 * password rule, letters and digits both present, is the one R.string.password_rules tells.
 */
public class CheckUtils {
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9]).+$");
	private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,20}$");
	/**
	 * A firmware file is named after its version, e.g. "1.0.00.zip".
	 */
	private static final Pattern FIRMWARE_9611M = Pattern.compile("^[0-9]+(\\.[0-9]+)*\\.[A-Za-z0-9]+$");

	public static boolean checkEMailIsAvailable(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean checkPasswordIsAvailable(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static boolean checkPhoneIsAvailable(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean is9611MNewFirmwareNameValid(String fileName) {
		return fileName != null && FIRMWARE_9611M.matcher(fileName).matches();
	}
}
