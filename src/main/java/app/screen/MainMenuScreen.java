/*
 * Builds and runs the main menu, using two stages drawn in order: a background stage that fills
 * the screen and a menu stage fitted to a 500-by-1000 world. The constructor puts every menu actor
 * into menuGroup: a best score label, a shelf of five ball previews, the play, unlock, settings,
 * scores, help and exit buttons, and three subscription status groups. Each dialog button clears
 * the menu stage, adds its own dialog group and sets one of four flags. The back key and isIdle
 * read those flags. render updates the clock and the game, draws both stages, and while no dialog
 * is open redraws the lives or the subscription countdown.
 */
package app.screen;

import android.opengl.GLES20;

import app.assets.Assets;
import app.assets.LayoutMetrics;
import app.assets.Settings;
import app.ball.BallPreview;
import game.clock.SessionClock;
import app.core.Game;
import app.game.table.GameScreen;
import app.subscription.SubscriptionType;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import layout.support.LayoutMath;
import app.shared.AppHolder;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A screen whose public fields hold what the constructor builds. The stage's input hooks and
 * render read and change those fields on every event or frame.
 */
public class MainMenuScreen extends BaseScreen {
	/**
	 * The menu stage's FitViewport uses this camera. The touch hook also uses it to unproject
	 * touches, and render uses it as the projection for drawing the ball previews.
	 */
	public final OrthographicCamera camera;
	public final Stage stage;
	/**
	 * Uses an ExtendViewport, so the background can spill past the 500-by-1000 area on other
	 * aspect ratios. render draws it before the menu stage.
	 */
	public final Stage backgroundStage;
	/**
	 * Starts hidden. render shows it only when there is no subscription. Its Y position also sets
	 * the height of the ball row.
	 */
	public Image shelfImage;
	/**
	 * The constructor fills this with five previews in left-to-right order. render draws the first
	 * `lives` of them fully and fades in the next one.
	 */
	public ArrayList<BallPreview> balls;
	/**
	 * Zero means no back press is waiting for a second one. It is set back to zero whenever the
	 * back key closes a dialog.
	 */
	public long lastBackPressTime;
	public Button unlockButton;
	/**
	 * Each of these four flags is true while its dialog has replaced menuGroup on the stage. The
	 * menu counts as idle only when all four are false.
	 */
	public boolean settingsShown;
	public boolean buyScreenShown;
	public boolean helpShown;
	public boolean topScoresShown;
	/**
	 * The two timer labels get an "hh:mm" text each frame in render. Their groups are moved each
	 * frame to sit just above the play button.
	 */
	public Label oneDayTimerLabel;
	public Group oneDayTimerGroup;
	public Label multiDayTimerLabel;
	public Group multiDayTimerGroup;
	public Group foreverGroup;
	/**
	 * Holds every menu actor. It survives stage.clear(), so the back key can put it back on the
	 * stage after a dialog.
	 */
	public Group menuGroup;
	public ImageTextButton playButton;


	/**
	 * Both flags are copied into the screen's state once the stage exists. Only the buy flag
	 * changes what is added to the stage at the end of the constructor.
	 */
	public MainMenuScreen(final Game game, boolean showBuyScreenAfterLaunch,
			boolean showTopScoresScreenAfterLaunch) {
		super(game);
		this.menuGroup = new Group();
		this.balls = new ArrayList<>();
		this.settingsShown = false;
		this.buyScreenShown = false;
		this.helpShown = false;
		this.topScoresShown = false;
		OrthographicCamera backgroundCamera = new OrthographicCamera();
		// Both cameras use the same 500-by-1000 world, so the fixed coordinates used below (centre
		// x = 250, rows at 320 or 570) match on the two stages.
		backgroundCamera.setToOrtho(false, (float)500, (float)1000);
		ExtendViewport backgroundViewport = new ExtendViewport((float)500, (float)1000, backgroundCamera);
		this.backgroundStage = new Stage(backgroundViewport);
		this.camera = new OrthographicCamera();
		this.camera.setToOrtho(false, (float)500, (float)1000);
		// FitViewport keeps the 500:1000 aspect ratio by letterboxing, so fixed world positions
		// stay where they are on any screen.
		FitViewport viewport = new FitViewport( (float)500, (float)1000, this.camera);
		// An anonymous Stage that hooks touchDown and keyDown. Each hook does its own work first
		// and then calls the superclass, so buttons still get the event.
		this.stage = new Stage(viewport) {

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				// The full screen size, with a (0, 0) origin, is used as the viewport for building
				// the pick ray.
				Graphics graphics = AppHolder.graphics;
				float screenWidth = graphics.getWidth();
				float screenHeight = graphics.getHeight();
				// Unproject the touch position into the camera's pick ray
				Ray ray = MainMenuScreen.this.camera.getPickRay(x, y, 0.0F, 0.0F, screenWidth, screenHeight);

				// For an orthographic camera the ray's origin holds the world x and y under the
				// finger. These are compared directly with the play button's bounds.
				Vector3 touch = ray.origin;
				float touchX = touch.x;
				float touchY= touch.y;

				// A tap on the disabled play button tells how long until the next life
				if (MainMenuScreen.isIdle(MainMenuScreen.this) && MainMenuScreen.this.playButton.isDisabled() && touchX >= MainMenuScreen.this.playButton.getX() && touchX <= MainMenuScreen.this.playButton.getX() + MainMenuScreen.this.playButton.getWidth() && touchY >= MainMenuScreen.this.playButton.getY() && touchY <= MainMenuScreen.this.playButton.getY() + MainMenuScreen.this.playButton.getHeight()) {
					// Splits the wait into minutes and seconds. For example, 125 s gives 2 and 5,
					// so the toast gets the minutes text with its suffix and 5. With 45 s the
					// minutes part is an empty string. With 0 s no toast is shown.
					long remainingTimeSecs = game.getSecondsToNextLife();
					long minutes = remainingTimeSecs / 60L;
					long seconds = remainingTimeSecs % 60L;
					if (remainingTimeSecs > 0L) {
						String text = String.format(MainMenuScreen.this.assets.getTextBundle().get("toast.noMoreLivesAvailable"), new Object[]{minutes != 0L ? minutes + MainMenuScreen.this.assets.getTextBundle().get("toast.noMoreLivesAvailableTimerMinutes") : "", Long.valueOf(seconds)});
						game.platform.showToast(text, true);
					}
				}

				// The touch always goes on to the stage, whether or not the toast was shown.
				return super.touchDown(x, y, pointer, button);
			}

			@Override
			public boolean keyDown(int keycode) {
				if (Input.Keys.BACK == keycode) {
					if (MainMenuScreen.isIdle(MainMenuScreen.this)) {
						// The first press, or a press more than 1000 ms after the stored one, only
						// saves the time and shows a toast. A press at t and another at t+800 ms
						// exits. A press at t+1500 ms starts the wait again.
						if (0L == MainMenuScreen.this.lastBackPressTime || System.currentTimeMillis() - MainMenuScreen.this.lastBackPressTime > 1000L) {
							MainMenuScreen.this.lastBackPressTime = System.currentTimeMillis();
							game.platform.showToast(game.assets.getTextBundle().get("toast.tapAgainToExit"));
						} else {
							// Asks the framework to exit, then ends the process outright.
							AppHolder.app.exit();
							System.exit( 0);
						}
					} else {
						// With a dialog open, back clears the stage and puts menuGroup back. It
						// also resets all four flags and the back timer, so the next exit again
						// needs two presses.
						MainMenuScreen.this.stage.clear();
						MainMenuScreen.this.stage.getRoot().addActor(MainMenuScreen.this.menuGroup);
						MainMenuScreen.this.settingsShown = false;
						MainMenuScreen.this.buyScreenShown = false;
						MainMenuScreen.this.helpShown = false;
						MainMenuScreen.this.topScoresShown = false;
						MainMenuScreen.this.lastBackPressTime = 0L;
					}
				}

				return super.keyDown(keycode);
			}
		};
		// This stage takes all input. Catching the back key stops Android from closing the
		// activity, so keyDown sees BACK.
		AppHolder.input.setInputProcessor( this.stage);
		AppHolder.input.setCatchBackKey( true);
		this.buyScreenShown = showBuyScreenAfterLaunch;
		this.topScoresShown = showTopScoresScreenAfterLaunch;
		Settings settings = game.settings;
		// The music must already be loaded in the asset manager. It loops at the saved volume and
		// plays only when music is on. The play button listener stops it.
		AppHolder.music = AppHolder.assetStore.assetManager.get(Assets.music6);
		AppHolder.music.setLooping(true);
		AppHolder.music.setVolume(AppHolder.settings.getVolume());
		if (AppHolder.settings.isMusicEnabled()) {
			AppHolder.music.play();
		}

