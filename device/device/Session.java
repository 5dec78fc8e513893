package device;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * One use of the app, as Start runs it: opens it, then follows the script in the system property
 * "script" (commands split by ';' or new lines, or "@file" to read them from a file):
 * wait S, tap X Y, tap TEXT, drag X1 Y1 X2 Y2, back, dump. Toasts and screen changes print as
 * they happen; the app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class Session {

    @Test
    public void use() throws IOException {
        ShadowLog.stream = System.out;
        String script = System.getProperty("script", "");
        if (script.startsWith("@")) {
            script = new String(Files.readAllBytes(Paths.get(script.substring(1))));
        }
        Phone phone = new Phone();
        Watcher watcher = new Watcher(phone);
        watcher.run(Double.parseDouble(System.getProperty("seconds", "8")));
        for (String command : script.split("[;\n]")) {
            String[] words = command.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + command.trim());
            switch (words[0]) {
                case "wait":
                    watcher.run(Double.parseDouble(words[1]));
                    break;
                case "tap":
                    if (words.length == 3 && words[1].matches("[0-9.]+") && words[2].matches("[0-9.]+")) {
                        phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    } else {
                        phone.tap(command.trim().substring(4).trim());
                    }
                    break;
                case "drag":
                    phone.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]),
                            Float.parseFloat(words[4]));
                    break;
                case "back":
                    phone.back();
                    break;
                case "dump":
                    System.out.print(phone.dump());
                    break;
                default:
                    throw new IllegalArgumentException("unknown command: " + command);
            }
            watcher.run(0.1);
        }
    }

    /** Runs frames and tells of each new toast and screen. */
    static class Watcher {
        private final Phone phone;
        private String toast;
        private Object screen;

        Watcher(Phone phone) {
            this.phone = phone;
        }

        void run(double seconds) {
            for (double done = 0; done < seconds; done += 0.1) {
                phone.run(0.1);
                // Assets load on a thread of their own, in real time.
                java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
                if (phone.lastToast() != null && !phone.lastToast().equals(toast)) {
                    toast = phone.lastToast();
                    System.out.println("toast: " + toast);
                }
                if (phone.launcher.gameContext.screen != screen) {
                    screen = phone.launcher.gameContext.screen;
                    System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
                }
            }
        }
    }
}
