/*
 * Builds the top scores board when the Google scores button is pressed, then asks the platform for
 * the scores. It fills dialog.content with a background, a title, two tab labels, an OK button and
 * an empty table. The labels and the table are stored in the dialog, where the tab listeners,
 * CloseDialogListener and showScores reach them. From the space left for the table it works out
 * how many score rows fit, then calls showTopScores with that count and with the dialog itself.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import app.shared.AppHolder;
import layout.support.LayoutMath;
import app.core.Game;

public final class GoogleScoresClickListener extends ChangeListener {

    public final Game game;
    public final TopScoresDialog dialog;

    @Override public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
        game.platform.logEvent("TOP_SCORES_GOOGLE_CLICK");
        // A retry after a cancelled or failed sign-in builds the board anew, not a second one.
        dialog.content.clearChildren();
        Image background = new Image(AppHolder.atlas.findRegion("dialog"));
        // Actors are centred horizontally in a 500 by 1000 area, so a background 400 wide sits at
        // x 50.
        background.setPosition((500f - background.getWidth()) / 2f, (1000f - background.getHeight()) / 2f);
        dialog.content.addActor(background);
        com.badlogic.gdx.scenes.scene2d.Actor title = new Label(dialog.game.assets.getTextBundle().get("label.top_scores"), AppHolder.skin);
        title.setPosition((500f - title.getWidth()) / 2f, 826f);
        dialog.content.addActor(title);
        float tabsY = LayoutMath.heightFraction(background, 0.8f, background.getY());
        HorizontalGroup tabs = new HorizontalGroup();
        tabs.space(25f);
        tabs.addActor(dialog.globalLabel = new Label(dialog.game.assets.getTextBundle().get("label.global"), AppHolder.skin, "label"));
        tabs.addActor(dialog.nationalLabel = new Label(dialog.game.assets.getTextBundle().get("label.national"), AppHolder.skin, "label-disabled"));
        dialog.globalLabel.addListener(new GlobalTabListener(dialog));
        dialog.nationalLabel.addListener(new NationalTabListener(dialog));
        tabs.setPosition((500f - tabs.getPrefWidth()) / 2f, tabsY);
        dialog.content.addActor(tabs);
        float bottom = background.getY();
        com.badlogic.gdx.scenes.scene2d.Actor placeholder = new Image(AppHolder.atlas.findRegion("button_placeholder"));
        placeholder.setPosition((500f - placeholder.getWidth()) / 2f, bottom);
        dialog.content.addActor(placeholder);
        com.badlogic.gdx.scenes.scene2d.Actor okButton = new ImageButton(AppHolder.skin, "okay");
        okButton.setPosition(placeholder.getX(), bottom);
        // OK runs CloseDialogListener, which puts the main menu back and clears loaded.
        okButton.addListener(new CloseDialogListener(dialog));
        dialog.content.addActor(okButton);
        dialog.table = new Table();
        // This is the height between the tabs and the top of the placeholder, less a 33.333332
        // gap: tabs at 800 and a placeholder at 100 that is 80 tall give 586.67.
        float tableHeight = tabs.getY() - placeholder.getY() - placeholder.getHeight() - 33.333332f;
        dialog.table.setSize(background.getWidth() - 150f, tableHeight);
        // The table starts just above the placeholder, 50 in from the left, and is 150 narrower
        // than the background.
        dialog.table.setPosition(50f, placeholder.getHeight() + background.getY());
        dialog.table.align(Align.top);
        dialog.content.addActor(dialog.table);
        // rows left after the header decide how many scores fit
        for (int i = 0; i < dialog.table.getRows(); i++) {
            tableHeight -= dialog.table.getRowHeight(i);
        }
        // Rows are 40 high, so 586.67 left over gives 14 rows.
        dialog.rowCount = (int) (tableHeight / 40f);
        // loaded stays true while showTopScores runs, so a press that re-enters this method during
        // that call skips the request.
        if (!dialog.loaded) {
            dialog.loaded = true;
            dialog.globalLabel.setStyle(AppHolder.skin.get("label", Label.LabelStyle.class));
            dialog.nationalLabel.setStyle(AppHolder.skin.get("label-disabled", Label.LabelStyle.class));
            // The row count and the dialog itself, as the Payload argument, go to the platform.
            dialog.game.platform.showTopScores(dialog.rowCount, dialog);
            dialog.loaded = false;
        }
    }

    public GoogleScoresClickListener(Game game, TopScoresDialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }
}
