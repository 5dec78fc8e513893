package app.shared;

import android.content.SharedPreferences;

import app.assets.Assets;
import app.assets.FontParams;
import app.assets.Settings;
import app.core.Game;
import app.screen.GoogleScoresClickListener;
import app.screen.MainMenuScreen;
import app.screen.PanelToggleListener;
import app.screen.SubscriptionButtonListener;
import app.screen.TopScoresDialog;
import app.subscription.SubscriptionType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * What the whole app shares: the libGDX application, graphics and input, the menu music, the skin
 * and atlases, and helpers for fonts, labels and actions. Its static init touches neither Gdx nor
 * Assets, since Assets asks it for the font characters while it initialises.
 */
public class AppHolder {

    public static AndroidApplication app;
    public static Graphics graphics;
    public static com.badlogic.gdx.backends.android.DefaultAndroidInput input;
    public static Music music;
    public static Settings settings;
    public static Assets assetStore;
    public static Skin skin;
    public static TextureAtlas atlas;
    public static TextureAtlas flags;
    public static SwipeTracker gestures;
    /** Routes input to the table that is shown. */
    public static final ScreenNavigator navigator = new ScreenNavigator();

    /** Every character the texts may need: Latin letters, digits and signs. */
    public static String getFontCharacters() {
        return FreeTypeFontGenerator.DEFAULT_CHARS;
    }

