package app.core;

import android.os.Handler;
import android.os.Looper;

import app.assets.Assets;
import app.assets.LayoutMetrics;
import app.assets.Settings;
import app.assets.UiSkin;
import app.callback.GameCallback;
import app.screen.BaseScreen;
import app.screen.SplashScreen;
import app.shared.AppHolder;
import app.shared.SwipeTracker;
import app.subscription.SubscriptionType;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Random;

/**
 * The game: holds the assets, the settings and the launcher, and shows one screen at a time. Built
 * by the launcher before libGDX starts, so the settings answer from then on.
 */
public class Game implements ApplicationListener {

    /** Picks one of the three table colours. */
    public static class TableRoller {
        private final Random random = new Random();

        public int roll() {
            return random.nextInt(3);
        }
    }

    public final GameCallback platform;
    public final Settings settings;
    public final float viewportWidth;
    public final float viewportHeight;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TableRoller tableRoller = new TableRoller();
    public Assets assets;
    public BaseScreen screen;
    public float width;
    // Set when a game ends with a new best score; the menu then shows the new-record arrow.
    public boolean newRecord;

    public Game(GameCallback platform, float viewportWidth, float viewportHeight) {
        this.platform = platform;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        AppHolder.app = (AndroidApplication) platform;
        settings = new Settings();
        AppHolder.settings = settings;
    }

    @Override
    public void create() {
        AppHolder.graphics = Gdx.graphics;
        AppHolder.input = (com.badlogic.gdx.backends.android.DefaultAndroidInput) Gdx.input;
        AppHolder.gestures = new SwipeTracker();
        width = Gdx.graphics.getWidth();
        LayoutMetrics.screenScale = Gdx.graphics.getHeight() / LayoutMetrics.referenceHeight;
        LayoutMetrics.uiScale = 1000f / LayoutMetrics.referenceHeight;
        LayoutMetrics.backgroundScale = 1000f / LayoutMetrics.referenceHeight;
        assets = new Assets();
        AppHolder.assetStore = assets;
        assets.assetManager.load(Assets.studioLogo);
        assets.assetManager.load("i18n/text", I18NBundle.class);
        assets.assetManager.finishLoading();
        setScreen(new SplashScreen(this));
    }

    /** Runs once every asset is loaded, before the main menu: builds the skin and the atlases. */
    public void createSkin() {
        AppHolder.atlas = new TextureAtlas(Gdx.files.internal("skin/uiskin.atlas"));
        AppHolder.flags = new TextureAtlas(Gdx.files.internal("flags/flags.atlas"));
        AppHolder.skin = new UiSkin(Gdx.files.internal("skin/uiskin.json"),
                AppHolder.atlas, this);
    }

    /** Shows the screen: the old one is hidden, the new one shown and sized. */
    public void setScreen(BaseScreen next) {
        if (screen != null) {
            screen.hide();
        }
        screen = next;
        screen.show();
        screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /** Gives back the lives that regenerated since the last one came back. */
    public void update() {
        int lives = settings.getLifesCount();
        long now = System.currentTimeMillis();
        if (lives >= 5) {
            // The clock for the next life starts when one is spent (GameState.registerFault).
            return;
        }
        long regenMillis = settings.getLifeRegenSeconds() * 1000L;
        long regenerated = (now - settings.getLastRegenTime()) / regenMillis;
        if (regenerated > 0) {
            settings.setLifesCount((int) Math.min(5, lives + regenerated));
            settings.setLastRegenTime(settings.getLastRegenTime() + regenerated * regenMillis);
        }
    }

    /** Seconds until the next life comes back; 0 with all five lives. */
    public long getSecondsToNextLife() {
        if (settings.getLifesCount() >= 5) {
            return 0;
        }
        long regenMillis = settings.getLifeRegenSeconds() * 1000L;
        long left = regenMillis - (System.currentTimeMillis() - settings.getLastRegenTime());
        return Math.max(0, (left + 999) / 1000);
    }

    /** Stores a bought subscription and the time it was bought. */
    public void recordPurchase(SubscriptionType subscription, long purchaseTime) {
        settings.setSubscription(subscription);
        settings.setSubscriptionPurchaseTime(purchaseTime);
    }

    /** Every setting is written when it is set, so there is nothing left to save. */
    public void saveSettings() {
    }

    @Override
    public void resize(int width, int height) {
        if (screen != null) {
            screen.resize(width, height);
        }
    }

    @Override
    public void render() {
        if (screen != null) {
            screen.render(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void pause() {
        if (screen != null) {
            screen.pause();
        }
    }

    @Override
    public void resume() {
        if (screen != null) {
            screen.resume();
        }
    }

    @Override
    public void dispose() {
        if (screen != null) {
            screen.hide();
        }
        if (assets != null) {
            assets.dispose();
        }
    }
}
