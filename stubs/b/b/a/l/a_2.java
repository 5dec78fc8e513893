// Stand-in for libGDX's Music under its obfuscated name: the real interface plus the short names the project calls.
package b.b.a.l;

import com.badlogic.gdx.audio.Music;

public interface a_2 extends Music {

    /** setLooping(boolean). */
    default void a(boolean looping) {
        setLooping(looping);
    }

    /** setVolume(float). */
    default void b(float volume) {
        setVolume(volume);
    }

    /** play(). */
    default void j() {
        play();
    }

    /** isPlaying(). */
    default boolean h() {
        return isPlaying();
    }

    /** stop(). */
    default void a() {
        stop();
    }

    /** Music.OnCompletionListener that does nothing on completion. */
    interface a_3 extends OnCompletionListener {

        @Override
        default void onCompletion(Music music) {
        }
    }
}
