/*
 * Static helpers that keep SDK settings in one private SharedPreferences file, hash strings to MD5
 * hex, read the host app's package metadata, and describe the device and network as JSONObjects.
 * The typed preference overloads share that file by key, and each ignores a null context: writes
 * become no-ops and reads return their default. Lookup failures are logged through writelog and
 * turn into fallback values rather than exceptions.
 */
package com.pelleren.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class PellerenUtils {
    /**
     * Every preference helper opens this same file in private mode, so a key written by one
     * overload is read back by another.
     */
    static final String PELLEREN_PREF = "pelleren-sdk";
    static final String TAG = "PellerenAndroidSDK";

    /**
     * Does nothing for a null context or a null or empty key; commit writes the removal
     * synchronously before returning.
     */
    public static void clearPreference(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences settings = context.getSharedPreferences(
                    PELLEREN_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * A null value is rejected rather than stored, so clearing a key needs clearPreference; an
     * empty string is stored as given.
     */
    public static void writePreference(Context context, String key, String val) {
        if (context == null || TextUtils.isEmpty(key) || val == null) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(PELLEREN_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * Returns null for a null context, an empty string when the key is absent, and null when the
     * key holds a non-string value, because the ClassCastException leaves ret unchanged.
     */
    public static String readPreference(Context context, String key) {
        String ret = null;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(
                    PELLEREN_PREF, Context.MODE_PRIVATE);
            try {
                ret = settings.getString(key, "");
            } catch (ClassCastException e) {
            }
        }
        return ret;
    }

    /**
     * Stores with putBoolean; a later read of the same key through the String or int overload hits
     * a type mismatch and falls back.
     */
    public static void writePreference(Context context, String key, boolean val) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(PELLEREN_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Returns defaultVal for a null context, a missing key, or a key holding another type.
     */
    public static boolean readPreference(Context context, String key,
                                         boolean defaultVal) {
        boolean ret = defaultVal;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(
                    PELLEREN_PREF, Context.MODE_PRIVATE);
            try {
                ret = settings.getBoolean(key, defaultVal);
            } catch (ClassCastException e) {
            }
        }
        return ret;
    }

    /**
     * Returns defaultVal for a null context, a missing key, or a key holding another type, such as
     * a boolean written under that name.
     */
    public static int readPreference(Context context, String key, int defaultVal) {
        int ret = defaultVal;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(
                    PELLEREN_PREF, Context.MODE_PRIVATE);
            try {
                ret = settings.getInt(key, defaultVal);
            } catch (ClassCastException e) {
            }
        }
        return ret;
    }

    /**
     * Like the other writers, skips a null context or an empty key, and commits synchronously.
     */
    public static void writePreference(Context context, String key, int val) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(PELLEREN_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    /**
     * Hashes the UTF-8 bytes of the string with MD5 and returns 32 lowercase hex characters, or
     * null if MD5 or UTF-8 is unavailable. A null argument throws NullPointerException from
     * getBytes, which is not caught.
     */
    public static String getHash(String string) {

        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = string.getBytes("UTF-8");
            if (null != bytes) {
                md.update(bytes, 0, bytes.length);
            }

            byte[] mdbytes = md.digest();

            md5 = bytesToHex(mdbytes);
        } catch (NoSuchAlgorithmException e) {
            md5 = null;
        } catch (UnsupportedEncodingException e) {
            md5 = null;
        }
        return md5;
    }

    /**
     * Turns each byte into two lowercase hex characters, high nibble first, so an empty array
     * gives an empty string.
     */
    public static String bytesToHex(byte[] in) {
        final char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        final StringBuffer buf = new StringBuffer();
        for (byte b : in) {
            // j = 1 shifts right by 4 to take the high nibble, and j = 0 takes the low one. The
            // 0xF mask removes the sign extension from promoting the byte to int. For example,
            // byte 0x3A gives '3' then 'a', and byte -1 gives "ff".
            for (int j = 1; j >= 0; j--) {
                buf.append(hex[(b >>> (4 * j)) & 0xF]);
            }
        }
        return buf.toString();
    }

    /**
     * Logs at debug level under TAG.
     */
    public static void writelog(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Returns "unknown" for a null context or when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        String app_ver = "unknown";
        if (context != null) {
            try {
                app_ver = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                writelog("VersionNotFoundException");
            }
        }
        return app_ver;
    }

    /**
     * Returns 0 for a null context or a failed lookup, so 0 cannot be told apart from a real
     * failure.
     */
    public static int getAppVersionCode(Context context) {
        int app_ver = 0;
        if (context != null) {
            try {
                app_ver = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                writelog("VersionNotFoundException");
            }
        }
        return app_ver;
    }

    /**
     * Returns an empty string for a null context or a failed lookup; otherwise the label is loaded
     * from the application info.
     */
    public static String getAppName(Context context) {
        String app_name = "";
        if (context != null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);

                if (pInfo != null) {
                    app_name = pInfo.applicationInfo.loadLabel(
                            context.getPackageManager()).toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                writelog("NameNotFoundException");
            }
        }
        return app_name;
    }

    /**
     * Returns null for a null context or a failed lookup.
     */
    public static Drawable getAppIcon(Context context) {
        Drawable app_icon = null;
        if (context != null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);

                if (pInfo != null) {
                    app_icon = pInfo.applicationInfo.loadIcon(context
                            .getPackageManager());
                }
            } catch (PackageManager.NameNotFoundException e) {
                writelog("NameNotFoundException");
            }
        }
        return app_icon;
    }

    /**
     * Width and height come from the caller and are stored as given. "sdk" holds the release
     * string, not the API level.
     */
    public static JSONObject getDeviceInfo(int width, int height) {
        JSONObject jsonObject = null;

        try {
            // The object is created before any put, so if a put throws, the entries added so far
            // are still returned.
            jsonObject = new JSONObject();
            jsonObject.put("manufacturer", Build.MANUFACTURER);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("product", Build.PRODUCT);
            jsonObject.put("sdk", Build.VERSION.RELEASE);
            jsonObject.put("build", Build.ID);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Despite its name, this returns a description rather than a yes or no. A null context throws
     * NullPointerException before the object exists, so the result is null. An exception thrown
     * after the carrier name and phone type are added, such as from getActiveNetworkInfo, returns
     * an object holding only those two fields.
     */
    public static JSONObject haveInternet(Context context) {
        JSONObject network_info = null;
        try {
            TelephonyManager telMngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String service_provider = telMngr.getNetworkOperatorName();
            String phone_type = getPhoneType(telMngr.getPhoneType());

            network_info = new JSONObject();
            network_info.put("service_provider", service_provider);
            network_info.put("phone_type", phone_type);
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            // With no active network, all three flags are false and connection_type is left out.
            if (info != null) {
                if (!info.isAvailable()) {
                    network_info.put("availability", false);
                } else {
                    network_info.put("availability", true);
                }

                if (info.isRoaming()) {
                    network_info.put("on_roaming", true);
                } else {
                    network_info.put("on_roaming", false);
                }

                if (info != null) {
                    if (info.isConnected()) {
                        network_info.put("is_connected", true);
                        // connection_type is present only when connected, holding the type name
                        // such as "WIFI" or "MOBILE".
                        network_info.put("connection_type", info.getTypeName());
                    } else {
                        network_info.put("is_connected", false);
                    }
                }
            } else {
                network_info.put("availability", false);
                network_info.put("is_connected", false);
                network_info.put("on_roaming", false);
                writelog("unable to find network connection");
            }
        } catch (JSONException e) {
        } catch (Exception e) {
            // Any non-JSON exception ends up here, including a SecurityException from a missing
            // permission. The result is whatever was built before it.
            writelog("Add android.permission.ACCESS_NETWORK_STATE in manifest for detailed network information.");
        }

        return network_info;
    }

    /**
     * True only if mobile or Wi-Fi reports connected; a device without one of them is judged by
     * the other, and any exception, such as a missing permission, gives false.
     */
    public static boolean getConnevtivityStatus(Context context) {
        // Both branches and the catch overwrite this initial value.
        boolean ret = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            writelog("Make sure you have <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" />");
            ret = false;
        }
        return ret;
    }

    /**
     * Maps TelephonyManager phone-type constants to labels; any other value, for example
     * PHONE_TYPE_SIP, gives "UNKNOWN".
     */
    static String getPhoneType(int phoneType) {
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_NONE:
                return "NONE";
            default:
                return "UNKNOWN";
        }
    }
}
