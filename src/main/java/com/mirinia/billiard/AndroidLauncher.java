/*
 * Runs the libGDX billiard game inside an Android activity and answers its GameCallback requests
 * for leaderboards, purchases, analytics, toasts and timing. A leaderboard request goes from
 * showTopScores through Google sign-in (silent first, then the interactive screen returned in
 * onActivityResult) to submitUserScore. submitUserScore compares the stored best result with the
 * server record through a Volley queue, posts the local result when it is higher, and then loads
 * the boards via fetchScores. On a game screen with an aim listener, touches are turned into cue
 * aiming and shots. gameContext is built in onCreate, and every other method here reads it, so
 * they depend on onCreate having run first.
 */
package com.mirinia.billiard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.AndroidException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.AnalyticsLogger;
import app.billing.BillingManager;
import app.billing.BuyTask;
import app.billing.GlobalScoresErrorListener;
import app.billing.ProgressDialogRunnable;
import app.billing.PurchaseSyncThread;
import app.billing.ScoreFetcher;
import app.billing.ScoreRequest;
import app.billing.ScoreWriteErrorListener;
import app.billing.ScoreWriteListener;
import app.billing.ShopValuesMap;
import app.assets.Settings;
import app.ball.Ball;
import app.ball.BallContactListener;
import app.callback.GameCallback;
import app.callback.Payload;
import game.clock.SessionClock;
import app.core.Game;
import game.hud.MatchStats;
import game.physics.CueController;
import game.physics.ForceModel;
import app.screen.BaseScreen;
import app.subscription.SubscriptionType;
import app.game.table.Effects;
import app.game.table.GameScreen;

