package app.ball;

import com.badlogic.gdx.math.Vector2;

import java.util.Objects;

/**
 * A point plus an anchor that can be shifted apart from x and y, and a weight fixed at
 * construction.
 */
public class Pocket extends b.b.a.q.l {
    public float anchorX = 0;
    public float anchorY = 0;
    public final float weight;

    public Pocket(float x, float y, float weight) {
        super(x,y);
        anchorX = x;
        anchorY = y;
        this.weight = weight;
    }

    public void shiftX(float shift) {
        anchorX += shift;
    }
    public void shiftY(float shift) {
        anchorY += shift;
    }

    /**
     * Equality covers x, y, weight and both anchors. Shifting a Pocket held in a hashed collection
     * changes its hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Pocket.class != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Pocket pocket = (Pocket) o;
        return Float.compare(pocket.weight, weight) == 0
                && Float.compare(pocket.anchorX, anchorX) == 0
                && Float.compare(pocket.anchorY, anchorY) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), weight, anchorX, anchorY);
    }
}
