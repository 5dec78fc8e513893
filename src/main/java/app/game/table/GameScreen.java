/*
 * Runs one billiards table. On the first resize it builds a zero-gravity Box2D world with six
 * polygon cushions and six pockets, wires the shared GameState, MatchStats, CollisionHandler and
 * overlay objects to each other, and starts a game. Each render call advances the world in fixed
 * 1/180 s steps, pulls balls into pockets, scores pocketed balls, and flags faults and the win. It
 * then draws the table, balls, frame, floating points, predicted shot paths, aiming line and power
 * bar, and finally the result dialog or a hint label. A result dialog button either resets the
 * same objects for a new game or returns to the main menu, and hide disposes the world and game
 * state.
 */
package app.game.table;

import android.opengl.GLES20;

import app.ball.Ball;
import app.ball.BallParams;
import app.ball.BatchRenderable;
import app.ball.GameState;
import app.ball.Pocket;
import app.ball.PocketTable;
import app.ball.TableBuilder;
import app.ball.BallContactListener;
import app.hud.FloatingText;
import app.hud.HudOverlay;
import game.hud.MatchStats;
import app.assets.Assets;
import app.assets.HintStore;
import app.screen.BaseScreen;
import app.screen.MainMenuScreen;
import app.subscription.SubscriptionType;
import app.billiards.trajectory.CollisionEvent;
import app.billiards.trajectory.CollisionHandler;
import app.billiards.trajectory.CollisionMode;
import app.billiards.trajectory.CollisionStep;
import game.draw.LineDrawer;
import app.core.Game;
import game.clock.SessionClock;
import game.physics.AimListener;
import game.physics.AimMode;
import game.physics.CueController;
import game.physics.ForceModel;
import game.physics.ForceSource;
import game.result.FaultType;
import game.result.GameResult;
import game.result.ResultDialog;
import game.ui.BallOverlay;
import game.ui.TimedMessage;
import app.shared.AppHolder;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Also serves as an InputProcessor, but only keyUp acts on input. Every handler returns false, so
 * no event is ever marked as consumed here.
 */
public class GameScreen extends BaseScreen implements InputProcessor {
    /**
     * Fixed at FINGER. Resize creates the ForceModel and CueController only for this mode, and
     * render casts aimListener and forceSource to those types.
     */
    public static final AimMode AIM_MODE = AimMode.FINGER;
    public HintStore hintStore;
    public CollisionHandler collisionHandler;
    public BallParams params;
    public GameState gameState;
    public MatchStats score;
    public TableBuilder tableBuilder;
    public HudOverlay hud;
    public PocketTable pocketTable;
    public FloatingText floatingText;
    public BallOverlay ballOverlay;
    public TimedMessage timedMessage;
    public Game game;
    public BallContactListener contactListener;
    public ForceSource forceSource;
    public AimListener aimListener;
    public SpriteBatch batch;
    public World world;
    /**
     * Frame time not yet used up by physics steps. After the loop in render it is always less than
     * one 1/180 s step.
     */
    public float accumulator;
    /**
     * True until the first resize has built the world and table. Later resizes only recreate the
     * SpriteBatch.
     */
    public boolean firstResize;
    /**
     * Static, so it is shared by every GameScreen. Together with stepCount it measures how many
     * physics steps ran in roughly the last second before both are reset.
     */
    public static float elapsedSeconds = 0;
    public static int stepCount = 0;
    /**
     * Shot count at which the last hint check ran. Starting at -1 lets the first check pass while
     * the shot count is still 0.
     */
    public int lastShotCount;
    //GAME OVER Resources
    public ResultDialog resultDialog;
    /**
     * Screen-wide stage that holds hint labels. It becomes the input processor when a game
     * restarts and is drawn last in every frame.
     */
    public Stage stage;

    /**
     * Does only light setup. The world, table and game objects wait for the first resize, when the
     * screen size is known.
     */
    public GameScreen(Game game) {
        super(game);
        // Debug level, so the POCKET log lines written in render are printed.
        AppHolder.app.setLogLevel(Application.LOG_DEBUG);
        firstResize = true;
        lastShotCount = -1;
        this.game = game;
        hintStore = new HintStore();
        stage = new Stage();
        // Back key events go to the application instead of being handled by the system, and keyUp
        // acts on them.
        AppHolder.input.setCatchBackKey(true);
        AppHolder.prepareScreen();
    }

    @Override
    public void hide() {
        // A table is not shown again once hidden: its message font (large glyph pages), its balls
        // and its physics world go.
        timedMessage.font.dispose();
        // Disposing the Box2D world also frees every body in it, including the cushion and pocket
        // rim bodies built in resize.
        gameState.dispose();
        world.dispose();
    }

