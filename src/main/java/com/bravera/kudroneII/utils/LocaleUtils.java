package com.bravera.kudroneII.utils;

import android.content.Context;

import java.util.Locale;

/**
 * System language as the screens pick texts by it: 1 Chinese, 2 English (and every other
 * language), 3 Japanese.
 */
public class LocaleUtils {
	public static final int LOCALE_ZH = 1;
	public static final int LOCALE_EN = 2;
	public static final int LOCALE_JA = 3;

	public static int getSystemLocale(Context context) {
		String language = getLanguage(context);
		if ("zh".equals(language)) {
			return LOCALE_ZH;
		} else if ("ja".equals(language)) {
			return LOCALE_JA;
		}
		return LOCALE_EN;
	}

	public static boolean isZh(Context context) {
		return getSystemLocale(context) == LOCALE_ZH;
	}

	private static String getLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale == null ? "" : locale.getLanguage();
	}
}
