/*
 * Runs the splash screen: on creation it clears the stored ad counters, may send the push token,
 * and requests a remote JSON config with Volley. loadConfig builds that request with a
 * SplashListener and an ErrorHandler that both wrap one ActivityCallbacks for this activity.
 * applyConfig parses a config string and reads every key before it writes anything. It then stores
 * banners, counters, flags and ad ids in two preference stores reached through ActivityMCW0.
 * showUpdateOrProceed reads back the stored update flag and either shows an update screen in this
 * activity or opens ActivityMCWT and finishes. The three counters are static and shared by all
 * instances, while the banner list belongs to one instance.
 */
package com.dalvirio.maps.minecraftpe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalvirio.maps.minecraftpe.R;
import com.dalvirio.maps.minecraftpe.manager.ads.MCAM00;

import splash.ActivityCallbacks;
import splash.UpdateClickListener;

import api.AppPrefs;
import api.ConfigRequest;
import api.SplashListener;
import api.TokenRegistry;
import api.TokenSendRequest;

import model.BannerItem;

import handler.ErrorHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression turns off the check that ids passed to findViewById exist in the inflated
 * layout. This matters here because retryApp and updateApp are looked up in two different layouts.
 */
@SuppressLint("MissingInflatedId")
public class ActivityMCSS extends AppCompatActivity {

    /**
     * Set from the splash layout in onCreate and null before that. After showUpdateOrProceed swaps
     * in the update layout, it still points at the view of the replaced splash layout.
     */
    public TextView retryView;
    /**
     * The three counters are static, so every instance of this activity sees the last values read.
     * They are assigned during the read phase of applyConfig. If a later key is missing they keep
     * the new values even though nothing is written to preferences.
     */
    public static int splashCount;
    public static int screenCount;
    public static int reviewCount;
    /**
     * This list is per instance. Each applyConfig call appends to it; a call that fails empties it.
     */
    public final ArrayList<BannerItem> banners = new ArrayList<>();

