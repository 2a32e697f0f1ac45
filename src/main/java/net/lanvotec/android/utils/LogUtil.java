/*
 * Writes info-level log messages, using the tag "CMDA" when no tag or an empty one is given.
 */
package net.lanvotec.android.utils;

import android.util.Log;

public class LogUtil {

	static String TAG = "CMDA";
	
	public static void log(String msg){
		Log.i(TAG,msg);
	}
	
	public static void log(String tag,String msg){
		if("".equals(tag) || tag.length() == 0 ){
			Log.i(TAG,msg);
		}else{
			Log.i(tag,msg);
		}
	}
}
