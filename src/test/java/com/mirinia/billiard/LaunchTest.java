/*
 * Checks app launch on a simulated phone: the splash, loading and main menu screens follow in
 * order and the menu shows its buttons. It also checks that remote shop values and the store's
 * offer names and prices are written to the settings preferences after a second of frames.
 */
package com.mirinia.billiard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.screen.LoadingScreen;
import app.screen.MainMenuScreen;
import app.screen.SplashScreen;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("billiardSettings", Context.MODE_PRIVATE);
    }

    @Test
    public void opensOnTheSplashThenLoadsAndShowsTheMainMenu() {
        Phone phone = new Phone();
        phone.run(0.1);
        assertTrue(phone.launcher.gameContext.screen instanceof SplashScreen);
        // runUntilScreen must reach each screen within the bound passed to it.
        assertTrue(phone.runUntilScreen(LoadingScreen.class, 5));
        assertTrue(phone.runUntilScreen(MainMenuScreen.class, 10));
        phone.run(0.5);
        assertEquals(1, phone.find("PLAY").size());
        assertEquals(1, phone.find("UNLOCK").size());
        // settings, scores, help and exit
        assertEquals(4, phone.find("ImageButton").size());
    }

    @Test
    public void remoteShopValuesAndTheStoresOffersLandInSettings() {
        // Written before launch; the stale "OLD" name must be replaced by the store's offer name.
        settings().edit().putString("buy.second.name", "OLD").putLong("buy.second.hours", 48).commit();
        Phone phone = new Phone();
        phone.run(1);
        SharedPreferences settings = settings();
        // The remote values (here the defaults the app gave, as no server answers) are stored.
        assertEquals(720, settings.getLong("life.regen.seconds", 0));
        assertEquals(720, settings.getLong("buy.first.hours", 0));
        assertEquals(48, settings.getLong("buy.second.hours", 0));
        // Billing connected and stored the three offers' names and prices from the store.
        assertEquals("1 DAY", settings.getString("buy.first.name", null));
        assertEquals("$ 1,99", settings.getString("buy.second.cost", null));
        assertEquals("3 DAYS", settings.getString("buy.second.name", null));
        assertEquals("FOREVER", settings.getString("buy.third.name", null));
        assertEquals("$ 4,99", settings.getString("buy.third.cost", null));
        // Holds at least one entry after the first second of frames.
        assertFalse(phone.launcher.billingHelper.purchasesBySku.isEmpty());
    }
}
