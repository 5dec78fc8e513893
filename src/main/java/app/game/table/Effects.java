/*
 * Holds one shared default BitmapFont, scaled to 1.5 times its size once, when the class is first
 * loaded.
 */
package app.game.table;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Effects {

  public static final BitmapFont font = new BitmapFont();

  static {
    // Runs at class load, so every user of the font sees it already scaled.
    font.getData().setScale(1.5f);
  }


  public static void shake(float offset) { }

  public static void fadeIn(float offset) { }

  public static void fadeOut(float offset) { }

  public static void pulse(float offset) { }

  public static void reportPhysicsSteps(int steps) { }

  public static void reportFps(int fps) { }

}
