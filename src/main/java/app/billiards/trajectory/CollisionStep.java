package app.billiards.trajectory;

import app.ball.Ball;

/**
 * данные об ударе от шарика
 */
public class CollisionStep {

    /**
     * шар от которого шел удар
     */
    public final Ball ball;

    /**
     * позиция настоящего удара
     */
    public final float posX;

    /**
     * см {@link #posX}
     */
    public final float posY;

    /**
     * угол удара.
     */
    public final float angle;

    /**
     * был ли посещён этот узел?
     */
    public boolean visited = false;

    /**
     * Set when this step's ball touched the ball of a neighbouring step since the paths were
     * found; a path pays its bonus only when every step is hit.
     */
    public boolean hit = false;

    /**
     * posX/posY is the next trace point, set one ball diameter past the ball. angle is the value
     * compared between consecutive steps.
     */
    public CollisionStep(Ball ball, float posX, float posY, float angle) {
        this.ball = ball;
        this.posX = posX;
        this.posY = posY;
        this.angle = angle;
    }

}