		Texture background = assets.get(Assets.menuBackground);
		Image backgroundImage = new Image(background);
		// Scales the background by backgroundScale and centres it on the 500 width with its bottom
		// at y = 0. For example, a scaled width of 600 gives x = -50, so the image overhangs both
		// sides equally.
		backgroundImage.setSize(backgroundImage.getWidth() * LayoutMetrics.backgroundScale, backgroundImage.getHeight() * LayoutMetrics.backgroundScale);
		backgroundImage.setPosition(((float)500 - backgroundImage.getWidth()) / 2.0F, 0.0F);
		this.backgroundStage.getRoot().addActor(backgroundImage);
		// The shared batch is made only once, when it is still null. render reuses it to draw the
		// ball previews.
		if (null == batch) {
			batch = new SpriteBatch();
		}

		// The best score label appears only for a positive score. The grouping separator is a
		// space, so 1234567 is shown as "1 234 567".
		if (settings.getBestScore() > 0L) {
			DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
			decimalFormatSymbols.setGroupingSeparator(' ');

			DecimalFormat formatter = new DecimalFormat("###,###", decimalFormatSymbols);
			String textLabel = String.format(game.assets.getTextBundle().get("label.topscores"),
					formatter.format(settings.getBestScore()));
			// The font size follows uiScale; for example, a uiScale of 0.5 gives a 50 px font. The
			// container is centred on x = world width / 2 at y = 570.
			Container<Label> label = AppHolder.createLabel( AppHolder.createFont( "skin/NotoSans-Regular.ttf", (int)(LayoutMetrics.uiScale * 100.0F), AppHolder.getFontCharacters()), textLabel, Color.WHITE);
			label.align(Align.center);
			label.setPosition( this.stage.getViewport().getWorldWidth() / 2.0F, 570.0F);
			this.menuGroup.addActor(label);
		}
		// The shelf is centred horizontally at y = 470 and starts hidden. render decides each
		// frame whether to show it.
		this.shelfImage = new Image(AppHolder.atlas.findRegion( "shelf"));
		this.shelfImage.setPosition( (500 - this.shelfImage.getWidth()) / 2, 470.0F);
		this.shelfImage.setVisible(false);
		this.menuGroup.addActor( this.shelfImage);
		// The row spans five balls of width size plus four 9-unit gaps, centred on x = 250. With
		// size 60 the row is 336 wide, so the x values passed in are 82, 151, 220, 289 and 358.
		float size = BallPreview.computeSize(game);
		float initialY = size / 2.0F + 4.0F ;
		float initialX = -(size * 5.0F + 9.0F * 4.0F) / 2.0F + 250.0F;
		for(int i = 0; i < 5; ++i) {
			// Each preview sits size / 2 + 4 above the shelf's bottom and gets the number i + 1,
			// from 1 to 5.
			BallPreview ball = new BallPreview(game, initialX, this.shelfImage.getY() + initialY, i+1);
			this.balls.add(ball);
			initialX += 9.0F + size;
		}

