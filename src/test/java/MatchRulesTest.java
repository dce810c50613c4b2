import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

/** The match-3 rules the screen applies: runs, collapse, turn timer. */
public class MatchRulesTest extends MatchBase {

    @Test
    public void runsAreMarkedAndTheBoardCollapses() throws Exception {
        // row 2 cols 0-4 and col 4 rows 3-4 are one L of 5s
        start(ME, board(new int[] {16, 5, 17, 5, 18, 5, 19, 5, 20, 5, 28, 5, 36, 5}));
        handle(112, MatchPlayTest.moveOf(ME, 0, 1));
        assertEquals("[7, 16, 17, 18, 19, 20, 28, 36]", Arrays.toString(next(113)));
        matches(ME, new int[] {16, 17, 18, 19, 20, 28, 36},
                new int[] {0, 4, 1, 4, 2, 5, 3, 4, 4, 4, 12, 4, 20, 5}, new int[] {FOE, 0, 0, 0, 0});
        // the cells above each cleared one fall by the number cleared below them; the server fills the top
        assertEquals("[4, 4, 5, 4, 4, 1, 2, 3, 0, 1, 2, 3, 4, 3, 0, 1, 2, 3, 0, 1, 5, 1, 2, 3,"
                + " 2, 3, 0, 1, 0, 3, 0, 1, 0, 1, 2, 3, 2, 1, 2, 3]",
                Arrays.toString(Arrays.copyOf(types(), 40)));
        frames(60);
        assertEquals(0, next(49).length);
    }

    @Test
    public void timeoutEndsTheLocalTurn() throws Exception {
        start(ME, board(MatchPlayTest.ONE_MOVE));
        screen.turnDeadline = System.currentTimeMillis() - 1;
        frames(1);
        assertEquals(0, next(49).length);
        assertSame(GameScreen3.emptyCommand, screen.leftCommand);
        assertEquals(-1, screen.currentTurn);
    }
}
