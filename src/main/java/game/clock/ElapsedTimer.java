package game.clock;

import app.callback.GameCallback;

public class ElapsedTimer {

  public final GameCallback source;


  public ElapsedTimer(GameCallback source) {
    this.source = source;
  }


  /**
   * Returns the callback's elapsed realtime as is, with no conversion.
   */
  public long elapsedMillis() { return source.getElapsedRealtime(); }

}
