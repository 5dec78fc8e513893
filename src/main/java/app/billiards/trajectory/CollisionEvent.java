package app.billiards.trajectory;

import app.ball.Pocket;

import java.util.List;

/**
 * Найденный путь шара до лузы.
 */
public class CollisionEvent {

    /**
     * оценка длинны пути
     */
    public final int baseScore;

    /**
     * путь шара
     */
    public final List<CollisionStep> nodes;

    /**
     * на каую лузу этот путь?
     */
    public final Pocket pocket;

    /**
     * Keeps the list reference as given; CollisionHandler always passes a fresh copy, so later
     * path changes do not reach it.
     */
    public CollisionEvent(int baseScore, List<CollisionStep> nodes, Pocket pocket) {
        this.baseScore = baseScore;
        this.nodes = nodes;
        this.pocket = pocket;
    }

    /**
     * возвращает примерное количество очков за удар по этой траектории:
     * базовая оценка, умноженная на 2 в степени (число узлов - 2),
     * округлённая вниз до 50
     */
    public int score() {
        // Multiplies before the integer division, so only the product is floored. For example,
        // baseScore 137 with 4 nodes gives 137*4 = 548, which becomes 500.
        return baseScore * (int) Math.pow(2, nodes.size() - 2) / 50 * 50;
    }

}
