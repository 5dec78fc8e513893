// Stand-in for libGDX's Sound under its obfuscated name: the real interface plus the short name the project calls.
package b.b.a.l;

import com.badlogic.gdx.audio.Sound;

public interface b_2 extends Sound {

    /** play(float). */
    default long a(float volume) {
        return play(volume);
    }
}
