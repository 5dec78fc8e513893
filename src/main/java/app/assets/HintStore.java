/*
 * Holds a label container and a list of hint message keys, seeded with three keys.
 */
package app.assets;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;

public class HintStore {
    public Container<Label> label;
    public ArrayList<String> hintKeys =new ArrayList<>(Arrays.asList("hint.tip1","hint.tip3","hint.tip6"));
}