    /** A font made from the TTF file at the given pixel size, with glyphs for those characters. */
    public static BitmapFont createFont(String path, int size, String characters) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
        BitmapFont font = generator.generateFont(new FontParams(characters, size));
        generator.dispose();
        return font;
    }

    public static Container<Label> createLabel(BitmapFont font, String text, Color color) {
        return new Container<>(new Label(text, new Label.LabelStyle(font, color)));
    }

    /** As createLabel, with the font drawn at the given scale. */
    public static Container<Label> createLabel(BitmapFont font, String text, Color color, float fontScale) {
        Container<Label> container = createLabel(font, text, color);
        container.getActor().setFontScale(fontScale);
        return container;
    }

    public static MoveByAction moveBy(float x, float y, float duration) {
        return moveBy(x, y, duration, null);
    }

    public static MoveByAction moveBy(float x, float y, float duration, Interpolation interpolation) {
        MoveByAction action = Actions.action(MoveByAction.class);
        action.setAmount(x, y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static AlphaAction alpha(float alpha) {
        return fade(alpha, 0f, null);
    }

    public static AlphaAction fadeIn(float duration, Interpolation interpolation) {
        return fade(1f, duration, interpolation);
    }

    public static AlphaAction fadeOut(float duration, Interpolation interpolation) {
        return fade(0f, duration, interpolation);
    }

    private static AlphaAction fade(float alpha, float duration, Interpolation interpolation) {
        AlphaAction action = Actions.action(AlphaAction.class);
        action.setAlpha(alpha);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /** A pooled action of the given type, for the caller to fill in. */
    public static <T extends Action> T obtain(Class<T> type) {
        return Actions.action(type);
    }

    public static SequenceAction sequence(Action... actions) {
        SequenceAction sequence = Actions.action(SequenceAction.class);
        for (Action action : actions) {
            sequence.addAction(action);
        }
        return sequence;
    }

    public static ParallelAction parallel(Action... actions) {
        return Actions.parallel(actions);
    }

    public static DelayAction delay(float duration) {
        DelayAction delay = Actions.action(DelayAction.class);
        delay.setDuration(duration);
        return delay;
    }

    /** Input goes where navigator routes it: nowhere until a table shows, then to that table. */
    public static void prepareScreen() {
        input.setInputProcessor(navigator);
    }

    /** Stops the menu music, so that the table's jingle plays alone. */
    public static void stopMusic() {
        if (music != null && music.isPlaying()) {
            music.stop();
        }
    }

    /** Before a new game at the table: the last game's jingle stops. */
    public static void startNewGame() {
        stopJingles();
    }

    /** Leaving the table for the menu: its jingle stops and input no longer goes to it. */
    public static void leaveGame() {
        stopJingles();
        navigator.clear();
        navigator.screen = null;
    }

    private static void stopJingles() {
        if (navigator.screen != null) {
            navigator.screen.gameState.loseSound.stop();
            if (navigator.screen.gameState.winSound != null) {
                navigator.screen.gameState.winSound.stop();
            }
        }
    }

    /** The product's name from its store title, without the app name the store adds in brackets. */
    public static String toProductName(String title) {
        int bracket = title.indexOf(" (");
        return bracket < 0 ? title : title.substring(0, bracket);
    }

    /**
     * Puts the offers panel on the stage: the three offers with their stored names and prices,
     * each with its hover look, and a button that closes the panel.
     */
    public static void showBuyScreen(Game game, MainMenuScreen screen, Stage stage) {
        Group panel = new Group();
        Image background = new Image(atlas.findRegion("dialog"));
        background.setPosition((500f - background.getWidth()) / 2f, (1000f - background.getHeight()) / 2f);
        panel.addActor(background);
        Label title = new Label(game.assets.getTextBundle().get("label.unlock"), skin);
        title.setPosition((500f - title.getWidth()) / 2f, 826f);
        panel.addActor(title);
        SharedPreferences preferences = ((AndroidPreferences) game.settings.getPreferences()).sharedPrefs;
        float y = 620f;
        y = addOffer(panel, game, SubscriptionType.ONE_DAY_SUBSCRIPTION, Assets.buy1, Assets.buy1Pressed,
                preferences.getString("buy.first.name", "DAY"), preferences.getString("buy.first.cost", "$ 1,5"), y);
        y = addOffer(panel, game, SubscriptionType.THREE_DAYS_SUBSCRIPTION, Assets.buy2, Assets.buy2Pressed,
                preferences.getString("buy.second.name", "DAYS"), preferences.getString("buy.second.cost", "$ 1,5"), y);
        addOffer(panel, game, SubscriptionType.FOREVER_SUBCRIPTION, Assets.buy3, Assets.buy3Pressed,
                preferences.getString("buy.third.name", "FOR EVER"), preferences.getString("buy.third.cost", "$ 1,5"), y);
        Image placeholder = new Image(atlas.findRegion("button_placeholder"));
        placeholder.setPosition((500f - placeholder.getWidth()) / 2f, background.getY());
        panel.addActor(placeholder);
        ImageButton closeButton = new ImageButton(skin, "cancel");
        closeButton.setPosition(placeholder.getX(), background.getY());
        closeButton.addListener(new PanelToggleListener(stage, screen));
        panel.addActor(closeButton);
        stage.getRoot().addActor(panel);
    }

    /** One offer row at height y: its button icon with the name and price on it; gives the y of the next row. */
    private static float addOffer(Group panel, Game game, SubscriptionType type, AssetDescriptor<Texture> icon,
            AssetDescriptor<Texture> pressedIcon, String name, String cost, float y) {
        Image image = new Image(game.assets.get(icon));
        Image pressedImage = new Image(game.assets.get(pressedIcon));
        pressedImage.setVisible(false);
        Label buyLabel = new Label(name, skin, "buy");
        buyLabel.setPosition((image.getWidth() - buyLabel.getWidth()) / 2f, image.getHeight() / 2f);
        Label smallLabel = new Label(cost, skin, "label-small");
        smallLabel.setPosition((image.getWidth() - smallLabel.getWidth()) / 2f, buyLabel.getY() - smallLabel.getHeight());
        Group row = new Group();
        row.addActor(image);
        row.addActor(pressedImage);
        row.addActor(buyLabel);
        row.addActor(smallLabel);
        row.setBounds((500f - image.getWidth()) / 2f, y, image.getWidth(), image.getHeight());
        row.addListener(new SubscriptionButtonListener(pressedImage, image, buyLabel, smallLabel, game, type));
        panel.addActor(row);
        return y - row.getHeight() - 40f;
    }

    /**
     * Puts the sign-in choice into the top scores dialog: a Google button that builds the score
     * board and asks for the scores. While the board shows, its tabs follow horizontal drags.
     */
    public static void addTopScores(Game game, MainMenuScreen screen, Stage menuStage, Group contentLayout,
            Image dialog) {
        final TopScoresDialog scores = new TopScoresDialog(game, screen, menuStage);
        ImageTextButton google = new ImageTextButton("Google", skin, "google");
        google.setPosition((500f - google.getWidth()) / 2f, dialog.getY() + dialog.getHeight() / 2f);
        google.addListener(new GoogleScoresClickListener(game, scores));
        contentLayout.addActor(google);
        gestures.setStage(menuStage);
        scores.content.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                scores.render(delta);
                return false;
            }
        });
    }
}
