package app.ball;

import com.badlogic.gdx.math.Vector2;

import java.util.Objects;

/**
 * A point plus an anchor that can be shifted apart from x and y, and a radius fixed at
 * construction.
 */
public class Pocket extends Vector2 {
    public float anchorX = 0;
    public float anchorY = 0;
    public final float radius;

    public Pocket(float x, float y, float radius) {
        super(x,y);
        anchorX = x;
        anchorY = y;
        this.radius = radius;
    }

    public void moveTargetX(float shift) {
        anchorX += shift;
    }
    public void moveTargetY(float shift) {
        anchorY += shift;
    }

    /**
     * Equality covers x, y, radius and both anchors. Shifting a Pocket held in a hashed collection
     * changes its hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Pocket.class != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Pocket pocket = (Pocket) o;
        return Float.compare(pocket.radius, radius) == 0
                && Float.compare(pocket.anchorX, anchorX) == 0
                && Float.compare(pocket.anchorY, anchorY) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), radius, anchorX, anchorY);
    }
}
