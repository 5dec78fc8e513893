/*
 * Searches for shots that put a ball in a pocket by tracing backwards from each pocket through the
 * balls until the cue ball is reached, then turns the paths that survive into score labels.
 * computeShots walks pocketLayout.pockets and starts traceBounces at each pocket anchor divided by
 * 100. traceBounces recurses depth-first, sharing one path list and one visited set that it
 * restores after each branch, and copies every finished chain into a CollisionEvent in
 * pathsByPocket. computeShots then prunes those lists and rebuilds labels from them. The public
 * fields state, table, pocketLayout and ballRadius must be set before computeShots runs, and
 * AppHolder must already supply graphics and fonts because the font is built at construction.
 */
package app.billiards.trajectory;

import app.assets.LayoutMetrics;
import app.assets.Settings;
import app.ball.Ball;
import app.ball.GameState;
import app.ball.Pocket;
import app.ball.PocketTable;
import app.ball.TableBuilder;
import game.draw.LineDrawer;
import app.hud.FloatingText;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import b.f.a.a.a.a_2;
import app.shared.AppHolder;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ищет пути шаров до луз и создаёт подписи с очками для них.
 */
public class CollisionHandler {

    /**
     * Every ball in state.balls is both a possible next step and a possible obstacle in
     * traceBounces; the ball with isCueBall set ends a path, and a path whose pocketed ball has
     * level 8 is dropped afterwards.
     */
    public GameState state;

    /**
     * Only cushionLines is read; traceBounces casts each of its elements to a two-element Vector2
     * array, so any other element type throws ClassCastException.
     */
    public TableBuilder table;

    /**
     * computeShots runs one trace per entry of pockets; indices 0 to 5 get a named header in the
     * log and any others are printed as undefined.
     */
    public PocketTable pocketLayout;

    public Settings renderConfig;

    /** Decides whether paths end at the predicted contact points (with a subscription). */
    public Settings settings;

    /**
     * Used doubled: the hit point lies one diameter past the target, and a ball blocks a segment
     * when the segment comes within one diameter of its centre, the distance at which two centres
     * touch.
     */
    public float ballRadius;

    /**
     * Длинна самой длинной цепочки для формирования путей
     */
    public final Integer maxPathLength = 5;

    /**
     * Cleared and refilled on each computeShots call and returned as the same object, so a caller
     * holding an earlier result sees it change; keys exist only for pockets with at least one
     * recorded path.
     */
    public final Map<Pocket, List<CollisionEvent>> pathsByPocket = new HashMap<>();

    /**
     * Filled by the instance initializer below with one drawer per entry of colors, in the same
     * order.
     */
    public final List<LineDrawer> pocketMarkers = new ArrayList<>();

    /**
     * Eleven translucent colours (alpha 0.7), handed out one per label in computeShots; once they
     * run out, every further label reuses the last one.
     */
    public final List<Color> colors = new ArrayList<Color>() {
        {
            add(new Color(173 / 255f, 255 / 255f, 47 / 255f, 0.7f));
            add(new Color(0 / 255f, 0 / 255f, 128 / 255f, 0.7f));
            add(new Color(255 / 255f, 69 / 255f, 0 / 255f, 0.7f));
            add(new Color(255 / 255f, 20 / 255f, 147 / 255f, 0.7f));
            add(new Color(255 / 255f, 0 / 255f, 0 / 255f, 0.7f));
            add(new Color(255 / 255f, 165 / 255f, 0 / 255f, 0.7f));
            add(new Color(255 / 255f, 255 / 255f, 0 / 255f, 0.7f));
            add(new Color(0 / 255f, 128 / 255f, 0 / 255f, 0.7f));
            add(new Color(0 / 255f, 0 / 255f, 255 / 255f, 0.7f));
            add(new Color(75 / 255f, 0 / 255f, 130 / 255f, 0.7f));
            add(new Color(238 / 255f, 130 / 255f, 238 / 255f, 0.7f));
        }
    };

    /**
     * Field initializers, including the font and the markers, run before this body, so
     * constructing the handler already needs AppHolder ready.
     */
    public CollisionHandler(CollisionMode depth) {
        // режим не сохраняется
    }

