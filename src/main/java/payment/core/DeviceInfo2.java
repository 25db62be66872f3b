/*
 * Collects a snapshot of device, app, network, SIM, sensor, memory and location data and
 * serialises it as one JSONObject, plus a small event object that carries per-instance
 * identifiers. getDeviceInfo serves a cached result for ten minutes. Otherwise it calls init,
 * which first obtains Android system services (each gated on its runtime permission) into shared
 * public fields. Each nested info class then reads those fields in its constructor and exposes
 * toJson. Location is the one long-lived piece: a single LocationInfo listener is kept across
 * calls, seeded from the last known fix, and then updated asynchronously by the location manager.
 */
package payment.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import tech.brisavik.sdk.v5.PCSDK;
import com.scottyab.rootbeer.RootBeer;

/**
 * Holds the shared system-service handles that init fills, the per-section snapshot objects built
 * from them, and the JSON cache. Any code that holds the static instance sees the same state.
 */
public final class DeviceInfo2 {
  /**
   * Every constructor call overwrites this, so it refers to the most recently created object.
   */
  public static DeviceInfo2 instance;
  
  /**
   * These handles are set only by init and read by the nested constructors. A handle that was
   * obtained on an earlier init call stays set even if a later call skips assigning it.
   */
  public WifiManager wifiManager;
  public WifiInfo connectionInfo;
  public TelephonyManager telephonyManager;
  public LocationManager locationManager;
  public ActivityManager activityManager;
  public WindowManager windowManager;
  /**
   * The device's default accelerometer, or null when there is none or no context was available.
   */
  public Sensor sensor;
  
  /**
   * These snapshot objects are recreated on every init call, so each holds values from the moment
   * of its last refresh.
   */
  public DeviceDetails deviceDetails;
  public AppInfo appInfo;
  public WifiInfo2 wifiInfo;
  public SensorInfo sensorInfo;
  public MemoryInfo memoryInfo;
  public SimInfo simInfo;
  /**
   * Final and created once, so the registered listener and its latest fix survive across init
   * calls and cache refreshes.
   */
  public final LocationInfo location;
  
  public long updateTime;
  /**
   * Starting at 0 makes the first call miss the cache, because now minus 0 is far above the 600000
   * ms window.
   */
  public long cacheTime = 0L;
  public JSONObject cachedInfo = null;
  
  /**
   * Both identifiers are random UUIDs fixed for the lifetime of this object and reported by
   * getEventInfo.
   */
  public String sessionId;
  public String eventId;
  
  public DeviceInfo2() {
    instance = this;
    location = new LocationInfo();
    sessionId = UUID.randomUUID().toString();
    eventId = UUID.randomUUID().toString();
  }
  
  /**
   * Normalises nullable strings. For example, null gives "" and "  GSM " gives "GSM".
   */
  public static String trimOrEmpty(String str) {
    return str == null ? "" : str.trim();
  }
  
  /**
   * Bit 0x08 in flags adds the "sim" section and bit 0x10 adds "location"; other sections are
   * always present. On any exception it logs, returns null and leaves the cache as it was.
   */
  public final JSONObject getDeviceInfo(int flags) {
    try {
      long now = new Date().getTime();
      // A hit needs both a non-null cache and an age of at most 600000 ms (ten minutes). The flags
      // are not checked, so within that window a call asking for location gets whatever an earlier
      // call built, with or without it.
      if (now - cacheTime <= 600000L && cachedInfo != null) {
        Logger2.info("DeviceInfo", "device info taken from cache: " + cachedInfo.toString());
        return cachedInfo;
      }
      
      // Must run before the sections are read, because the nested objects are created only here.
      init();
      
      JSONObject result = new JSONObject();
      
      result.put("device", deviceDetails.toJson());
      result.put("app", appInfo.toJson());
      
      boolean includeSim = (flags & 0x08) != 0;
      if (includeSim) {
        result.put("sim", simInfo.toJson());
      }
      
      result.put("wifi", wifiInfo.toJson());
      
      // With no accelerometer the key is still present, but it holds an empty object rather than
      // zeroed fields.
      JSONObject sensorJson = sensorInfo.available ? sensorInfo.toJson() : new JSONObject();
      result.put("sensor", sensorJson);
      
      result.put("memory", memoryInfo.toJson());
      
      boolean includeLocation = (flags & 0x10) != 0;
      if (includeLocation) {
        result.put("location", location.toJson());
      }
      
      Logger2.info("DeviceInfo", "device info updated: " + result.toString());
      
      // The timestamp is the start of this call, so the ten-minute window counts from before init
      // ran.
      cachedInfo = result;
      cacheTime = now;
      return result;
    } catch (Exception e) {
      Logger2.error("DeviceInfo", "Cannot compose device info", e);
      return null;
    }
  }
  
