/*
 * Shows the global and national top score lists in the board that GoogleScoresClickListener
 * builds. showScores rebuilds the table for one tab. It adds a header and a separator, then one
 * row per score with a marker ball, rank, flag or country code, name and score, drawn in a font
 * made only from the characters on show. It then fades the table, puts content on the stage and
 * sets topScoresShown. render lets a horizontal drag switch tabs. The tab state, the labels and
 * rowCount are shared with the tab and close listeners.
 */
package app.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import app.shared.AppHolder;
import app.assets.Assets;
import app.assets.LayoutMetrics;
import app.callback.Payload;
import app.core.Game;
import game.clock.SessionClock;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TopScoresDialog extends BaseScreen implements Payload {

    public enum LoginProvider { GOOGLE, FACEBOOK, NOREG }

    public final Stage stage;
    public final MainMenuScreen dialogHolder;
    /**
     * Each entry holds rank, userName, score, countryCode and isUserScore (a Boolean), as read by
     * showScores.
     */
    public List<Map<String,Object>> globalScores, nationalScores;
    public List<Map<String,Object>> extraScores;
    /**
     * null until the first showScores call, then the tab last shown.
     */
    public Boolean globalTab;
    /**
     * The number of score rows that fit in the table; GoogleScoresClickListener overwrites the
     * default of 20.
     */
    public int rowCount = 20;
    public Table table;
    public boolean loaded;
    public Label globalLabel, nationalLabel;
    public final Group content = new Group();

    public TopScoresDialog(Game game, MainMenuScreen dialogHolder, Stage stage) {
        super(game);
        globalTab = null;
        this.dialogHolder = dialogHolder;
        this.stage = stage;
    }

    /**
     * <b>Lists high scores in dialog</b>
     * @param isGlobal chooses tab of top scores: global or national
     * @param visibleRows number of rows to be shown */
    public void showScores(boolean isGlobal, int visibleRows) {
        // Asking for the tab already shown does nothing, so tab clicks and repeated drag frames
        // don't rebuild the table; null always passes.
        if(globalTab != null && globalTab == isGlobal) {
            return;
        }
        globalTab = isGlobal;
        rowCount = visibleRows;
        table.clear();
        // The header spans 2 + 3 columns and the separator 5, matching the five cells of each
        // score row.
        table.add(new Label(game.assets.getTextBundle().get("label.user"), AppHolder.skin, "label-small")).colspan(2).align(Align.left).padLeft(10);
        table.add(new Label(game.assets.getTextBundle().get("label.scores"), AppHolder.skin, "label-small")).colspan(3).align(Align.right).padRight(10);
        com.badlogic.gdx.scenes.scene2d.Actor separator = new Image(AppHolder.atlas.findRegion("separator"));
        table.row().height(separator.getHeight());
        table.add(separator).colspan(5).fillX();
        table.row();
        table.pack();

        // scores is the field's own list, so the removals below also shorten globalScores or
        // nationalScores for later calls.
        List<Map<String,Object>> scores = isGlobal ? globalScores : nationalScores;

        boolean userFound = false; int offset = 0;
        for(Map<String,Object> score : scores) {
            // offset ends as the 1-based position of the user's score, or as the list size if
            // there is none.
            offset++;
            if((Boolean) score.get("isUserScore")) {
                userFound = true;
                break;
            }
        }
        // drop leading rows so the user's own score stays within the visible rows
        if(userFound) {
            // Example: 20 visible rows with the user 25th give -5, so five leading rows go and the
            // user lands on row 20; with no user score nothing is cut.
            offset = visibleRows - offset;
            if(offset < 0) {
                for(int i=0;i<-offset;i++) {
                    if(scores.size() > 0) {
                        scores.remove(0);
                    }
                }
            }
            // Removing at index visibleRows trims the tail down to exactly visibleRows entries.
            while(scores.size() > visibleRows) {
                scores.remove(visibleRows);
            }
        }

        if(scores.size() != 0) {
            // the font is generated only for the characters actually shown
            HashSet<Character> chars = new HashSet<>(java.util.Collections.singleton('4'));
            for(Map<String,Object> score : scores) {
                char[] data = score.get("rank").toString().toCharArray();
                for(int i=0;i<data.length;i++) {
                    chars.add(data[i]);
                }
                data = score.get("userName").toString().toCharArray();
                for(int i=0;i<data.length;i++) {
                    chars.add(data[i]);
                }
                data = score.get("score").toString().toCharArray();
                for(int i=0;i<data.length;i++) {
                    chars.add(data[i]);
                }
            }
            StringBuilder characters = new StringBuilder(100);
            for(char c : chars) {
                characters.append(c);
            }
            BitmapFont font = AppHolder.createFont("skin/NotoSans-Regular.ttf", 19, characters.toString());
            for(Map<String,Object> score : scores) {
                boolean isUserScore = (Boolean) score.get("isUserScore");
                // The user's own rows get a different colour from the rest.
                String color = isUserScore ? "#FFD800FF" : "#efdcb2ff";
                com.badlogic.gdx.scenes.scene2d.Actor ball = new Image(game.assets.assetManager.get(Assets.eightBall));
                ball.setSize(ball.getWidth() * LayoutMetrics.screenScale, ball.getHeight() * LayoutMetrics.screenScale);
                // Every row gets a ball cell, but it is visible only on the user's score.
                ball.setVisible(isUserScore);
                // The width of '4' is used for every digit. Rank width covers the last rank of
                // both lists so the column does not shift between tabs; an empty list counts 0.
                // Example: a '4' 10 wide and rank "120" give 30.
                float singleWidth = font.getData().getGlyph('4').width;
                // globalScores is read here even on the national tab, so it must hold at least one
                // entry.
                int charCount = globalScores.get(globalScores.size() - 1).get("rank").toString().length();
                float rankWidth = charCount * singleWidth;
                charCount = nationalScores.isEmpty() ? 0 : nationalScores.get(nationalScores.size() - 1).get("rank").toString().length();
                rankWidth = Math.max(rankWidth, charCount * singleWidth);
                // The score column width uses the length of the first global score.
                charCount = globalScores.get(0).get("score").toString().length();
                float scoreWidth = charCount * singleWidth;
                // The name length cap: a '4' that is 10 wide allows 18 characters.
                int maxChars = (int)(180f / singleWidth);
                table.add(ball).height(19f).width(19f);
                Label label = new Label(score.get("rank").toString(), new Label.LabelStyle(font, Color.valueOf(color)));
                label.setAlignment(Align.left);
                table.add(label).width(rankWidth).pad(5f);
                try {
                    String countryCode = score.get("countryCode").toString();
                    // requireNonNull turns a missing flag region into an exception, which the
                    // catch below handles.
                    Image flag = new Image(java.util.Objects.requireNonNull(AppHolder.flags.findRegion(countryCode)));
                    float h = label.getHeight() * 0.8f;
                    // This works out to 1.2 times h: a label 25 high gives h 20 and a flag 24
                    // wide.
                    singleWidth = flag.getPrefWidth() * h / flag.getPrefWidth() * 1.2f;
                    table.add(flag).height(h).colspan(1).width(singleWidth).pad(5f);
                } catch (Exception e) {
                    label = new Label(score.get("countryCode").toString(), new Label.LabelStyle(font, Color.valueOf(color)));
                    label.setAlignment(Align.center);
                    table.add(label).colspan(1).pad(5f).fillX();
                }
                String name = score.get("userName").toString();
                if(name.length() > maxChars) {
                    // A long name keeps maxChars - 1 characters plus an ellipsis: with a cap of
                    // 18, that is 17 characters and '…'.
                    name = name.substring(0, --maxChars) + "\u2026";
                }
                label = new Label(name, new Label.LabelStyle(font, Color.valueOf(color)));
                label.setAlignment(Align.left);
                table.add(label).width(200f).pad(5f);
                label = new Label(score.get("score").toString(), new Label.LabelStyle(font, Color.valueOf(color)));
                label.setAlignment(Align.right);
                table.add(label).width(scoreWidth);
                table.row();
            }
        }
        table.pack();
        AlphaAction fadeOut = AppHolder.fadeOut(0.3f, Interpolation.fade);
        DelayAction delay = AppHolder.obtain(DelayAction.class);
        delay.setDuration(0.3f);
        // The rows fade back in once the fade-out is over.
        delay.setAction(AppHolder.fadeIn(0.3f, Interpolation.smoother));
        table.addAction(AppHolder.parallel(fadeOut, delay));
        // The board replaces whatever the stage held, the main menu included.
        stage.clear();
        stage.getRoot().addActor(content);
        // Clearing the stage dropped the swipe tracker; it follows drags on the board again.
        AppHolder.gestures.setStage(stage);
        // topScoresShown lets render act on drags, and the close listeners clear it.
        dialogHolder.topScoresShown = true;
    }

    @Override public void render(float delta) {
        // SessionClock.tick runs every frame, whether or not the board is open.
        SessionClock.tick();
        if(dialogHolder.topScoresShown && AppHolder.gestures.isDragging()) {
            // An offset below -30 opens the national tab and one above 30 opens the global tab;
            // offsets from -30 to 30 change nothing.
            if(AppHolder.gestures.getOffset() < -30) {
                globalLabel.setStyle(AppHolder.skin.get("label-disabled", Label.LabelStyle.class));
                nationalLabel.setStyle(AppHolder.skin.get("label", Label.LabelStyle.class));
                showScores(false, rowCount);
            } else if(AppHolder.gestures.getOffset() > 30) {
                globalLabel.setStyle(AppHolder.skin.get("label", Label.LabelStyle.class));
                nationalLabel.setStyle(AppHolder.skin.get("label-disabled", Label.LabelStyle.class));
                showScores(true, rowCount);
            }
        }
    }

}