import com.android.billingclient.api.BillingClient;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication implements GameCallback {

    public AnalyticsLogger analyticsLogger;
    public BillingManager billingHelper;
    /**
     * Time in milliseconds when the last toast was actually shown; 0 means no toast has been shown
     * yet, so the throttle in showToast is skipped.
     */
    public long lastToastTime = 0;
    public Game gameContext;
    public Payload pendingCallback;
    /**
     * Board size passed to fetchScores; it is overwritten by each showTopScores call and stays 20
     * until the first one.
     */
    public int recordsAround = 20;
    public ProgressDialog progressDialog;
    /**
     * Last touch position from a down or move event, passed to the cue controller as the aim
     * point.
     */
    public float touchX, touchY;

    /**
     * Answers the request for the user's own record; the score write listeners read its launcher,
     * user, country and queue to fetch the boards afterwards.
     */
    public abstract static class ScoreSubmitter implements Response.Listener<JSONArray> {
        public final AndroidLauncher launcher;
        public final String userId;
        public final String countryCode;
        public final RequestQueue queue;

        /**
         * Only stores the references; the anonymous subclass in submitUserScore passes itself to
         * the score write listeners so they can fetch the boards later with the same queue.
         */
        public ScoreSubmitter(AndroidLauncher launcher, String userId, String countryCode, RequestQueue queue) {
            this.launcher = launcher;
            this.userId = userId;
            this.countryCode = countryCode;
            this.queue = queue;
        }
    }

    @Override
    public void showTopScores(int recordsAround, Payload callback) {
        // Stored before sign-in begins, because fetchScores reads recordsAround later from an
        // asynchronous callback.
        this.recordsAround = recordsAround;
        pendingCallback = callback;

        // The dialog is posted to the UI handler; every branch below hides it before
        // submitUserScore opens its own.
        handler.post(new ProgressDialogRunnable(this));

        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(this);
        // Only the email scope requested in gso is checked, so an account lacking it goes through
        // silent sign-in as well.
        boolean isLoggedIn = GoogleSignIn.hasPermissions(lastAccount, gso.getScopeArray());
        if (isLoggedIn){
            hideProgress(AndroidLauncher.this);
            submitUserScore(lastAccount.getId(), lastAccount.getDisplayName());
        }
        else {
            final GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
            Task<GoogleSignInAccount> task = googleSignInClient.silentSignIn();
            // Passing the activity as the first argument ties the listener to this activity's
            // lifecycle.
            task.addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if(task.isSuccessful()){
                        hideProgress(AndroidLauncher.this);
                        GoogleSignInAccount account = task.getResult();
                        String userId = account.getId();
                        String displayName = account.getDisplayName();

                        submitUserScore(userId, displayName);
                    }
                    else {
                        hideProgress(AndroidLauncher.this);
                        //failed silent sign in.
                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        // The request code 9001 is matched in onActivityResult, which continues
                        // with submitUserScore on success.
                        startActivityForResult(signInIntent, 9001);
                    }
                }
            });
        }
    }

    /**
     * Shows its own progress dialog, since every sign-in path in showTopScores hides the earlier one
     * before calling here. The best time, moves and score are read once here, and the response
     * callbacks compare against these values even after settings are updated from the cloud.
     */
    public final void submitUserScore(final String userId, final String displayName) {
        handler.post(new ProgressDialogRunnable(AndroidLauncher.this));

        final Settings settings = gameContext.settings;
        // The country is taken from the mobile network, then from the device locale, then from a
        // fixed default, and is finally cut to its last two characters.
        TelephonyManager teleMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = teleMgr != null ?
                teleMgr.getNetworkCountryIso().toLowerCase() : "";
        if(countryCode == null || countryCode.isEmpty()) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }
        if(countryCode == null || countryCode.isEmpty()){
            // Through getLastTwoCharacters this default becomes "US", in upper case, unlike the
            // lower-cased codes from the first two sources.
            countryCode = "en_US"; //default: US
        }
        final String finalCountryCode = getLastTwoCharacters(countryCode);

        final long bestTime = settings.getPreferences().getLong("best.time", 0L);
        final int bestMoves = settings.getPreferences().getInteger("best.moves", 0);
        final long bestScore = settings.getBestScore();

        // A new queue with its own disk cache under the app cache directory is built on every
        // call, and it is shared by the GET, the POST and the board fetch that follow.
        HurlStack postStack = new HurlStack(scoreboard.ScoreServer.REWRITER);
        File fileCache = new File(getCacheDir(), "volley");
        final Cache diskCache = new DiskBasedCache(fileCache);
        final RequestQueue postQueue = new RequestQueue(diskCache, new BasicNetwork(postStack));

        // This is the body of the POST; if the server record turns out to be better, its score,
        // time and moves replace the local values here before sending.
        final JSONObject userScore = new JSONObject();
        try {
            userScore.put("userId", userId);
            userScore.put("userName", displayName);
            userScore.put("score", bestScore);
            userScore.put("moves", bestMoves);
            userScore.put("time", bestTime);
            userScore.put("countryCode", finalCountryCode);
        } catch (JSONException e) {
            Log.d("GoogleActivity", "Error making json user score object.", e);
            showToast(gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
            // Returning here leaves the queue unstarted, so no request is ever sent for this call.
            return;
        }

        postQueue.start();

        // recordsAround=0 asks only for the user's own record, which is used to decide whether the
        // local best should be uploaded.
        String getUrl = String.format("https://scores.example/api/GetScores/CasualPool?userId=%s&recordsAround=0&code=YOUR_FUNCTION_KEY", userId);
        JsonArrayRequest getScoreRequest = new JsonArrayRequest(
                Request.Method.GET,
                getUrl,
                null,
                new ScoreSubmitter(AndroidLauncher.this, userId, finalCountryCode, postQueue) {
                    @Override
                    public void onResponse(JSONArray response) {

                        // -1 marks "no server record", so any local score of 1 or more beats it.
                        // For example, a local 500 against an empty response is posted.
                        long cloudScore = -1;
                        if(response.length() > 0) {
                            Log.d("GoogleActivity", "Done getting user score.");

                            JSONObject scoreJson = response.optJSONObject(0);
                            cloudScore = scoreJson.optLong("score", -1);

                            // When the server is ahead, settings and the outgoing JSON take all
                            // three server values. For example, local 800 and cloud 900 stores 900
                            // locally, and then 800 > 900 is false, so nothing is posted.
                            if(cloudScore != -1 && cloudScore > bestScore) {
                                settings.setBestScore(cloudScore);
                                try {
                                    userScore.put("score", cloudScore);
                                    long optCloudTime = scoreJson.optLong("time");
                                    settings.setBestTime(optCloudTime);
                                    userScore.put("time", optCloudTime);
                                    int optCloudMoves = scoreJson.optInt("moves");
                                    settings.setBestMoves(optCloudMoves);
                                    userScore.put("moves", optCloudMoves);
                                } catch (JSONException e) {
                                    Log.d("GoogleActivity", "Error making json user score object.", e);
                                    showToast(gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
                                    return;
                                }
                            }
                        }
                        else {
                            Log.d("GoogleActivity", "No user score in server DB.");
                        }


                        SessionClock clock = null;
                        clock.tick();
                        if (clock.clockRewound) {
                            // clock was rewound: drop the subscription and the best results
                            settings.setSubscription(SubscriptionType.NO_SUBSCRIPTION);
                            settings.setSubscriptionPurchaseTime(0);
                            settings.setBestScore(0);
                            settings.setBestMoves(0);
                            settings.setBestTime(0);
                        }
                        else if (bestScore != 0 && bestScore > cloudScore) {
                            // The anonymous ScoreSubmitter is passed as the source, so its
                            // launcher, user, country and queue reach the write listeners, which
                            // fetch the boards after the POST.
                            ScoreRequest request = new ScoreRequest(
                                    this,
                                    Request.Method.POST,
                                    "https://scores.example/api/SubmitScore/CasualPool?code=YOUR_FUNCTION_KEY",
                                    userScore,
                                    new ScoreWriteListener(this),
                                    new ScoreWriteErrorListener(this)
                            );

                            postQueue.add(request);
                            // Returning skips the direct fetchScores call; the boards are then
                            // requested from the POST listeners instead.
                            return;
                        }

                        // Reached when nothing was posted, such as a local best of 0 or a server
                        // record at least as good as the local one.
                        fetchScores(AndroidLauncher.this, userId, finalCountryCode, postQueue);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only the dialog is closed and a toast shown; no board is
                        // fetched.
                        hideProgress(AndroidLauncher.this);

                        Log.w("GoogleActivity", "Error getting user score.", volleyError.getCause());
                        showToast(gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
                    }
                }
        );

        postQueue.add(getScoreRequest);
    }

    /**
     * A static wrapper so that anonymous listeners and helper classes can close the launcher's
     * dialog.
     */
    public static void hideProgress(AndroidLauncher androidLauncher) {
        androidLauncher.dismissProgress();
    }

    public static void fetchScores(AndroidLauncher launcher, final String userId, final String countryCode, final RequestQueue queue) {
        // recordsAround comes from the last showTopScores call, or 20 if showTopScores never ran.
        String url = String.format("https://scores.example/api/GetScores/CasualPool?userId=%s&recordsAround=%d&code=YOUR_FUNCTION_KEY", userId, launcher.recordsAround);

        // The response goes to ScoreFetcher with the same user, country and queue, and failures go
        // to GlobalScoresErrorListener.
        JsonArrayRequest arrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new ScoreFetcher(launcher, userId, countryCode, queue),
                new GlobalScoresErrorListener(launcher)
        );

        queue.add(arrayRequest);
    }

    /**
     * Keeps the last two characters of longer strings: "en_US" gives "US", while "de" or a shorter
     * string is returned unchanged.
     */
    private static String getLastTwoCharacters(String input) {
        int length = input.length();
        if(length > 2) {
            final int twoCharacters = 2;
            return input.substring(length - twoCharacters);
        }

        return input;
    }

    @Override
    public void onSubscriptionChanged(SubscriptionType subscriptionType) {
        // The logger is created lazily on first use here or in logEvent, so both share one
        // instance.
        if(analyticsLogger == null){
            analyticsLogger = new AnalyticsLogger(this);
        }
        analyticsLogger.logEvent(subscriptionType.toString());

        if(billingHelper == null) {
            billingHelper = new BillingManager(this, gameContext);
        }

        // The purchase is wrapped in a BuyTask and handed to executeWhenConnected, which receives
        // it whether or not the billing client is connected yet.
        billingHelper.executeWhenConnected(new BuyTask(billingHelper, subscriptionType));
    }

    @Override
    public void showToast(String message) {
        showToast(message, false);
    }

    @Override
    public void logEvent(String key) {
        if(analyticsLogger == null){
            analyticsLogger = new AnalyticsLogger(this);
        }
        analyticsLogger.logEvent(key);
    }

    @Override
    public long getElapsedRealtime() {
        // Milliseconds since boot, including deep sleep; unlike System.currentTimeMillis, it is
        // not changed by the user setting the wall clock.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isInstalledForADay() {
        long currentTimeMillis = System.currentTimeMillis();
        long installTime = 0L;
        try {
            installTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
        } catch (AndroidException e) {
            // install time unknown: counted from the epoch
        }
        // Elapsed milliseconds are converted to whole seconds and compared with 86400, the number
        // of seconds in a day. The result is true only when strictly more than a day has passed,
        // so exactly 86400 seconds still gives false.
        return (currentTimeMillis - installTime) / 1000L > 86400L;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        BaseScreen screen = gameContext.screen;
        // Touches on any other screen, or before an aim listener exists, go straight to normal
        // dispatch.
        if(!(screen instanceof GameScreen)){
            return super.dispatchTouchEvent(event);
        }
        GameScreen levelScreen = (GameScreen)screen;
        if(levelScreen.aimListener == null){
            return super.dispatchTouchEvent(event);
        }

        // getAction is compared without masking, so multi-touch pointer events do not match any
        // case and are only passed on.
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                ((CueController) levelScreen.aimListener).updateAim(touchX, touchY, false);
                break;
            case MotionEvent.ACTION_UP:
                CueController cueController = ((CueController)levelScreen.aimListener);
                ForceModel forceModel = (ForceModel) cueController.forceSource;
                // The long difference is converted to float; a zero elapsed time, meaning a press
                // and release within the same millisecond, does not fire a shot.
                float timeElapsed = System.currentTimeMillis() - forceModel.startTime;
                // A shot fires only while aiming, and only when gameState.settled is true.
                if(cueController.aiming && timeElapsed != 0 && cueController.gameState.settled){
                    cueController.aiming = false;
                    BallContactListener contactListener = cueController.contactListener;
                    // The last shot was a foul when its cue ball touched no other ball.
                    if (cueController.stats.shots > 0 && contactListener.contactList.isEmpty()) {
                        cueController.stats.fouls++;
                    }
                    // The contact record is cleared before the new shot, so the contacts gathered
                    // while this shot runs are judged on the next release.
                    contactListener.count = 0;
                    contactListener.contactList.clear();
                    float cueForce = forceModel.computeForce();
                    Effects.fadeIn(cueForce);
                    Ball cueBall = cueController.gameState.cueBall;
                    float strength1 = forceModel.speed();
                    // Each velocity component is divided by speed(); a zero speed gives 0 instead
                    // of an infinite or NaN component.
                    float normalizedDx = strength1 == 0 ? 0 : forceModel.velocityX / strength1;
                    float strength2 = forceModel.speed();
                    float normalizedDy = strength2 == 0 ? 0 : forceModel.velocityY / strength2;
                    // the cue ball is pushed opposite to the stored direction
                    boolean forceApplied;
                    // No force is applied while the cue ball is pocketed and not back on the
                    // table, or still has a pocket set. The shot count is then left unchanged.
                    if (cueBall.pocketed && !cueBall.returnedToTable || cueBall.pocket != null) {
                        forceApplied = false;
                    } else {
                        cueBall.body.applyForceToCenter(-cueForce * normalizedDx, -cueForce * normalizedDy, true);
                        forceApplied = true;
                    }
                    if(forceApplied){
                        MatchStats stats = cueController.stats;
                        ++stats.shots;

                        // The eight-ball shot count goes up when exactly 9 balls are pocketed at the moment
                        // of the shot.
                        if (stats.gameState.pocketedBalls.size() == 9){
                            ++stats.eightBallShots;
                        }
                    }
                }

                // The force model is reset on every release, fired or not, so the next press
                // starts from zero velocity, power factor 1 and no charge.
                forceModel.velocityX = 0;
                forceModel.velocityY = 0;
                forceModel.powerFactor = 1;
                forceModel.charged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                ((CueController) levelScreen.aimListener).updateAim(touchX, touchY, true);
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Missing fields fall back to the opt defaults of org.json, such as 0 for rank and score;
     * isUserScore tells the caller which entry belongs to the signed-in user.
     */
    public static Map buildScoreMap(AndroidLauncher launcher, JSONObject scoreJson, boolean isUserScore) {
        Map<String, Object> scoreMapElement = new HashMap<String, Object>();
        scoreMapElement.put("rank", scoreJson.optInt("rank"));
        scoreMapElement.put("userName", scoreJson.optString("userName"));
        scoreMapElement.put("countryCode", scoreJson.optString("countryCode"));
        scoreMapElement.put("score", scoreJson.optLong("score"));
        scoreMapElement.put("isUserScore", isUserScore);

        return scoreMapElement;
    }

    @Override
    public void showToast(String message, boolean longDuration) {
        // A toast is dropped if the previous one was shown no more than 3000 ms ago (4000 ms when
        // a long toast is requested). For example, a short toast 2500 ms after the last is
        // skipped, while one at 3001 ms is shown. The limit depends on the new toast's length, not
        // on the previous one.
        final int toastDurationMs = longDuration ? 4000 : 3000;
        if(lastToastTime != 0 && (System.currentTimeMillis() - lastToastTime) <= toastDurationMs){
            return;
        }

        // The time is recorded only for toasts that pass the throttle, so dropped calls do not
        // extend the quiet period.
        lastToastTime = System.currentTimeMillis();

        // The toast is built on the UI thread through the handler, because this method is also
        // called from game and network callbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AndroidLauncher.this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                // The toast may have no view (text toasts on newer Android) or no standard message
                // TextView, so centering is applied only when it is found.
                TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
                if( v != null) v.setGravity(Gravity.CENTER);
                toast.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9001 is the code used when showTopScores launches the interactive sign-in.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.getStatus().isSuccess()) {
                // Signed in successfully.
                GoogleSignInAccount account = result.getSignInAccount();
                String userId = account.getId();
                String displayName = account.getDisplayName();

                submitUserScore(userId, displayName);
            } else {
                try {
                    // If the text bundle cannot be read, a fixed English message is shown instead.
                    showToast(gameContext.assets.getTextBundle().get("toast.somethingWentWrong"), false);
                }
                catch (Exception e){
                    showToast("Something went wrong :(", false);
                }
            }
        }
    }

    public final void dismissProgress() {
        // Both checks are needed: the dialog may never have been created, and dismissing one that
        // is not showing is skipped.
        if(this.progressDialog != null && this.progressDialog.isShowing()){
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The display densities are given to the game so it can size things in physical units; the
        // Game must exist before initialize and before its settings are read below.
        gameContext = new Game(this, dm.xdpi, dm.ydpi);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(gameContext, config);

        // remote config falls back to the locally known shop values
        Settings settings = gameContext.settings;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        HashMap<String, Object> defaults = new ShopValuesMap(this, settings);
        // The shop-value map from settings becomes the remote config defaults, so lookups have
        // values before any fetch completes.
        remoteConfig.setDefaults(defaults);
        // run() is called directly, so the sync runs on the calling thread before onCreate
        // returns, not on a new thread.
        new PurchaseSyncThread(this, remoteConfig, settings).run();
    }

    @Override
    public void onDestroy() {
        if(billingHelper != null) {
            // The billing connection is ended only if a purchase flow ever created the manager and
            // its client.
            BillingClient billingClient = billingHelper.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Closes any leaderboard progress dialog so it is not left open while the activity is
        // stopped.
        dismissProgress();
    }
}
