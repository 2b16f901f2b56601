/*
 * Gathers device, app and configuration data for ad requests. The static fillBuilder fills a
 * request builder's device and app builders from a Context. It also stamps the builder with the
 * SDK name, version, timestamp and user feature, then builds the Request. Instances keep a checked
 * spot id and API key plus URL parts. The scheme, authority and path come from manifest metadata,
 * falling back to defaults. getUrl rejects an empty uid and leaves the rest of the URL to the
 * subclass's buildUrl.
 */
package net.nend.android.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import net.nend.android.NendAdUserFeature;
import net.nend.android.entity.AppEntity;
import net.nend.android.entity.DeviceEntity;
import net.nend.android.entity.ScreenEntity;
import net.nend.android.permission.PermissionUtil;
import net.nend.android.util.ArgumentChecker;
import net.nend.android.util.DeviceUtil;
import net.nend.android.util.ErrorCode;
import net.nend.android.util.MetaDataKey;
import net.nend.android.util.MetaDataUtil;

public abstract class RequestBase {
    protected final String apiKey;
    protected final int spotId;
    protected final Context context;
    protected final String scheme;
    protected final String authority;
    protected final String path;
    /**
     * Cached for the whole process after the first lookup, since each lookup creates and destroys
     * a WebView.
     */
    private static String userAgent;

    public static int getMediaVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an audio service the volume is reported as 0.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public String getDeviceId() {
        return DeviceUtil.getDeviceId(context);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getUniqueId() {
        return UniqueIdProvider.get();
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsName() {
        return "android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSdkVersion() {
        return "9.0.1";
    }

    private static int getOrientation(Context context) {
        // Any orientation other than portrait, undefined included, is reported as landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getCarrierName(Context context) {
        // Either phone-state permission is enough; with neither, or with no telephony service, the
        // carrier is null.
        if (PermissionUtil.isGranted(context, "android.permission.READ_PHONE_STATE") || PermissionUtil.isGranted(context, "android.permission.READ_BASIC_PHONE_STATE")) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getNetworkOperatorName();
            }
            return null;
        }
        return null;
    }

    /**
     * Get language code of locale
     *
     * @param context context
     * @return language ex. ja
     */
    private static String getLanguage(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 on, the first entry of the locale list is used; older releases use the
        // single locale field.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale).getLanguage();
    }

    private static ScreenEntity getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new ScreenEntity.Builder().setWidth(displayMetrics.widthPixels).setHeight(displayMetrics.heightPixels).setDpi(displayMetrics.densityDpi).build();
    }

    private static String getUserAgent(Context context) {
        // An empty cached value counts as missing, so an empty user agent string triggers another
        // WebView lookup.
        if (TextUtils.isEmpty(userAgent)) {
            WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
            // The WebView is used only to read the default user agent and is destroyed at once.
            webView.destroy();
        }
        return userAgent;
    }

    private static String getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo;
            // From API 33 on, the PackageInfoFlags overload is used; older releases take the int
            // flags overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // A missing package gives an empty version rather than an exception.
            return "";
        }
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getUrl(String uid) {
        // Both null and "" are rejected before buildUrl is called.
        if (TextUtils.isEmpty(uid)) {
            throw new IllegalArgumentException("UID is invalid. uid : " + uid);
        }
        return buildUrl(uid);
    }

    public abstract String buildUrl(String uid);

    public abstract String getAuthority();

    public abstract String getPath();

    /**
     * Fills the request builder with device and app information
     *
     * @return request
     */
    public static Request fillBuilder(Context context, Request.Builder<?> builder, NendAdUserFeature userFeature, boolean isWifi, String apiKey) {
        // Each device field is gathered fresh on every call except the user agent, which is
        // cached.
        DeviceEntity deviceEntity = builder.deviceBuilder
            .setOsType(2).setOsVersion(Build.VERSION.RELEASE).setModel(Build.MODEL)
            .setUserAgent(getUserAgent(context))
            .setLanguage(getLanguage(context))
            .setOrientation(getOrientation(context))
            .setScreen(getScreenSize(context))
            .setVolume(getMediaVolume(context))
            .setCarrier(getCarrierName(context))
            .setWifi(isWifi)
            .build();
        AppEntity app = builder.appBuilder
            .setPackageName(context.getPackageName())
            .setVersion(getAppVersion(context))
            .setApiKey(apiKey).build();
        // The timestamp is taken here, when the builder is filled, not when the request is sent.
        builder.setDevice(deviceEntity).setApp(app).setSdkName("Nend SDK")
            .setSdkVersion("9.0.1").setTimestamp(System.currentTimeMillis())
            .setUserFeature(userFeature);
        return builder.build();
    }

    public RequestBase(Context context, int spotId, String apiKey) {
        this.context = ArgumentChecker.checkContext(context);
        // Both arguments are checked before use; the messages include the offending value.
        this.spotId = ArgumentChecker.checkInt(spotId, ErrorCode.ERR_INVALID_SPOT_ID.getMessage("spot id : " + spotId));
        this.apiKey = ArgumentChecker.checkString(apiKey, ErrorCode.ERR_INVALID_API_KEY.getMessage("api key : " + apiKey));
        // Manifest metadata can override the scheme; without it, https is used.
        this.scheme = MetaDataUtil.getString(this.context, MetaDataKey.ADSCHEME.getKey(), "https");
        // getAuthority and getPath run from this constructor, so overrides run before any subclass
        // field initializers.
        this.authority = MetaDataUtil.getString(this.context, MetaDataKey.ADAUTHORITY.getKey(), getAuthority());
        this.path = MetaDataUtil.getString(this.context, MetaDataKey.ADPATH.getKey(), getPath());
    }
}
