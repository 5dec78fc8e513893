/*
 * Drives one buy button. enter shows the pressed image and the disabled label styles. exit
 * restores the normal image and styles. A click passes this button's subscriptionType to
 * game.platform.onSubscriptionChanged. Each override calls super first, so ClickListener keeps its
 * own press and hover tracking, on which the click depends.
 */
package app.screen;

import app.subscription.SubscriptionType;

import app.core.Game;

import app.shared.AppHolder;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class SubscriptionButtonListener extends ClickListener {
    public final Image pressedImage;
    public final Image image;
    public final Label buyLabel;
    public final Label smallLabel;
    public final Game game;
    public final SubscriptionType subscriptionType;

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // The button's work ends here: its subscriptionType is handed to the platform callback.
        game.platform.onSubscriptionChanged(this.subscriptionType);
    }

    @Override
    public void enter(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor fromActor) {
        super.enter(event, x, y, pointer, fromActor);
        // Only one of the two images shows at a time; exit undoes this swap.
        pressedImage.setVisible(true);
        image.setVisible(false);
        buyLabel.setStyle(AppHolder.skin.get("buy-disabled", Label.LabelStyle.class));
        smallLabel.setStyle(AppHolder.skin.get("label-small-disabled", Label.LabelStyle.class));
    }

    @Override
    public void exit(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, com.badlogic.gdx.scenes.scene2d.Actor toActor) {
        super.exit(event, x, y, pointer, toActor);
        pressedImage.setVisible(false);
        image.setVisible(true);
        buyLabel.setStyle(AppHolder.skin.get("buy", Label.LabelStyle.class));
        smallLabel.setStyle(AppHolder.skin.get("label-small", Label.LabelStyle.class));
    }

    public SubscriptionButtonListener(Image pressedImage, Image image, Label buyLabel, Label smallLabel, Game game, SubscriptionType subscriptionType) {
        this.pressedImage = pressedImage;
        this.image = image;
        this.buyLabel = buyLabel;
        this.smallLabel = smallLabel;
        this.game = game;
        this.subscriptionType = subscriptionType;
    }
}
