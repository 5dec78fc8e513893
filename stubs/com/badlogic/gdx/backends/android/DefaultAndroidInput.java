// Stand-in for libGDX's DefaultAndroidInput: hands the activity's touches and keys to the InputProcessor at once.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.IntSet;

/**
 * Passes Android's pointer ids and key codes straight through and never calls keyTyped, whereas
 * libGDX maps pointer ids to its own pointer indices and also sends keyTyped for a key's
 * character.
 */
public class DefaultAndroidInput extends MockInput {
    private InputProcessor processor;
    private final IntSet caughtKeys = new IntSet();

    /** Hands a touch event to the processor: down, up, cancel, or a drag for every pointer on a move. */
    public void onTouch(MotionEvent event) {
        if (processor == null) return;
        int action = event.getActionMasked();
        boolean allPointers = action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (!allPointers && i != event.getActionIndex()) continue;
            int pointer = event.getPointerId(i);
            int x = (int) event.getX(i);
            int y = (int) event.getY(i);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    processor.touchDown(x, y, pointer, Input.Buttons.LEFT);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    processor.touchUp(x, y, pointer, Input.Buttons.LEFT);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    processor.touchCancelled(x, y, pointer, Input.Buttons.LEFT);
                    break;
                case MotionEvent.ACTION_MOVE:
                    processor.touchDragged(x, y, pointer);
                    break;
                default:
                    break;
            }
        }
    }

    /** Hands a key event to the processor; true when it handled the key or the key is caught. */
    public boolean onKey(KeyEvent event) {
        int keycode = event.getKeyCode();
        boolean handled = false;
        if (processor != null && event.getAction() == KeyEvent.ACTION_DOWN) handled = processor.keyDown(keycode);
        if (processor != null && event.getAction() == KeyEvent.ACTION_UP) handled = processor.keyUp(keycode);
        return handled || isCatchKey(keycode);
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return processor;
    }

    @Override
    public void setCatchBackKey(boolean catchBack) {
        setCatchKey(Input.Keys.BACK, catchBack);
    }

    @Override
    public boolean isCatchBackKey() {
        return isCatchKey(Input.Keys.BACK);
    }

    @Override
    public void setCatchKey(int keycode, boolean catchKey) {
        if (catchKey) caughtKeys.add(keycode);
        else caughtKeys.remove(keycode);
    }

    @Override
    public boolean isCatchKey(int keycode) {
        return caughtKeys.contains(keycode);
    }
}
