package app.billing;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.mirinia.billiard.AndroidLauncher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreFetcher implements Response.Listener {
    public final AndroidLauncher launcher;
    public final String userId;
    public final String countryCode;
    public final RequestQueue queue;

    public ScoreFetcher(AndroidLauncher launcher, String userId, String countryCode, RequestQueue queue) {
        this.launcher = launcher;
        this.userId = userId;
        this.countryCode = countryCode;
        this.queue = queue;
    }

    @Override
    public void onResponse(Object response) {
        // First of two steps. The global list is kept and carried into the national request, so
        // the dialog gets both at once.
        JSONArray array = (JSONArray) response;
        Log.d("GoogleActivity", "Done getting global top score.");
        ArrayList globalScores = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                // Marks the entry that belongs to the current user, so the board can highlight it.
                globalScores.add(AndroidLauncher.buildScoreMap(launcher, entry, userId.equals(entry.optString("userId"))));
            }
        }

        // recordsAround is read when the request is built, so a change made after this point does
        // not apply.
        String httpGetUrl = String.format("https://leaderboard-api.example/api/GetScores/CasualPool?userId=%s&recordsAround=%d&countryCode=%s&code=YOUR_FUNCTION_KEY",
                userId, launcher.recordsAround, countryCode);
        JsonArrayRequest nationalScoreRequest = new JsonArrayRequest(Request.Method.GET, httpGetUrl, null,
                new NationalScoresListener(this, globalScores),
                new NationalScoresErrorListener(this));
        // The national request is sent only after the global one succeeds. A global failure never
        // reaches it.
        queue.add(nationalScoreRequest);
    }
}
