package app.billing;

import android.util.Log;

import com.android.volley.Response;
import com.badlogic.gdx.Gdx;
import com.mirinia.billiard.AndroidLauncher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NationalScoresListener implements Response.Listener {
    public final ScoreFetcher fetcher;
    public final List globalScores;

    public NationalScoresListener(ScoreFetcher fetcher, List globalScores) {
        this.fetcher = fetcher;
        this.globalScores = globalScores;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        Log.d("GoogleActivity", "Done getting national top score.");
        ArrayList nationalScores = new ArrayList();
        // Array items that are not JSON objects are skipped, not failed.
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                // optString returns "" for a missing userId, so such entries never count as the
                // current user.
                nationalScores.add(AndroidLauncher.buildScoreMap(fetcher.launcher, entry, fetcher.userId.equals(entry.optString("userId"))));
            }
        }
        // The global list from ScoreFetcher and this national list reach the dialog together.
        Gdx.app.postRunnable(new TopScoresUpdater(this, nationalScores));
    }
}
