// Stand-in for libGDX's InputProcessor: the obfuscated handlers, reached through the real InputProcessor methods.
package b.b.a;

import com.badlogic.gdx.InputProcessor;

public interface h extends InputProcessor {
    /** keyDown */
    boolean a(int keycode);

    /** keyUp */
    boolean b(int keycode);

    /** keyTyped */
    boolean a(char character);

    /** touchDown */
    boolean a(int screenX, int screenY, int pointer, int button);

    /** touchUp */
    boolean b(int screenX, int screenY, int pointer, int button);

    /** touchDragged */
    boolean a(int screenX, int screenY, int pointer);

    /** mouseMoved */
    boolean a(int screenX, int screenY);

    /** scrolled, by whole steps */
    boolean c(int amount);

    @Override
    default boolean keyDown(int keycode) {
        return a(keycode);
    }

    @Override
    default boolean keyUp(int keycode) {
        return b(keycode);
    }

    @Override
    default boolean keyTyped(char character) {
        return a(character);
    }

    @Override
    default boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return a(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return b(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return b(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchDragged(int screenX, int screenY, int pointer) {
        return a(screenX, screenY, pointer);
    }

    @Override
    default boolean mouseMoved(int screenX, int screenY) {
        return a(screenX, screenY);
    }

    @Override
    default boolean scrolled(float amountX, float amountY) {
        return c((int) amountY);
    }
}