    /**
     * The first call builds everything render reads, such as contactListener, world and batch, so
     * render depends on at least one resize having run.
     */
    @Override
    public void resize(int width, int height) {
        // A new SpriteBatch is created on every resize, and the old one is disposed first so its
        // GPU resources are released.
        if (batch != null) {
            batch.dispose();
        }
        batch = new SpriteBatch();
        // Everything in this block runs once. The world, the table and all game objects survive
        // later resizes.
        if (firstResize) {
            params = new BallParams(width, height, game.viewportWidth, game.viewportHeight);
            // Gravity is zero because the balls move on a flat table seen from above. The second
            // argument lets resting bodies sleep.
            this.world = new World(new Vector2(0, 0), true);
            // Box2D treats impacts slower than this threshold as inelastic. A threshold of 0.1
            // keeps slow ball contacts bouncing.
            World.setVelocityThreshold(0.1f);
            // With continuous collision detection off, contacts are found only at the positions of
            // each fixed step.
            this.world.setContinuousPhysics(false);
            // Forces are cleared after every step, so the pocket pull in render has to be applied
            // again on each step.
            this.world.setAutoClearForces(true);

            contactListener = new BallContactListener(game);
            world.setContactListener(contactListener);
            tableBuilder = new TableBuilder(game);
            gameState = new GameState(game);
            score = new MatchStats(game);
            pocketTable = new PocketTable(game);

            collisionHandler = new CollisionHandler(CollisionMode.ONE_COLLISION);
            hud = new HudOverlay();
            floatingText = new FloatingText();
            ballOverlay = new BallOverlay();
            timedMessage = new TimedMessage();

            // Table sprites and cushions
            TableBuilder builder = tableBuilder;
            builder.world = world;
            // Scales the table textures so their height fills params.tableHeight. For example, a
            // texture 1800 high on a table 900 high gives 0.5.
            float textureScale = params.tableHeight / builder.bottomTexture.getHeight();
            builder.textureScale = textureScale;
            builder.offsetX = params.tableX;
            builder.offsetY = params.tableY;
            builder.width = params.tableWidth;
            builder.height = params.tableHeight;
            float scale = params.scale;
            // Ball size grows with params.scale in physics units. The diameter is exactly twice
            // the radius, since 0.53 = 2 × 0.265.
            builder.ballRadius = 0.265F * scale;
            builder.ballDiameter = scale * 0.53F;
            builder.tableSprite.setScale(textureScale);
            builder.frameSprite.setScale(textureScale);

            // Bottom cushion (a short side)
            Body bottomBody = world.createBody(builder.createStaticBodyDef());
            Vector2[] bottom = new Vector2[4];
            bottom[0] = new Vector2((builder.getPocketSize() * 1.2F * 1.1F + (builder.offsetX + 0.0F)) / 100.0F,
                    CushionMath.lowOuterEdge(builder, builder.offsetY + 0.0F, 100.0F));
            bottom[1] = new Vector2((builder.getPocketSize() * 1.1F + (builder.offsetX + 0.0F)) / 100.0F + builder.ballDiameter,
                    CushionMath.lowInnerEdge(builder, builder.offsetY + 0.0F, 100.0F));
            bottom[2] = new Vector2(CushionMath.backByPocketSizes(builder, 1.1F, builder.offsetX + 0.0F + builder.width, 100.0F) - builder.ballDiameter,
                    CushionMath.lowInnerEdge(builder, builder.offsetY + 0.0F, 100.0F));
            bottom[3] = new Vector2((builder.offsetX + 0.0F + builder.width - builder.getPocketSize() * 1.2F * 1.1F) / 100.0F,
                    CushionMath.lowOuterEdge(builder, builder.offsetY + 0.0F, 100.0F));
            // This is the cushion's inner face moved one ball radius into the table, which is the
            // line a ball centre reaches when the ball touches the cushion. It is kept in
            // cushionLines, while the polygon goes into bodies keyed by its shape.
            Vector2[] bottomEdge = new Vector2[2];
            bottomEdge[0] = new Vector2(bottom[1].x, bottom[1].y + builder.ballRadius);
            bottomEdge[1] = new Vector2(bottom[2].x, bottom[2].y + builder.ballRadius);
            builder.cushionLines.add(bottomEdge);
            PolygonShape bottomShape = new PolygonShape();
            bottomShape.set(bottom);
            FixtureDef bottomFixture = new FixtureDef();
            bottomFixture.shape = bottomShape;
            // A restitution of 1 gives a fully elastic rebound off the cushion.
            bottomFixture.restitution = 1.0F;
            bottomFixture.friction = 1.0F;
            bottomBody.createFixture(bottomFixture);
            builder.bodies.put(bottomShape, bottomBody);

            // Top cushion (a short side)
            Body topBody = world.createBody(builder.createStaticBodyDef());
            // The top cushion uses the same layout as the bottom one, mirrored, so its edge line
            // is moved by minus one radius.
            float topY = builder.height + 0.0F - builder.getPocketSize();
            Vector2[] top = new Vector2[4];
            top[0] = new Vector2((builder.getPocketSize() * 1.1F + (builder.offsetX + 0.0F)) / 100.0F + builder.ballDiameter,
                    (builder.offsetY + topY) / 100.0F);
            top[1] = new Vector2((builder.getPocketSize() * 1.2F * 1.1F + (builder.offsetX + 0.0F)) / 100.0F,
                    CushionMath.highOuterEdge(builder, builder.getPocketSize() + (builder.offsetY + topY), 100.0F));
            top[2] = new Vector2((builder.offsetX + 0.0F + builder.width - builder.getPocketSize() * 1.2F * 1.1F) / 100.0F,
                    CushionMath.highOuterEdge(builder, builder.getPocketSize() + (builder.offsetY + topY), 100.0F));
            top[3] = new Vector2(CushionMath.backByPocketSizes(builder, 1.1F, builder.offsetX + 0.0F + builder.width, 100.0F) - builder.ballDiameter,
                    (builder.offsetY + topY) / 100.0F);
            Vector2[] topEdge = new Vector2[2];
            topEdge[0] = new Vector2(top[0].x, top[0].y - builder.ballRadius);
            topEdge[1] = new Vector2(top[3].x, top[3].y - builder.ballRadius);
            builder.cushionLines.add(topEdge);
            PolygonShape topShape = new PolygonShape();
            topShape.set(top);
            FixtureDef topFixture = new FixtureDef();
            topFixture.shape = topShape;
            topFixture.restitution = 1.0F;
            topFixture.friction = 1.0F;
            topBody.createFixture(topFixture);
            builder.bodies.put(topShape, topBody);

            // Left cushion, lower half
            Body leftLowerBody = world.createBody(builder.createStaticBodyDef());
            // Both left halves take their x from CushionMath's low edges. Their inner vertices,
            // indices 2 and 3, form the face whose edge line is moved one radius to the right.
            float leftLowerY = builder.getPocketSize() + 0.0F;
            Vector2[] leftLower = new Vector2[4];
            leftLower[0] = new Vector2(CushionMath.lowOuterEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    (builder.getSideLength() / 2.0F + (builder.offsetY + leftLowerY)) / 100.0F);
            leftLower[1] = new Vector2(CushionMath.lowOuterEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    CushionMath.backByPocketSizes(builder, 1.2F, builder.height / 2.0F + (builder.offsetY + leftLowerY), 100.0F) - builder.ballRadius);
            // The pocket size cancels here, so the lower half's inner face stops two ball radii
            // below (height / 2 + offsetY) / 100. The upper half starts two radii above that line,
            // which leaves four radii of open side for the left side pocket.
            leftLower[2] = new Vector2(CushionMath.lowInnerEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    (builder.height / 2.0F + (builder.offsetY + leftLowerY) - builder.getPocketSize()) / 100.0F - builder.ballRadius * 2.0F);
            leftLower[3] = new Vector2(CushionMath.lowInnerEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    CushionMath.backByPocketSizes(builder, -0.100000024F, builder.offsetY + leftLowerY, 100.0F) + builder.ballDiameter);
            Vector2[] leftLowerEdge = new Vector2[2];
            // The inner face is shifted right by one radius, into the table.
            leftLowerEdge[0] = new Vector2(leftLower[2].x + builder.ballRadius, leftLower[2].y);
            leftLowerEdge[1] = new Vector2(leftLower[3].x + builder.ballRadius, leftLower[3].y);
            builder.cushionLines.add(leftLowerEdge);
            PolygonShape leftLowerShape = new PolygonShape();
            leftLowerShape.set(leftLower);
            FixtureDef leftLowerFixture = new FixtureDef();
            leftLowerFixture.shape = leftLowerShape;
            leftLowerFixture.restitution = 1.0F;
            leftLowerFixture.friction = 1.0F;
            leftLowerBody.createFixture(leftLowerFixture);
            builder.bodies.put(leftLowerShape, leftLowerBody);

            // Left cushion, upper half
            Body leftUpperBody = world.createBody(builder.createStaticBodyDef());
            Vector2[] leftUpper = new Vector2[4];
            leftUpper[0] = new Vector2(CushionMath.lowOuterEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    ((builder.getPocketSize() + builder.height) / 2.0F + (builder.offsetY + 0.0F)) / 100.0F);
            leftUpper[1] = new Vector2(CushionMath.lowOuterEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    (builder.offsetY + 0.0F + builder.height - builder.getPocketSize() * 1.2F * 1.1F) / 100.0F);
            leftUpper[2] = new Vector2(CushionMath.lowInnerEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    CushionMath.backByPocketSizes(builder, 1.1F, builder.offsetY + 0.0F + builder.height, 100.0F) - builder.ballDiameter);
            leftUpper[3] = new Vector2(CushionMath.lowInnerEdge(builder, builder.offsetX + 0.0F, 100.0F),
                    builder.ballRadius * 2.0F + (builder.height / 2.0F + (builder.offsetY + 0.0F)) / 100.0F);
            Vector2[] leftUpperEdge = new Vector2[2];
            leftUpperEdge[0] = new Vector2(leftUpper[2].x + builder.ballRadius, leftUpper[2].y);
            leftUpperEdge[1] = new Vector2(leftUpper[3].x + builder.ballRadius, leftUpper[3].y);
            builder.cushionLines.add(leftUpperEdge);
            PolygonShape leftUpperShape = new PolygonShape();
            leftUpperShape.set(leftUpper);
            FixtureDef leftUpperFixture = new FixtureDef();
            leftUpperFixture.shape = leftUpperShape;
            leftUpperFixture.restitution = 1.0F;
            leftUpperFixture.friction = 1.0F;
            leftUpperBody.createFixture(leftUpperFixture);
            builder.bodies.put(leftUpperShape, leftUpperBody);

            // Right cushion, lower half
            Body rightLowerBody = world.createBody(builder.createStaticBodyDef());
            // The right halves mirror the left ones. Their inner face is at (offsetX + width -
            // pocketSize) / 100, the outer vertices lie one pocket size further out through
            // highOuterEdge, and the same four-radius gap is left around middle height.
            float rightLowerX = builder.width + 0.0F - builder.getPocketSize();
            float rightLowerY = builder.getPocketSize() + 0.0F;
            Vector2[] rightLower = new Vector2[4];
            rightLower[0] = new Vector2((builder.offsetX + rightLowerX) / 100.0F,
                    CushionMath.backByPocketSizes(builder, -0.100000024F, builder.offsetY + rightLowerY, 100.0F) + builder.ballDiameter);
            rightLower[1] = new Vector2((builder.offsetX + rightLowerX) / 100.0F,
                    (builder.height / 2.0F + (builder.offsetY + rightLowerY) - builder.getPocketSize()) / 100.0F - builder.ballRadius * 2.0F);
            rightLower[2] = new Vector2(CushionMath.highOuterEdge(builder, builder.getPocketSize() + (builder.offsetX + rightLowerX), 100.0F),
                    CushionMath.backByPocketSizes(builder, 1.2F, builder.height / 2.0F + (builder.offsetY + rightLowerY), 100.0F) - builder.ballRadius);
            rightLower[3] = new Vector2(CushionMath.highOuterEdge(builder, builder.getPocketSize() + (builder.offsetX + rightLowerX), 100.0F),
                    (builder.getSideLength() / 2.0F + (builder.offsetY + rightLowerY)) / 100.0F);
            Vector2[] rightLowerEdge = new Vector2[2];
            // On the right side the inner face is vertices 0 and 1, so the edge line is moved
            // left, into the table, by one radius.
            rightLowerEdge[0] = new Vector2(rightLower[0].x - builder.ballRadius, rightLower[0].y);
            rightLowerEdge[1] = new Vector2(rightLower[1].x - builder.ballRadius, rightLower[1].y);
            builder.cushionLines.add(rightLowerEdge);
            PolygonShape rightLowerShape = new PolygonShape();
            rightLowerShape.set(rightLower);
            FixtureDef rightLowerFixture = new FixtureDef();
            rightLowerFixture.shape = rightLowerShape;
            rightLowerFixture.restitution = 1.0F;
            rightLowerFixture.friction = 1.0F;
            rightLowerBody.createFixture(rightLowerFixture);
            builder.bodies.put(rightLowerShape, rightLowerBody);

            // Right cushion, upper half
            Body rightUpperBody = world.createBody(builder.createStaticBodyDef());
            float rightUpperX = builder.width + 0.0F - builder.getPocketSize();
            Vector2[] rightUpper = new Vector2[4];
            rightUpper[0] = new Vector2((builder.offsetX + rightUpperX) / 100.0F,
                    builder.ballRadius * 2.0F + (builder.height / 2.0F + (builder.offsetY + 0.0F)) / 100.0F);
            rightUpper[1] = new Vector2((builder.offsetX + rightUpperX) / 100.0F,
                    CushionMath.backByPocketSizes(builder, 1.1F, builder.offsetY + 0.0F + builder.height, 100.0F) - builder.ballDiameter);
            rightUpper[2] = new Vector2(CushionMath.highOuterEdge(builder, builder.getPocketSize() + (builder.offsetX + rightUpperX), 100.0F),
                    (builder.offsetY + 0.0F + builder.height - builder.getPocketSize() * 1.2F * 1.1F) / 100.0F);
            rightUpper[3] = new Vector2(CushionMath.highOuterEdge(builder, builder.getPocketSize() + (builder.offsetX + rightUpperX), 100.0F),
                    ((builder.getPocketSize() + builder.height) / 2.0F + (builder.offsetY + 0.0F)) / 100.0F);
            Vector2[] rightUpperEdge = new Vector2[2];
            rightUpperEdge[0] = new Vector2(rightUpper[0].x - builder.ballRadius, rightUpper[0].y);
            rightUpperEdge[1] = new Vector2(rightUpper[1].x - builder.ballRadius, rightUpper[1].y);
            builder.cushionLines.add(rightUpperEdge);
            PolygonShape rightUpperShape = new PolygonShape();
            rightUpperShape.set(rightUpper);
            FixtureDef rightUpperFixture = new FixtureDef();
            rightUpperFixture.shape = rightUpperShape;
            rightUpperFixture.restitution = 1.0F;
            rightUpperFixture.friction = 1.0F;
            rightUpperBody.createFixture(rightUpperFixture);
            builder.bodies.put(rightUpperShape, rightUpperBody);

            // Pockets: four corners, then the two side pockets
            pocketTable.world = world;
            pocketTable.metrics = params;
            pocketTable.gameState = gameState;
            // pocketOffset is half the pocket size. Corner pockets sit a further 23.4 inward along
            // both axes.
            float pocketOffset = tableBuilder.getPocketSize() / 2.0F;
            // Pocket 0 sits at the tableX/tableY corner, pocket 1 across the width, pocket 2 at
            // the far corner and pocket 3 across the height. Corner pockets get 1.3 times the
            // pocket radius.
            pocketTable.pockets[0] = new Pocket(params.tableX + pocketOffset + 23.4F, params.tableY + pocketOffset + 23.4F,
                    pocketTable.getPocketRadius() * 1.3F);
            pocketTable.pockets[1] = new Pocket(params.tableX + params.tableWidth - pocketOffset - 23.4F, params.tableY + pocketOffset + 23.4F,
                    pocketTable.getPocketRadius() * 1.3F);
            pocketTable.pockets[2] = new Pocket(params.tableX + params.tableWidth - pocketOffset - 23.4F,
                    params.tableY + params.tableHeight - pocketOffset - 23.4F, pocketTable.getPocketRadius() * 1.3F);
            pocketTable.pockets[3] = new Pocket(params.tableX + pocketOffset + 23.4F, params.tableY + params.tableHeight - pocketOffset - 23.4F,
                    pocketTable.getPocketRadius() * 1.3F);
            // Side pockets 4 and 5 sit at middle height on the left and right edges. They get 1.1
            // times the pocket radius and no 23.4 inset.
            pocketTable.pockets[4] = new Pocket(params.tableX + pocketOffset, params.tableHeight / 2.0F + params.tableY,
                    pocketTable.getPocketRadius() * 1.1F);
            pocketTable.pockets[5] = new Pocket(params.tableX + params.tableWidth - pocketOffset, params.tableHeight / 2.0F + params.tableY,
                    pocketTable.getPocketRadius() * 1.1F);
            // Each pocket's target is moved towards the table centre by its own radius factor:
            // pocket 0 by +x and +y, pocket 2 by −x and −y, side pocket 4 by +x and side pocket 5
            // by −x.
            float sideShift = pocketTable.getPocketRadius() * 1.1F;
            float cornerShift = pocketTable.getPocketRadius() * 1.3F;
            // Each pocket gets its own static rim body from createRim, built from that pocket and
            // its radius and registered in pocketTable.bodies by shape. The pocket's target is
            // shifted only after its rim is made.
            Body rimBody3 = world.createBody(pocketTable.createStaticBodyDef());
            Shape rim3 = pocketTable.createRim(rimBody3, pocketTable.pockets[3], pocketTable.pockets[3].radius, 10.0F, 260.0F, 30);
            pocketTable.bodies.put(rim3, rimBody3);
            pocketTable.pockets[3].moveTargetX(cornerShift);
            pocketTable.pockets[3].moveTargetY(-cornerShift);
            Body rimBody2 = world.createBody(pocketTable.createStaticBodyDef());
            Shape rim2 = pocketTable.createRim(rimBody2, pocketTable.pockets[2], pocketTable.pockets[2].radius, -80.0F, 180.0F, 30);
            pocketTable.bodies.put(rim2, rimBody2);
            pocketTable.pockets[2].moveTargetX(-cornerShift);
            pocketTable.pockets[2].moveTargetY(-cornerShift);
            Body rimBody4 = world.createBody(pocketTable.createStaticBodyDef());
            Shape rim4 = pocketTable.createRim(rimBody4, pocketTable.pockets[4], pocketTable.pockets[4].radius, 80.0F, 290.0F, 30);
            pocketTable.bodies.put(rim4, rimBody4);
            pocketTable.pockets[4].moveTargetX(sideShift);
            Body rimBody5 = world.createBody(pocketTable.createStaticBodyDef());
            Shape rim5 = pocketTable.createRim(rimBody5, pocketTable.pockets[5], pocketTable.pockets[5].radius, -100.0F, 110.0F, 30);
            pocketTable.bodies.put(rim5, rimBody5);
            pocketTable.pockets[5].moveTargetX(-sideShift);
            Body rimBody0 = world.createBody(pocketTable.createStaticBodyDef());
            Shape rim0 = pocketTable.createRim(rimBody0, pocketTable.pockets[0], pocketTable.pockets[0].radius, 110.0F, 350.0F, 30);
            pocketTable.bodies.put(rim0, rimBody0);
            pocketTable.pockets[0].moveTargetX(cornerShift);
            pocketTable.pockets[0].moveTargetY(cornerShift);
            Body rimBody1 = world.createBody(pocketTable.createStaticBodyDef());
            Shape rim1 = pocketTable.createRim(rimBody1, pocketTable.pockets[1], pocketTable.pockets[1].radius, -170.0F, 80.0F, 30);
            pocketTable.bodies.put(rim1, rimBody1);
            pocketTable.pockets[1].moveTargetX(-cornerShift);
            pocketTable.pockets[1].moveTargetY(cornerShift);

            // The overlay, collision handler, game state and score share the same params, pocket
            // table and floating text objects, so changes made through one are seen by the others.
            ballOverlay.params = params;
            ballOverlay.pocketTable = pocketTable;
            ballOverlay.floatingText = floatingText;

            collisionHandler.state = gameState;
            collisionHandler.table = tableBuilder;
            collisionHandler.pocketLayout = pocketTable;
            collisionHandler.settings = game.settings;
            // Same 0.265 × scale radius as builder.ballRadius, so predictions and physics use one
            // ball size.
            collisionHandler.ballRadius = params.scale * 0.265F;

            // GameState reaches the collision handler, the ball overlay and the timed message
            // through these three fields.
            gameState.scoreTracker = collisionHandler;
            gameState.bonusRoller = ballOverlay;
            gameState.multiplierBonus = timedMessage;
            // Pick one of three music tracks
            int track = new Random().nextInt(300) / 100 + 1;
            if (track > 3) {
                track = 3;
            } else if (track < 1) {
                track = 1;
            }
            // The chosen track is stored as the game state's win sound.
            Assets assets = gameState.context.assets;
            if (track == 1) {
                gameState.winSound = assets.get(Assets.winGame1Music);
            } else if (track == 2) {
                gameState.winSound = assets.get(Assets.winGame2Music);
            } else if (track == 3) {
                gameState.winSound = assets.get(Assets.winGame3Music);
            }
            // startNewGame is called only after the game state has its world, metrics and the
            // collaborators set above.
            gameState.world = world;
            gameState.metrics = params;
            gameState.startNewGame();

            score.gameState = gameState;
            score.collisionHandler = collisionHandler;
            score.floatingText = floatingText;

            hud.params = params;
            hud.score = score;
            hud.tableBuilder = tableBuilder;
            (hud.scoreContainer = AppHolder.createLabel(AppHolder.createFont("skin/DIGITALDREAMFAT.ttf", (int) (params.scale * 35.0F), "0123456789"),
                    String.format("%08d", Integer.valueOf(0)), Color.WHITE)).getActor().setAlignment(Align.center);
            // The score label above uses a font that holds only digit glyphs, at 35 × scale. Its
            // text starts as "%08d" of 0, which is eight zeros, and both the label and its
            // container are centred.
            hud.scoreContainer.align(Align.center);
            float scoreX = hud.scoreX = params.screenWidth / 2.0F;
            // The label is centred horizontally and placed tableY plus 24 × scale below the top of
            // the screen.
            float scoreY = hud.scoreY = params.screenHeight - params.tableY - params.scale * 24.0F;
            hud.scoreContainer.setPosition(scoreX, scoreY);

            // Contacts reported to the listener are passed on to the same collision handler that
            // the game state and score use.
            contactListener.collisionHandler = collisionHandler;

            timedMessage.game = game;
            timedMessage.params = params;
            timedMessage.gameState = gameState;
            timedMessage.stats = score;
            (timedMessage.overlay = new Image(game.assets.get(Assets.black))).setSize(params.screenWidth, params.screenHeight);
            // The timed message's overlay is a full-screen black image at 70 % opacity.
            timedMessage.overlay.setPosition(0.0F, 0.0F);
            timedMessage.overlay.setColor(0.0F, 0.0F, 0.0F, 0.7F);

            if (AIM_MODE == AimMode.FINGER) {
                // forceSource and the local forceModel are the same object. The CueController
                // receives it together with the score and the contact listener.
                ForceModel forceModel = (ForceModel) (forceSource = new ForceModel(params, tableBuilder, gameState));
                aimListener = new CueController(params, gameState, score, forceModel, contactListener);
            }
        }
        // Cleared after every resize, whether or not it was the first.
        firstResize = false;
        // Runs on every resize, not only the first.
        AppHolder.prepareScreen();
    }