		// The promo label runs only when the app has not been installed for a day and there is no
		// subscription. It logs an event each time the menu is built.
		if (!game.platform.isInstalledForADay() && SubscriptionType.NO_SUBSCRIPTION == settings.getSubscription()) {
			game.platform.logEvent("FREE_24H");
			com.badlogic.gdx.scenes.scene2d.Actor unlimitedGames = AppHolder.createLabel( game.assets.get(Assets.notoSansFont), game.assets.getTextBundle().get("label.unlimited_games"), Color.valueOf( "#FFFF00"));
			// Starts 160 to the right of centre, near the shelf's bottom edge.
			unlimitedGames.setPosition( this.stage.getViewport().getWorldWidth() / 2.0F + 160.0F, this.shelfImage.getY() + 10.0F);
			// The slide left by 280 takes 6 s. The fade track takes the same total: set alpha to
			// 0, fade in for 1.5 s, hold for 3 s, fade out for 1.5 s.
			MoveByAction slide = AppHolder.moveBy(-280.0F, 0.0F, 6.0F);
			AlphaAction hidden = AppHolder.alpha( 0.0F);
			AlphaAction fadeIn = AppHolder.fadeIn(1.5F, Interpolation.pow2);
			DelayAction hold = AppHolder.obtain( DelayAction.class);
			hold.setDuration(3.0F);
			// Slide in while fading in and out, then jump back; played twice
			SequenceAction slideAndFade = AppHolder.sequence( AppHolder.parallel( slide, AppHolder.sequence( hidden, fadeIn, hold, AppHolder.fadeOut( 1.5F, Interpolation.pow2In))), AppHolder.moveBy( 280.0F, 0.0F, 0.5F));
			RepeatAction loopAction = AppHolder.obtain( RepeatAction.class);
			// After each pass the final 0.5 s move of +280 puts the label back at its start, so
			// both passes follow the same path. It ends transparent.
			loopAction.setCount(2);
			loopAction.setAction(slideAndFade);
			unlimitedGames.addAction( loopAction);
			this.menuGroup.addActor(unlimitedGames);
		}

		this.playButton = new ImageTextButton(game.assets.getTextBundle().get("label.play"), AppHolder.skin , "play");
		// Centred at y = 320. While the menu is idle, render moves it to a height based on the
		// subscription.
		this.playButton.setPosition( (500 - this.playButton.getWidth()) / 2, 320.0F);
		this.playButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				// Stops the menu music before the switch, because the screen change itself does
				// not stop it.
				if (AppHolder.music.isPlaying()) {
					AppHolder.music.stop();
				}