  /**
   * Mode 3 selects snake_case keys ("device_event_id", "session_id"); any other value uses
   * "eventID" and "sessionID". device_time is the current epoch in milliseconds. Returns null on
   * failure.
   */
  public final JSONObject getEventInfo(int mode) {
    try {
      JSONObject result = new JSONObject();
      result.put(mode == 3 ? "device_event_id" : "eventID", eventId);
      result.put("device_time", System.currentTimeMillis());
      result.put(mode == 3 ? "session_id" : "sessionID", sessionId);
      Logger2.info("DeviceInfo", "   event: " + result.toString());
      return result;
    } catch (Exception e) {
      return null;
    }
  }
  
  /**
   * Refreshes the service handles, rebuilds every section, then seeds the shared location listener
   * and registers it for updates. With a null context no handle is touched, but the sections are
   * still rebuilt from whatever handles remain.
   */
  @SuppressLint("MissingPermission")
  public final void init() {
    Context context = PCSDK.instance.context;
    if (context != null) {
      // WiFi
      WifiManager wm = (WifiManager) context.getApplicationContext()
              .getSystemService(Context.WIFI_SERVICE);
      wifiManager = wm;
      // connectionInfo is read only when both the manager exists and ACCESS_WIFI_STATE is granted.
      // Otherwise it keeps any earlier value.
      if (wm != null) {
        boolean hasWifiState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
                == PackageManager.PERMISSION_GRANTED;
        if (hasWifiState) {
          connectionInfo = wifiManager.getConnectionInfo();
        }
      }
      
      // TelephonyManager
      boolean hasPhoneState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
              == PackageManager.PERMISSION_GRANTED;
      // Without READ_PHONE_STATE the handle is not fetched, and SimInfo then reports empty strings
      // and zeros.
      if (hasPhoneState) {
        telephonyManager = (TelephonyManager) PCSDK.instance.context
                .getSystemService(Context.TELEPHONY_SERVICE);
      }
      
      // LocationManager
      boolean hasFinePerm = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
              == PackageManager.PERMISSION_GRANTED;
      // Either fine or coarse permission is enough to obtain the manager. When it stays null, the
      // location part below is skipped.
      if (hasFinePerm
              || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
              == PackageManager.PERMISSION_GRANTED)) {
        locationManager = (LocationManager) PCSDK.instance.context
                .getSystemService(Context.LOCATION_SERVICE);
      }
      
      // ActivityManager, WindowManager
      activityManager = (ActivityManager) PCSDK.instance.context
              .getSystemService(Context.ACTIVITY_SERVICE);
      windowManager = (WindowManager) PCSDK.instance.context
              .getSystemService(Context.WINDOW_SERVICE);
      
      // Sensor
      SensorManager sm = (SensorManager) PCSDK.instance.context
              .getSystemService(Context.SENSOR_SERVICE);
      // The accelerometer is looked up twice; the first lookup only confirms that it exists.
      if (sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      }
    }
    
    // These constructors read the handles assigned above, so they must come after them.
    sensorInfo = new SensorInfo(this);
    simInfo = new SimInfo(this);
    wifiInfo = new WifiInfo2(this);
    deviceDetails = new DeviceDetails(this);
    appInfo = new AppInfo(this);
    memoryInfo = new MemoryInfo(this);
    
    // Returning here skips seeding and registering the listener. The location fields keep their
    // previous values, or zeros on first use.
    if (locationManager == null) {
      Logger2.warning("DeviceInfo",
              "Location manager is null, most likely that neither COARSE nor FINE location permitted");
      return;
    }
    
    // local references to the location listener and manager
    LocationInfo loc = location;
    LocationManager lm = locationManager;
    
    // Slots hold accuracy, latitude and longitude in that order. Zero in a slot means no new value
    // was found.
    Double[] tempLocation = {0.0, 0.0, 0.0};
    try {
      // Low accuracy with enabledOnly true picks a cheap provider among those currently enabled.
      // When none qualifies, null is returned and "passive" is used instead.
      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_LOW);
      
      String bestProvider = lm.getBestProvider(criteria, true);
      if (bestProvider == null) {
        bestProvider = "passive";
      }
      Logger2.info("DeviceInfo", "Best provider defined: " + bestProvider);
      
      Location last = lm.getLastKnownLocation(bestProvider);
      // One retry step: gps falls back to network, network falls back to passive, and any other
      // provider is queried again as is. The provider finally queried is also the one registered
      // for updates below.
      if (last == null) {
        Logger2.info("DeviceInfo", "Immediate location from " + bestProvider + " is null");
        String fallbackProvider;
        if (bestProvider.equals("gps")) {
          fallbackProvider = "network";
        } else if (bestProvider.equals("network")) {
          fallbackProvider = "passive";
        } else {
          fallbackProvider = bestProvider;
        }
        last = lm.getLastKnownLocation(fallbackProvider);
        bestProvider = fallbackProvider;
      }
      
