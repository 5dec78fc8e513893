package app.game.table;

import b.b.a.o.o.b_2;

public class Effects {

  public static final b_2 font = new b_2();

  static {
    // Scale is set once at class load and shared by every user of this font.
    font.a_5.setScale(1.5f);
  }


  public static void shake(float offset) { }

  public static void fadeIn(float offset) { }

  public static void fadeOut(float offset) { }

  public static void pulse(float offset) { }

  public static void reportPhysicsSteps(int steps) { }

  public static void reportFps(int fps) { }

}