    /**
     * находит все возможные пути для всех возможных шаров
     * и создаёт подписи с очками возле луз
     * 
     * @return найденные пути по лузам
     */
    public Map<Pocket, List<CollisionEvent>> computeShots() {

        // Dumps every ball position as formatted statement text before the search: a ball with
        // level 0 gets two lines, the second also carrying z, and every other ball gets one line
        // with its level.
        StringBuilder sb = new StringBuilder(1024);
        List<Ball> balls = state.balls;
        for (int i = 0, n = balls.size(); i < n; i++) {
            Ball b = balls.get(i);

            String line;
            if (b.level != 0)
                line = String.format(
                        "placeBall(%3.5ff * _SCALE, %3.5ff * _SCALE, %d);\n",
                        b.ballPos.x, b.ballPos.y, b.level);
            else {
                sb.append(String.format(
                        "batBall.getBody().getPosition().set(%3.5ff, %3.5ff);\n",
                        b.ballPos.x, b.ballPos.y));
                line = String.format(
                        "batBall.getPos().set(%3.5ff, %3.5ff, %3.5ff);\n",
                        b.ballPos.x, b.ballPos.y, b.ballPos.z);
            }
            sb.append(line);
        }
        // The whole dump is printed in a single println.
        System.out.println(sb.toString());

        // Results from the previous call are discarded before any tracing starts.
        pathsByPocket.clear();
        for (int pocketIndex = 0, n = pocketLayout.pockets.length; pocketIndex < n; pocketIndex++) {

            Pocket pocket = pocketLayout.pockets[pocketIndex];

            System.out.println(String.format(
                    "--------------------------------------- pocket num %d (%s) ---------------------------------------",
                    pocketIndex, pocketIndex == 0 ? "bottom left"
                            : pocketIndex == 1 ? "bottom right"
                                    : pocketIndex == 2 ? "top right"
                                            : pocketIndex == 3 ? "top left"
                                                    : pocketIndex == 4 ? "middle left"
                                                            : pocketIndex == 5
                                                                    ? "middle right"
                                                                    : "undefined"));

            // Pocket anchors share units with the screen size (compared with midX below). The trace
            // starts from the anchor divided by 100.
            float ballX = pocket.anchorX / 100.0F;
            float ballY = pocket.anchorY / 100.0F;

            // Each search starts with zero cost, no previous step, and an empty path and visited
            // set; traceBounces returns nothing and records finished chains into pathsByPocket as
            // a side effect.
            traceBounces(0, pocket, null, new LinkedList<CollisionStep>(),
                    new HashSet<>(), ballX, ballY);

            System.out
                    .println("--------------------------------------- end for the pocket ---------------------------------------");
        }

        // удаляю пути, которые заканчиваются на шаре 8
        {
            // path.nodes holds the newest step first, so the last node is the ball nearest the
            // pocket, the first one traced from it.
            for (Map.Entry<Pocket, List<CollisionEvent>> entry : pathsByPocket.entrySet()) {
                Iterator<CollisionEvent> it = entry.getValue().iterator();
                while (it.hasNext()) {
                    CollisionEvent path = it.next();
                    List<CollisionStep> nodes = path.nodes;
                    CollisionStep lastStep = nodes.get(nodes.size() - 1);

                    if (lastStep.ball.level == 8) {
                        it.remove();
                        continue;
                    }
                }
            }
        }

        // удаляю пути, которые развернулись более чем на 90 градусов
        {
            for (Map.Entry<Pocket, List<CollisionEvent>> entry : pathsByPocket.entrySet()) {
                Iterator<CollisionEvent> it = entry.getValue().iterator();
                while (it.hasNext()) {
                    CollisionEvent path = it.next();

                    List<CollisionStep> nodes = path.nodes;
                    CollisionStep first = nodes.get(0);
                    CollisionStep last = nodes.get(nodes.size() - 1);
                    // Compares the direction of the cue-ball step (first node) with that of the
                    // pocketed ball (last node); IEEEremainder folds the difference into -pi..pi
                    // before abs, so angles 0.2 and 2.0 give -1.8, then 1.8, above pi/2 (about
                    // 1.571), and the path is removed.
                    if (Math.abs(Math.IEEEremainder(first.angle - last.angle, 2 * Math.PI)) > MathUtils.HALF_PI)
                        it.remove();
                }
            }
        }

        // One set serves all pockets: once a length is kept for any pocket, paths of that length
        // in pockets visited later in HashMap order are removed as well.
        Set<Integer> keptLengths = new HashSet<>();
        // keep at most one path of each length, no longer than maxPathLength
        {
            for (Map.Entry<Pocket, List<CollisionEvent>> entry : pathsByPocket.entrySet()) {
                Iterator<CollisionEvent> it = entry.getValue().iterator();
                while (it.hasNext()) {
                    CollisionEvent path = it.next();
                    // The boxed counts are unboxed for the > test and matched by equals in the
                    // set, so using Integer does not change the outcome.
                    Integer nodeCount = path.nodes.size();
                    if (nodeCount > maxPathLength || keptLengths.contains(nodeCount))
                        it.remove();
                    else
                        keptLengths.add(nodeCount);
                }
            }
        }

        Graphics screen = AppHolder.graphics;

        // Integer halves of the screen size; a pocket anchor beyond the middle in x or y decides
        // which way its labels extend and align.
        long midX = screen.getWidth() / 2;
        long midY = screen.getHeight() / 2;

        labels.clear();

        // Shared over all pockets, so which path gets which colour follows the HashMap iteration
        // order of pathsByPocket.
        int colorIndex = 0;
        for (Map.Entry<Pocket, List<CollisionEvent>> entry : pathsByPocket.entrySet()) {
            Pocket pocket = entry.getKey();
            int offsetX = pocket.anchorX > midX ? 1 : -1;
            int offsetY = pocket.anchorY > midY ? 1 : -1;
            int i = 0;
            for (CollisionEvent path : entry.getValue()) {
                // colorIndex only advances while it indexes the list, so it never passes colors.size().
                Color color = colorIndex >= colors.size() ? colors.get(colors.size() - 1) : colors.get(colorIndex++);
                // score() doubles baseScore for each node beyond two and floors it to a multiple
                // of 50: a 3-node path with baseScore 130 gives 260, shown as 250.
                String text = String.format("%d", path.score());
                float x = pocket.anchorX;
                // Labels of one pocket stack 1.1 font heights apart, away from the screen middle;
                // with fontSize 100, the third label (i = 2) of a pocket whose anchorY is not
                // above midY (offsetY -1) sits at anchorY - 220.
                float y = fontSize * 1.1f * i * offsetY + pocket.anchorY;
                Container<Label> actor = FloatingText.createLabel(font, color, text, x, y);

                // Pockets right of midX get left alignment.
                actor.getActor().setAlignment(offsetX > 0 ? Align.left : Align.right);
                i++;

                // labels was cleared above, so after each call it holds exactly one label per path
                // left in pathsByPocket.
                labels.add(actor);
            }
        }
        return pathsByPocket;
    }

