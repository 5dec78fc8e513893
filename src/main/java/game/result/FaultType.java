/*
 * Reasons for a loss; ResultDialog maps each one to a heading text.
 */
package game.result;

public enum FaultType {
  CueBallPocketed, BlackBallPocketedNotLast, FraudDetected
}
