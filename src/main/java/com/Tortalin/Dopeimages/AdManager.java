/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, all held in
 * static state shared by every method. The network is chosen by comparing the string given to
 * setNetwork with network ids that init reads from the "motto" preferences, so init and setNetwork
 * must run before any load or show. loadAd builds an instance that shows itself once loaded, while
 * loadAdAndLog only preloads a second instance; isAdReady checks that one and showAd displays it.
 * A non-zero wait first opens the pages activity for a result, and onActivityResult then calls
 * showLoadedAd, which uses fromLoadCallback to pick which instance to show. Daily preference
 * counters keyed by date and placement record show requests under "competent" and ad interactions
 * under "avinash".
 */
package com.Tortalin.Dopeimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

import static android.content.Context.MODE_PRIVATE;

public class AdManager {

    /**
     * Set by loadAd from a Unity unit id and reset to empty on each Unity load, so an id that
     * fails to split leaves both values empty.
     */
    public static String unityAppId = "";
    public static String unityPlacement = "";
    /**
     * Counterparts filled by loadAdAndLog; isAdReady and the non-callback branch of showLoadedAd
     * read unityPlacementAlt.
     */
    public static String unityAppIdAlt = "";
    public static String unityPlacementAlt = "";
    /**
     * Placement of the most recent load by either load method.
     */
    public static String lastPlacement;
    /**
     * Instance preloaded by loadAdAndLog; isAdReady checks it, and showLoadedAd shows it when
     * fromLoadCallback is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialLegacy;
    /**
     * Instance built by loadAd; showLoadedAd shows it only when fromLoadCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Activity of the latest load, used for listener toasts and as the Intent context in
     * showAdAfterLoad.
     */
    private static Context toastContext;
    /**
     * Application context captured by showAd; it stays null until showAd runs, yet the toasts in
     * isAdReady and showLoadedAd use it.
     */
    private static Context appContext;
    private static com.facebook.ads.InterstitialAd fbInterstitialAlt;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * True after showAdAfterLoad and false after showAd. Because it is read again when the pages
     * activity returns, the most recent show call decides which instance is shown.
     */
    private static boolean fromLoadCallback;
    /**
     * Reassigned by nearly every method; showLoadedAd and the listeners use whatever value the
     * last call left here.
     */
    private static SharedPreferences prefs;
    /**
     * Activity of the latest load; showAd and isAdReady compare its class name with the caller's,
     * and the load callbacks show ads on it.
     */
    private static Activity currentActivity;
    private static String facebookId;
    private static String admobId;
    private static String unityId;
    /**
     * Shared by startActivityForResult in both show methods and by the match in onActivityResult.
     */
    private static int requestCode;
    private static String dash;
    private static AdRequest adRequest;
    /**
     * Lowercased in setNetwork, while the ids it is compared against are stored as read, so an id
     * containing capitals can never match.
     */
    private static String network;
    private static Activity requestActivity;
    /**
     * Incremented by every load call; isAdReady reports false while it is zero.
     */
    private static int loadCount;
    private static String cadetDefault;
    /**
     * Appended to logged and toasted error messages.
     */
    private static String errorSuffix;
    /**
     * Default for preference lookups. It and dash are set only in init, so date keys built before
     * init call replace with null and throw.
     */
    private static String empty;
    /**
     * Placement of the last loadAd call. Its listeners read it when they fire, so they credit the
     * placement of the most recent loadAd.
     */
    public static String placementKey;
    /**
     * Same role for loadAdAndLog's listeners.
     */
    public static String adPlacementName;
    /**
     * Placement of the last show request from either show method.
     */
    public static String adPlacement;

    public static void setNetwork(String s) {
        // Throws on a null argument. Lowercasing means "AdMob" and "admob" select the same
        // network.
        network = s.toLowerCase();
    }