				game.setScreen(new GameScreen(game));
				// Clearing newRecord here means the new-record arrow is hidden the next time a
				// menu is built.
				game.newRecord = false;
			}
		});
		this.menuGroup.addActor(this.playButton);
		// Buttons are stacked downward, each overlapping the one above by 8 units. For example, a
		// play button 100 high puts the unlock button at y = 228.
		float buttonY = 320.0F - (this.playButton.getHeight() - 8.0F);
		this.unlockButton = new ImageTextButton(game.assets.getTextBundle().get("label.unlock"), AppHolder.skin , "unlock");
		this.unlockButton.setPosition( (500 - this.unlockButton.getWidth()) / 2, buttonY);
		this.unlockButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				game.platform.logEvent("BUY_SCREEN_CLICK");
				// Clears the menu and lets AppHolder build the buy screen on this stage. The flag
				// then makes the back key put the menu back.
				MainMenuScreen.this.stage.clear();
				AppHolder.showBuyScreen(game, MainMenuScreen.this, MainMenuScreen.this.stage);
				MainMenuScreen.this.buyScreenShown = true;
			}
		});
		this.menuGroup.addActor( this.unlockButton);
		// Sets the starting visibility only; render sets it again every idle frame.
		this.unlockButton.setVisible(settings.getSubscription() == SubscriptionType.NO_SUBSCRIPTION);

		buttonY -= this.unlockButton.getHeight() - 8.0F;

		com.badlogic.gdx.scenes.scene2d.Actor settingsButton = new ImageButton(AppHolder.skin , "settings");
		// The settings and scores buttons form a centred pair that meet at x = 250. With a width
		// of 120, settings sits at x = 130 and scores at 250.
		float startButtonX = ((float)500 - settingsButton.getWidth() * 2.0F) / 2.0F;
		settingsButton.setPosition( startButtonX, buttonY);

		settingsButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				game.platform.logEvent("SETTINGS_CLICK");
				MainMenuScreen.this.stage.clear();
				MainMenuScreen screen = MainMenuScreen.this;
				Stage menuStage = screen.stage;
				Group contentLayout = new Group();
				Assets assets = game.assets;
				Settings settings = game.settings;
				// The dialog image is centred in the 500-by-1000 world, and every row below is
				// placed relative to it.
				Image dialog = new Image(AppHolder.atlas.findRegion( "dialog"));
				dialog.setPosition( (500.0F - dialog.getWidth()) / 2.0F, ((float)1000 - dialog.getHeight()) / 2.0F);
				contentLayout.addActor( dialog);
				com.badlogic.gdx.scenes.scene2d.Actor title = new Label(game.assets.getTextBundle().get("label.settings"), AppHolder.skin);
				title.setPosition( (500.0F - title.getWidth()) / 2.0F, 826.0F);
				contentLayout.addActor( title);
				// The left inset is 14% of the dialog width; labels, sliders and the credit line
				// all start at it.
				float margin = dialog.getWidth() * 0.14F;
				// Rows go downward through the dialog at falling fractions: 0.77, 0.68, 0.665,
				// 0.6, 0.51, 0.4, 0.32 and 0.2.
				float startY = LayoutMath.heightFraction(dialog, 0.77F, dialog.getY());
				// The label's style is chosen from the current setting, so a disabled option
				// appears dimmed when the dialog opens.
				Label musicText = new Label(game.assets.getTextBundle().get("label.music"), AppHolder.skin, settings.isMusicEnabled() ? "label" : "label-disabled");
				musicText.pack();
				musicText.setPosition( dialog.getX() + margin, startY);
				contentLayout.addActor( musicText);
				// One style serves all three checkboxes. Since their text is null, the default
				// BitmapFont is never drawn.
				CheckBox.CheckBoxStyle checkboxStyle = new CheckBox.CheckBoxStyle(new TextureRegionDrawable(new TextureRegion(assets.get(Assets.checkboxOff))),
						new TextureRegionDrawable(new TextureRegion(assets.get(Assets.checkboxOn))), new BitmapFont(), Color.WHITE);
				CheckBox musicCheck = new CheckBox(null, checkboxStyle ) ;
				musicCheck.setChecked(settings.isMusicEnabled());
				musicCheck.getImage().setScaling(Scaling.stretch);
				// The image cell is resized by uiScale before pack(), so the checkbox takes on the
				// scaled size.
				musicCheck.getImageCell().size( musicCheck.getWidth() * LayoutMetrics.uiScale, musicCheck.getHeight() * LayoutMetrics.uiScale);
				musicCheck.pack();
				// All checkboxes share this x, 1.7 insets in from the dialog's right edge.
				float checkboxX = dialog.getX() + dialog.getWidth() - 1.7F * margin;
				musicCheck.setPosition( checkboxX, startY);
				contentLayout.addActor( musicCheck);

				float volumeY = LayoutMath.heightFraction(dialog, 0.68F, dialog.getY());
				Slider.SliderStyle volumeSliderStyle = new Slider.SliderStyle();
				Sprite barSprite = new Sprite(assets.get(Assets.sliderBar));
				barSprite.setSize(barSprite.getWidth() * LayoutMetrics.uiScale, barSprite.getHeight() * LayoutMetrics.uiScale);
				(volumeSliderStyle.background = new SpriteDrawable(barSprite)).setLeftWidth(39.0F * LayoutMetrics.uiScale);
				volumeSliderStyle.background.setRightWidth(10.0F * LayoutMetrics.uiScale);
				Sprite disabledBarSprite = new Sprite(barSprite);
				// The disabled bar swaps in the progress-bar texture at half alpha. The disabled
				// knob and fill below are fully transparent, so a disabled slider shows only the
				// dimmed bar.
				disabledBarSprite.setTexture(assets.get(Assets.progressBar));
				disabledBarSprite.setAlpha(0.5F);
				volumeSliderStyle.disabledBackground = new SpriteDrawable(disabledBarSprite);
				Sprite knobSprite = new Sprite(assets.get(Assets.knob));
				knobSprite.setSize(knobSprite.getWidth() * LayoutMetrics.uiScale, knobSprite.getHeight() * LayoutMetrics.uiScale);
				volumeSliderStyle.knob = new SpriteDrawable(knobSprite);
				Sprite disabledKnobSprite = new Sprite(knobSprite);
				disabledKnobSprite.setAlpha(0.0F);
				volumeSliderStyle.disabledKnob = new SpriteDrawable(disabledKnobSprite);
				Sprite knobDownSprite = new Sprite(assets.get(Assets.knobPressed));
				knobDownSprite.setSize(knobDownSprite.getWidth() * LayoutMetrics.uiScale, knobDownSprite.getHeight() * LayoutMetrics.uiScale);
				volumeSliderStyle.knobDown = new SpriteDrawable(knobDownSprite);
				Sprite knobBeforeSprite = new Sprite(assets.get(Assets.knobBefore));
				knobBeforeSprite.setSize(knobBeforeSprite.getWidth() * LayoutMetrics.uiScale, knobBeforeSprite.getHeight() * LayoutMetrics.uiScale);
				knobBeforeSprite.setPosition(dialog.getX() + margin, volumeY);
				volumeSliderStyle.knobBefore = new SpriteDrawable(knobBeforeSprite);
				Sprite disabledKnobBeforeSprite = new Sprite(knobBeforeSprite);
				disabledKnobBeforeSprite.setAlpha(0.0F);
				volumeSliderStyle.disabledKnobBefore = new SpriteDrawable(disabledKnobBeforeSprite);
				// The range 0 to 1 in steps of 0.01 matches the stored volume value.
				Slider volumeSlider = new Slider(0.0F, 1.0F, 0.01F, false, volumeSliderStyle);
				volumeSlider.setValue(settings.getVolume());
				volumeSlider.addListener(new VolumeSliderListener(volumeSlider, settings));
				float sliderWidthMargin = 2.0F * margin;
				volumeSlider.setSize(dialog.getWidth() - sliderWidthMargin, barSprite.getHeight());
				volumeSlider.setPosition(dialog.getX() + margin, volumeY);
				// The slider's starting enabled state follows the checkbox. The toggle listener is
				// given the slider and the label along with the checkbox.
				volumeSlider.setDisabled(!musicCheck.isChecked());
				musicCheck.addListener(new MusicToggleListener(musicCheck, settings, volumeSlider, musicText));
				contentLayout.addActor(volumeSlider);

				float providedY = LayoutMath.heightFraction(dialog, 0.665F, dialog.getY());
				Label providedLabel = new Label(game.assets.getTextBundle().get("label.providedby"), AppHolder.skin, "text");
				providedLabel.pack();
				providedLabel.setPosition(dialog.getX() + margin, providedY);
				// The credit overlaps the volume slider, so it lets touches through to it.
				providedLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
				contentLayout.addActor(providedLabel);

				float soundY = LayoutMath.heightFraction(dialog, 0.6F, dialog.getY());
				Label soundLabel = new Label(game.assets.getTextBundle().get("label.sound"), AppHolder.skin, settings.isSoundEnabled() ? "label" : "label-disabled");
				soundLabel.pack();
				soundLabel.setPosition(dialog.getX() + margin, soundY);
				contentLayout.addActor(soundLabel);
				CheckBox soundCheck = new CheckBox(null, checkboxStyle);
				soundCheck.setChecked(settings.isSoundEnabled());
				soundCheck.getImage().setScaling(Scaling.stretch);
				soundCheck.getImageCell().size(soundCheck.getWidth() * LayoutMetrics.uiScale, soundCheck.getHeight() * LayoutMetrics.uiScale);
				soundCheck.pack();
				soundCheck.setPosition(checkboxX, soundY);
				contentLayout.addActor(soundCheck);

				float soundSliderY = LayoutMath.heightFraction(dialog, 0.51F, dialog.getY());
				// Reuses the same style object, so both sliders look the same.
				Slider soundSlider = new Slider(0.0F, 1.0F, 0.01F, false, volumeSliderStyle);
				soundSlider.setValue(settings.getSound());
				soundSlider.addListener(new SoundSliderListener(settings, soundSlider));
				soundSlider.setSize(dialog.getWidth() - sliderWidthMargin, barSprite.getHeight());
				soundSlider.setPosition(dialog.getX() + margin, soundSliderY);
				soundSlider.setDisabled(!soundCheck.isChecked());
				contentLayout.addActor(soundSlider);
				soundCheck.addListener(new SoundToggleListener(soundCheck, settings, soundSlider, soundLabel));

				float separatorY = LayoutMath.heightFraction(dialog, 0.4F, dialog.getY());
				com.badlogic.gdx.scenes.scene2d.Actor separator = new Image(AppHolder.atlas.findRegion("separator"));
				separator.setPosition((500.0F - separator.getWidth()) / 2.0F, separatorY);
				contentLayout.addActor(separator);

				float randomTablesY = LayoutMath.heightFraction(dialog, 0.32F, dialog.getY());
				Label randomTablesLabel = new Label(game.assets.getTextBundle().get("label.random_tables"), AppHolder.skin,
						settings.isRandomTablesEnabled() ? "label" : "label-disabled");
				randomTablesLabel.pack();
				randomTablesLabel.setPosition(dialog.getX() + margin, randomTablesY);
				contentLayout.addActor(randomTablesLabel);
				CheckBox randomTablesCheck = new CheckBox(null, checkboxStyle);
				randomTablesCheck.setChecked(settings.isRandomTablesEnabled());
				randomTablesCheck.getImage().setScaling(Scaling.stretch);
				randomTablesCheck.getImageCell().size(randomTablesCheck.getWidth() * LayoutMetrics.uiScale, randomTablesCheck.getHeight() * LayoutMetrics.uiScale);
				randomTablesCheck.pack();
				randomTablesCheck.setPosition(checkboxX, randomTablesY);
				contentLayout.addActor(randomTablesCheck);

				float tableY = LayoutMath.heightFraction(dialog, 0.2F, dialog.getY());
				Sprite blueSprite = new Sprite(assets.get(Assets.blueSmall));
				Sprite greenSprite = new Sprite(assets.get(Assets.greenSmall));
				Sprite redSprite = new Sprite(assets.get(Assets.redSmall));
				Image blueTable = new Image(new SpriteDrawable(blueSprite));
				Image greenTable = new Image(new SpriteDrawable(greenSprite));
				Image redTable = new Image(new SpriteDrawable(redSprite));
				// The stored table number, 0, 1 or 2, decides which of the three previews starts
				// visible.
				int tableNum = settings.getTableNum();
				ImageButton leftButton = new ImageButton(AppHolder.skin, "left");
				leftButton.setPosition(separator.getX(), tableY);
				leftButton.addListener(new PreviousOptionListener(settings, blueTable, greenTable, redTable));
				contentLayout.addActor(leftButton);
				// Each preview is scaled, centred horizontally and centred vertically on the arrow
				// row. For example, a height of 80 with a 40-high button places it 20 below
				// tableY.
				blueTable.setSize(blueTable.getWidth() * LayoutMetrics.uiScale, blueTable.getHeight() * LayoutMetrics.uiScale);
				blueTable.setPosition((500.0F - blueTable.getWidth()) / 2.0F,
						tableY - (blueTable.getHeight() - leftButton.getHeight()) / 2.0F);
				blueTable.setVisible(tableNum == 0);
				contentLayout.addActor(blueTable);
				greenTable.setSize(greenTable.getWidth() * LayoutMetrics.uiScale, greenTable.getHeight() * LayoutMetrics.uiScale);
				greenTable.setPosition((500.0F - greenTable.getWidth()) / 2.0F,
						tableY - (greenTable.getHeight() - leftButton.getHeight()) / 2.0F);
				greenTable.setVisible(tableNum == 1);
				contentLayout.addActor(greenTable);
				redTable.setSize(redTable.getWidth() * LayoutMetrics.uiScale, redTable.getHeight() * LayoutMetrics.uiScale);
				redTable.setPosition((500.0F - redTable.getWidth()) / 2.0F,
						tableY - (redTable.getHeight() - leftButton.getHeight()) / 2.0F);
				redTable.setVisible(tableNum == 2);
				contentLayout.addActor(redTable);
				ImageButton rightButton = new ImageButton(AppHolder.skin, "right");
				// The left and right arrows line up with the separator's two ends.
				rightButton.setPosition(separator.getX() + separator.getWidth() - rightButton.getWidth(), tableY);
				rightButton.addListener(new NextOptionListener(settings, blueTable, greenTable, redTable));
				contentLayout.addActor(rightButton);
				randomTablesCheck.addListener(new RandomTablesListener(randomTablesCheck, settings, blueSprite, greenSprite,
						redSprite, leftButton, rightButton, randomTablesLabel));
				// Table selection is dimmed and locked while random tables are on
				boolean checked = randomTablesCheck.isChecked();
				float tableAlpha;
				if (checked) {
					blueSprite.setAlpha(0.5F);
					greenSprite.setAlpha(0.5F);
					tableAlpha = 0.5F;
				} else {
					blueSprite.setAlpha(1.0F);
					greenSprite.setAlpha(1.0F);
					tableAlpha = 1.0F;
				}
				// Red uses the same alpha as blue and green.
				redSprite.setAlpha(tableAlpha);
				leftButton.setDisabled(checked);
				rightButton.setDisabled(checked);

				float buttonsY = dialog.getY();
				com.badlogic.gdx.scenes.scene2d.Actor cancelPlaceholder = new Image(AppHolder.atlas.findRegion("button_placeholder"));
				// Cancel and okay sit side by side, meeting at x = 250 on the dialog's bottom
				// edge. Each button is drawn over its own placeholder image.
				cancelPlaceholder.setPosition(250.0F - cancelPlaceholder.getWidth(), buttonsY);
				contentLayout.addActor(cancelPlaceholder);
				com.badlogic.gdx.scenes.scene2d.Actor cancelButton = new ImageButton(AppHolder.skin, "cancel");
				cancelButton.setPosition(cancelPlaceholder.getX(), buttonsY);
				// The cancel listener gets every control, the settings, the stage and this screen.
				SettingsSyncListener cancelListener = new SettingsSyncListener(settings, musicCheck, volumeSlider, soundCheck, soundSlider,
						randomTablesCheck, blueTable, greenTable, redTable, menuStage, screen);
				cancelButton.addListener(cancelListener);
				contentLayout.addActor(cancelButton);
				com.badlogic.gdx.scenes.scene2d.Actor okayPlaceholder = new Image(AppHolder.atlas.findRegion("button_placeholder"));
				okayPlaceholder.setPosition(250.0F, buttonsY);
				contentLayout.addActor(okayPlaceholder);
				com.badlogic.gdx.scenes.scene2d.Actor okayButton = new ImageButton(AppHolder.skin, "okay");
				okayButton.setPosition(okayPlaceholder.getX(), buttonsY);
				okayButton.addListener(new ShowDialogListener(menuStage, screen));
				contentLayout.addActor(okayButton);
				menuStage.getRoot().addActor(contentLayout);
				// Setting the flag makes the menu non-idle, so back closes the dialog and render
				// skips the lives and timer drawing.
				MainMenuScreen.this.settingsShown = true;
			}
		});
		this.menuGroup.addActor( settingsButton);
		float startButtonY = buttonY;
		// Mirrors the settings button's x about the centre line.
		float scoresX = (float) 500 - startButtonX - settingsButton.getWidth();
		com.badlogic.gdx.scenes.scene2d.Actor scoresButton = new ImageButton(AppHolder.skin , "scores");
		scoresButton.setPosition( scoresX, startButtonY);
		scoresButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				game.platform.logEvent("TOP_SCORES_SELECTION_CLICK");
				MainMenuScreen.this.stage.clear();
				MainMenuScreen screen = MainMenuScreen.this;
				Stage menuStage = screen.stage;
				Group contentLayout = new Group();
				Image dialog = new Image(AppHolder.atlas.findRegion("dialog"));
				dialog.setPosition((500.0F - dialog.getWidth()) / 2.0F, (1000.0F - dialog.getHeight()) / 2.0F);
				contentLayout.addActor(dialog);
				com.badlogic.gdx.scenes.scene2d.Actor title = new Label(game.assets.getTextBundle().get("label.top_scores"), AppHolder.skin);
				title.setPosition((500.0F - title.getWidth()) / 2.0F, 826.0F);
				contentLayout.addActor(title);
				// AppHolder fills the dialog with the score rows and is given the stage and screen
				// along with it.
				AppHolder.addTopScores(game, screen, menuStage, contentLayout, dialog);
				float buttonsY = dialog.getY();
				com.badlogic.gdx.scenes.scene2d.Actor placeholder = new Image(AppHolder.atlas.findRegion("button_placeholder"));
				placeholder.setPosition((500.0F - placeholder.getWidth()) / 2.0F, buttonsY);
				contentLayout.addActor(placeholder);
				com.badlogic.gdx.scenes.scene2d.Actor okayButton = new ImageButton(AppHolder.skin, "okay");
				okayButton.setPosition(placeholder.getX(), buttonsY);
				okayButton.addListener(new ScoreRefreshListener(menuStage, screen));
				contentLayout.addActor(okayButton);
				menuStage.getRoot().addActor(contentLayout);
				MainMenuScreen.this.topScoresShown = true;
			}
		});
		this.menuGroup.addActor( scoresButton);
		com.badlogic.gdx.scenes.scene2d.Actor newRecordImage = new Image(AppHolder.skin, "new_record_arrow");
		// The arrow sits just right of the scores button and is raised by 0.6 of its own height.
		// It is visible only if a new record was set when this menu was built.
		newRecordImage.setPosition( scoresX + scoresButton.getWidth(), startButtonY + 0.6F * newRecordImage.getHeight());
		newRecordImage.setVisible(game.newRecord);
		this.menuGroup.addActor( newRecordImage);
		// The help and exit row goes below with the same 8-unit overlap and the same centred-pair
		// x as settings and scores.
		buttonY = startButtonY - (settingsButton.getHeight() - 8.0F);
		float helpX = ((float) 500 - settingsButton.getWidth() * 2.0F) / 2.0F;
		com.badlogic.gdx.scenes.scene2d.Actor helpButton = new ImageButton(AppHolder.skin , "help");
		helpButton.setPosition(helpX , buttonY);
		helpButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				game.platform.logEvent("HELP_CLICK");
				MainMenuScreen.this.stage.clear();
				MainMenuScreen screen = MainMenuScreen.this;
				Stage menuStage = screen.stage;
				Group contentLayout = new Group();
				Assets assets = game.assets;
				Image dialog = new Image(AppHolder.atlas.findRegion("dialog"));
				dialog.setPosition((500.0F - dialog.getWidth()) / 2.0F, (1000.0F - dialog.getHeight()) / 2.0F);
				contentLayout.addActor(dialog);
				com.badlogic.gdx.scenes.scene2d.Actor title = new Label(game.assets.getTextBundle().get("label.help"), AppHolder.skin);
				title.setPosition((500.0F - title.getWidth()) / 2.0F, 826.0F);
				contentLayout.addActor(title);
				Label helpText = new Label(game.assets.getTextBundle().get("label.help_text"), AppHolder.skin, "text");
				helpText.setWrap(true);
				helpText.setAlignment(Align.left);
				Table table = new Table();
				// The help text wraps to the dialog width minus 100.
				table.add(helpText).width(dialog.getWidth() - 100.0F);
				table.setOrigin(Align.top);
				// pack() works out the table height. Then the table is placed so its top sits on
				// the 0.82 line and the text hangs down from there.
				table.pack();
				table.setPosition((500.0F - table.getWidth()) / 2.0F,
						LayoutMath.heightFraction(dialog, 0.82F, dialog.getY()) - table.getHeight());
				contentLayout.addActor(table);
				float buttonsY = dialog.getY();
				com.badlogic.gdx.scenes.scene2d.Actor placeholder = new Image(AppHolder.atlas.findRegion("button_placeholder"));
				placeholder.setPosition((500.0F - placeholder.getWidth()) / 2.0F, buttonsY);
				contentLayout.addActor(placeholder);
				com.badlogic.gdx.scenes.scene2d.Actor okayButton = new ImageButton(AppHolder.skin, "okay");
				okayButton.setPosition(placeholder.getX(), buttonsY);
				okayButton.addListener(new DismissListener(menuStage, screen));
				contentLayout.addActor(okayButton);
				com.badlogic.gdx.scenes.scene2d.Actor illustration = new Image(assets.get(Assets.helpImage));
				// The illustration height is 33% of the table width, and its width keeps the
				// image's aspect ratio. A 300-by-150 image with a 400-wide table comes out 264 by
				// 132.
				float illustrationHeight = table.getWidth() * 0.33F;
				illustration.setSize(illustration.getWidth() * illustrationHeight / illustration.getHeight(), illustrationHeight);
				float illustrationX = dialog.getX() + dialog.getWidth() - illustration.getWidth() - 40.0F;
				// Right-aligned 40 in from the dialog's edge, with its bottom 10 below the top of
				// the okay button.
				illustration.setPosition(illustrationX, okayButton.getY() + okayButton.getHeight() - 10.0F);
				contentLayout.addActor(illustration);
				menuStage.getRoot().addActor(contentLayout);
				MainMenuScreen.this.helpShown = true;
			}
		});
		this.menuGroup.addActor( helpButton);
		com.badlogic.gdx.scenes.scene2d.Actor exitButton = new ImageButton(AppHolder.skin , "exit");
		exitButton.setPosition(500.0F - helpX - settingsButton.getWidth(), buttonY);
		exitButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
				game.platform.logEvent("EXIT_CLICK");
				// Exits the framework and then the process, the same way as the second back press.
				AppHolder.app.exit();
				System.exit( 0);
			}
		});
		this.menuGroup.addActor( exitButton);
		this.oneDayTimerGroup = new Group();
		// The unlock image is centred within the group, whose origin render moves each frame.
		Image unlockImage = new Image(AppHolder.skin.getRegion( "unlock_1"));
		unlockImage.setPosition((500 - unlockImage.getWidth()) / 2.0F, 0.0F);
		this.oneDayTimerGroup.addActor( unlockImage);
		// "00:00" is only a starting text that sizes the label. It is right-aligned so its end
		// meets the image's left edge.
		Label timerPrefixLabel = new Label("00:00", AppHolder.skin, "label-small");
		timerPrefixLabel.setAlignment(Align.right);
		timerPrefixLabel.setPosition(unlockImage.getX() - timerPrefixLabel.getWidth(), (unlockImage.getHeight() - timerPrefixLabel.getHeight()) / 2.0F);
		this.oneDayTimerLabel = timerPrefixLabel;
		this.oneDayTimerGroup.addActor( timerPrefixLabel);
		// The suffix after the image is the name from getBuyFirstName.
		Label timerSuffixLabel = new Label(settings.getBuyFirstName(), AppHolder.skin, "label-small");
		timerSuffixLabel.setPosition(unlockImage.getX() + unlockImage.getWidth(), (unlockImage.getHeight() - timerSuffixLabel.getHeight()) / 2.0F);
		this.oneDayTimerGroup.addActor( timerSuffixLabel);
		this.oneDayTimerGroup.setVisible(false);
		this.menuGroup.addActor( this.oneDayTimerGroup);
		this.multiDayTimerGroup = new Group();
		Image unlockImage2 = new Image(AppHolder.skin.getRegion("unlock_2"));
		unlockImage2.setPosition((500 - unlockImage2.getWidth()) / 2.0F, 0.0F);
		this.multiDayTimerGroup.addActor( unlockImage2);
		Label timerPrefixLabel2 = new Label("00:00", AppHolder.skin, "label-small");
		timerPrefixLabel2.setAlignment(Align.right);
		timerPrefixLabel2.setPosition(unlockImage2.getX() - timerPrefixLabel2.getWidth(), (unlockImage2.getHeight() - timerPrefixLabel2.getHeight()) / 2.0F);
		this.multiDayTimerLabel = timerPrefixLabel2;
		this.multiDayTimerGroup.addActor( timerPrefixLabel2);
		// The second name comes straight from Android shared preferences, defaulting to "DAYS".
		// The cast needs the Android backend's preferences.
		Label timerSuffixLabel2 = new Label(((AndroidPreferences) settings.getPreferences()).sharedPrefs.getString( "buy.second.name", "DAYS"), AppHolder.skin, "label-small");
		timerSuffixLabel2.setPosition(unlockImage2.getX() + unlockImage2.getWidth(), (unlockImage2.getHeight() - timerSuffixLabel2.getHeight()) / 2.0F);
		this.multiDayTimerGroup.addActor( timerSuffixLabel2);
		this.multiDayTimerGroup.setVisible(false);
		this.menuGroup.addActor( this.multiDayTimerGroup);
		this.foreverGroup = new Group();
		Image foreverImage = new Image(AppHolder.skin.getRegion( "unlock_3"));
		foreverImage.setPosition((500 - foreverImage.getWidth()) / 2.0F, 0.0F);
		this.foreverGroup.addActor( foreverImage);
		// Like the two timer groups, this starts hidden; render alone decides which status group
		// is shown.
		this.foreverGroup.setVisible(false);
		this.menuGroup.addActor( this.foreverGroup);
		// When launched into the buy screen, menuGroup is not added. The back key adds it later.
		if (this.buyScreenShown) {
			AppHolder.showBuyScreen(game, this, this.stage);
		} else {
			this.stage.getRoot().addActor( this.menuGroup);
		}
	}

	/**
	 * True only when none of the four dialogs is open. The touch and back hooks use it, and render
	 * repeats the same test inline.
	 */
	public static boolean isIdle(MainMenuScreen screen) {
		return !screen.buyScreenShown && !screen.settingsShown && !screen.helpShown && !screen.topScoresShown;
	}

	@Override
	public void render(float delta) {
		// The clock and the game are advanced before lives or subscription data are read this
		// frame.
		SessionClock.tick();
		this.game.update();

		Settings settings = this.game.settings;

		// A rewound clock cancels any running subscription
		if (SessionClock.clockRewound) {
			// The purchase time is also reset to zero, so no countdown can come from the old
			// value.
			settings.setSubscription(SubscriptionType.NO_SUBSCRIPTION);
			settings.setSubscriptionPurchaseTime(0L);
		}

		// Clears to opaque black.
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Background first, then the menu. Each viewport is applied just before its own draw
		// because the two viewports differ, and false leaves each camera's position as it is.
		this.backgroundStage.act();
		this.backgroundStage.getViewport().apply(false);
		this.backgroundStage.draw();
		this.stage.act();
		this.stage.getViewport().apply(false);
		this.stage.draw();
		int lives = settings.getLifesCount();
		// Without lives or a subscription play is disabled. A tap on it then shows the time-to-next-life
		// toast from the stage's touch hook.
		this.playButton.setDisabled(0 == lives && settings.getSubscription() == SubscriptionType.NO_SUBSCRIPTION);


		// The lives, shelf and timers are updated only while the menu itself is shown.
		if (!this.settingsShown && !this.buyScreenShown && !this.helpShown && !this.topScoresShown) {
			SubscriptionType subscription = settings.getSubscription();
			if (subscription == SubscriptionType.NO_SUBSCRIPTION) {
				// The play button's height depends on unlock's height. For example, with an unlock
				// height of 100 the button sits at 320 here and at 230 with a subscription.
				this.playButton.setPosition( this.playButton.getX(), this.unlockButton.getHeight() * 3.2F);
				this.shelfImage.setVisible(true);
				this.unlockButton.setVisible(true);
				// The balls are drawn after the stage, so they appear over the shelf. They use the
				// menu camera's matrix so they share its world, and the batch's previous
				// projection is restored afterwards.
				batch.begin();
				Matrix4 savedProjection = batch.getProjectionMatrix();
				batch.setProjectionMatrix(this.camera.combined);

				// lives must stay within 0..5. The list holds exactly the five previews made
				// in the constructor, and index lives is read below when it is under 5.
				for(int i = 0; i < lives; ++i) {
					this.balls.get(i).render(batch, 1.0F);
				}

				// The next life to come fades in as its timer runs down
				if (lives < 5) {
					float remainingTimeSecs = this.game.getSecondsToNextLife();
					float totalTimeSecs = settings.getLifeRegenSeconds();
					// Fade is progress times 0.8, with a floor of 0.1. For example, a 600 s regen
					// with 150 s left gives 0.6, drawn at alpha 0.7, so the alpha runs from 0.2 to
					// 0.9.
					float intensity = (totalTimeSecs - remainingTimeSecs) / totalTimeSecs * 0.8F;
					if (intensity < 0.1F) {
						intensity = 0.1F;
					}

					this.balls.get(lives).render(batch, intensity + 0.1F);
				}

				batch.setProjectionMatrix(savedProjection);
				batch.end();

				// With no subscription both timers are hidden; foreverGroup is hidden further
				// down.
				this.oneDayTimerGroup.setVisible(false);
				this.multiDayTimerGroup.setVisible(false);
			} else {
				this.shelfImage.setVisible(false);
				this.unlockButton.setVisible(false);
				this.playButton.setPosition( this.playButton.getX(), this.unlockButton.getHeight() * 2.3F);

				// A lifetime subscription hides the timers and shows its badge just above the play
				// button. Returning early skips the line that would hide the badge again.
				if(SubscriptionType.FOREVER_SUBCRIPTION == subscription)
				{
					 this.oneDayTimerGroup.setVisible(false);
					 this.multiDayTimerGroup.setVisible(false);
					 this.foreverGroup.setPosition(0.0F, this.playButton.getY() + this.playButton.getHeight() * 1.1F);
					 this.foreverGroup.setVisible(true);
					 return;
				}

				// Time since purchase is read from the stored purchase time. The length is the
				// first or second plan's hours in ms, so 24 h is 86,400,000 ms.
				long elapsedTimeMillis = System.currentTimeMillis()
						- ((AndroidPreferences) settings.getPreferences()).sharedPrefs.getLong("subscription.purchase.time", 0L);
				long totalTimeMillis = (subscription == SubscriptionType.ONE_DAY_SUBSCRIPTION ? settings.getBuyFirstHours() : settings.getBuySecondHours()) * 60L * 60L * 1000L;

				// An expired plan goes back to no subscription and ends this frame. The next frame
				// takes the no-subscription branch.
				if(elapsedTimeMillis > totalTimeMillis) {
					settings.setSubscription(SubscriptionType.NO_SUBSCRIPTION);
					settings.setSubscriptionPurchaseTime(0L);
					return;
				}

				// For example, 5,400,000 ms left gives 1 h and 30 min, shown as "01:30". Hours are
				// not capped at 24, so three days shows "72:00".
				long remainingTimeMillis = totalTimeMillis - elapsedTimeMillis;
				long hours = remainingTimeMillis / 3600000L;
				long minutes = remainingTimeMillis % 3600000L / 60000L;

				// Any timed plan other than one-day uses the multi-day group and label.
				if(subscription != SubscriptionType.ONE_DAY_SUBSCRIPTION) {
					this.multiDayTimerLabel.setText(String.format(Locale.ENGLISH, "%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes)));
					this.oneDayTimerGroup.setVisible(false);
					this.multiDayTimerGroup.setPosition(0.0F, this.playButton.getY() + this.playButton.getHeight() * 1.3F);
					this.multiDayTimerGroup.setVisible(true);
				} else {
					this.oneDayTimerLabel.setText(String.format(Locale.ENGLISH, "%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes)));
					this.oneDayTimerGroup.setPosition(0.0F, this.playButton.getY() + this.playButton.getHeight() * 1.3F);
					this.oneDayTimerGroup.setVisible(true);
					this.multiDayTimerGroup.setVisible(false);
				}
			}
			// Reached only for timed plans, so the lifetime badge stays hidden while a countdown
			// shows.
			this.foreverGroup.setVisible(false);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Leaves the stages and music as they are. The play button listener stops the music itself
	 * before changing screens.
	 */
	@Override
	public void hide() {
	}


}