    /**
     * Rebuilt on every computeShots call; each entry shows one path score.
     */
    public final List<Container<Label>> labels = new LinkedList<>();

    /**
     * Truncated to int, so a screenScale of 0.5 gives a font size of 50.
     */
    public final int fontSize = (int) (LayoutMetrics.screenScale * 100);

    public final BitmapFont font;
    {
        {
            // Generated only for the ten digits, matching the %d text each label shows.
            font = AppHolder.createFont("skin/DIGITALDREAMFAT.ttf", fontSize, "0123456789");
        }
    }

    /**
     * вспомогательные векторы
     */
    public final Vector2 scratchA = new Vector2();

    public final Vector2 scratchB = new Vector2();

    /** The ends of the path segment being drawn, in pixels. */
    public final Vector2 from = new Vector2();

    public final Vector2 to = new Vector2();

    {
        // создаётся и сразу отбрасывается
        new LineDrawer() {

            {
                color = new Color(1.0f, 1.0f, 1.0f, 1f);
            }
        };
    }

    /**
     * по одному маркеру на каждый цвет
     */
    {
        // markerColor is held in a final local so the anonymous subclass initializer can capture
        // it; the drawers line up index by index with colors.
        for (int i = 0, n = colors.size(); i < n; i++) {
            final Color markerColor = colors.get(i);
            pocketMarkers.add(new LineDrawer() {
                {
                    color = markerColor;
                }
            });

        }
    }