    public static void init(Activity activity) {
        // facebookId is null only before the first run, so preferences are read once and later
        // calls change nothing even if the stored values have changed.
        if(facebookId==null) {
            prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("roms",empty);
            cadetDefault = prefs.getString("abundant",empty);
            facebookId = prefs.getString("tivoli",empty);
            admobId = prefs.getString("karma",empty);
            unityId = prefs.getString("linkin",empty);
            // Uses "cadet" if present, else the value of "abundant". A missing or non-numeric
            // value makes parseInt throw out of init, leaving requestCode at 0 and the remaining
            // fields unset.
            requestCode = Integer.parseInt(prefs.getString("cadet", cadetDefault));
            dash = "-";
        }
    }

    // Daily counters are keyed by prefix, current date without dashes and placement.
    public static long getCompetentCount(Activity activity,String placement) {
        // java.sql.Date prints the local date as yyyy-mm-dd, and the dashes are stripped, so the
        // key is "competent" + yyyymmdd + placement and a new day starts again from 0.
        String key = "competent" + new Date(System.currentTimeMillis()).toString().replace(dash,empty) + placement;
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    public static long getAvinashCount(Activity activity,String placement) {
        // Same key scheme with the "avinash" prefix, which the ad listeners increment on leave,
        // click or finish.
        String key = "avinash" + new Date(System.currentTimeMillis()).toString().replace(dash,empty) + placement;
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        return prefs.getLong(key,0);
    }

    // Counts a request and allows an ad after the first "interval" requests, then every "delay" requests, while under "limit".
    public static Boolean shouldShowInterstitial(Activity activity,String placement,Long interval,Long delay,Long limit) {
        SharedPreferences.Editor editor;
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        editor = prefs.edit();
        String key = "wires"+placement;
        // The request counter is saved before the decision, so every call counts, whether or not
        // it returns true. Its key has no date, so it keeps growing across days.
        long loadRequestCount = prefs.getLong(key,0) + 1;
        editor.putLong(key,loadRequestCount);
        editor.apply();
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        Long bargainingCount = prefs.getLong("bargaining"+placement,0);
        // Example with interval 3 and delay 2: requests 1 to 3 fail the first test, request 4
        // gives checkVar 0 and passes, 5 gives 1 and fails, and 6 gives 2 and passes. A delay of 0
        // throws ArithmeticException, and a null argument throws when unboxed.
        Long checkVar = loadRequestCount - interval - 1;
        // The "bargaining" count for the placement must be below limit, so a limit of 0 never
        // allows an ad.
        if (loadRequestCount > interval && checkVar % delay == 0 && bargainingCount < limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads an ad that shows itself once ready, on a fresh instance each call. Only construction
     * and the start of loading run inside the try; the listeners fire later, outside it.
     */
    public static void loadAd(String unitId, Activity activity, final Long waitSeconds, final String placement) {
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            placementKey = placement;
            lastPlacement = placement;

            // Counts the attempt before the network is known, so an unmatched network still raises
            // loadCount.
            loadCount++;

            // The network ids are compared in the order AdMob, Facebook, Unity. If none matches,
            // nothing is loaded and no message is shown.
            if (network.equals(admobId) ){
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The load callback goes through showAdAfterLoad on currentActivity, the
                        // activity of the latest load, which adds the "competent" count and the
                        // optional wait screen.
                        if (adMobInterstitial != null) {
                            showAdAfterLoad(currentActivity, waitSeconds, placement);
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The boolean preference "eternity" gates every toast in this code, and
                        // also the test-mode argument of UnityAds.initialize.
                        if(prefs.getBoolean("eternity",false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {}
                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app through the ad adds 1 to two daily keys. With
                        // placementKey "home" and "renowned" set to "all", both
                        // avinash+yyyymmdd+home and avinash+yyyymmdd+all go up by 1. If "renowned"
                        // is absent, the second key is the prefix plus the date alone.
                        SharedPreferences.Editor editor;
                        editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                        String subkey = "avinash" + date + placementKey;
                        long count = prefs.getLong(subkey,0);
                        count = count + 1;
                        editor.putLong(subkey,count);

                        subkey = "avinash" + date + prefs.getString("renowned",empty);
                        count = prefs.getLong(subkey,0);
                        count = count + 1;
                        editor.putLong(subkey,count);
                        // Both increments are committed together by a single asynchronous apply.
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);

                    }
                    @Override
                    public void onAdClosed() {}
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookId)){
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    System.out.println(adError.getErrorMessage());
                    if(prefs.getBoolean("eternity",false)) {
                        Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // The Facebook path shows as soon as the ad loads, without showAdAfterLoad, so
                    // it adds no "competent" count and has no wait screen.
                    if (fbInterstitial!=null) {
                        fbInterstitial.show();
                    }
                }
                @Override
                public void onAdClicked(Ad ad) {
                    // A Facebook click updates the same two daily "avinash" keys as the AdMob
                    // leave-application callback.
                    SharedPreferences.Editor editor;
                    editor = prefs.edit();
                    String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                    String subkey = "avinash" + date + placementKey;
                    long count = prefs.getLong(subkey,0);
                    count = count + 1;
                    editor.putLong(subkey,count);

                    subkey = "avinash" + date + prefs.getString("renowned",empty);
                    count = prefs.getLong(subkey,0);
                    count = count + 1;
                    editor.putLong(subkey,count);
                    editor.apply();
                    prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);
                }
                @Override
                public void onInterstitialDisplayed(Ad ad) {}
                @Override
                public void onInterstitialDismissed(Ad ad) {}
                @Override
                public void onLoggingImpression(Ad ad) {}
                });
                fbInterstitial.loadAd();
            } else if (network.equals(unityId)){
                // Unity unit ids have the form "appId#placementId".
                String[] splitstr = unitId.split("#");
                unityAppId = "";
                unityPlacement = "";
                // Only an id with exactly one '#' is accepted. "123#video" gives app id "123" and
                // placement "video"; "a#b#c" or an id without '#' falls to the else branch, which
                // toasts the "instance" preference.
                if (splitstr.length == 2) {
                    unityAppId = splitstr[0];
                    unityPlacement = splitstr[1];
                    UnityAds.initialize(currentActivity, unityAppId, new IUnityAdsListener() {
                        @Override public void onUnityAdsReady(String placementId) {
                            // Readiness callbacks for other placements are ignored, so only the
                            // placement from this unit id is shown.
                            if(placementId.equals(unityPlacement)) {
                                UnityAds.show(currentActivity, unityPlacement);
                            }
                        }
                        @Override public void onUnityAdsStart(String placementId) {}
                        @Override public void onUnityAdsError(UnityAds.UnityAdsError e, String message) {
                            System.out.println(message);
                            if(prefs.getBoolean("eternity",false)) {
                                Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                        // COMPLETED and ERROR both add to the daily "avinash" counters, while
                        // SKIPPED adds nothing.
                        @Override public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                            if(finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor;
                                editor = prefs.edit();
                                String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                                String subkey = "avinash" + date + placementKey;
                                long count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);

                                subkey = "avinash" + date + prefs.getString("renowned",empty);
                                count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);
                            }
                            else if(finishState == UnityAds.FinishState.SKIPPED) {
                            }
                            else if(finishState == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor;
                                editor = prefs.edit();
                                String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                                String subkey = "avinash" + date + placementKey;
                                long count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);

                                subkey = "avinash" + date + prefs.getString("renowned",empty);
                                count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);
                            }
                        }
                    }, prefs.getBoolean("eternity",false));
                    // Loading after initialize leads to onUnityAdsReady, which shows the ad
                    // straight away.
                    UnityAds.load(unityPlacement);
                } else {
                    if(prefs.getBoolean("eternity",false)) {
                        Toast.makeText(toastContext, prefs.getString("instance",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Errors thrown while building or starting a load are printed, and toasted when
            // "eternity" is set.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("eternity",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad for a later showAd, without showing it. Listeners log failures under the tag
     * "argus". This path uses its own instances and placement fields, so it does not disturb an ad
     * from loadAd.
     */
    public static void loadAdAndLog(String unitId, Activity activity, String placement) {
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            adPlacementName = placement;
            lastPlacement = placement;

            loadCount++;

            if (network.equals(admobId) ){
                adMobInterstitialLegacy = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialLegacy.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialLegacy.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {}
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("argus", errorCode + errorSuffix);
                        if(prefs.getBoolean("eternity",false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdOpened() {}
                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor;
                        editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                        // Credits adPlacementName, the placement of the most recent loadAdAndLog
                        // call, not the one this ad was loaded for.
                        String subkey = "avinash" + date + adPlacementName;
                        long count = prefs.getLong(subkey,0);
                        count = count + 1;
                        editor.putLong(subkey,count);

                        subkey = "avinash" + date + prefs.getString("renowned",empty);
                        count = prefs.getLong(subkey,0);
                        count = count + 1;
                        editor.putLong(subkey,count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);
                    }
                    @Override
                    public void onAdClosed() {}
                });
                adMobInterstitialLegacy.loadAd(adRequest);
            } else if (network.equals(facebookId)){
                fbInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, unitId);
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("argus", adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("eternity",false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {}
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor;
                        editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                        String subkey = "avinash" + date + adPlacementName;
                        long count = prefs.getLong(subkey,0);
                        count = count + 1;
                        editor.putLong(subkey,count);

                        subkey = "avinash" + date + prefs.getString("renowned",empty);
                        count = prefs.getLong(subkey,0);
                        count = count + 1;
                        editor.putLong(subkey,count);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {}
                    @Override
                    public void onInterstitialDismissed(Ad ad) {}
                    @Override
                    public void onLoggingImpression(Ad ad) {}
                });
                fbInterstitialAlt.loadAd();
            } else if (network.equals(unityId)){
                // Unity unit ids have the form "appId#placementId".
                String[] splitstr = unitId.split("#");
                unityAppIdAlt = "";
                unityPlacementAlt = "";
                if (splitstr.length == 2) {
                    unityAppIdAlt = splitstr[0];
                    unityPlacementAlt = splitstr[1];
                    UnityAds.initialize(currentActivity, unityAppIdAlt, new IUnityAdsListener() {
                        // The ready callback does nothing on this path; isAdReady asks
                        // UnityAds.isReady for the Alt placement instead.
                        @Override public void onUnityAdsReady(String placementId) {}
                        @Override public void onUnityAdsStart(String placementId) {}
                        @Override public void onUnityAdsError(UnityAds.UnityAdsError e, String message) {
                            System.out.println(message);
                            if(prefs.getBoolean("eternity",false)) {
                                Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                            }
                        }
                        // As in loadAd, COMPLETED and ERROR both count toward the daily "avinash"
                        // keys, and SKIPPED does not.
                        @Override public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                            if(finishState == UnityAds.FinishState.COMPLETED) {
                                SharedPreferences.Editor editor;
                                editor = prefs.edit();
                                String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                                String subkey = "avinash" + date + adPlacementName;
                                long count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);

                                subkey = "avinash" + date + prefs.getString("renowned",empty);
                                count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);
                            }
                            else if(finishState == UnityAds.FinishState.SKIPPED) {
                            }
                            else if(finishState == UnityAds.FinishState.ERROR) {
                                SharedPreferences.Editor editor;
                                editor = prefs.edit();
                                String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
                                String subkey = "avinash" + date + adPlacementName;
                                long count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);

                                subkey = "avinash" + date + prefs.getString("renowned",empty);
                                count = prefs.getLong(subkey,0);
                                count = count + 1;
                                editor.putLong(subkey,count);
                                editor.apply();
                                prefs = currentActivity.getSharedPreferences("motto", MODE_PRIVATE);
                            }
                        }
                    }, prefs.getBoolean("eternity",false));
                    UnityAds.load(unityPlacementAlt);
                }
            } else {
                if(prefs.getBoolean("eternity",false)) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("motto", MODE_PRIVATE).getString("instance",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("argus", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("eternity",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preloaded ad from loadAdAndLog can be shown to the given activity.
     * Instances from loadAd are never checked here.
     */
    public static boolean isAdReady(Activity activity) {
        if(currentActivity == null) {
            return false;
        }
        if(activity==null) {
            return false;
        }

        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);

        // The ad counts only for the activity class that loaded it: a load from one screen reads
        // as not ready on another.
        if(!(currentActivity.getLocalClassName().equals(activity.getLocalClassName()))) {
            return false;
        }
        try {
            // With no load since startup, the network-specific instances are null or unset, so
            // this returns false early.
            if(loadCount==0) {
                return false;
            }
            if (network.equals(admobId)) {
                if(adMobInterstitialLegacy==null) {
                    return false;
                }
                return adMobInterstitialLegacy.isLoaded();
            }
            else if (network.equals(facebookId)) {
                if(fbInterstitialAlt==null) {
                    return false;
                }
                return fbInterstitialAlt.isAdLoaded();
            } else if (network.equals(unityId)) {
                // Asks Unity about the placement from the last loadAdAndLog call.
                return UnityAds.isReady(unityPlacementAlt);
            } else {
                if(prefs.getBoolean("eternity",false)) {
                    Toast.makeText(appContext, prefs.getString("instance",empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("argus", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("eternity",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Counts a show request, then either shows the preloaded ad or first opens the pages activity
     * when waitSeconds is non-zero. Nothing is shown if no load set currentActivity: the null access
     * lands in the catch.
     */
    public static void showAd(Activity activity,final long waitSeconds,final String placement) {
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        fromLoadCallback = false;
        try {
            requestActivity = activity;
            appContext = activity.getApplicationContext();
            // A null currentActivity, meaning no load yet, throws here and ends in the catch. A
            // different activity class toasts the "inlet" text and returns before anything is
            // counted.
            if(!(currentActivity.getLocalClassName().equals(requestActivity.getLocalClassName()))) {
                if(prefs.getBoolean("eternity",false)) {
                    Toast.makeText(appContext, prefs.getString("inlet",empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            adPlacement = placement;
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
            // The show request is counted before the ad is checked, so the daily "competent"
            // counters rise even when nothing is loaded.
            String subkey = "competent" + date + placement;
            long count = prefs.getLong(subkey,0);
            count = count + 1;
            editor.putLong(subkey,count);

            subkey = "competent" + date + prefs.getString("renowned",empty);
            count = prefs.getLong(subkey,0);
            count = count + 1;
            editor.putLong(subkey,count);
            editor.apply();
            prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);

            // A non-zero wait opens pages with the wait passed as "cleaning". The ad follows only
            // when pages returns RESULT_OK for requestCode and the result reaches
            // onActivityResult.
            if(waitSeconds!=0) {
                Intent intent = new Intent(appContext,pages.class);
                intent.putExtra("cleaning",waitSeconds);
                intent.putExtra("ritz",prefs.getString("ritz",empty));
                // Started from requestActivity, the activity that asked for the show.
                requestActivity.startActivityForResult(intent, requestCode);
            } else {
                // A wait of zero shows at once; with fromLoadCallback false, showLoadedAd picks
                // the loadAdAndLog instance.
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("argus", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("eternity",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob load callback of loadAd. It marks fromLoadCallback, so showLoadedAd
     * picks adMobInterstitial, then counts the request and shows the ad either directly or after
     * the wait screen.
     */
    public static void showAdAfterLoad(Activity activity,final long waitSeconds,final String placement) {
        prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);
        fromLoadCallback = true;
        try {
            adPlacement = placement;
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString().replace(dash,empty);
            String subkey = "competent" + date + placement;
            long count = prefs.getLong(subkey,0);
            count = count + 1;
            editor.putLong(subkey,count);

            subkey = "competent" + date + prefs.getString("renowned",empty);
            count = prefs.getLong(subkey,0);
            count = count + 1;
            editor.putLong(subkey,count);
            editor.apply();
            prefs = activity.getSharedPreferences("motto", MODE_PRIVATE);

            if(waitSeconds!=0) {
                // "kareem" takes the "fulton" value while the wait screen runs; showLoadedAd
                // replaces it with the "whats" value just before the ad is shown.
                prefs.edit().putString("kareem",prefs.getString("fulton",empty)).apply();
                Intent intent = new Intent(toastContext,pages.class);
                intent.putExtra("cleaning",waitSeconds);
                intent.putExtra("ritz",prefs.getString("ritz",empty));
                // The wait screen is started from currentActivity, whatever activity was passed
                // in, so its result returns to the activity that loaded the ad.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            if(prefs.getBoolean("eternity",false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ads for the current network; the activity is used only for toasts. Calling it
     * before setNetwork returns at once.
     */
    public static void destroyAd(Activity activity) {
        try {
            if(network==null) {
                return;
            }
            // AdMob instances are only dropped by nulling the fields, so isAdReady and
            // showLoadedAd see them as absent afterwards.
            if (network.equals(admobId)) {
                if (adMobInterstitialLegacy != null) {
                    adMobInterstitialLegacy = null;
                }
                if (adMobInterstitial != null) {
                    adMobInterstitial = null;
                }
            } else if (network.equals(facebookId)) {
                if (fbInterstitialAlt != null) {
                    // Facebook instances are destroyed in place, and the fields still refer to
                    // them afterwards.
                    fbInterstitialAlt.destroy();
                }
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
                }
            } else if (network.equals(unityId)) {
                // Unity Ads keeps no interstitial object to release.
            } else {
                if(prefs.getBoolean("eternity",false)) {
                    Toast.makeText(activity, prefs.getString("instance",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("argus", e.getMessage());
            if(prefs.getBoolean("eternity",false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the waiting ad only for this class's requestCode with RESULT_OK; a cancelled or
     * foreign result shows nothing.
     */
    static void onActivityResult(int request, int result, Intent data) {
        if (request == requestCode && result == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows the loaded ad for the current network, picking the loadAd instance when
     * fromLoadCallback is true and the loadAdAndLog instance otherwise. It uses prefs as left by
     * the last call, so it depends on an earlier load or show.
     */
    static void showLoadedAd() {
        try {
            String whatsValue = prefs.getString("whats", empty);
            if (network.equals(admobId)) {
                if (fromLoadCallback) {
                    if (adMobInterstitial != null) {
                        // "kareem" is set to the "whats" value just before each show, on every
                        // network branch.
                        prefs.edit().putString("kareem", whatsValue).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialLegacy != null) {
                        prefs.edit().putString("kareem", whatsValue).apply();
                        adMobInterstitialLegacy.show();
                    }
                }
            } else if (network.equals(facebookId)) {
                if (fromLoadCallback) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("kareem", whatsValue).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("kareem", whatsValue).apply();
                        fbInterstitialAlt.show();
                    }
                }
            } else if (network.equals(unityId)) {
                // Unity is shown without a readiness check; the show uses the placement stored by
                // the matching load method.
                if(fromLoadCallback) {
                    prefs.edit().putString("kareem", whatsValue).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("kareem", whatsValue).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else {
                // No id matched the network, so nothing is shown; the "instance" text is toasted
                // when "eternity" is set.
                if(prefs.getBoolean("eternity",false)) {
                    Toast.makeText(appContext, prefs.getString("instance",empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("argus", e.getMessage());
            if(prefs.getBoolean("eternity",false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