      // A null fix is never better, so a failed lookup falls into the else branch and leaves the
      // slots at zero.
      if (LocationInfo.isBetterLocation(last, loc.lastLocation)) {
        loc.lastLocation = last;
        tempLocation[0] = (double) last.getAccuracy();
        tempLocation[1] = last.getLatitude();
        tempLocation[2] = last.getLongitude();
        Logger2.info("DeviceInfo",
                "Last known location from " + bestProvider + " is saved: "
                        + tempLocation[0] + ";" + tempLocation[1] + ";" + tempLocation[2]);
      } else {
        Logger2.info("DeviceInfo",
                "Last known location from " + bestProvider + " is worse than existing");
      }
      
      Logger2.info("DeviceInfo", bestProvider + " will be used to receive location updates");
      // Asks for updates at most every 300000 ms (five minutes) and after 100 m of movement.
      // Callbacks are delivered on the main thread into the shared LocationInfo.
      lm.requestLocationUpdates(bestProvider, 300000L, 100.0f, loc, Looper.getMainLooper());
    } catch (Exception e) {
      // Covers a missing permission or provider. The merge below still runs, with whatever slots
      // were filled.
      Logger2.error("DeviceInfo", "Cannot get location data", e);
    }
    
    // fallback / merge
    double acc = tempLocation[0];
    // Only nonzero values overwrite the stored ones. A fix with exactly 0.0 accuracy, latitude or
    // longitude is therefore treated as absent, and the previous value is kept.
    loc.accuracy = acc != 0.0 ? acc : loc.accuracy;
    
    double lat = tempLocation[1];
    loc.latitude = lat != 0.0 ? lat : loc.latitude;
    
    double lng = tempLocation[2];
    loc.longitude = lng != 0.0 ? lng : loc.longitude;
  }
  
  // ----------------- Inner classes -----------------
  
  public static final class SimInfo {
    public final String phoneType;
    public final String networkOperatorName;
    public final String simOperatorName;
    public final boolean roaming;
    public final String networkCountryIso;
    public final String simCountryIso;
    public final int simCount;
    public final String mmsAgent;
    public final String mmsUrl;
    
    /**
     * Each field falls back to "" (or false and 0) when no telephony handle is available, which
     * happens when READ_PHONE_STATE was not granted.
     */
    public SimInfo(DeviceInfo2 outer) {
      TelephonyManager tm = outer.telephonyManager;
      
      String phoneType = null;
      if (tm != null) {
        // GSM and CDMA are named. None, SIP and any other code all map to "Unknown".
        switch (tm.getPhoneType()) {
          case TelephonyManager.PHONE_TYPE_GSM:
            phoneType = "GSM";
            break;
          case TelephonyManager.PHONE_TYPE_CDMA:
            phoneType = "CDMA";
            break;
          case TelephonyManager.PHONE_TYPE_NONE:
          case TelephonyManager.PHONE_TYPE_SIP:
          default:
            phoneType = "Unknown";
        }
      }
      this.phoneType = trimOrEmpty(phoneType);
      this.networkOperatorName = trimOrEmpty(
              tm != null ? tm.getNetworkOperatorName() : null);
      this.simOperatorName = trimOrEmpty(
              tm != null ? tm.getSimOperatorName() : null);
      this.roaming = tm != null && tm.isNetworkRoaming();
      this.networkCountryIso = trimOrEmpty(
              tm != null ? tm.getNetworkCountryIso() : null);
      this.simCountryIso = trimOrEmpty(
              tm != null ? tm.getSimCountryIso() : null);
      
      int count = 0;
      if (tm != null) {
        // On API 30 and above the active modem count is used; earlier versions use the phone
        // count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          count = tm.getActiveModemCount();
        } else {
          count = tm.getPhoneCount();
        }
      }
      this.simCount = count;
      
      this.mmsAgent = trimOrEmpty(tm != null ? tm.getMmsUserAgent() : null);
      this.mmsUrl = trimOrEmpty(tm != null ? tm.getMmsUAProfUrl() : null);
    }
    
    /**
     * The "IMSI", "simSerial" and "imei" keys are always written as empty strings. Roaming is
     * encoded as 1 or 0. Returns null on failure.
     */
    public final JSONObject toJson() {
      try {
        JSONObject json = new JSONObject();
        json.put("IMSI", "");
        json.put("phoneType", phoneType);
        json.put("networkOperatorName", networkOperatorName);
        json.put("simOperatorName", simOperatorName);
        json.put("simCountryIso", simCountryIso);
        json.put("networkCountryIso", networkCountryIso);
        json.put("simCount", simCount);
        json.put("simSerial", "");
        json.put("roaming", roaming ? 1 : 0);
        json.put("mmsAgent", mmsAgent);
        json.put("mmsUrl", mmsUrl);
        json.put("imei", "");
        return json;
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Cannot convert SIM info to JSON", e);
        return null;
      }
    }
  }
  
  /**
   * Network identity details: the Wi-Fi IPv4 address and SSID from the cached connectionInfo, a
   * combined user agent, and the wlan0 hardware address.
   */
  public static final class WifiInfo2 {
    public final String macAddress;
    public final String localIp;
    public final String ssid;
    public final String userAgent;
    
    public WifiInfo2(DeviceInfo2 outer) {
      String ip = null;
      if (outer.wifiManager != null && outer.connectionInfo != null) {
        int ipInt = outer.connectionInfo.getIpAddress();
        ip = (ipInt & 0xFF) + "."
                + ((ipInt >> 8) & 0xFF) + "."
                + ((ipInt >> 16) & 0xFF) + "."
                + ((ipInt >> 24) & 0xFF);
      }
      this.localIp = trimOrEmpty(ip);
      
      String ssid = null;
      if (outer.wifiManager != null && outer.connectionInfo != null) {
        ssid = outer.connectionInfo.getSSID();
      }
      // The SSID is commonly returned wrapped in double quotes, and every quote character is
      // removed here.
      this.ssid = trimOrEmpty(ssid).replaceAll("\"", "");
      
      String ua = null;
      if (PCSDK.instance.context != null) {
        String base = System.getProperty("http.agent");
        String def = WebSettings.getDefaultUserAgent(PCSDK.instance.context);
        // The WebView default user agent and the JVM http.agent property are joined with "__".
        // With no context the field is "".
        ua = def + "__" + base;
      }
      this.userAgent = trimOrEmpty(ua);
      
      String mac = null;
      try {
        // Walks every interface but keeps only the address of one named wlan0. Any exception while
        // enumerating leaves mac null, which gives "".
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
          NetworkInterface iface = interfaces.nextElement();
          byte[] hw = iface.getHardwareAddress();
          // Skips interfaces with no hardware address, such as loopback.
          if (hw == null || hw.length == 0) {
            continue;
          }
          StringBuilder sb = new StringBuilder();
          for (byte b : hw) {
            // Each byte becomes two uppercase hex digits followed by a colon, and the trailing
            // colon is then removed. For example, bytes 0A 1B give "0A:1B".
            sb.append(String.format("%02X:", b));
          }
          if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
          }
          String temp = sb.toString();
          if (iface.getName().equals("wlan0")) {
            mac = temp;
          }
        }
      } catch (Exception ignored) {
      }
      this.macAddress = trimOrEmpty(mac);
    }
    
    public final JSONObject toJson() {
      try {
        JSONObject json = new JSONObject();
        json.put("macAddress", macAddress);
        json.put("localIp", localIp);
        json.put("SSID", ssid);
        json.put("userAgent", userAgent);
        return json;
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Caught exception while composing JSON for object of class Wifi", e);
        return null;
      }
    }
  }
  
  /**
   * Build properties, screen, locale, default handler apps, user CA certificate issuers, root and
   * emulator heuristics, and CPU fields. Everything is gathered once in the constructor.
   */
  public static final class DeviceDetails {
    public final String releaseVersion;
    public final String buildVersionCodeName;
    public final String manufacturer;
    public final String model;
    public final String name;
    public final String product;
    public final String fingerprint;
    public final String hardware;
    public final String radioVersion;
    public final String device;
    public final String deviceId;
    public final String board;
    public final String displayVersion;
    public final String buildBrand;
    public final String buildHost;
    public final long buildTime;
    public final String buildUser;
    public final String osVersion;
    public final int sdkVersion;
    public final String screenDensity;
    public final int screenHeight;
    public final int screenWidth;
    public final boolean simulator;
    public final String bootloader;
    public final String timeZone;
    public final String locale;
    public final String defaultBrowser;
    public final String defaultSms;
    /**
     * Issuer distinguished names (strings) of certificates chosen by the keystore scan below.
     */
    public final ArrayList certificates;
    public final boolean root;
    public final String cpu;
    
    public DeviceDetails(DeviceInfo2 outer) {
      this.releaseVersion = trimOrEmpty(Build.VERSION.RELEASE);
      this.buildVersionCodeName = trimOrEmpty(Build.VERSION.CODENAME);
      this.manufacturer = trimOrEmpty(Build.MANUFACTURER);
      this.model = trimOrEmpty(Build.MODEL);
      
      String name = null;
      try {
        boolean allowed = true;
        // From API 31 (S), reading the adapter name needs BLUETOOTH_CONNECT. A missing adapter or
        // service throws and is caught, so name ends up "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(PCSDK.instance.context, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
          allowed = false;
        }
        if (allowed) {
          BluetoothManager bm = (BluetoothManager) PCSDK.instance.context
                  .getSystemService(Context.BLUETOOTH_SERVICE);
          BluetoothAdapter ba = bm.getAdapter();
          name = ba.getName();
        } else {
          Logger2.notice("DeviceInfo", "No permission granted to read bluetooth name");
        }
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Caught exception wile trying to get device name from bluetooth", e);
      }
      this.name = name != null ? name : "";
      
      this.product = trimOrEmpty(Build.PRODUCT);
      this.fingerprint = trimOrEmpty(Build.FINGERPRINT);
      this.hardware = trimOrEmpty(Build.HARDWARE);
      this.radioVersion = trimOrEmpty(Build.getRadioVersion());
      this.device = trimOrEmpty(Build.DEVICE);
      
      String deviceId = null;
      try {
        Context ctx = PCSDK.instance.context;
        if (ctx != null) {
          // Reads the per-device Settings.Secure ANDROID_ID. Errors and a null context both give
          // "".
          deviceId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
        }
      } catch (Exception ignored) {
      }
      this.deviceId = trimOrEmpty(deviceId);
      
      this.board = trimOrEmpty(Build.BOARD);
      this.displayVersion = trimOrEmpty(Build.DISPLAY);
      this.buildBrand = trimOrEmpty(Build.BRAND);
      this.buildHost = trimOrEmpty(Build.HOST);
      this.buildTime = Build.TIME;
      this.buildUser = trimOrEmpty(Build.USER);
      this.osVersion = trimOrEmpty(Build.VERSION.RELEASE);
      this.sdkVersion = Build.VERSION.SDK_INT;
      
      String density = null;
      if (PCSDK.instance.context != null) {
        int dpi = PCSDK.instance.context.getResources()
                .getDisplayMetrics().densityDpi;
        // Only exact matches get a label: 120, 160, 240, 320, 420, 480, 560 and 640 dpi. Any other
        // density, for example 400, reports "other".
        switch (dpi) {
          case DisplayMetrics.DENSITY_LOW:
            density = "ldpi";
            break;
          case DisplayMetrics.DENSITY_MEDIUM:
            density = "mdpi";
            break;
          case DisplayMetrics.DENSITY_HIGH:
            density = "hdpi";
            break;
          case DisplayMetrics.DENSITY_XHIGH:
            density = "xhdpi";
            break;
          case DisplayMetrics.DENSITY_420:
            density = "420";
            break;
          case DisplayMetrics.DENSITY_XXHIGH:
            density = "xxhdpi";
            break;
          case DisplayMetrics.DENSITY_560:
            density = "560";
            break;
          case DisplayMetrics.DENSITY_XXXHIGH:
            density = "xxxhdpi";
            break;
          default:
            density = "other";
        }
        density = trimOrEmpty(density);
      }
      // This is null, not "", when there is no context.
      this.screenDensity = density;
      
      int height = 0;
      // Uses the default display's size from the window manager. Height and width each stay 0
      // without it.
      if (outer.windowManager != null) {
        Display display = outer.windowManager.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        height = size.y;
      }
      this.screenHeight = height;
      
      int width = 0;
      if (outer.windowManager != null) {
        Display display = outer.windowManager.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        width = size.x;
      }
      this.screenWidth = width;
      
      boolean simulator = false;
      // Flags an emulator when any one of these fingerprint, model, manufacturer, brand, device,
      // product or hardware patterns matches.
      if (Build.FINGERPRINT.startsWith("generic")
              || Build.FINGERPRINT.startsWith("unknown")
              || Build.MODEL.contains("google_sdk")
              || Build.MODEL.contains("Emulator")
              || Build.MODEL.contains("Android SDK built for x86")
              || Build.MANUFACTURER.contains("Genymotion")
              || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
              || "google_sdk".equals(Build.PRODUCT)
              || Build.PRODUCT.contains("vbox86p")
              || Build.DEVICE.contains("vbox86p")
              || Build.HARDWARE.contains("vbox86")) {
        simulator = true;
      }
      this.simulator = simulator;
      
      this.bootloader = trimOrEmpty(Build.BOOTLOADER);
      this.timeZone = trimOrEmpty(TimeZone.getDefault().getID());
      
      // Only the language code of the configuration locale is kept, for example "en".
      this.locale = trimOrEmpty(
              PCSDK.instance.context != null
                      ? PCSDK.instance.context.getResources()
                      .getConfiguration()
                      .locale
                      .getLanguage()
                      : null);
      
      String defaultBrowser = null;
      if (PCSDK.instance.context != null) {
        // Resolves which activity would open a plain http URL and reports its package name, or ""
        // when nothing resolves.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        PackageManager pm = PCSDK.instance.context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
          defaultBrowser = resolveInfo.activityInfo.packageName;
        }
      }
      this.defaultBrowser = trimOrEmpty(defaultBrowser);
      
      String defaultSms = null;
      if (PCSDK.instance.context != null) {
        // A SEND text/plain intent is pinned to the default SMS package when one exists. Without a
        // default package, whichever activity resolves the intent is reported.
        String smsApp = Telephony.Sms.getDefaultSmsPackage(PCSDK.instance.context);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "content");
        if (smsApp != null) {
          sendIntent.setPackage(smsApp);
        }
        PackageManager pm = PCSDK.instance.context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
          defaultSms = resolveInfo.activityInfo.packageName;
        }
      }
      this.defaultSms = trimOrEmpty(defaultSms);
      
      ArrayList certs = new ArrayList();
      try {
        // Loads the system CA keystore, which needs no password, and scans every alias. Any
        // failure logs, and the issuers found so far are kept.
        KeyStore ks = KeyStore.getInstance("AndroidCAStore");
        if (ks != null) {
          ks.load(null, null);
          Enumeration aliases = ks.aliases();
          while (aliases.hasMoreElements()) {
            String alias = (String) aliases.nextElement();
            X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
            // The match is case-sensitive and checks for "user" inside the issuer name, not inside
            // the alias.
            if (cert.getIssuerDN().getName().contains("user")) {
              certs.add(cert.getIssuerDN().getName());
            }
          }
        }
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Cannot get installed certificates", e);
      }
      this.certificates = certs;
      
      boolean rooted = false;
      if (PCSDK.instance.context != null) {
        RootBeer detector = new RootBeer(PCSDK.instance.context);
        
        // The secondary checks run only when no root management app is installed. The chain stops
        // at its first positive result.
        rooted = detector.detectRootManagementApps();
        
        if (!rooted) {
          rooted = detector.detectPotentiallyDangerousApps()
                  || detector.checkForBinary("su")
                  || detector.checkForBinary("busybox")
                  || detector.checkForRWPaths()
                  || detector.checkSuExists()
                  || (Build.TAGS != null && Build.TAGS.contains("test-keys"))
                  || detector.checkForDangerousProps()
                  || detector.checkForRootNative();
        }
      }
      this.root = rooted;
      
      // Parses "/proc/cpuinfo" lines of the form "key<TAB>: value" into a map. A read error logs,
      // and whatever was parsed is kept.
      HashMap cpuMap = new HashMap();
      try {
        FileReader fr = new FileReader("/proc/cpuinfo");
        BufferedReader reader = new BufferedReader(fr, 8192);
        String line;
        while ((line = reader.readLine()) != null) {
          // Splitting needs at least one whitespace after the colon. A line such as "processor\t:
          // 0" gives key "processor" and value "0", while a key with nothing after its colon is
          // skipped.
          String[] parts = line.split(":\\s+");
          if (parts.length > 1) {
            // Keys repeat once per core, so later lines overwrite earlier ones and each key keeps
            // its last value.
            cpuMap.put(parts[0].trim(), parts[1]);
          }
        }
        reader.close();
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Cannot get CPU info", e);
      }
      
      StringBuilder cpuSb = new StringBuilder();
      int i = 0;
      // Joins the entries as "key=value" separated by ";", with no trailing separator. HashMap
      // iteration gives no fixed key order.
      for (Object key : cpuMap.keySet()) {
        cpuSb.append(key).append("=").append(cpuMap.get(key));
        i++;
        if (i < cpuMap.size()) {
          cpuSb.append(";");
        }
      }
      this.cpu = cpuSb.toString();
    }
    
    /**
     * The "serial" key is always empty. Simulator and root flags are encoded as 1 or 0, and
     * certificate issuers become a JSON array. Returns null on failure.
     */
    public final JSONObject toJson() {
      try {
        JSONObject json = new JSONObject();
        json.put("releaseBuildVersion", releaseVersion);
        json.put("buildVersionCodeName", buildVersionCodeName);
        json.put("manufacturer", manufacturer);
        json.put("model", model);
        json.put("name", name);
        json.put("product", product);
        json.put("fingerprint", fingerprint);
        json.put("hardware", hardware);
        json.put("radioVersion", radioVersion);
        json.put("device", device);
        json.put("deviceID", deviceId);
        json.put("board", board);
        json.put("displayVersion", displayVersion);
        json.put("buildBrand", buildBrand);
        json.put("buildHost", buildHost);
        json.put("buildTime", buildTime);
        json.put("buildUser", buildUser);
        json.put("serial", "");
        json.put("osVersion", osVersion);
        json.put("sdkVersion", sdkVersion);
        json.put("bootloader", bootloader);
        json.put("screenDensity", screenDensity);
        json.put("screenHeight", screenHeight);
        json.put("screenWidth", screenWidth);
        json.put("simulator", simulator ? 1 : 0);
        json.put("timeZone", timeZone);
        json.put("locale", locale);
        json.put("defaultBrowser", defaultBrowser);
        json.put("defaultSms", defaultSms);
        json.put("cpu", cpu);
        json.put("root", root ? 1 : 0);
        
        JSONArray certsJson = new JSONArray();
        for (String issuer : (ArrayList<String>) certificates) {
          certsJson.put(issuer);
        }
        json.put("certificates", certsJson);
        
        return json;
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Caught exception while constructing JSON for object Device", e);
        return null;
      }
    }
  }
  
  /**
   * Reads the host app's version name and code, package name and visible label through the package
   * manager.
   */
  public static final class AppInfo {
    public final String versionName;
    public final Integer versionCode;
    public final String packageName;
    public final String appName;
    
    public AppInfo(DeviceInfo2 dummy) {
      String vName = "";
      try {
        // A missing context or package lookup failure is caught here, and the field stays "".
        PackageManager pm = PCSDK.instance.context.getPackageManager();
        String pkg = PCSDK.instance.context.getPackageName();
        PackageInfo pi = pm.getPackageInfo(pkg, 0);
        vName = trimOrEmpty(pi.versionName);
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Caught exception while trying to get app version", e);
      }
      this.versionName = vName;
      
      // Looks the package up a second time, and any failure silently leaves the code at 0.
      int vCode = 0;
      try {
        PackageManager pm = PCSDK.instance.context.getPackageManager();
        String pkg = PCSDK.instance.context.getPackageName();
        PackageInfo pi = pm.getPackageInfo(pkg, 0);
        vCode = pi.versionCode;
      } catch (Exception ignored) {
      }
      this.versionCode = vCode;
      
      this.packageName = trimOrEmpty(
              PCSDK.instance.context != null ? PCSDK.instance.context.getPackageName() : null);
      
      Context ctx = PCSDK.instance.context;
      String appName = null;
      if (ctx != null) {
        PackageManager pm = ctx.getPackageManager();
        if (pm != null) {
          ApplicationInfo ai = null;
          try {
            ai = pm.getApplicationInfo(
                    PCSDK.instance.context.getApplicationInfo().packageName, 0);
          } catch (PackageManager.NameNotFoundException ignored) {
          }
          // When the application info cannot be found, the label falls back to "". The whole field
          // is null only when there is no context or package manager.
          CharSequence label = ai != null ? pm.getApplicationLabel(ai) : "";
          appName = trimOrEmpty((String) label);
        }
      }
      this.appName = appName;
    }
    
    public final JSONObject toJson() {
      try {
        JSONObject json = new JSONObject();
        json.put("appVersionName", versionName);
        json.put("appVersionCode", versionCode);
        json.put("packageName", packageName);
        json.put("appName", appName);
        return json;
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Cannot convert app data to JSON", e);
        return null;
      }
    }
  }
  
  /**
   * Reports whether external storage is mounted, total RAM, and total internal and external
   * storage, all in bytes.
   */
  public static final class MemoryInfo {
    public final boolean externalStorageMounted;
    public final long totalRam;
    public final long totalInternalMemorySize;
    public final long totalExternalMemorySize;
    
    public MemoryInfo(DeviceInfo2 outer) {
      boolean mounted =
              Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
      this.externalStorageMounted = mounted;
      
      ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
      long tot = 0L;
      // Without an ActivityManager, tot stays 0 and triggers the file fallback below.
      if (outer.activityManager != null) {
        outer.activityManager.getMemoryInfo(memInfo);
        tot = memInfo.totalMem;
      }
      if (tot == 0L) {
        try {
          RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
          String line = reader.readLine();
          // Takes the first line of "/proc/meminfo", keeps only its digits, and converts kB to
          // bytes. For example, "MemTotal: 3891234 kB" gives 3891234 × 1024 = 3984623616.
          tot = Integer.parseInt(line.replaceAll("\\D+", "")) * 1024L;
          reader.close();
        } catch (IOException ignored) {
        }
      }
      this.totalRam = tot;
      
      File data = Environment.getDataDirectory();
      // Total size of the data partition, computed as block size times block count. Free space is
      // not used.
      StatFs intStat = new StatFs(data.getPath());
      long blockSize = intStat.getBlockSizeLong();
      long blockCount = intStat.getBlockCountLong();
      this.totalInternalMemorySize = blockSize * blockCount;
      
      long extTotal = 0L;
      // External size is computed only when storage is mounted; otherwise it is 0.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        File sd = Environment.getExternalStorageDirectory();
        StatFs extStat = new StatFs(sd.getPath());
        long extBlockSize = extStat.getBlockSizeLong();
        long extBlockCount = extStat.getBlockCountLong();
        extTotal = extBlockSize * extBlockCount;
      }
      this.totalExternalMemorySize = extTotal;
    }
    
    /**
     * Sizes are written as decimal strings rather than numbers, and the mounted flag as 1 or 0.
     */
    public final JSONObject toJson() {
      try {
        JSONObject json = new JSONObject();
        json.put("hasExternalSDCard", externalStorageMounted ? 1 : 0);
        json.put("totalRAM", String.valueOf(totalRam));
        json.put("totalInternalMemorySize", String.valueOf(totalInternalMemorySize));
        json.put("totalExternalMemorySize", String.valueOf(totalExternalMemorySize));
        return json;
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Caught exception while creating JSON for object of class Memory", e);
        return null;
      }
    }
  }
  
  /**
   * Describes the default accelerometer chosen in init. With no sensor, every field is empty or
   * zero and available is false.
   */
  public static final class SensorInfo {
    public final boolean available;
    public final String name;
    public final String vendor;
    public final int version;
    public final int type;
    public final float maxRange;
    public final float minDelay;
    public final float resolution;
    
    public SensorInfo(DeviceInfo2 outer) {
      boolean avail = outer.sensor != null;
      this.available = avail;
      
      this.name = trimOrEmpty(
              outer.sensor != null ? outer.sensor.getName() : null);
      this.vendor = trimOrEmpty(
              outer.sensor != null ? outer.sensor.getVendor() : null);
      this.version = outer.sensor != null ? outer.sensor.getVersion() : 0;
      this.type = outer.sensor != null ? outer.sensor.getType() : 0;
      this.resolution = outer.sensor != null ? outer.sensor.getResolution() : 0f;
      // The microsecond minimum delay is stored as a float, so it serialises as, for example,
      // 10000.0.
      this.minDelay = outer.sensor != null ? (float) outer.sensor.getMinDelay() : 0f;
      this.maxRange = outer.sensor != null ? outer.sensor.getMaximumRange() : 0f;
    }
    
    public final JSONObject toJson() {
      try {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("vendor", vendor);
        json.put("version", version);
        json.put("type", type);
        json.put("maxRange", maxRange);
        json.put("minDelay", minDelay);
        json.put("resolution", resolution);
        return json;
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Caught exception while creating JSON for object of class Sensor", e);
        return null;
      }
    }
  }
  
  /**
   * Long-lived listener whose fields hold the best fix seen so far. It is seeded by init and
   * updated on the main thread by location callbacks.
   */
  public static final class LocationInfo implements LocationListener {
    public double latitude = 0.0;
    public double longitude = 0.0;
    public double accuracy = 0.0;
    public Location lastLocation = null;
    
    @Override
    public final void onLocationChanged(Location newLocation) {
      // Replaces the stored fix and all three fields only when isBetterLocation accepts the new
      // one.
      if (isBetterLocation(newLocation, lastLocation)) {
        lastLocation = newLocation;
        accuracy = newLocation.getAccuracy();
        latitude = newLocation.getLatitude();
        longitude = newLocation.getLongitude();
        Logger2.info("DeviceInfo",
                "Location from " + newLocation.getProvider()
                        + " updated: " + accuracy
                        + ";" + latitude
                        + ";" + longitude);
      } else {
        Logger2.info("DeviceInfo",
                "Location from " + newLocation.getProvider()
                        + " is not better than existing one");
      }
    }
    
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
    
    @Override
    public final void onProviderEnabled(String provider) {
      Logger2.info("DeviceInfo",
              provider + " is now available for location updates");
    }
    
    @Override
    public final void onProviderDisabled(String provider) {
      Logger2.info("DeviceInfo",
              provider + " is now not available for location updates");
    }
    
    @SuppressLint("DefaultLocale")
    public final JSONObject toJson() {
      try {
        JSONObject json = new JSONObject();
        json.put("accuracy", String.format("%.2f", accuracy));
        json.put("latitude", String.format("%.7f", latitude));
        json.put("longitude", String.format("%.7f", longitude));
        return json;
      } catch (Exception e) {
        Logger2.error("DeviceInfo", "Cannot convert location to JSON", e);
        return null;
      }
    }
    
    /**
     * Any non-null fix beats no fix, and a null fix never wins. A fix more than 120000 ms (two
     * minutes) newer always wins, and one more than two minutes older always loses. Otherwise,
     * greater accuracy (a smaller radius) wins, and so does a newer fix that is not less accurate.
     * A newer fix that is less accurate by up to 200 m still wins, but only if it comes from the
     * same provider.
     */
    public static boolean isBetterLocation(Location newLoc, Location currentBest) {
      if (currentBest == null) {
        return newLoc != null;
      }
      if (newLoc == null) {
        return false;
      }
      
      long timeDelta = newLoc.getTime() - currentBest.getTime();
      boolean isSignificantlyNewer = timeDelta > 120000;
      boolean isSignificantlyOlder = timeDelta < -120000;
      boolean isNewer = timeDelta > 0;
      if (isSignificantlyNewer) {
        return true;
      }
      if (isSignificantlyOlder) {
        return false;
      }
      
      // The difference is truncated to int. For example, 10.9 minus 10.2 gives 0, so the two fixes
      // count as equally accurate.
      int accuracyDelta = (int) (newLoc.getAccuracy() - currentBest.getAccuracy());
      boolean isLessAccurate = accuracyDelta > 0;
      boolean isMoreAccurate = accuracyDelta < 0;
      boolean isSignificantlyLessAccurate = accuracyDelta > 200;
      
      boolean isFromSameProvider = isSameProvider(newLoc.getProvider(), currentBest.getProvider());
      if (isMoreAccurate) {
        return true;
      }
      if (isNewer && !isLessAccurate) {
        return true;
      }
      // Example: a fix 30 s newer from the same provider but 150 m worse wins, while the same fix
      // from a different provider loses.
      return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }
    
    /**
     * Compares provider names with nulls allowed: two nulls count as the same, and null against a
     * name does not.
     */
    private static boolean isSameProvider(String p1, String p2) {
      if (p1 == null) {
        return p2 == null;
      }
      return p1.equals(p2);
    }
  }
}
