package app.game.table;

import app.ball.TableBuilder;

/**
 * The cushion arithmetic GameScreen shares: a screen coordinate moved by pocket sizes and divided
 * into world units. Each cushion is two pocket sizes thick and straddles the table border.
 */
public final class CushionMath {
    private CushionMath() {
    }

    /** The outer edge of a bottom or left cushion: one pocket size outside v. */
    public static float lowOuterEdge(TableBuilder builder, float v, float divisor) {
        return (v - builder.getPocketSize()) / divisor;
    }

    /** The outer edge of a top or right cushion: one pocket size outside v. */
    public static float highOuterEdge(TableBuilder builder, float v, float divisor) {
        return (v + builder.getPocketSize()) / divisor;
    }

    /** The inner edge of a bottom or left cushion: one pocket size inside v. */
    public static float lowInnerEdge(TableBuilder builder, float v, float divisor) {
        return (builder.getPocketSize() + v) / divisor;
    }

    /** v moved back by the given number of pocket sizes. */
    public static float backByPocketSizes(TableBuilder builder, float pocketSizes, float v, float divisor) {
        return (v - builder.getPocketSize() * pocketSizes) / divisor;
    }
}
