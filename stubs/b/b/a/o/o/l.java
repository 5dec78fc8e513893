// Stand-in for libGDX's Sprite under its obfuscated name: the real sprite, with its position and size at hand.
package b.b.a.o.o;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class l extends Sprite {
    /** getX(), kept in step by every setter that moves or sizes the sprite. */
    public float j;
    /** getY(). */
    public float k;
    /** getWidth(). */
    public float l;
    /** getHeight(). */
    public float m;

    public l(Texture texture) {
        super(texture);
    }

    public l(Sprite sprite) {
        super(sprite);
    }

    /** setOrigin(float, float). */
    public void a(float originX, float originY) {
        setOrigin(originX, originY);
    }

    /** setAlpha(float). */
    public void a(float alpha) {
        setAlpha(alpha);
    }

    /** draw(Batch). */
    public void a(Batch batch) {
        draw(batch);
    }

    /** draw(Batch, float). */
    public void a(Batch batch, float alphaModulation) {
        draw(batch, alphaModulation);
    }

    /** setPosition(float, float). */
    public void b(float x, float y) {
        setPosition(x, y);
    }

    /** setRotation(float). */
    public void b(float degrees) {
        setRotation(degrees);
    }

    /** getHeight(). */
    public float b() {
        return getHeight();
    }

    /** getWidth(). */
    public float c() {
        return getWidth();
    }

    /** setScale(float, float). */
    public void c(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    /** setSize(float, float). */
    public void d(float width, float height) {
        setSize(width, height);
    }

    /** getX(). */
    public float d() {
        return getX();
    }

    /** getY(). */
    public float e() {
        return getY();
    }

    /** translate(float, float). */
    public void e(float xAmount, float yAmount) {
        translate(xAmount, yAmount);
    }

    private void keep() {
        j = getX();
        k = getY();
        l = getWidth();
        m = getHeight();
    }

    @Override
    public void set(Sprite sprite) {
        super.set(sprite);
        keep();
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        keep();
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        keep();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        keep();
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        keep();
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        keep();
    }

    @Override
    public void translateX(float xAmount) {
        super.translateX(xAmount);
        keep();
    }

    @Override
    public void translateY(float yAmount) {
        super.translateY(yAmount);
        keep();
    }

    @Override
    public void translate(float xAmount, float yAmount) {
        super.translate(xAmount, yAmount);
        keep();
    }
}
