/*
 * Holds global settings in static fields: server settings, screen metrics, file paths and cached
 * lookup lists shared by every screen. A lazily created singleton holds the user token, the
 * logged-in users, the database handles and one shared HTTP client. InitParams must run first,
 * since it fills the metrics and paths and loads the saved token; until then those fields keep
 * their defaults. All preference reads and writes go through one private preferences file. Both
 * login users are created on first access.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.BackInfo;
import com.qualaro.ksbapp.model.DBField;
import com.qualaro.ksbapp.model.LineInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.ProductInfo;
import com.qualaro.ksbapp.model.TMSUserModel;
import com.qualaro.ksbapp.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Global settings and session state: server addresses, keys, screen metrics, the saved
 * preferences, the logged-in user and TMS user, the SQLite handles and cached lookup lists.
 */
public class ConstValues {
    private static final String PREFS = "wtcp";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ConstValues instance;

    public static final String WT_URL_root = "http://wbps.app.example:9078";
    /**
     * Not final, because setIsOpenDebug rebuilds it. Readers must fetch it each time rather than
     * copy it once.
     */
    public static String WT_URL = WT_URL_root + "/WTCPAPI/DoWork";
    public static boolean isOpenDebug = false;
    public static final String AESKey = "qualaroksbapp016";
    public static final String APKName = "ksbapp";
    public static String APP_ID = "wx0000000000000000";

    /**
     * Density, FontScale and the screen size keep these defaults until InitParams replaces them
     * with the device's display metrics. Code that runs earlier sees 1 and 0.
     */
    public static float Density = 1;
    public static float FontScale = 1;
    public static int Screen_Width = 0;
    public static int Screen_Height = 0;
    public static int Span_Count = 4;
    public static float Default_TextSze = 14;
    public static float M_TextSze = 14;
    /**
     * The three paths stay empty until InitParams sets them under the app's private files folder.
     */
    public static String RootPath = "";
    public static String ImagePath = "";
    public static String addressDBPath = "";
    public static final String addressTable = "AddressRegion";
    public static SqliteDBAcces database;
    public static String centerid = "";

    /**
     * These caches are plain static collections with no locking. All access must stay on one
     * thread, or the caller must synchronize it.
     */
    public static Map<String, String> TmsSreachMap = new HashMap<>();
    public static List<AllocationInfo> allocationInfoList = new ArrayList<>();
    public static AllocationInfo currentAllocationInfo;
    public static List<String> allocationIDListByLine = new ArrayList<>();
    public static List<LineInfo> lineInfos = new ArrayList<>();
    public static List<LineInfo> lineInfosforCurrentAllocation = new ArrayList<>();
    public static List<OpenCityInfo> openCityList = new ArrayList<>();
    public static List<BackInfo> backInfos = new ArrayList<>();
    public static List<ProductInfo> productInfos = new ArrayList<>();
    public static List<ProductInfo> productYJInfos = new ArrayList<>();

    /**
     * InitParams loads this from the saved "token" preference; it is empty before that.
     */
    public String UserToken = "";
    public String CustomID = "wtcp001";
    public SqliteDBAcces DBAccess;
    public SqliteDBAcces addressDBAccess;
    private User loginUser;
    private TMSUserModel tmsLoginUser;
    private OkHttpClient client;

    /**
     * Synchronized, so two threads that call at once still get one instance.
     */
    public static synchronized ConstValues getInstance() {
        if (instance == null) {
            instance = new ConstValues();
        }
        return instance;
    }

    /** Screen metrics and the app's storage folders; called once by the splash screen. */
    public static void InitParams(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Density = dm.density;
        FontScale = dm.scaledDensity;
        Screen_Width = dm.widthPixels;
        Screen_Height = dm.heightPixels;
        RootPath = context.getFilesDir().getAbsolutePath();
        ImagePath = RootPath + "/images/";
        // mkdirs also creates any missing parent folders and does nothing if the folder already
        // exists.
        new File(ImagePath).mkdirs();
        addressDBPath = RootPath + "/address.db";
        // The token is read with an empty default, so a first start gives an empty UserToken.
        getInstance().UserToken = getValue(context, "token");
    }

    /** Test mode switches the requests to the debug address, which is the same server here. */
    public static void setIsOpenDebug(boolean isDebug) {
        isOpenDebug = isDebug;
        WT_URL = WT_URL_root + "/WTCPAPI/DoWork";
    }

    public static User LoginUser() {
        return getInstance().getLoginUser();
    }

    public static TMSUserModel TMSLoginUser() {
        ConstValues values = getInstance();
        // Creates an empty TMSUserModel on first access, so callers never get null. A
        // setTMSLoginUser(null) is undone on the next call.
        if (values.tmsLoginUser == null) {
            values.tmsLoginUser = new TMSUserModel();
        }
        return values.tmsLoginUser;
    }

    /** The logged-in user; after a restart it is read back from the encrypted LOGINUSER value. */
    private User getLoginUser() {
        // The user is fetched once and cached, and a later setLoginUser replaces the cache. If the
        // fetch gives null, it is tried again on the next call.
        if (loginUser == null) {
            loginUser = WTCPApplication.getUserEntity();
        }
        return loginUser;
    }

    public void setLoginUser(User user) {
        loginUser = user;
    }

    public void setTMSLoginUser(TMSUserModel user) {
        tmsLoginUser = user;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            // Built once and shared by every caller of getClient, with 15 s to connect and 30 s to
            // read.
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }

    /** The field list of a table that TableDeFine defines; null for any other table. */
    public ArrayList<DBField> getFields(String tableName) {
        // Only the address table and TableColAPP have field lists. Any other name, null included,
        // returns null, which callers must handle.
        if (addressTable.equals(tableName)) {
            return TableDeFine.TableAddressRegion_Fields();
        }
        if ("TableColAPP".equals(tableName)) {
            return TableDeFine.TableColAPP_Fields();
        }
        return null;
    }

    public boolean openAddressDataBase(String path) {
        // openOrCreateDatabase creates the file if it is missing and throws SQLiteException if it
        // cannot open it. So the method never returns false; a failure surfaces as that exception.
        addressDBAccess = new SqliteDBAcces(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void SaveValue(Context context, String key, String value) {
        // apply writes in the background and returns at once, and a read right after still sees
        // the new value from memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void SaveValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Unboxes value, so a null Boolean throws NullPointerException.
     */
    public static void SaveValue(Context context, String key, Boolean value) {
        SaveValue(context, key, value.booleanValue());
    }

    public static String getValue(Context context, String key) {
        return getValue(context, key, "");
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** The saved login password, kept AES-encrypted as LOGINUSER is; one saved in plain text before is read as it is. */
    public static String getPassword(Context context) {
        String saved = getValue(context, "password");
        try {
            return EncryptUtil.aesDecrypt(saved, AESKey);
        } catch (Exception e) {
            return saved;
        }
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static float getLongValue(Context context, String key, float defValue) {
        // Reads with getFloat. A value stored under this key as another type makes getFloat throw
        // ClassCastException.
        return prefs(context).getFloat(key, defValue);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any failure to read the package info gives 0, which is below any positive version
            // code.
            return 0;
        }
    }
}