    /**
     * Parses the remote config and stores it in preferences, then moves on through
     * showUpdateOrProceed. Every key is read with getString, getInt or getJSONObject, so a missing
     * key or a value of the wrong type throws JSONException. Then nothing after the failing read
     * runs and the retry view is shown.
     */
    public final void applyConfig(String response) {
        try {
            // The four top-level members must all be present: apps, version and ads as objects and
            // banner as an array. If any one is missing, or has the wrong JSON type, a
            // JSONException is thrown before any field below is read.
            JSONObject configResponse = new JSONObject(response);
            JSONObject appsObject = configResponse.getJSONObject("apps");
            JSONObject versionObject = configResponse.getJSONObject("version");
            JSONObject adsObject = configResponse.getJSONObject("ads");
            JSONArray bannerArray = configResponse.getJSONArray("banner");
            // getString turns non-string JSON values into their text form. A JSON number 5
            // therefore becomes "5" and a JSON boolean true becomes "true", so the flag tests
            // further down work for both booleans and strings.
            String appPackage = appsObject.getString("app_package");
            String appStore = appsObject.getString("app_store");
            String appEmail = appsObject.getString("app_email");
            String appPrivacy = appsObject.getString("app_privacy");
            String appTerms = appsObject.getString("app_terms");
            String appAds = versionObject.getString("app_ads");
            String backAds = versionObject.getString("back_ads");
            String splashAds = versionObject.getString("splash_ads");
            String screenAds = versionObject.getString("screen_ads");
            // getInt also accepts a number given as a string, such as "3", and it cuts a fraction
            // toward zero, so 2.9 gives 2. A value that is not numeric throws JSONException and
            // goes to the catch.
            splashCount = versionObject.getInt("splash_count");
            screenCount = versionObject.getInt("screen_count");
            versionObject.getInt("back_count");
            reviewCount = versionObject.getInt("review_count");
            String appBanner = versionObject.getString("app_banner");
            String appReview = versionObject.getString("app_review");
            String appUpdate = versionObject.getString("app_update");
            String updateTitle = versionObject.getString("update_title");
            String updateDescription = versionObject.getString("update_description");
            String updateButton = versionObject.getString("update_button");
            String updateUrl = versionObject.getString("update_url");
            String adsPriority = adsObject.getString("ads_priority");
            String isBanner = adsObject.getString("is_banner");
            String isNative = adsObject.getString("is_native");
            String isInterstitial = adsObject.getString("is_interstitial");
            String isRewarded = adsObject.getString("is_rewarded");
            String isOpen = adsObject.getString("is_open");
            String googleBannerOne = adsObject.getString("google_banner_one");
            String googleBannerTwo = adsObject.getString("google_banner_two");
            String googleNativeOne = adsObject.getString("google_native_one");
            String googleNativeTwo = adsObject.getString("google_native_two");
            String googleNativeThree = adsObject.getString("google_native_three");
            String googleNativeFour = adsObject.getString("google_native_four");
            String googleInterstitialOne = adsObject.getString("google_interstitial_one");
            String googleInterstitialTwo = adsObject.getString("google_interstitial_two");
            String googleInterstitialThree = adsObject.getString("google_interstitial_three");
            String googleInterstitialFour = adsObject.getString("google_interstitial_four");
            String googleRewardedOne = adsObject.getString("google_rewarded_one");
            String googleRewardedTwo = adsObject.getString("google_rewarded_two");
            String googleOpen = adsObject.getString("google_open");
            String facebookBannerOne = adsObject.getString("facebook_banner_one");
            String facebookBannerTwo = adsObject.getString("facebook_banner_two");
            String facebookNativeOne = adsObject.getString("facebook_native_one");
            String facebookNativeTwo = adsObject.getString("facebook_native_two");
            String facebookNativeThree = adsObject.getString("facebook_native_three");
            String facebookNativeFour = adsObject.getString("facebook_native_four");
            String facebookNativeFive = adsObject.getString("facebook_native_five");
            String facebookNativeSix = adsObject.getString("facebook_native_six");
            String facebookNativeSeven = adsObject.getString("facebook_native_seven");
            String facebookNativeEight = adsObject.getString("facebook_native_eight");
            String facebookInterstitialOne = adsObject.getString("facebook_interstitial_one");
            String facebookInterstitialTwo = adsObject.getString("facebook_interstitial_two");
            String facebookInterstitialThree = adsObject.getString("facebook_interstitial_three");
            String facebookInterstitialFour = adsObject.getString("facebook_interstitial_four");
            String facebookInterstitialFive = adsObject.getString("facebook_interstitial_five");
            String facebookInterstitialSix = adsObject.getString("facebook_interstitial_six");
            String facebookInterstitialSeven = adsObject.getString("facebook_interstitial_seven");
            String facebookInterstitialEight = adsObject.getString("facebook_interstitial_eight");
            String facebookRewardedOne = adsObject.getString("facebook_rewarded_one");
            String facebookRewardedTwo = adsObject.getString("facebook_rewarded_two");
            // Banners are appended in server order. If one entry fails to parse, the list is
            // emptied in the catch below.
            for (int i = 0; i < bannerArray.length(); i++) {
                // Each element must be a JSON object, or this throws. An empty array runs zero
                // times and leaves the list as it was.
                JSONObject bannerObject = bannerArray.getJSONObject(i);
                bannerObject.getInt("banner_id");
                bannerObject.getString("banner_title");
                String image = bannerObject.getString("banner_image");
                String url = bannerObject.getString("banner_url");
                bannerObject.getString("banner_status");
                // Only the image and the url are kept in the item. The order of the array sets the
                // order of the list.
                BannerItem bannerItem = new BannerItem(image, url);
                banners.add(bannerItem);
            }
            // From here on no step can throw JSONException, so the writes below happen either in
            // full or not at all when parsing fails. The counters go into the adCounters store
            // that onCreate cleared, before the app settings go into appPrefs.
            ActivityMCW0.adCounters.setBanners(this, banners);
            ActivityMCW0.adCounters.setSplashCounter(splashCount);
            ActivityMCW0.adCounters.setScreenCounter(screenCount);
            // ReviewCounter goes into the adCounters preferences, not appPrefs. The wipe in
            // onCreate therefore resets it on each start until this write puts it back.
            SharedPreferences.Editor editor = ActivityMCW0.adCounters.preferences.edit();
            editor.putInt("ReviewCounter", reviewCount);
            editor.apply();

            // Each setting gets its own edit and apply. apply updates the in-memory preferences at
            // once and writes to disk in the background, so later reads in this process see every
            // value even before the disk write finishes. The keys come from string resources on
            // the AppPrefs context.
            AppPrefs appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppPackage), appPackage);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppStore), appStore);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppEmail), appEmail);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppPrivacy), appPrivacy);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppTerms), appTerms);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            // Flags are true only for the exact text "true", compared with case. "true" gives
            // true, while "True", "1" or "yes" all give false.
            boolean appAdsValue = appAds.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefAppAds), appAdsValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean splashAdsValue = splashAds.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefSplashAds), splashAdsValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean screenAdsValue = screenAds.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefScreenAds), screenAdsValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean backAdsValue = backAds.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefBackAds), backAdsValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean appBannerValue = appBanner.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefAppBanner), appBannerValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean appReviewValue = appReview.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefAppReview), appReviewValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            // app_review is read a second time. prefAppReview and prefActiveReview both receive
            // the same value from that one field.
            boolean activeReviewValue = appReview.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefActiveReview), activeReviewValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            // This is the flag that showUpdateOrProceed reads back, right after the call at the
            // end of this block.
            boolean appUpdateValue = appUpdate.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefAppUpdate), appUpdateValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppUpdateTitle), updateTitle);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppUpdateDescription), updateDescription);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppUpdateButton), updateButton);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefAppUpdateUrl), updateUrl);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            // The ads priority is stored as raw text, with no check on its value.
            editor.putString(appPrefs.context.getString(R.string.prefAdsPriority), adsPriority);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean isBannerValue = isBanner.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefIsBanner), isBannerValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean isNativeValue = isNative.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefIsNative), isNativeValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean isInterstitialValue = isInterstitial.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefIsInterstitial), isInterstitialValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean isRewardedValue = isRewarded.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefIsRewarded), isRewardedValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            boolean isOpenValue = isOpen.equals("true");
            editor = appPrefs.preferences.edit();
            editor.putBoolean(appPrefs.context.getString(R.string.prefIsOpen), isOpenValue);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            // The Google and Facebook ad ids that follow are stored as given, one preference key
            // per field. An empty string is stored as an empty string and is not dropped.
            editor.putString(appPrefs.context.getString(R.string.prefGoogleBannerOne), googleBannerOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleBannerTwo), googleBannerTwo);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleNativeOne), googleNativeOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleNativeTwo), googleNativeTwo);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleNativeThree), googleNativeThree);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleNativeFour), googleNativeFour);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleInterstitialOne), googleInterstitialOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleInterstitialTwo), googleInterstitialTwo);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleInterstitialThree), googleInterstitialThree);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleInterstitialFour), googleInterstitialFour);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleRewardedOne), googleRewardedOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleRewardedTwo), googleRewardedTwo);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefGoogleOpen), googleOpen);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookBannerOne), facebookBannerOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookBannerTwo), facebookBannerTwo);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeOne), facebookNativeOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeTwo), facebookNativeTwo);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeThree), facebookNativeThree);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeFour), facebookNativeFour);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeFive), facebookNativeFive);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeSix), facebookNativeSix);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeSeven), facebookNativeSeven);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookNativeEight), facebookNativeEight);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialOne), facebookInterstitialOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialTwo), facebookInterstitialTwo);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialThree), facebookInterstitialThree);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialFour), facebookInterstitialFour);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialFive), facebookInterstitialFive);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialSix), facebookInterstitialSix);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialSeven), facebookInterstitialSeven);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookInterstitialEight), facebookInterstitialEight);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookRewardedOne), facebookRewardedOne);
            editor.apply();
            appPrefs = ActivityMCW0.appPrefs;
            editor = appPrefs.preferences.edit();
            editor.putString(appPrefs.context.getString(R.string.prefFacebookRewardedTwo), facebookRewardedTwo);
            editor.apply();
            // This runs only after all the preferences above are applied, so the update check
            // reads the value this call just stored.
            showUpdateOrProceed();
        } catch (JSONException e) {
            // On a parse failure the banners of this call are dropped and the retry view is shown,
            // as for a failed request.
            e.printStackTrace();
            // Only this instance's list is emptied. A list handed to setBanners on an earlier
            // successful call has already been passed on.
            banners.clear();
            new ActivityCallbacks(this).onConfigError();
        }
    }
    /**
     * Chooses the next screen from the stored update flag. A missing key counts as false, so the
     * app moves on to ActivityMCWT unless a config has set the flag to true.
     */
    public final void showUpdateOrProceed() {
        AppPrefs appPrefs = ActivityMCW0.appPrefs;
        boolean update = appPrefs.preferences.getBoolean(appPrefs.context.getString(R.string.prefAppUpdate), false);

        if (update) {
            // Replacing the content view keeps this activity open and showing the update layout.
            // updateApp must exist in that layout, or findViewById returns null and the next call
            // throws.
            setContentView(R.layout.layout_update);

            TextView updateButton = findViewById(R.id.updateApp);

            // The click listener is given this activity, so whatever it does on a tap can use this
            // activity as its context.
            updateButton.setOnClickListener(new UpdateClickListener(this));
        } else {
            // The no-animation flag and overridePendingTransition(0, 0) together stop the window
            // transition. finish removes the splash from the back stack, so Back from ActivityMCWT
            // does not come back here.
            Intent intent = new Intent(this, ActivityMCWT.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before the findViewById call below, or it returns null.
        super.onCreate(savedInstanceState);
        // The splash layout has to contain retryApp. Otherwise retryView stays null.
        setContentView(R.layout.activity_splash);
        retryView = findViewById(R.id.retryApp);
        // This wipes every key in the ad counter store, including ReviewCounter, each time the
        // activity is created. Counters from an earlier run do not carry over, and the store stays
        // empty until a config is applied.
        ActivityMCW0.adCounters.preferences.edit().clear().apply();
        MCAM00 manager = MCAM00.getInstance();
        // Send the push token to the backend when one is available
        if (!manager.tokenId.equalsIgnoreCase("")) {
            TokenRegistry registry = TokenRegistry.instance;
            Context applicationContext = getApplicationContext();
            String deviceId = MCAM00.getInstance().deviceId;
            String tokenId = MCAM00.getInstance().tokenId;
            // A new queue is made on each onCreate and stored in the shared TokenRegistry
            // instance, where it replaces any earlier queue. Volley.newRequestQueue starts the
            // queue before it returns.
            registry.requestQueue = Volley.newRequestQueue(applicationContext);
            // The path is added straight after baseUrl. A base of "X" gives "X/send-token/", and a
            // base that already ends in a slash gives a double slash.
            String url = registry.baseUrl + "/send-token/";
            registry.tokenRequest = new TokenSendRequest(registry, deviceId, tokenId, url);
            // A retry count of zero means one attempt with the default timeout. The backoff
            // multiplier has no effect because nothing is retried.
            registry.tokenRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            registry.requestQueue.add(registry.tokenRequest);
        }
        // Load the remote app configuration
        loadConfig();
    }

    /** Also run by a tap on the retry view. */
    public final void loadConfig() {
        // Each call makes a fresh ActivityCallbacks, listener, error handler and RequestQueue.
        // Repeated retry taps therefore each start their own queue.
        TokenRegistry registry = TokenRegistry.instance;
        ActivityCallbacks callbacks = new ActivityCallbacks(this);
        RequestQueue queue = Volley.newRequestQueue(this);
        String configUrl = registry.configUrl;
        // The success listener and the error handler wrap the same callbacks object, so both
        // results are reported through one place for this activity.
        SplashListener listener = new SplashListener(callbacks);
        ErrorHandler errorHandler = new ErrorHandler(callbacks);
        Request<String> request = new ConfigRequest(registry, configUrl, listener, errorHandler);
        // As with the token request, there is one attempt with no retry. A timeout or a failure
        // goes straight to the error handler, and a new attempt starts only when loadConfig is
        // called again.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}