    /**
     * Each frame runs the physics steps and pocket handling first, then draws the layers, then
     * handles the result dialog or a hint.
     */
    @Override
    public void render(float delta) {
        // The clock is ticked before this frame reads clockRewound further down.
        SessionClock.tick();
        // Contacts are counted again for every frame
        contactListener.contactCount = 0;
        // Uses the graphics delta instead of the delta argument.
        float frameTime = AppHolder.graphics.getDeltaTime();
        elapsedSeconds += frameTime;
        // At 60 frames per second each frame adds about 0.0167 s. That runs three 1/180 s steps
        // and carries the small remainder into the next frame.
        accumulator += frameTime;
        float timestep = 1 / 180f;
        // Fixed physics steps
        while (accumulator >= timestep) {
            stepCount++;
            accumulator -= timestep;
            // 8 velocity iterations and 3 position iterations per step.
            world.step(timestep, 8, 3);

            // For each ball: first hide markers for a pocket it touches, then update its pocket
            // physics, then score it if it has sunk.
            for (Ball ball : gameState.balls) {
                Pocket touchedPocket = null;
                // A ball touches a pocket when its centre lies inside the pocket radius. ballPos
                // is scaled by 100 to table units, and squared lengths avoid a square root. For
                // example, with radius 40 and offset (30, 20), 900 + 400 = 1300 < 1600, so the
                // ball is inside.
                for (Pocket pocket : pocketTable.pockets) {
                    pocketTable.distance.x = pocket.x - ball.ballPos.x * 100.0F;
                    pocketTable.distance.y = pocket.y - ball.ballPos.y * 100.0F;
                    if (pocketTable.distance.len2() < pocket.radius * pocket.radius) {
                        touchedPocket = pocket;
                        break;
                    }
                }

                if (touchedPocket != null) {
                    // Every marker tied to a touched pocket is hidden, even if the ball later
                    // rolls back out.
                    for (BallOverlay.BallMarker ballMarker : ballOverlay.markers.values()) {
                        if (ballMarker.pocket == touchedPocket) {
                            ballMarker.visible = false;
                        }
                    }
                }
                Pocket sunkPocket = null;
                for (Pocket pocket : pocketTable.pockets) {
                    pocketTable.distance.x = pocket.x - ball.ballPos.x * 100.0F;
                    pocketTable.distance.y = pocket.y - ball.ballPos.y * 100.0F;
                    if (pocketTable.distance.len2() < pocket.radius * pocket.radius) {
                        // The entry sound plays only when the ball first enters, while ball.pocket
                        // is still unset.
                        if (ball.pocket == null && pocketTable.soundOn) {
                            pocketTable.pocketGridSound.play(pocketTable.volume);
                        }
                        ball.pocket = pocket;
                        // Pull the ball towards the pocket centre and down
                        ball.body.setAngularDamping(8.0F);
                        ball.body.setLinearDamping(pocketTable.metrics.damping * 1.2F * 8.0F);
                        Vector3 force = pocketTable.force;
                        // The pull points from the ball to the pocket centre, with a fixed z of
                        // −100, and its strength falls with the squared length. At the centre the
                        // squared length is 10000, giving 500000 / 10000 = 50 for a volume of
                        // 0.32. Normalised, z is −1, so ballPos.z drops by 50 × 4 / 100 = 2 per
                        // step, reaching −50 after 25 steps and −100 after 50.
                        force.set(pocket.x - ball.ballPos.x * 100.0F, pocket.y - ball.ballPos.y * 100.0F, -100.0F);
                        float lengthSquared = force.z * force.z + (force.y * force.y + force.x * force.x);
                        float strength = 1.0F / lengthSquared * 500000.0F * (ball.getVolume() / 0.32F);
                        force.nor();
                        force.scl(strength);
                        // Only x and y go to Box2D. The z part is kept by hand in ballPos.z as the
                        // depth into the pocket.
                        ball.body.applyForceToCenter(force.x, force.y, false);
                        ball.ballPos.z = force.z * 4.0F / 100.0F + ball.ballPos.z;
                        // Below −50 the fixture becomes a sensor, so other balls no longer collide
                        // with it. The drop sound plays once for each ball already pocketed in the
                        // same pocket, and only on the step when the fixture switches.
                        if (ball.ballPos.z < -50.0F) {
                            if (!ball.fixture.isSensor()) {
                                ball.fixture.setSensor(true);
                                if (pocketTable.soundOn) {
                                    for (Ball pocketedBall : pocketTable.gameState.pocketedBalls) {
                                        if (pocket.equals(pocketedBall.pocket)) {
                                            pocketTable.ballHitSound.play(pocketTable.volume * 0.25F);
                                        }
                                    }
                                }
                            }
                        }
                        // A cue ball counts as sunk as soon as it stops inside a pocket, at any
                        // depth, while other balls must also reach −100. The depth is then pinned
                        // at −100 and the pocket loop ends.
                        if ((ball.isCueBall || ball.ballPos.z <= -100.0F) && ball.isStopped()) {
                            ball.ballPos.z = -100.0F;
                            sunkPocket = pocket;
                            break;
                        }
                    } else if (ball.pocket != null && ball.pocket.equals(pocket)) {
                        // The ball left the pocket: restore its normal behaviour
                        if (ball.fixture.getRestitution() != 1.0F) {
                            // This runs only for the pocket the ball was last inside, once it is
                            // outside that pocket. Each reset is logged with the squared distance
                            // and squared radius, and only when the value actually differed.
                            AppHolder.app.log("POCKET", String.format("RESTITUTION r2: %3.3f, p2: %3.3f",
                                    pocketTable.distance.len2(), pocket.radius * pocket.radius));
                            ball.fixture.setRestitution(1.0F);
                        }
                        if (ball.body.getAngularDamping() != 0.8F) {
                            AppHolder.app.log("POCKET", String.format("DUMPING r2: %3.3f, p2: %3.3f",
                                    pocketTable.distance.len2(), pocket.radius * pocket.radius));
                            ball.body.setAngularDamping(0.8F);
                            ball.body.setLinearDamping(pocketTable.metrics.damping * 1.2F);
                        }
                        // Clearing the pocket lets the entry sound play again if the ball
                        // re-enters.
                        ball.pocket = null;
                    }
                }

                // A pocketed cue ball registers a fault. The black ball (level 8) registers a
                // fault when, before its removal, gameState.balls holds more than two balls, that
                // is, anything besides the cue ball and the black itself.
                if (sunkPocket != null) {
                    if (ball.isCueBall) {
                        gameState.registerFault(FaultType.CueBallPocketed);
                    } else if (ball.level == 8 && gameState.balls.size() > 2) {
                        gameState.registerFault(FaultType.BlackBallPocketedNotLast);
                    }
                    // After this removal the ball loop ends at the break below, so the list is not
                    // iterated any further and at most one ball sinks per step.
                    gameState.balls.remove(ball);
                    if (!ball.isCueBall) {
                        gameState.pocketedBalls.add(ball);
                        // Balls pocketed by the opening shot count for the result.
                        if (score.shots == 1) {
                            score.openingPots++;
                        }
                    }
                    if (!ball.isCueBall) {
                        // The count already includes this ball, so the first pocketed ball gives
                        // (1 + 1) × 100 = 200 and the second gives 300.
                        int points = (score.gameState.pocketedBalls.size() + 1) * 100;
                        score.pocketPoints += points;
                        score.floatingText.show(sunkPocket, points);
                        // Each predicted event into this pocket is checked separately, so several
                        // events can each add their own score for the same pot.
                        if (score.collisionHandler.pathsByPocket.containsKey(sunkPocket)) {
                            List<CollisionEvent> events = score.collisionHandler.pathsByPocket.get(sunkPocket);
                            for (int eventIndex = 0; eventIndex < events.size(); eventIndex++) {
                                CollisionEvent event = events.get(eventIndex);
                                List<CollisionStep> steps = event.nodes;
                                boolean allHit = true;
                                for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                                    if (!steps.get(stepIndex).hit) {
                                        allHit = false;
                                        break;
                                    }
                                }
                                // Bonus when the predicted path ended with this ball
                                if (allHit && ball.equals(steps.get(steps.size() - 1).ball)) {
                                    int bonus = event.score();
                                    score.pocketPoints += bonus;
                                    score.floatingText.show(sunkPocket, bonus);
                                }
                            }
                        }
                    }
                    // Reaching ten pocketed balls grades the foul count: 0 gives 1000, 1 gives
                    // 500, 2 gives 150, 3 gives 50 and more gives 0. The value is stored in
                    // score.foulBonus and is not added to score.pocketPoints here.
                    if (score.gameState.pocketedBalls.size() == 10) {
                        int bonus;
                        switch (score.fouls) {
                            case 0:
                                bonus = 1000;
                                break;
                            case 1:
                                bonus = 500;
                                break;
                            case 2:
                                bonus = 150;
                                break;
                            case 3:
                                bonus = 50;
                                break;
                            default:
                                bonus = 0;
                                break;
                        }
                        if (bonus != 0) {
                            score.floatingText.show(sunkPocket, bonus);
                        }
                        score.foulBonus = bonus;
                    }
                    // Play time is refreshed on every pot, measured from score.startTime on the
                    // platform's elapsed realtime clock.
                    score.elapsedMillis = score.game.platform.getElapsedRealtime() - score.startTime;
                    // Only the first marker tied to this pocket is collected. Its number is shown
                    // and added to markerPoints, and the marker is removed through the iterator so
                    // the map is not changed behind it.
                    Iterator<BallOverlay.BallMarker> markers = ballOverlay.markers.values().iterator();
                    while (markers.hasNext()) {
                        BallOverlay.BallMarker ballMarker = markers.next();
                        if (ballMarker.pocket == sunkPocket) {
                            ballOverlay.floatingText.show(sunkPocket, ballMarker.number);
                            score.markerPoints += ballMarker.number;
                            markers.remove();
                            break;
                        }
                    }
                    // Each pot raises the timed message's multiplier by one.
                    timedMessage.multiplier++;
                    break;
                }
            }
            // Checked after every step. The game is won once ten balls are pocketed, the table has
            // settled and the cue ball is not in a pocket.
            if (gameState.pocketedBalls.size() == 10) {
                if (gameState.settled && gameState.cueBall.pocket == null) {
                    gameState.gameWon = true;
                }
            }
        }
        // About once a second the step count is reported and both static counters restart. With
        // steady frames the count is close to 180.
        if (elapsedSeconds > 1) {
            Effects.reportPhysicsSteps(stepCount);
            elapsedSeconds = 0;
            stepCount = 0;
        }

