package app.billing;

import app.assets.Settings;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import b.e.a.a.m.e0;

import com.mirinia.billiard.AndroidLauncher;

/**
 * Fetches remote config and copies each shop value into preferences. BillingManager is created
 * only after that.
 */
public class PurchaseSyncThread extends Thread {

    public final AndroidLauncher launcher;
    public final b.e.b.u.f_2 config;
    public final Settings storage;

    public PurchaseSyncThread(AndroidLauncher launcher, b.e.b.u.f_2 config, Settings storage) {
        super();
        this.launcher = launcher;
        this.config = config;
        this.storage = storage;
    }

    @Override
    public void run() {
        super.run();
        b.e.a.a.m.h<b.e.b.u.r.k.a_2> fetchTask = config.f.a(60L);
        b.e.a.a.m.h activateTask = ((e0) fetchTask).a(b.e.a.a.m.j.a, b.e.b.u.e_2.a);
        ((e0) activateTask).a(b.e.a.a.m.j.a, new b.e.a.a.m.e_2() {
            @Override
            public void a(Object result) {
                b.e.b.u.f_2.b().a();

                // Remote names use underscores and preference keys use dots. ShopValuesMap and
                // Settings read the dotted keys, so both sides must be renamed together.
                long lifeRegenSeconds = config.a("life_regen_seconds");
                AndroidPreferences prefs = (AndroidPreferences) storage.getPreferences();
                // Each value gets its own edit(), put and flush() block on a freshly fetched preferences
                // object. Keep that pattern when adding keys.
                prefs.edit();
                prefs.editor.putLong("life.regen.seconds", lifeRegenSeconds);
                prefs.flush();

                String buyFirstName = config.b("buy_1_name");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putString("buy.first.name", buyFirstName);
                prefs.flush();
                String buyFirstCost = config.b("buy_1_cost");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putString("buy.first.cost", buyFirstCost);
                prefs.flush();
                long buyFirstHours = config.a("buy_1_hours");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putLong("buy.first.hours", buyFirstHours);
                prefs.flush();

                String buySecondName = config.b("buy_2_name");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putString("buy.second.name", buySecondName);
                prefs.flush();
                String buySecondCost = config.b("buy_2_cost");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putString("buy.second.cost", buySecondCost);
                prefs.flush();
                long buySecondHours = config.a("buy_2_hours");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putLong("buy.second.hours", buySecondHours);
                prefs.flush();

                // The third offer has only a name and a cost. No hours value is synced, and
                // ShopValuesMap reads none.
                String buyThirdName = config.b("buy_3_name");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putString("buy.third.name", buyThirdName);
                prefs.flush();
                String buyThirdCost = config.b("buy_3_cost");
                prefs = (AndroidPreferences) storage.getPreferences();
                prefs.edit();
                prefs.editor.putString("buy.third.cost", buyThirdCost);
                prefs.flush();

                // billingHelper is assigned only in this success callback. If fetching or
                // activating fails, it keeps its earlier value and starts with no fetched prices.
                launcher.billingHelper = new BillingManager(launcher, launcher.gameContext);
            }
        });
    }
}
