package app.billiards.trajectory;

/**
 * Режимы трассировки удара для предпросчета возможной траектории.
 */
public enum CollisionMode {

    /**
     * одно столкновение
     */
    ONE_COLLISION,

    /**
     * два столкновения
     */
    TWO_COLLISIONS,

    /**
     * три столкновения
     */
    THREE_COLLISIONS;

    /**
     * Empty; the constants carry no per-mode data.
     */
    private CollisionMode() {
    }

}