        // Clears to fully transparent black before the layers are drawn.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        //Draw layers one after one
        batch.begin();
        tableBuilder.tableSprite.setPosition(tableBuilder.offsetX, tableBuilder.offsetY);
        tableBuilder.tableSprite.draw(batch);
        batch.end();
        batch.begin();
        gameState.render(batch);
        batch.end();
        batch.begin();
        tableBuilder.frameSprite.setPosition(tableBuilder.offsetX, tableBuilder.offsetY);
        tableBuilder.frameSprite.draw(batch);
        // Floating score texts drift away and fade out
        long now = System.currentTimeMillis();
        Iterator<FloatingText.Particle> entries = floatingText.texts.iterator();
        while (entries.hasNext()) {
            FloatingText.Particle entry = entries.next();
            float age = now - entry.startedAt;
            float alpha = 1.0F - age / entry.life;
            float distance = age / 100.0F;
            entry.label.setPosition(entry.vx * distance + entry.x, entry.vy * distance + entry.y);
            entry.label.draw(batch, Math.max(0.0F, alpha));
            if (age > entry.life) {
                entries.remove();
            }
        }

        // Checked every frame, so the fault is registered again on each frame while the flag stays
        // set.
        if (SessionClock.clockRewound) {
            gameState.registerFault(FaultType.FraudDetected);
        }

