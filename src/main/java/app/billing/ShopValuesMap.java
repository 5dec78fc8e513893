package app.billing;

import app.assets.Settings;

import com.badlogic.gdx.backends.android.AndroidPreferences;

import com.mirinia.billiard.AndroidLauncher;

import java.util.HashMap;

/**
 * Keys match the remote config names that PurchaseSyncThread copies into preferences. There is no
 * buy_3_hours on either side.
 */
public class ShopValuesMap extends HashMap<String, Object> {

    public final AndroidLauncher launcher;
    public final Settings settings;

    public ShopValuesMap(AndroidLauncher launcher, Settings storage) {
        super();
        this.launcher = launcher;
        this.settings = storage;
        this.put("life_regen_seconds", settings.getLifeRegenSeconds());
        this.put("buy_1_name", settings.getBuyFirstName());
        // "$ 1,5" and the other defaults apply only until PurchaseSyncThread has stored a fetched
        // value under the same dotted key.
        this.put("buy_1_cost", ((AndroidPreferences) settings.getPreferences()).sharedPrefs.getString("buy.first.cost", "$ 1,5"));
        this.put("buy_1_hours", settings.getBuyFirstHours());
        this.put("buy_2_name", ((AndroidPreferences) settings.getPreferences()).sharedPrefs.getString("buy.second.name", "DAYS"));
        this.put("buy_2_cost", ((AndroidPreferences) settings.getPreferences()).sharedPrefs.getString("buy.second.cost", "$ 1,5"));
        this.put("buy_2_hours", settings.getBuySecondHours());
        this.put("buy_3_name", ((AndroidPreferences) settings.getPreferences()).sharedPrefs.getString("buy.third.name", "FOR EVER"));
        this.put("buy_3_cost", ((AndroidPreferences) settings.getPreferences()).sharedPrefs.getString("buy.third.cost", "$ 1,5"));
    }
}
