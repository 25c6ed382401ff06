/*
 * Holds app-wide string constants: a preferences file name, an app tag, a server base URL, a
 * merchant id and an image upload path.
 */
package com.ixnobex.cfgov.config;

public class AppConfig {
	public static final String SHAREDPREFERENCES_NAME = "sharedpreferences";
	public final static String g_strAppInfo = "antai";

	public static final String API_LOCALHOST_URL = "http://server.example/";
	public static final String MerId = "YOUR_MERCHANT_ID";
	public static final String Image_Url = "http://server.example/uploadFiles/uploadFile/";
}
