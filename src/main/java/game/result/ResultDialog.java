/*
 * Builds the end-of-game overlay as a scene2d Group on its own 500x1000 stage, which the
 * constructor makes the input processor. show dims the screen, centres the dialog art, places the
 * win or lose banner, and adds cancel and okay buttons that pass the result to the given
 * callbacks. It then fills a stat table from MatchStats. On a win it may store a new best score
 * and appends a total row. On a loss it shows the fault and a tip instead. show adds this group to
 * the stage and returns it.
 */
package game.result;

import app.shared.AppHolder;
import app.assets.Assets;
import app.assets.Settings;
import app.ball.GameState;
import game.clock.SessionClock;
import app.core.Game;
import game.hud.MatchStats;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.I18NBundle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class ResultDialog extends Group {

  public final Game game;

  public final GameResult result;

  public Label headingLabel;

  public Label openingPotsLabel;

  public Label timeShotsLabel;

  public Label eightBallLabel;

  public Label totalNameLabel;

  public Label totalValueLabel;

  public Label tipLabel;

  public OrthographicCamera camera;

  public Viewport viewport;

  public Stage stage;


  /**
   * Adds a two-cell row, with the name on the left and the value on the right, and returns the
   * value label for a later setText. On a loss the values use the disabled style.
   */
  public final Label addStatRow(Table grid, String labelText) {
    Label name = new Label(labelText, AppHolder.skin, "label-tiny");
    name.setAlignment(Align.left);
    Label value = new Label("0", AppHolder.skin, result == GameResult.Win ? "label-tiny" : "label-tiny-disabled");
    value.setAlignment(Align.right);
    grid.add(name).expand().fill();
    grid.add(value).expand().fill();
    grid.row();

    return value;
  }

  public ResultDialog(Game game, GameResult result) {
    this.game = game;
    this.result = result;

    camera = new OrthographicCamera();
    // Fixed 500x1000 virtual units; FitViewport scales them to the screen while keeping the aspect
    // ratio, so every position below is in these units.
    camera.setToOrtho(false, 500, 1000);
    viewport = new FitViewport(500, 1000, camera);

    stage = new Stage(viewport);
    // Input goes to this dialog's stage from construction on, even before show is called.
    AppHolder.input.setInputProcessor(stage);
  }


  public ResultDialog show(
      GameState state, MatchStats stats, ResultCallback okClicked, ResultCallback cancelClicked) {
    Actor dimmer = new Image(game.assets.get(Assets.black));
    dimmer.setSize(500, 1000);
    dimmer.setPosition(0, 0);
    dimmer.setColor(0, 0, 0, 0.7f);
    addActor(dimmer);

    I18NBundle textBundle = game.assets.getTextBundle();

    Actor dialog = new Image(AppHolder.atlas.findRegion("results_dialog"));
    dialog.setPosition(
        (500 - dialog.getWidth()) / 2,
        (1000 - dialog.getHeight()) / 2);
    addActor(dialog);

    Actor resultImage =
        new Image(AppHolder.atlas.findRegion(result == GameResult.Win ? "you_win" : "you_lose"));
    // The banner sits at 60 percent of the dialog's height, measured from the dialog's bottom.
    resultImage.setPosition(
        (500 - resultImage.getWidth()) / 2,
        dialog.getY() + dialog.getHeight() * 0.6F);
    addActor(resultImage);

    Actor resultText =
        new Label(
            textBundle.get(result == GameResult.Win ? "label.win" : "label.lose"),
            AppHolder.skin,
            "win-lose");
    // Horizontally centred, placed 39 percent up the banner, minus 3 units.
    resultText.setPosition((500 - resultText.getWidth()) / 2,
        resultImage.getY() + resultImage.getHeight() * 0.39F - 3);
    addActor(resultText);

    Actor cancelPlaceholder = new Image(AppHolder.atlas.findRegion("button_placeholder"));
    // The two placeholders meet at x 250, the screen centre: cancel ends there and okay starts
    // there, both on the dialog's bottom edge.
    cancelPlaceholder.setPosition(250 - cancelPlaceholder.getWidth(), dialog.getY());
    addActor(cancelPlaceholder);

    Actor cancel = new ImageButton(AppHolder.skin, "cancel");
    cancel.setPosition(cancelPlaceholder.getX(), dialog.getY());
    cancel.addListener(new ChangeListener(){
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
          cancelClicked.onButton(result, event, actor);
        }
      });
    addActor(cancel);

    Actor okayPlaceholder = new Image(AppHolder.atlas.findRegion("button_placeholder"));
    okayPlaceholder.setPosition(250, dialog.getY());
    addActor(okayPlaceholder);

    Actor okay = new ImageButton(AppHolder.skin, "okay");
    okay.setPosition(okayPlaceholder.getX(), dialog.getY());
    okay.addListener(new ChangeListener(){
        @Override
        public void changed(ChangeListener.ChangeEvent event, Actor actor) {
          okClicked.onButton(result, event, actor);
        }
      });
    addActor(okay);

    // sideInset is used as the left and right inset: 10 percent of dialog width each side, so a
    // 400-wide dialog gives a 320-wide table.
    float sideInset = dialog.getWidth() * 0.1f;
    // The table sits above the button strip and below a top inset of 14 percent of the dialog
    // width.
    float contentHeight = dialog.getHeight() - okayPlaceholder.getHeight();
    float topInset = dialog.getWidth() * 0.14f;
    Container<Table> tableContainer = new Container<>();
    tableContainer.setSize(
        dialog.getWidth() - sideInset * 2,
        contentHeight - topInset);
    tableContainer.fill();

    Table table = new Table();
    // The heading spans both columns; its text is chosen later, in the result switch.
    Label heading = new Label("", AppHolder.skin, "label-tiny-bright");
    heading.setAlignment(Align.left);
    table.add(heading).expand().colspan(2).fill();
    table.row();
    headingLabel = heading;

    openingPotsLabel = addStatRow(table, textBundle.get("label.opening_shot_pots"));

    timeShotsLabel = addStatRow(table, textBundle.get("label.time_shots"));

    eightBallLabel = addStatRow(table, textBundle.get("label.8_ball_shots"));

    Actor separator = new Image(AppHolder.atlas.findRegion("separator"));
    // The separator row is as tall as its image, and the image spans both columns.
    table.row().height(separator.getHeight());
    table.add(separator).colspan(2).expandX().fillX();

    table.row();
    // The total and tip labels are created here, but each one joins the table only in its own
    // branch of the switch below.
    totalNameLabel = new Label(textBundle.get("label.total_score"), AppHolder.skin, "label-tiny");
    totalNameLabel.setAlignment(Align.left);
    totalValueLabel = new Label("0", AppHolder.skin, "label-tiny");
    totalValueLabel.setAlignment(Align.right);

    tipLabel = new Label("", AppHolder.skin, "label-tiny");
    tipLabel.setAlignment(Align.center);

    tableContainer.setActor(table);
    tableContainer.setPosition(dialog.getX() + sideInset, dialog.getY() + okayPlaceholder.getHeight());
    addActor(tableContainer);

    // E.g. 120 marker, 300 pocket and 50 foul-bonus points give a total of 470.
    long total = stats.markerPoints + stats.pocketPoints + stats.foulBonus;

    // A win with a higher total replaces the stored best score, time and shot count.
    if (result == GameResult.Win) {
      final Settings settings = stats.game.settings;

      // Strictly greater, so a total equal to the stored best leaves the record alone.
      boolean isNewBest = total > settings.getBestScore();
      stats.newBest = isNewBest;

      if (isNewBest) {
        stats.game.newRecord = true;
        settings.setBestScore(total);
        settings.setBestTime(stats.elapsedMillis);
        settings.setBestMoves(stats.shots);
      }
    }

    List<String> statTexts = new ArrayList<>();
    // The elapsed millis format as minutes and seconds, e.g. 125000 gives 02:05; only mm:ss is
    // shown, so an hour or more wraps.
    Date time = new Date(stats.elapsedMillis);
    SimpleDateFormat fmt = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
    // In UTC, so that a zone offset of a fraction of an hour adds no minutes.
    fmt.setTimeZone(TimeZone.getTimeZone("UTC"));

    // The order must match the index-based assignments to the labels below.
    statTexts.add(String.valueOf(stats.openingPots));
    // Time and shots share one row, e.g. "02:05 / 14".
    statTexts.add(fmt.format(time) + " / " + stats.shots);
    statTexts.add(String.valueOf(stats.eightBallShots));
    statTexts.add(String.valueOf(total));

    openingPotsLabel.setText(statTexts.get(0));
    timeShotsLabel.setText(statTexts.get(1));
    eightBallLabel.setText(statTexts.get(2));
    totalValueLabel.setText(statTexts.get(3));

    switch (result) {
      case Win:
        headingLabel.setText(stats.newBest
            ? textBundle.get("label.new_best_score")
            : textBundle.get("label.not_best_score"));
        Array<Cell> cells = table.getCells();
        // Drops trailing cells that hold no actor, so the table ends on a filled cell before the
        // next row is added.
        while (!cells.get(cells.size - 1).hasActor()) {
          cells.removeIndex(cells.size - 1);
        }
        table.row();
        table.add(totalNameLabel).expand().fill();
        table.add(totalValueLabel).expand().fill();
        break;

      case Lose:
        headingLabel.setText(
            state.fault == FaultType.CueBallPocketed ? textBundle.get("label.fault_cue_ball_pocketed")
                : (state.fault == FaultType.BlackBallPocketedNotLast ? textBundle.get("label.fault_black_ball_pocketed")
                : (state.fault == FaultType.FraudDetected ? textBundle.get("label.fault_fraud_detected")
                : "")));
        Array<Cell> cells2 = table.getCells();
        while (!cells2.get(cells2.size - 1).hasActor()) {
          cells2.removeIndex(cells2.size - 1);
        }
        // A rewound clock seen by SessionClock takes precedence over the other tips.
        if (SessionClock.clockRewound) {
          tipLabel.setText(textBundle.get("label.cheating"));
        } else if (state.balls.size() == 1) {
          tipLabel.setText(textBundle.get("scores.lost_8"));
        } else {
          // nextInt(299) gives 0 to 298, and dividing by 100 gives 0, 1 or 2, so the key is
          // scores.tip1, tip2 or tip3; e.g. 150 gives tip2.
          tipLabel.setText(textBundle.get("scores.tip"
              + Integer.toString(new Random()
                  .nextInt(300 - 1) / 100 + 1)));
        }
        table.row();
        table.add(tipLabel).colspan(2).expand().fill();
        break;
    }

    // Nothing appears until this group joins the stage root.
    stage.getRoot().addActor(this);
    return this;
  }


  @FunctionalInterface
  public interface ResultCallback {
    void onButton(GameResult result, ChangeListener.ChangeEvent event, Actor actor);
  }

}
