package device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import scoreboard.ScoreServer;

/**
 * The start command: starts the score board on this machine, then opens the app under Robolectric
 * and follows the script (see Session).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("score board at " + ScoreServer.start(0));
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        ScoreServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
