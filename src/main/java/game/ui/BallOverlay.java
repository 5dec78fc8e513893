/*
 * Draws a marker at the pocket of each entry in markers. Each marker gets three rings of sizes 25,
 * 20 and 15 times params.scale, then its ball number centred in a digits-only font. The rings are
 * drawn in one batch pass and the numbers in a second, so every number lands above every ring.
 * Markers whose visible flag is false are skipped, and params must be set before render.
 */
package game.ui;

import app.shared.AppHolder;
import app.assets.LayoutMetrics;
import app.ball.BallParams;
import app.ball.Pocket;
import app.ball.PocketTable;
import app.ball.Renderable;
import game.draw.LineDrawer;
import app.hud.FloatingText;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BallOverlay implements Renderable {
  public BallParams params;

  public PocketTable pocketTable;

  public FloatingText floatingText;

  public final Random random = new Random(System.currentTimeMillis());

  public final Color labelColor = new Color(-268607489);

  public final Map<Integer, BallMarker> markers = new HashMap<>();

  public LineDrawer[] lineDrawers = new LineDrawer[] {
      new LineDrawer(), new LineDrawer(), new LineDrawer()
  };

  public Color[] ringColors = new Color[] {
      Color.RED,
      new Color(-150994689),
      new Color(-268435201)
  };

  /**
   * Only the characters +0123456789 are generated, so marker text should use only these.
   */
  public final BitmapFont font = AppHolder
      .createFont("skin/DIGITALDREAMFAT.ttf", (int) (LayoutMetrics.screenScale * 70), "+0123456789");


  public BallOverlay() {
    font.getCache().setColor(labelColor);
  }


  @Override
  public void render(SpriteBatch batch) {
    batch.begin();
    for (BallMarker marker : markers.values()) {
      if (marker.visible) {
        lineDrawers[0].draw(marker.pocket.x, marker.pocket.y, params.scale * 25, ringColors[0]);
        lineDrawers[1].draw(marker.pocket.x, marker.pocket.y, params.scale * 20, ringColors[1]);
        lineDrawers[2].draw(marker.pocket.x, marker.pocket.y, params.scale * 15, ringColors[2]);
      }
    }
    batch.end();
    batch.begin();
    for (BallMarker marker : markers.values()) {
      if (marker.visible) {
        Vector2 position = marker.pocket;
        // Centres the text: x moves left by half its width and y up by half its height, since text
        // is drawn down from its top.
        float x = position.x - marker.layout.width / 2f;
        float y = position.y + marker.layout.height / 2f;
        // The font cache is shared, so it is cleared for each marker, or earlier numbers would be
        // drawn again.
        font.getCache().clear();
        font.getCache().addText(marker.layout, x, y);
        font.getCache().draw(batch);
      }
    }
    batch.end();
  }


  /**
   * An inner class, so the number is measured with this overlay's font. The layout is built once,
   * so changing number later leaves the drawn text as it was.
   */
  public class BallMarker {
    public boolean visible = true;

    public int number;

    public Pocket pocket;

    public GlyphLayout layout;

    public BallMarker(int number, Pocket pocket) {
      this.number = number;
      this.pocket = pocket;
      String s = Integer.toString(number);
      layout = new GlyphLayout(font, s);
    }
  }

}