        // Only aim and force objects that implement BatchRenderable draw themselves here.
        if (aimListener instanceof BatchRenderable) {
            ((BatchRenderable) aimListener).render(batch);
        }
        if (forceSource instanceof BatchRenderable) {
            ((BatchRenderable) forceSource).render(batch);
        }
        Effects.reportFps(AppHolder.graphics.getFramesPerSecond());
        batch.end();
        hud.render(batch);
        ballOverlay.render(batch);

        // Predicted collision paths
        batch.begin();
        GameState collisionState = collisionHandler.state;
        // Predicted paths are drawn only while the balls have settled.
        if (collisionState.balls != null && collisionState.settled) {
            Ball cueBall = collisionHandler.state.cueBall;
            int drawerIndex = 0;
            for (Map.Entry<Pocket, List<CollisionEvent>> pocketPaths : collisionHandler.pathsByPocket.entrySet()) {
                for (CollisionEvent event : pocketPaths.getValue()) {
                    List<LineDrawer> lineDrawers = collisionHandler.pocketMarkers;
                    // Each event takes the next line drawer, and once the drawers run out the last
                    // one is reused. For example, with three drawers the fourth and every later
                    // path use the third.
                    LineDrawer lineDrawer = lineDrawers.get(Math.min(lineDrawers.size() - 1, drawerIndex));
                    drawerIndex++;
                    // Each path starts at the cue ball, runs step by step through each hit ball,
                    // and ends at the pocket's anchor.
                    collisionHandler.from.x = cueBall.ballPos.x * 100.0F;
                    collisionHandler.from.y = cueBall.ballPos.y * 100.0F;
                    List<CollisionStep> steps = event.nodes;
                    for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                        CollisionStep step = steps.get(stepIndex);
                        // With any subscription, a segment ends at the step's predicted position.
                        // Without one, it ends at the ball's current centre. Either way, the next
                        // segment starts from that ball's centre.
                        if (collisionHandler.settings.getSubscription() != SubscriptionType.NO_SUBSCRIPTION) {
                            collisionHandler.to.x = step.posX * 100.0F;
                            collisionHandler.to.y = step.posY * 100.0F;
                        } else {
                            collisionHandler.to.x = step.ball.ballPos.x * 100.0F;
                            collisionHandler.to.y = step.ball.ballPos.y * 100.0F;
                        }
                        lineDrawer.draw(collisionHandler.from, collisionHandler.to);
                        collisionHandler.from.x = step.ball.ballPos.x * 100.0F;
                        collisionHandler.from.y = step.ball.ballPos.y * 100.0F;
                    }
                    collisionHandler.to.x = event.pocket.anchorX;
                    collisionHandler.to.y = event.pocket.anchorY;
                    lineDrawer.draw(collisionHandler.from, collisionHandler.to);
                }
            }
        }
        batch.end();
        batch.begin();
        GameState spriteState = collisionHandler.state;
        // Collision labels are drawn under the same settled condition as the paths.
        if (spriteState.balls != null && spriteState.settled) {
            for (int spriteIndex = 0; spriteIndex < collisionHandler.labels.size(); spriteIndex++) {
                collisionHandler.labels.get(spriteIndex).draw(batch, 1.0F);
            }
        }
        batch.end();

        // Aiming line
        CueController cueController = (CueController) aimListener;
        batch.begin();
        // While aiming, the line is a filled rectangle 2 units wide from the ball target to the
        // aim target.
        if (cueController.aiming) {
            LineDrawer aimDrawer = cueController.aimLine;
            Vector2 aimStart = cueController.ballTarget;
            Vector2 aimEnd = cueController.aimTarget;
            aimDrawer.renderer.begin(ShapeRenderer.ShapeType.Filled);
            aimDrawer.renderer.setColor(aimDrawer.color);
            aimDrawer.renderer.rectLine(aimStart.x, aimStart.y, aimEnd.x, aimEnd.y, 2.0F);
            aimDrawer.renderer.end();
        }
        batch.end();

        // Cue and power bar
        ForceModel forceModel = (ForceModel) forceSource;
        batch.begin();
        // The cue line is 4 × scale wide, and its colour is picked from meterColors by the table
        // index.
        forceModel.forceDrawer.drawLine(forceModel.cueStartX, forceModel.cueStartY, forceModel.cueEndX, forceModel.cueEndY,
                forceModel.params.scale * 4.0F, forceModel.meterColors[forceModel.tableBuilder.tableIndex], ShapeRenderer.ShapeType.Filled);
        batch.end();
        // The power bar shows only while the force model is charged and its power is positive.
        if (forceModel.charged) {
            float power = forceModel.getPower();
            if (power > 0.0F) {
                // The count is truncated. With stepCount 20 and half power it is 10, and the loop
                // draws segments 1 to 9.
                int segments = (int) (power / forceModel.maxForce * forceModel.stepCount);
                for (int segment = 1; segment < segments; segment++) {
                    BallParams barParams = forceModel.params;
                    // The bar starts 140 * scale above tableY and climbs by step for each
                    // segment.
                    float segmentY = forceModel.step * segment + (barParams.scale * 140.0F + barParams.tableY);
                    if (!forceModel.stepColors.containsKey(segment)) {
                        // The 255 cancels out, leaving segment / stepCount, so segments shade
                        // from green at low power to red at high power.
                        float ratio = 255.0F / forceModel.stepCount * segment / 255.0F;
                        Color stepColor = new Color(ratio, 1.0F - ratio, 0.0F, 1.0F);
                        forceModel.stepColors.put(segment, stepColor);
                    }
                    batch.begin();
                    LineDrawer barDrawer = forceModel.lineDrawer;
                    Color color = forceModel.stepColors.get(segment);
                    barDrawer.renderer.begin(ShapeRenderer.ShapeType.Filled);
                    barDrawer.renderer.setColor(color);
                    barDrawer.renderer.rectLine(forceModel.meterLeftX, segmentY, forceModel.meterRightX, segmentY, 3.0F);
                    barDrawer.renderer.end();
                    batch.end();
                }
            }
        }
        timedMessage.render(batch);

        // When the game is lost, the dialog is created only once, guarded by resultShown, and is
        // then drawn every frame until a button removes it.
        if (gameState.gameLost) {
            if (!gameState.resultShown) {
                game.platform.logEvent("GAME_IS_LOST");
                gameState.resultShown = true;
                ResultDialog dialog = new ResultDialog(game, GameResult.Lose);
                // First button: a rewound clock always goes to the main menu. With no lives left,
                // the menu opens with true as its second argument. Otherwise the same objects are
                // reset for a new game.
                dialog.show(gameState, score, new ResultDialog.ResultCallback() {
                    @Override
                    public void onButton(GameResult result, ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor button) {
                        if (SessionClock.clockRewound) {
                            game.setScreen(new MainMenuScreen(game, false, false));
                            return;
                        }
                        if (game.settings.getLifesCount() == 0) {
                            game.setScreen(new MainMenuScreen(game, true, false));
                        } else {
                            //New Game Activities
                            lastShotCount = -1;
                            AppHolder.input.setInputProcessor(stage);
                            resultDialog.remove();
                            resultDialog = null;
                            AppHolder.startNewGame();
                            hintStore = new HintStore();
                            gameState.startNewGame();
                            score.reset();
                            floatingText.texts.clear();
                            ballOverlay.markers.clear();
                            timedMessage.reset();
                        }
                    }
                }, new ResultDialog.ResultCallback() {
                    @Override
                    public void onButton(GameResult result, ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor button) {
                        // Second button: always returns to the main menu.
                        game.setScreen(new MainMenuScreen(game, false, false));
                    }
                });
                resultDialog = dialog;
            }

            // The dialog's own stage is advanced and drawn with its own viewport on every frame.
            if (resultDialog != null) {
                resultDialog.stage.act();
                resultDialog.stage.getViewport().apply(false);
                resultDialog.stage.draw();
            }
        } else if (!gameState.gameWon) {
            // The hint check runs once for each new shot count, after the cue ball stops.
            // lastShotCount then holds that count, so later frames skip the check.
            if ((score.shots > lastShotCount) && (gameState.cueBall.isStopped())) {
                lastShotCount = score.shots;
                // Hints are shown only while the executions count in settings is below 5.
                if (game.settings.getExecutionsCount() < 5) {
                    //Hint Info
                    HintStore hints = hintStore;
                    Stage hintStage = stage;
                    if (hints.hintKeys.size() > 0) {
                        com.badlogic.gdx.scenes.scene2d.Actor shownLabel = hints.label;
                        // A new hint starts only when no label exists yet or the previous label
                        // has finished its actions.
                        if (shownLabel == null || !shownLabel.hasActions()) {
                            BitmapFont font = game.assets.get(Assets.notoSansFont);
                            String text;
                            if (hints.hintKeys.size() == 0) {
                                text = "";
                            } else {
                                // The chosen key is removed, so each hint appears at most once per
                                // HintStore.
                                int index = new Random().nextInt(hints.hintKeys.size());
                                text = game.assets.getTextBundle().get(hints.hintKeys.remove(index));
                            }
                            Container<Label> container = hints.label = AppHolder.createLabel(font, text, Color.valueOf("#FFFF00"), 1.0F);
                            Viewport viewport = hintStage.getViewport();
                            // The label starts 120 right of centre at one fifth of the height. It
                            // slides 130 left while fading in over 0.5 s, drifts 80 more over 2 s,
                            // then slides 130 left while fading out over 0.5 s. That is 3 s and
                            // 340 units in all, ending 220 left of centre.
                            container.setPosition(viewport.getWorldWidth() / 2.0F + 120.0F, viewport.getWorldHeight() / 5.0F);
                            hints.label.addAction(AppHolder.sequence(AppHolder.delay(0.0F),
                                    AppHolder.parallel(AppHolder.moveBy(-130.0F, 0.0F, 0.5F, Interpolation.pow2In),
                                            AppHolder.fadeIn(0.5F, Interpolation.pow2In)), AppHolder.moveBy(-80.0F, 0.0F, 2.0F),
                                    AppHolder.parallel(AppHolder.moveBy(-130.0F, 0.0F, 0.5F, Interpolation.pow2In),
                                            AppHolder.fadeOut(0.5F, Interpolation.pow2In))));
                            hintStage.getRoot().addActor(hints.label);
                        }
                    } else {
                        hints.label.remove();
                    }
                }
            }
        }
        //CASE Win
        else {
            // When the game is won, the same once-only dialog is used. Its first button has no
            // lives check: it either goes to the menu on a rewound clock or resets for a new game.
            if (!gameState.resultShown) {
                game.platform.logEvent("GAME_IS_WON");
                gameState.resultShown = true;
                ResultDialog dialog = new ResultDialog(game, GameResult.Win);
                dialog.show(gameState, score, new ResultDialog.ResultCallback() {
                    @Override
                    public void onButton(GameResult result, ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor button) {
                        if (SessionClock.clockRewound) {
                            game.setScreen(new MainMenuScreen(game, false, false));
                            return;
                        }
                        //New Game Activities
                        lastShotCount = -1;
                        AppHolder.input.setInputProcessor(stage);
                        resultDialog.remove();
                        resultDialog = null;
                        AppHolder.startNewGame();
                        hintStore = new HintStore();
                        gameState.startNewGame();
                        score.reset();
                        floatingText.texts.clear();
                        ballOverlay.markers.clear();
                        timedMessage.reset();
                    }
                }, new ResultDialog.ResultCallback() {
                    @Override
                    public void onButton(GameResult result, ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor button) {
                        game.setScreen(new MainMenuScreen(game, false, false));
                    }
                });
                resultDialog = dialog;
            }
            if (resultDialog != null) {
                resultDialog.stage.act();
                resultDialog.stage.getViewport().apply(false);
                resultDialog.stage.draw();
            }
        }
        // The screen stage, with any hint label, is drawn last, over the table and any result
        // dialog.
        stage.act();
        stage.getViewport().apply(false);
        stage.draw();
    }

    /**
     * Handles only BACK and always returns false, leaving the event unconsumed.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.BACK) {
            // Without a subscription, leaving is refused with a toast until the balls settle.
            // Otherwise the game is left and the main menu is shown, and any exception from the
            // screen switch is printed.
            if ((game.settings.getSubscription() == SubscriptionType.NO_SUBSCRIPTION) && (!gameState.settled)) {
                game.platform.showToast(game.assets.getTextBundle().get("toast.waitForBallsToStop"));
            } else {
                AppHolder.leaveGame();
                try {
                    game.setScreen(new MainMenuScreen(game, false, false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // A cancelled touch is handled the same way as a release.
        return touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
