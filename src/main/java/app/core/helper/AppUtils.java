/*
 * Static helpers shared through the app, all reaching the application object through
 * BaseMainApplication.getInstance(). The privacy flag is one boolean in the app's preferences,
 * read with a default of false and written as true. Each event-tracking method builds a string map
 * of device model, language and app version, plus any extra pairs, and sends it with
 * MobclickAgent.onEvent. Two plist loaders read asset text, run it through a parser with a
 * PListXMLHandler, and return the root Dict. The rest are an MD5 hex helper and two loose string
 * comparisons.
 */
package app.core.helper;

import android.content.SharedPreferences;
import android.widget.Toast;

import cn.galvelor.app.BaseMainApplication;
import cn.longevitysoft.android.xml.plist.PListXMLHandler;
import cn.longevitysoft.android.xml.plist.domain.Dict;

import com.umeng.analytics.MobclickAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AppUtils {

    /**
     * Existing saved flags are read under this exact spelling, so changing the string makes every
     * user appear not to have agreed.
     */
    public static final String PRIVACY_AGREED_KEY = "PricalyAgree";

    public static boolean isPrivacyAgreed() {
    	return BaseMainApplication.getInstance().getPreferences().getBoolean(PRIVACY_AGREED_KEY, false);
    }

    public static void setPrivacyAgreed() {
        SharedPreferences.Editor editor = BaseMainApplication.getInstance().getPreferences().edit();
        editor.putBoolean(PRIVACY_AGREED_KEY, true);
        // apply queues the write in the background and commit then writes it synchronously; the
        // boolean that commit returns is ignored.
        editor.apply();
        editor.commit();
    }

	/**
	 * 显示Toast信息
	 * 
	 * @param message
	 */
	public static void showToast(String message) {
		Toast.makeText(BaseMainApplication.getInstance(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 事件统计简化调用
	 */
	public static void trackEvent(String key) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SystemModel", DeviceInfo.getSystemModel());
		map.put("SystemLanhuage", DeviceInfo.getSystemLanguage());
		map.put("Version", DeviceInfo.getAppVersion());
				
		MobclickAgent.onEvent(BaseMainApplication.getInstance(), key, map);
	}

	/**
	 * 事件统计，带附加参数
	 */
	public static void trackEventWithParam(String key, String extraKey,
			String extraValue) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The extra pair goes in first, so an extraKey equal to one of the three device keys is
		// overwritten by the device value.
		map.put(extraKey, extraValue);
		map.put("SystemModel", DeviceInfo.getSystemModel());
		map.put("SystemLanhuage", DeviceInfo.getSystemLanguage());
		map.put("Version", DeviceInfo.getAppVersion());
		MobclickAgent.onEvent(BaseMainApplication.getInstance(), key, map);
	}

	/**
	 * The handler is passed to the parser before the asset text, and the root Dict is read back
	 * from the handler that parser.a() returns. An IllegalStateException while reading is only
	 * printed, and the result is still taken from the handler afterwards.
	 */
	public static Dict parsePlist(String fileName) {
		a.c.a.b.a.c_2 parser = new a.c.a.b.a.c_2();
		PListXMLHandler handler = new PListXMLHandler();
		parser.a(handler);
		try {
			parser.a(AssetReader.readText(fileName));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		PListXMLHandler xmlHandler = (PListXMLHandler) parser.a();
		Dict rootDict = (Dict) xmlHandler.b().a();
		return rootDict;
	}

	public static void trackEventWithArrays(String key, String[] extraKey,
			String[] extraValues) {		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SystemModel", DeviceInfo.getSystemModel());
		map.put("SystemLanhuage", DeviceInfo.getSystemLanguage());
		map.put("Version", DeviceInfo.getAppVersion());
		// Nothing is sent at all when either array is null or their lengths differ, e.g. two keys
		// with one value. Extra pairs go in after the device fields, so here they override a
		// matching device key.
		if (null != extraKey && null != extraValues
				&& extraKey.length == extraValues.length) {
			for (int i = 0; i < extraKey.length; i++) {
				map.put(extraKey[i], extraValues[i]);
			}
			MobclickAgent.onEvent(BaseMainApplication.getInstance(), key, map);
		}
	}
	
  /**
   * 计算原文的MD5摘要
   * @param originString 原文
   * @return 十六进制摘要
   */
  public static String md5(String originString) {
      try {
          // getBytes uses the platform default charset, so non-ASCII text can hash differently on
          // devices with different defaults.
          byte[] btInput = originString.getBytes();

          MessageDigest mdInst = MessageDigest.getInstance("MD5");

          mdInst.update(btInput);

          byte[] md = mdInst.digest();

          StringBuffer sb = new StringBuffer();
          for (byte aMd : md) {
              // Masking gives 0 to 255 from the signed byte, and values below 16 get a leading
              // zero so each byte is two hex digits: byte -1 gives "ff", byte 10 gives "0a", and
              // the result is always 32 characters.
              int val = aMd & 0xff;
              if (val < 16) {
                  sb.append("0");
              }
              sb.append(Integer.toHexString(val));
          }

          return sb.toString();

      } catch (NoSuchAlgorithmException e) {
          e.printStackTrace();
          // Returns null only when the runtime has no MD5 provider.
          return null;
      }

  }

  public static boolean matchesNumber(String str, int val) {
  	// Case-insensitive match against the number as text, bare or in double quotes: val 5 matches 5
  	// and "5". A null str throws.
  	return str.equalsIgnoreCase("" + val) || str.equalsIgnoreCase("\"" + val + "\"");
  }

  public static boolean matchesText(String str, String val) {
      // A null val is compared as the text null.
      return str.equalsIgnoreCase("" + val) || str.equalsIgnoreCase("\"" + val + "\"");
  }

  public static Dict loadPlistFromResource(int id) {
      a.c.a.b.a.c_2 parser = new a.c.a.b.a.c_2();
      PListXMLHandler handler = new PListXMLHandler();
      parser.a(handler);
      try {
          // The resource id is resolved to a string, and that string is used as the asset name to
          // read.
          parser.a(AssetReader.readText(BaseMainApplication.getInstance().getString(id)));
      } catch (IllegalStateException e) {
          e.printStackTrace();
      }
      PListXMLHandler xmlHandler = (PListXMLHandler) parser.a();
      return (Dict) xmlHandler.b().a();
  }
}
