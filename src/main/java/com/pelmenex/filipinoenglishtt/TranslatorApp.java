package com.pelmenex.filipinoenglishtt;

import android.app.Application;

import java.util.ArrayList;

/**
 * Holds process-wide state shared by all screens. The values reset whenever the process restarts.
 */
public class TranslatorApp extends Application {

	/**
	 * Starting at 2 makes the first interstitial arrive sooner than every fifth tap.
	 */
	public static int adCounter = 2;
	public static ArrayList<TranslationItem> historyItems; // the global ArrayList to store item objects
	public static ArrayList<TranslationItem> favoriteItems; // the global ArrayList to store item objects
	public static String appBrand = "example studio";
	public static int textSize = 18;
	public static String developerQuery = "example+studio";

	public static String fromLang = "en";
	public static String toLang = "fil";

	public static String fromTag = "fil";
	public static String toTag = "en";

}
