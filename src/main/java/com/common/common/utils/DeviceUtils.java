/*
 * Collects device identity, hardware, locale and build details for an Android app, and looks up
 * the user's country code online. The Android ID, MAC address, total memory and CPU count are each
 * read once and kept in static fields. Most identity getters first check the PrivacyHelper consent
 * policy and return an empty value, without caching it, until consent is given. resolveDeviceId
 * builds on getAndroidId and falls back to the IMEI or a random UUID, then stores the result both
 * in UserAppHelper and in shared preferences. fetchOnlineCountryCode answers from a saved
 * preference when it can; otherwise requestOnlineCountryCode asks the server through Volley, saves
 * a non-empty answer and calls the callback in every case.
 */
package com.common.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseActivityHelper;
import com.common.common.Channel;
import com.common.common.UserAppHelper;
import com.common.common.net.ServerUrlHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {
	private static final String TAG = "COM-DevicesUtils";
	/**
	 * Null means not yet resolved. It is set to "" before the lookup, so a restricted policy or a
	 * failed read still leaves an empty value cached, and later calls never retry.
	 */
	private static String cachedAndroidId;
    /**
     * Same resolution pattern as cachedAndroidId: null means unresolved, and once resolved it
     * stays a string for the life of the process.
     */
    private static String cachedMacAddress;
    /**
     * Zero means unknown, so getTotalMemory queries the system again on each call until it gets a
     * non-zero total.
     */
    private static long cachedTotalMemory;
    /**
     * Zero means not computed yet; getCpuCount always stores a value of at least 1.
     */
    private static int cpuCount;
	
	/**
	 * Hashes the bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
	 * digits, giving 32 characters; returns "" if the digest cannot be computed.
	 */
	public static String md5Hex(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] md5Bytes = md5.digest();
            StringBuilder hs = new StringBuilder();
            for (int i = 0, size = md5Bytes.length; i < size; i++) {
                int v = md5Bytes[i];
                // Java bytes are signed, so adding 256 maps for example -1 to 255, and toHexString
                // then gives "ff" instead of a sign-extended value.
                if (v < 0) {
                    v += 256;
                }
                // Pads values below 16, so byte 0x0a becomes "0a" rather than "a" and every byte
                // takes exactly two characters.
                if (v < 16) {
                    hs.append("0");
                }
                hs.append(Integer.toHexString(v));
            }
            return hs.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
	}
	
	/**
	 * Within this class only clearCachedIdentifier writes this field, and it always writes an
	 * empty string; getCachedIdentifier returns it.
	 */
	private static String cachedIdentifier = "";

	/**
	 * Receives a lowercase ISO country code, or "" when the online lookup fails or the server
	 * sends no code.
	 */
	public static interface CountryCodeCallback {
		public void onCountryCode(String iso);
	}

	public static void clearCachedIdentifier(Context context) {
		cachedIdentifier = "";
	}

	/**
	 * 获取countryCode
	 */
	@Deprecated
	public static String getCountryCode(Context context) {
		// Starts from the system language code. Chinese becomes "tw" when LocaleUtils reports type
		// 2 and "cn" for any other type; Spanish with type 7 becomes "mx"; any other language is
		// returned unchanged. For example, "zh" with type 1 gives "cn".
		String result = getLanguage2(context);
		int localeType = LocaleUtils.getInstance().getLocaleType(context);
		if (result.equals(Locale.CHINESE.getLanguage())) {
			if (localeType == 2)
				result = "tw";
			else
				result = "cn";
		} else if (result.equals("es") && localeType == 7) {
			result = "mx";
		}
		return result;
	}

	public static String getTimeZoneName(Context context) {
		// This default is returned only when reading the display name throws an AssertionError.
		String timeZoneName = "GMT+08:00";
		try {
			// Asks for the short, non-daylight-saving name of the default zone, so the result does
			// not change across daylight saving time.
			timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
		} catch (AssertionError e) {
			e.printStackTrace();
		}

		return timeZoneName;
	}

	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public static boolean isMemoryUnder3Gb(Context context) {
		long total = getTotalMemory(context);
		// 3221225472 is 3 × 1073741824 bytes (3 GiB). Because getTotalMemory returns 0 when the
		// total is unknown, unknown memory also counts as under 3 GB here.
		return total <= 3221225472L;
	}

    public static boolean isMemoryUnderGb(Context context, int gb) {
        long total = getTotalMemory(context);
        // The long constant makes the multiplication 64-bit, so gb = 4 gives 4294967296 without
        // int overflow. An unknown total of 0 counts as under any limit.
        return total <= 1073741824L * gb;
    }

	public static boolean isMemoryUnder1Gb(Context context) {
		long total = getTotalMemory(context);
		// Unlike the two checks above, total > 0 keeps the unknown value 0 from counting as under
		// 1 GB.
		return total > 0 && total <= 1073741824L;
	}

	/**
	 * 当前系统区域
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	public static Locale getLocale(Context context) {
		// From API 24 it uses the first entry of the user's locale list; earlier versions fall
		// back to the JVM default locale.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return LocaleList.getDefault().get(0);
		}
		return Locale.getDefault();
	}

	public static String getLocaleString(Context context) {
		int localeType = LocaleUtils.getInstance().getLocaleType(context);
		// Only LocaleUtils types 1 and 2 map to a tag; every other type gives "".
		if (localeType == 2) {
			return "zh_TW";
		} else if (localeType == 1) {
			return "zh_CN";
		}
		return "";
	}

	@Deprecated
	public static String getLocaleCode(Context context) {
		return getLocale(context).toString();
	}

	@Deprecated
	public static String getLanguage2(Context context) {
		return getLocale(context).getLanguage();
	}

	@Deprecated
	public static String getLegacyMacAddress() {
        // Always logs a warning and returns ""; the MAC address comes from getLocalMacAddress2.
        Logger2.warn("getLocalMacAddress is deprecated,please use getLocalMacAddress(Context)");
		return "";
	}
	
	/**
	 * 获取设备mac地址，结果会被缓存
	 */
	public static String getLocalMacAddress2(Context context) {
		// Without consent it returns before touching the cache, so a call made after consent still
		// performs the lookup.
		if (!PrivacyHelper.Policy.isAgreed()) {
			return "";
		}
	    if (cachedMacAddress == null) {
	        // Writing "" first marks the address as resolved. When the policy is restricted, it
	        // stays empty for the rest of the process.
	        cachedMacAddress = "";
	        if (PrivacyHelper.Policy.isRestricted()) {
	            return cachedMacAddress;
	        }
	        // A null context falls back to the current application; if that is also null, the
	        // cached value stays "".
	        if (context == null) {
	            context = UserAppHelper.curApp();
            }
	        if (context != null) {
	        	Logger2.debug("test, doInitAppInMainProcess getLocalMacAddress end");
	            cachedMacAddress = MacAddressHelper.getMacAddress(context);
	        }
	        // Turns a null result from MacAddressHelper into "", so the null check above never
	        // triggers a second lookup.
	        if (cachedMacAddress == null) {
	        	cachedMacAddress = "";
	        }
        }
       return cachedMacAddress;
    }

	public static String getDeviceId() {
		// Passes notNull = false, so an empty derivation ends in a random UUID rather than a
		// toast.
		return resolveDeviceId(false);
	}
	
	/**
	 * 获取手机的识别码
	 */
	public static String resolveDeviceId(boolean notNull) {
		// The result comes from the first source that succeeds: the in-memory value, the
		// "DBT_DEVICEID" preference, then a fresh value derived from the Android ID, the IMEI or a
		// random UUID. A fresh value is stored in both places.
		if (!PrivacyHelper.Policy.isAgreed())
            return "";
        if (!TextUtils.isEmpty(UserAppHelper.g_dbt_devceid)) {
            return UserAppHelper.g_dbt_devceid;
        } else {
            // A value found in preferences is copied into memory, so the next call returns without
            // reading preferences.
            String id = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "DBT_DEVICEID", "");
            if (!TextUtils.isEmpty(id)) {
                UserAppHelper.g_dbt_devceid = id;
                return id;
            }
        }
		String identifier = "";
		String androidId = getAndroidId();
		try {
			// The thrown exception is caught below, which leaves identifier empty so the toast
			// branch runs.
			if (TextUtils.isEmpty(androidId) && notNull) {
				throw new AppRuntimeException("错误：不支持的设备");
			} else if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
				if (ContextCompat.checkSelfPermission(UserAppHelper.curApp(),
						Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					// Without READ_PHONE_STATE it uses a random UUID. The UUID is persisted at the
					// end, so it stays stable on later calls.
					identifier = UUID.randomUUID().toString();
				} else {
					identifier = getImei();
					if (!TextUtils.isEmpty(identifier)) {
						// An IMEI of "0" or one starting with "000" is replaced by a name-based
						// UUID of its UTF-8 bytes; any other IMEI is returned as is.
						if ("0".equals(identifier) || identifier.startsWith("000")) {
							identifier = UUID.nameUUIDFromBytes(identifier.getBytes("UTF-8")).toString();
						}
					} else {
						identifier = UUID.randomUUID().toString();
					}
				}
			} else {
				// The name-based UUID is deterministic: the same Android ID always yields the same
				// identifier.
				identifier = UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8")).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If identifier is still empty, notNull = true shows the error toast and leaves it empty;
		// otherwise a random UUID is used.
		if (TextUtils.isEmpty(identifier)) {
			if (notNull) {
				UserAppHelper.showToast(UserAppHelper.curApp(), "错误：不支持的设备");
			} else {
				identifier = UUID.randomUUID().toString();
			}
		}
        // The result is cached so later calls return it at once and skip the whole derivation.
        UserAppHelper.g_dbt_devceid = identifier;
        SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "DBT_DEVICEID", UserAppHelper.g_dbt_devceid);
		return identifier;
	}

	public static boolean isRooted() {
		// Builds for the OPPO channel always report not rooted.
		if (Channel.OPPO.equals(ChannelHelper.getInstance().getChannelName()))
			return false;
		// Looks for an su binary in five directories in a fixed order and returns true on the
		// first one found; an exception means false.
		try {
			String local = "/system/bin/";
			File f = new File(local + "su");
			if (f.exists()) {
				return true;
			} else {
				local = "/system/xbin/";
				f = new File(local + "su");
				if (f.exists()) {
					return true;
				} else {
					local = "/system/sbin/";
					f = new File(local + "su");
					if (f.exists()) {
						return true;
					} else {
						local = "/sbin/";
						f = new File(local + "su");
						return f.exists() ? true : (new File("/vendor/bin/" + "su").exists());
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static String getCachedIdentifier() {
		return cachedIdentifier;
	}

	/**
	 * IMEI
	 */
	public static String getImei() {
		return DeviceInfoHelper.Props.getImei();
	}

	/**
	 * 检查当前模拟器
	 */
	public static boolean isRunningOnEmulator(Context context) {
		// The checks run in order, and the first match reports its reason through
		// BaseActivityHelper and returns true. Any exception also counts as an emulator.
		try {
			String androidId = "";
			try {
				androidId = DeviceInfoHelper.Props.getAndroidId();
			} catch (Exception e) {
			}
			String model = DeviceInfoHelper.Props.getDeviceName();

			// An empty Android ID is reason 1.
			boolean emulator = TextUtils.isEmpty(androidId);

			if (emulator) {
				BaseActivityHelper.reportError(context, "测试到模拟器了,原因:1");
				return emulator;
			}

			// Tests known emulator values of the build product, board, hardware, codename and
			// model until one of them matches.
			emulator = "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);

			if (!emulator) {
				emulator = "generic".equals(Build.BOARD);
				if (!emulator) {
					emulator = "goldfish".equals(Build.HARDWARE);
					if (!emulator) {
						emulator = "generic".equals(Build.VERSION.CODENAME);
						if (!emulator) {
							emulator = Build.MODEL.contains("Android SDK built for x86");
							if (!emulator) {
								emulator = "sdk".equals(Build.MODEL);
							}
						}
					}
				}
			}

			if (emulator) {
				// The report for reason 2 includes the build fields that were tested, plus brand
				// and device.
				BaseActivityHelper.reportError(context, String.format(Locale.ENGLISH, "测试到模拟器了,原因:2 %s,%s,%s,%s,%s,%s,%s", Build.PRODUCT,
						Build.BOARD, Build.BRAND, Build.DEVICE, Build.MODEL, Build.HARDWARE, Build.VERSION.CODENAME));
				return emulator;
			}

			// An attached debugger counts only in a non-debug build, so debugging a debug version
			// is not flagged.
			emulator = Debug.isDebuggerConnected() && !UserAppHelper.isDebugVersion();

			if (emulator) {
				BaseActivityHelper.reportError(context, "测试到模拟器了,原因:3");
				return emulator;
			}

			// A device name equal to "Android", ignoring case, is reason 5.
			if ("Android".equalsIgnoreCase(model)) {
				BaseActivityHelper.reportError(context, "测试到模拟器了,原因:5");
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// If any check fails with an exception, the device is treated as an emulator.
			return true;
		}
		return false;
	}

	/**
	 * 获取Android设备ID
	 */
	public static String getAndroidId() {
		// Same consent-then-cache pattern as getLocalMacAddress2; a missing consent is not cached.
		if (!PrivacyHelper.Policy.isAgreed())
			return "";
        if (cachedAndroidId == null) {
            cachedAndroidId = "";
            if (PrivacyHelper.Policy.isRestricted())
                return cachedAndroidId;
            String id = "";
            try {
                id = DeviceInfoHelper.Props.getAndroidId();
            } catch (Exception e) {
            }
            // Null and thrown lookups both end as "", so the cache never holds null after the
            // first resolved call.
            if (id == null)
                id = "";
            cachedAndroidId = id;
        }
        return cachedAndroidId;
	}

	/**
	 * 获取硬件名称
	 */
	public static String getHardwareName() {
		return DeviceInfoHelper.Props.getHardwareName();
	}

	/**
	 * 获取系统SDK版本和Release版本号
	 */
	public static String getSdkAndRelease() {
		// Joins the API level and the release name with a comma, for example "33,13".
		return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
	}

	/**
	 * 获取bootloader信息
	 */
	public static String getBootloaderInfo() {
		return DeviceInfoHelper.Props.getBootloader();
	}

	/**
	 * 获取硬件CPU abi列表
	 */
	public static String getCpuAbiList(Context context) {
		return DeviceInfoHelper.Props.getCpuAbiList();
	}

	/**
	 * CPU ABI
	 */
	public static String getCpuAbi() {
		// "unKnow" is returned only when starting the command or reading from it throws an
		// IOException; otherwise the result is the first output line.
		String result = "unKnow";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			result = bufferedReader.readLine();
			Logger2.info(TAG, "cpu abi 为 " + result);
		} catch (IOException e) {
			Logger2.info(TAG, "获取 cpu abi 失败，返回 unKnow");
		} finally {
			if (process != null) {
				// The process is destroyed once its first line has been read, or after a failure.
				process.destroy();
			}
		}
		return result;
	}

	/**
	 * 获取当前SIM运营商
	 */
	public static String getSimOperator() {
		return DeviceInfoHelper.Props.getSimOperator();
	}

	/**
	 * 获取设备完整信息
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getDeviceInfo() {
		// 获取运营商信息
		String spInfo = getSimOperator();
		// Stays "" when there is no SIM operator code or its prefix is not one of the four listed.
		String curSp = "";
		if (!TextUtils.isEmpty(spInfo)) {
			// 中国移动
			if (spInfo.startsWith("46000") || spInfo.startsWith("46002"))
				curSp = "China Mobile";
			// 中国联通
			else if (spInfo.startsWith("46001"))
				curSp = "China Unicom";
			// 中国电信
			else if (spInfo.startsWith("46003"))
				curSp = "China Telecom";
		}
		// 获取 CpuAbi 字段信息
		String abiList = getAbiList();
		String locale = LocaleUtils.getInstance().getLanguageCode(UserAppHelper.curApp());
		// Produces one comma-separated key:value string. TABLET comes from isLargeScreen and LANG
		// from LocaleUtils.
		return String.format(Locale.ENGLISH,
				"MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,"
						+ "HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,"
						+ "TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%d,RELEASE:%s,INCREMENTAL:%s,SP:%s,LANG:%s,TABLET:%b",
				Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY, Build.HARDWARE, abiList, Build.DEVICE,
				Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT,
				Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, curSp, locale, isLargeScreen(UserAppHelper.curApp()));
	}

	public static boolean isLargeScreen(Context context) {
		// The mask isolates the screen-size bits, so large and xlarge layouts return true and
		// small or normal return false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 获取设备信息，包含设备ID和运营商信息
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getDeviceInfoWithCarrier() {
		// 获取运营商信息
		String spInfo = getSimOperator();
		String curSp = "";
		if (!TextUtils.isEmpty(spInfo)) {
			// 中国移动
			if (spInfo.startsWith("46000") || spInfo.startsWith("46002"))
				curSp = "China Mobile";
			// 中国联通
			else if (spInfo.startsWith("46001"))
				curSp = "China Unicom";
			// 中国电信
			else if (spInfo.startsWith("46003"))
				curSp = "China Telecom";
		}

		// The Android ID is the first field; it is "" without consent.
		String deviceId = DeviceUtils.getAndroidId();
		String abiList = getAbiList();
		boolean isTablet = isLargeScreen(UserAppHelper.curApp());
		// PhoneNo is always empty. IMSI carries the raw operator code, while SP carries the
		// carrier name mapped from it.
		return String.format(Locale.ENGLISH,
				"ANDROID:%s,MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,PRODUCT:%s,DISPLAY:%s,"
						+ "HARDWARE:%s,CPU_ABI:%s,DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,"
						+ "TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%s,RELEASE:%s,INCREMENTAL:%s,PhoneNo:%s,IMSI:%s,SP:%s,TABLET:%b",
				deviceId, Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT, Build.DISPLAY, Build.HARDWARE, abiList, Build.DEVICE,
				Build.FINGERPRINT, Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE, Build.USER, Build.VERSION.SDK_INT,
				Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, "", spInfo, curSp, isTablet);
	}

	public static String getBuildSummary() {
		// Comma-joined build fields, for example "maker,product,brand,model".
		return Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL;
	}

	/**
	 * 获取手机总内存
	 */
	public static long getTotalMemory(Context context) {
		// A non-zero cached total is returned without calling ActivityManager.
		if (0L != cachedTotalMemory){
			return cachedTotalMemory;
        }
		// Below API 16 the total is not available, so 0 is returned and nothing is cached, which
		// makes isMemoryUnder1Gb false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			MemoryInfo mi = new MemoryInfo();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			am.getMemoryInfo(mi);
			cachedTotalMemory = mi.totalMem;
			return cachedTotalMemory;
		}
        Logger2.info(TAG, "设备 total memory " + cachedTotalMemory);
		return 0;
	}

	/**
	 * 获取手机可用内存
	 */
	public static long getAvailMemory(Context context) {
		// Queried fresh on every call and never cached, because available memory changes over
		// time.
		MemoryInfo mi = new MemoryInfo();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * 获取应用签名
	 * 
	 * @param context
	 *            上下文
	 */
	@SuppressWarnings("deprecation")
	public static byte[] getAppSignature(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// Returns the bytes of the first signer only; any exception, such as a missing package
			// or an empty array, gives null.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] ss = pi.signatures;
			return ss[0].toByteArray();
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
     * 获取是否为模拟器
     */
    public static boolean isEmulator() {
        // 以下都是返回空或错误值，捕获也不会程序崩溃
        Process process = null;
        DataOutputStream os = null;
        boolean isEmulator = false;

        try {
            // 执行命令
            process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
            // Writes "exit" to the process and waits for it to finish before reading its output.
            os = new DataOutputStream(process.getOutputStream());
            BufferedReader bufferedReader =
                new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));// 防止乱码

            // 退出执行
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            // 整理结果，1 表示模拟器
            int ret = Integer.parseInt(bufferedReader.readLine());

            if (ret == 1) {
                isEmulator = true;
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
            // 未设置该属性时输出为空，视为非模拟器
        } catch (InterruptedException e) {
            Logger2.error(TAG,"Interrupted!" + e);
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e2) {

                }
            }
            UserAppHelper.LogD("com.droider.checkqemu", "run finally");
        }
        return isEmulator;
    }

    /**
     * Counts entries whose names are "cpu" plus exactly one digit, so "cpu10" and higher are not
     * counted; a missing directory gives 0.
     */
    private static int countCpuCores(String cpuPath) {
        File dir = new File(cpuPath);
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    return true;
                }
                return false;
            }
        };
        File[] files = dir.listFiles(fileFilter);
        return files == null ? 0 : files.length;
    }

    private static int parseCpuRange(String filename) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line = br.readLine();
            br.close();
            // Accepts only the form "0-N" and returns N + 1, for example "0-7" gives 8. Forms such
            // as "0" or "0-3,5" give 0, so the next source is tried.
            if (line == null || !line.matches("0-[\\d]+$")) {
                return 0;
            }
            return Integer.parseInt(line.substring(2)) + 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取cpu的核数
     */
    public static int getCpuCount() {
        if (cpuCount != 0) {
            return cpuCount;
        }
        int count = 0;
        // On API 10 and below it returns 1 without caching it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // gingerbread doesn't support related method and etc,return 1.
            return 1;
        }
        try {
            // Tries "possible", then "present", then counts the cpu directories; the first
            // non-zero result wins, and 0 becomes 1.
            count = parseCpuRange("/sys/devices/system/cpu/possible");
            if (count == 0) {
                count = parseCpuRange("/sys/devices/system/cpu/present");
            }
            if (count == 0) { // use another method
                count = countCpuCores("/sys/devices/system/cpu/");
            }

        } catch (Exception e) {
            count = 0;
        }
        if (count == 0) {
            count = 1;
        }
        cpuCount = count;
        Logger2.info(TAG, "设备 cpu num " + cpuCount);
        return count;
    }
    
    public static void fetchOnlineCountryCode(final CountryCodeCallback callback) {
        Logger2.info(TAG, "getOnlineOsCountryCode");
        // Uses the top activity as context to read the saved code. A non-empty value calls back at
        // once on the caller's thread.
        String isoCountryCode = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getTopAct(), "online_iso_country_code", "");
        if (isoCountryCode.equals("")) {
            requestOnlineCountryCode(callback);
        } else {
            callback.onCountryCode(isoCountryCode);
        }
    }

    private static void requestOnlineCountryCode(final CountryCodeCallback callback) {
        Logger2.info(TAG, "getOnlineOsCountryCodeResponse");
        RequestQueue queue = VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue();
        String baseUrl = ServerUrlHelper.getInstance().getHost("dads");
        // The endpoint is the "dads" host from ServerUrlHelper plus a fixed path that asks for
        // JSON.
        String url = baseUrl + "/dbt/getMyArea.do?format=json";
        Logger2.info(TAG, "getOnlineOsCountry URL = " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Logger2.info(TAG, "onResponse：" + result);
                // Malformed JSON or a missing "isoCode" key leaves the code as "".
                String isoCode = "";
                try {
                    JSONObject obj = new JSONObject(result);
                    isoCode = obj.getString("isoCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a non-empty code is lowercased and saved, for example "US" becomes "us".
                // The callback runs even when the code is empty.
                if (!TextUtils.isEmpty(isoCode)) {
                    isoCode = isoCode.toLowerCase();
                    SharedPreferencesUtil.getInstance().setString(UserAppHelper.getTopAct(), "online_iso_country_code", isoCode);
                }
                callback.onCountryCode(isoCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.info(TAG, "下载报错了");
                if(error != null) {
                    error.printStackTrace();
                }
                // Network failures report "" and save nothing, so the next fetch tries the server
                // again.
                callback.onCountryCode("");
            }
        }) {
            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        queue.add(request);
    }
    
    /********************************** Hardware Info **************************************/

    public static String getAbiList() {
        String result = "";
        // Without consent it returns "".
        if (PrivacyHelper.Policy.isAgreed()) {
            try {
                // 获取 CpuAbi 字段信息
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Below API 21, CPU_ABI2 is appended only when it is non-empty. From API 21
                    // the 64-bit list is used when non-empty, else the 32-bit list, joined with
                    // commas.
                    String cpuAbi2 = Build.CPU_ABI2;
                    // Build.CPU_ABI 与 Build.CPU_ABI2 判断是否为空
                    result = (TextUtils.isEmpty(cpuAbi2)) ? Build.CPU_ABI : Build.CPU_ABI + "," + cpuAbi2;
                } else {
                    // An example of the 64-bit path: ["arm64-v8a", "x86_64"] gives
                    // "arm64-v8a,x86_64".
                    String[] abi64 = Build.SUPPORTED_64_BIT_ABIS;
                    if (abi64 != null && abi64.length > 0) {
                        for (int i = 0; i < abi64.length; i++) {
                            result =
                                (i == 0) ? abi64[i] : result + "," + abi64[i] ;
                        }
                    } else {
                        String[] abi32 = Build.SUPPORTED_32_BIT_ABIS;
                        // A null 32-bit list leaves the result as "".
                        if (abi32 != null) {
                            for (int i = 0; i < abi32.length; i++) {
                                result =
                                    (i == 0) ? abi32[i] : result + "," + abi32[i] ;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } 
        }
        return result;
    }
    
    public static String getDeviceToken() {
        // Unlike the other getters here, this one returns null, not "", when consent is missing or
        // the policy is restricted.
        String value = null;
        if (PrivacyHelper.Policy.isAgreed()) {
            if (!PrivacyHelper.Policy.isRestricted()) {
                value = DeviceInfoHelper.Token.getToken();
            }
        }
        return value;
    }
    
}