    /**
     * Path tracing from the pocket back through the balls.
     * 
     * @param cost
     *            accumulated cost of the path
     * @param pocket
     *            pocket of this trace
     * @param step
     *            previous step, null on the first call
     * @param path
     *            nodes of the current path, newest first
     * @param visited
     *            balls already on the current path
     * @param x
     *            x of the current point
     * @param y
     *            y of the current point
     */
    public final void traceBounces(final int cost, final Pocket pocket, final CollisionStep step,
            final List<CollisionStep> path, final Set<Ball> visited, float x, float y) {

        // Ball of the previous step, or null on the first level, where the current point is the
        // start point derived from the pocket anchor.
        final Ball ball = step == null ? null : step.ball;

        // Targets are collected first and expanded afterwards, so every target of this level is
        // tested before the search descends into any of them.
        final List<CollisionStep> candidates = new ArrayList<>();

        // все шары есть препятствие за исключением удара по себе и удара в то
        // же самое что пришел. вычисляю курсы до шаров,
        // которые так-же могут мне попасть

        List<Ball> balls = state.balls;
        for (int i = 0, n = balls.size(); i < n; i++) {
            final Ball target = balls.get(i);

            // A ball already on the current path is never a target again, which limits the depth
            // to the ball count and prevents cycles.
            if (visited.contains(target))
                continue;

            // направление от текущей точки к шару
            a_2 toBall = new a_2(target.ballPos.x, target.ballPos.y);
            // Unit direction from the current point to the target centre; a target exactly at the
            // point gets a zero direction instead of a division by zero.
            float dx = toBall.dirX = toBall.startX - x;
            toBall.dirY = toBall.startY - y;
            double dxSquared = Math.pow(dx, 2.0);
            float length = (float) Math.sqrt(Math.pow(toBall.dirY, 2.0) + dxSquared);
            toBall.length = length;
            float dirY;
            if (length == 0.0F) {
                toBall.dirX = 0.0F;
                dirY = 0.0F;
            } else {
                toBall.dirX /= length;
                dirY = toBall.dirY / length;
            }
            toBall.dirY = dirY;
            float cos = toBall.dirX;
            // sin starts at -1 and keeps it for inputs at or below -1, so both components end up
            // within -1..1 before atan2.
            float sin = -1.0F;
            if (cos >= 1.0F) {
                cos = 1.0F;
            } else if (cos <= -1.0F) {
                cos = -1.0F;
            }
            float rawSin = toBall.dirY;
            if (rawSin >= 1.0F) {
                sin = 1.0F;
            } else if (!(rawSin <= -1.0F)) {
                sin = rawSin;
            }
            float angle = (float) (Math.atan2(sin, cos) + a_2.angleOffset);
            toBall.angle = angle;
            // точка удара на расстоянии диаметра за шаром
            toBall.length += ballRadius * 2.0F;
            // The hit point is taken along angle at the target distance plus one diameter: with a
            // target 3 units away and radius 0.5, it lies 4 units from the current point. It
            // becomes the current point of the next level.
            float hitX = (float) Math.cos(angle) * toBall.length + x;
            float hitY = (float) Math.sin(toBall.angle) * toBall.length + y;

            System.out.println(String.format(
                    "detectBorderObstacles: %d -> %d; tx=%3.3f, ty=%3.3f, bx=%3.3f, by=%3.3f",
                    target.level, ball == null ? -1 : ball.level, x, y, hitX, hitY));

            float ballX = target.ballPos.x;
            float ballY = target.ballPos.y;
            boolean firstStep = step == null;
            float toPointX = x - ballX;
            float toPointY = y - ballY;
            List<?> borders = table.cushionLines;
            // Line through the current point and the target centre as y = lineSlope * x +
            // lineOffset; a vertical line gets the very steep slope that slope() returns.
            float lineSlope = slope(x, y, ballX, ballY);
            float lineOffset = y - lineSlope * x;

            // проверка пересечения пути с бортами
            boolean blocked = false;
            for (int borderIndex = 0; borderIndex < borders.size(); borderIndex++) {
                // Each border is a two-point segment; the cast requires cushionLines to hold Vector2[]
                // pairs.
                Vector2[] border = (Vector2[]) borders.get(borderIndex);
                float borderSlope = slope(border[0].x, border[0].y, border[1].x, border[1].y);
                float borderOffset = border[0].y - border[0].x * borderSlope;
                float crossX;
                float crossY;
                // Parallel lines get the crossing (0,0), which is then tested against the border
                // bounds like any computed crossing.
                if (borderSlope == lineSlope) {
                    crossX = 0.0F;
                    crossY = 0.0F;
                } else {
                    crossX = (lineOffset - borderOffset) / (borderSlope - lineSlope);
                    crossY = lineSlope * crossX + lineOffset;
                }
                boolean vertical = border[0].x == border[1].x;
                boolean horizontal = border[0].y == border[1].y;
                // Border bounds are widened by 0.0001 on each side so that points lying exactly on
                // an axis-aligned border still fall inside them.
                double minY = Math.min(border[0].y, border[1].y) - 0.0001F;
                double maxY = Math.max(border[0].y, border[1].y) + 0.0001F;
                double minX = Math.min(border[0].x, border[1].x) - 0.0001F;
                double maxX = Math.max(border[0].x, border[1].x) + 0.0001F;

                boolean hitsBorder = false;
                // A vertical border blocks when it and the current point lie on the same side of
                // the target in x and the point is at or past the border line within its y span,
                // so the border sits between them; on the first level only, a crossing of the two
                // lines inside the border bounds also blocks.
                if (vertical) {
                    float borderDx = border[0].x - ballX;
                    if (borderDx < 0.0F && toPointX < 0.0F) {
                        if (x <= maxX && y >= minY && y <= maxY)
                            hitsBorder = true;
                        else if (firstStep && isInsideBounds(crossX, crossY, minX, maxX, minY, maxY))
                            hitsBorder = true;
                    }
                    if (!hitsBorder && borderDx > 0.0F && toPointX > 0.0F) {
                        if (x >= minX && y >= minY && y <= maxY)
                            hitsBorder = true;
                        else if (firstStep && isInsideBounds(crossX, crossY, minX, maxX, minY, maxY))
                            hitsBorder = true;
                    }
                }
                // The same test in y for horizontal borders; a segment that is neither vertical
                // nor horizontal never sets hitsBorder.
                if (!hitsBorder && horizontal) {
                    float borderDy = border[0].y - ballY;
                    if (borderDy < 0.0F && toPointY < 0.0F) {
                        if (y <= maxY && x >= minX && x <= maxX)
                            hitsBorder = true;
                        else if (firstStep && isInsideBounds(crossX, crossY, minX, maxX, minY, maxY))
                            hitsBorder = true;
                    }
                    if (!hitsBorder && borderDy > 0.0F && toPointY > 0.0F) {
                        if (y >= minY && x >= minX && x <= maxX)
                            hitsBorder = true;
                        else if (firstStep && isInsideBounds(crossX, crossY, minX, maxX, minY, maxY))
                            hitsBorder = true;
                    }
                }
                if (hitsBorder) {
                    blocked = true;
                    break;
                }
            }

            if (blocked) {
                System.out.println(String.format("ball %d - has border as an obstacles", target.level));
            } else {
                // проверка пересечения пути с другими шарами
                for (int j = 0; j < balls.size(); j++) {
                    Ball other = balls.get(j);
                    // Only the target and the previous step's ball are exempt; balls from earlier
                    // steps of the path still count as obstacles.
                    if (other == target || other == ball)
                        continue;

                    float fromX = target.ballPos.x;
                    float fromY = target.ballPos.y;
                    float centerX = other.ballPos.x;
                    float centerY = other.ballPos.y;
                    float diameter = ballRadius * 2.0F;
                    // This line runs through the target centre and the current point; substituting
                    // y = k*x + offset into the circle of radius one diameter around the other
                    // ball gives qa*x^2 + qb*x + c = 0, with c written out inside disc.
                    float k = slope(fromX, fromY, x, y);
                    float offset = y - k * x;
                    float qa = k * k + 1.0F;
                    float twoCenterY = centerY * 2.0F;
                    float qb = k * 2.0F * offset + -2.0F * centerX - twoCenterY * k;
                    float disc = qb * qb
                            - 4.0F * qa * (centerY * centerY + (offset * offset + centerX * centerX - twoCenterY * offset)
                                    - diameter * diameter);
                    // A non-negative discriminant means the line comes within one diameter of the
                    // other ball; it blocks only if a crossing lies strictly inside the segment's
                    // bounding box shrunk by 0.0001, so touching at the segment's own ends does
                    // not count.
                    if (disc >= 0.0F) {
                        double negB = -qb;
                        double denom = qa * 2.0F;
                        double root1X = (negB - Math.sqrt(disc)) / denom;
                        double root2X = (Math.sqrt(disc) + negB) / denom;
                        double root1Y = k * root1X + offset;
                        double root2Y = k * root2X + offset;
                        double segMinY = Math.min(y, fromY) + 0.0001F;
                        double segMaxY = Math.max(y, fromY) - 0.0001F;
                        double segMinX = Math.min(x, fromX) + 0.0001F;
                        double segMaxX = Math.max(x, fromX) - 0.0001F;
                        blocked = root1Y > segMinY && root1Y < segMaxY && root1X > segMinX && root1X < segMaxX
                                || root2Y > segMinY && root2Y < segMaxY && root2X > segMinX && root2X < segMaxX;
                    } else {
                        blocked = false;
                    }
                    // Breaking here keeps blocked true; without the break the test for the next
                    // ball would overwrite it.
                    if (blocked) {
                        System.out.println(String.format("ball %d - has another ball as an obstacles", target.level));
                        break;
                    }
                }
            }

            // Only targets clear of every border and ball become candidates, each carrying its hit
            // point and angle.
            if (!blocked)
                candidates.add(new CollisionStep(target, hitX, hitY, angle));
        }

        for (int i = 0; i < candidates.size(); i++) {
            final CollisionStep next = candidates.get(i);

            // The first level adds no cost and skips the turn check, and even the cue ball is
            // expanded here instead of ending a path, so each recorded path has at least two
            // steps.
            if (step == null) {
                // add this ball to this line
                path.add(0, next);
                // mark as visited
                visited.add(next.ball);
                // second step
                traceBounces(cost, pocket, next, path, visited, next.posX, next.posY);
                // restore visited state
                visited.remove(next.ball);
                // return to the actual line
                path.remove(next);
            }

            else {
                System.out.println(String.format("balls %d -> %d, angle %3.3f",
                        step.ball.level, next.ball.level, step.angle - next.angle));
                // поворот не больше 80 градусов
                // The turn is taken between -pi and pi, so steps either side of the negative x axis
                // make a small turn.
                double turn = Math.abs(Math.IEEEremainder(step.angle - next.angle, 2 * Math.PI));
                // The negated test also skips a NaN turn, not only turns of 1.3962635 rad or more.
                if (!(turn < 1.3962635F))
                    continue;

                // add this ball to this line
                path.add(0, next);
                // Cost factor is turn / (pi/2) * 2 + 1: 1 for a straight continuation, rising to
                // about 2.78 at the 80 degree limit.
                float angleDiffCoef = (float) turn / MathUtils.HALF_PI * 2.0F + 1.0F;
                float stepDistance = (float) Math.sqrt(step.posY * step.posY + step.posX * step.posX) * 10.0F;
                // Step cost: the distances of both hit points from the coordinate origin, times
                // 10, summed and scaled by the factor; with step at (3,4), next at (0,6) and no
                // turn, that is (50 + 60) * 1 = 110. Costs accumulate down the recursion and end
                // up as baseScore.
                int angleDiffCost = Math
                        .round(((float) Math.sqrt(next.posY * next.posY + next.posX * next.posX) * 10.0F
                                + stepDistance)
                                * angleDiffCoef);

                // The cue ball ends the path. path is copied because it keeps changing as
                // the search backs out. Other balls become intermediate steps.
                if (next.ball.isCueBall) {
                    {
                        // The list for a pocket is created when the first path for that pocket
                        // reaches the cue ball.
                        if (!pathsByPocket.containsKey(pocket))
                            pathsByPocket.put(pocket, new LinkedList<CollisionEvent>());
                        pathsByPocket
                                .get(pocket)
                                .add(new CollisionEvent(cost + angleDiffCost,
                                        new LinkedList<>(path), pocket));
                    }
                }

                else {
                    // mark as visited
                    visited.add(next.ball);
                    // second step
                    traceBounces(cost + angleDiffCost, pocket, next, path, visited, next.posX,
                            next.posY);
                    // restore visited state
                    visited.remove(next.ball);
                }

                // return to the actual line
                path.remove(next);
            }

        }

    }

    /**
     * наклон прямой через две точки
     */
    public final float slope(float ax, float ay, float bx, float by) {
        // For a vertical pair the run is replaced by 1e-08, giving a huge slope with the sign of
        // the rise, or 0 when the points coincide; from (2,1) to (2,3) the result is 2e8.
        float rise = by - ay;
        return ax == bx ? rise / 1e-08F : rise / (bx - ax);
    }

    /**
     * The bounds are open: minX..maxX for x and minY..maxY for y, with points on an edge outside.
     */
    public final boolean isInsideBounds(float x, float y, double minX, double maxX, double minY, double maxY)
    {
        // Only crossings inside the bounds are logged; this test runs only for first-level
        // targets, so the log shows which border crossing blocked such a target.
        boolean inside = y > minY && y < maxY && x > minX && x < maxX;
        if (inside)
            System.out
                    .println(
                            String
                                    .format(
                                            "border intersection: x=%3.3f, y=%3.3f, boundXmin=%3.3f, boundXmax=%3.3f, boundYmin=%3.3f, boundYmax=%3.3f",
                                            x, y, minX, maxX, minY, maxY));
        return inside;
    }
}
