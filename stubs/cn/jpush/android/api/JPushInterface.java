// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): the registration id is a UUID made
// once and kept in SharedPreferences, so it stays the same for the install.
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

	/**
	 * Never empty here, unlike JPush, which gives an empty string until registration with its
	 * server has succeeded.
	 */
	public static String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		String id = sp.getString("registrationID", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registrationID", id).commit();
		}
		return id;
	}
}
