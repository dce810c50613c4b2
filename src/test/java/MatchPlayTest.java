import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A match-3 battle played against the server through GameMessageHandler and MatchHandler. */
public class MatchPlayTest extends MatchBase {
    /** Row 0 starts 5 5 4 5: swapping cells 2 and 3 is the only move. */
    static final int[] ONE_MOVE = {0, 5, 1, 5, 2, 4, 3, 5};

    @Test
    public void levelTwentyOneStartsTheMatchAndAKeySwapIsSent() throws Exception {
        start(ME, board(ONE_MOVE));
        assertSame(MatchHandler.instance, GameMessageHandler.getInstance().fallbackHandler);
        assertSame(screen, GameCanvas.currentScreen);
        assertEquals(20, screen.leftCommand.code); // Select
        cursorHome();
        key(Canvas.KEY_NUM8);
        key(-6); // Select cell 8
        key(Canvas.KEY_NUM6); // swap cells 8 and 9: no run, so it is swapped back
        assertEquals(3, types()[8]);
        frames(20);
        assertEquals(2, types()[8]);
        assertEquals(20, screen.leftCommand.code);
        key(Canvas.KEY_NUM2);
        key(Canvas.KEY_NUM6);
        key(Canvas.KEY_NUM6);
        key(-6);
        key(Canvas.KEY_NUM6); // swap cells 2 and 3: 5 5 5
        frames(20);
        assertEquals("[2, 3]", Arrays.toString(next(112)));
        screen.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }

    @Test
    public void touchDragSwapsAndSends() throws Exception {
        start(ME, board(new int[] {16, 5, 24, 5, 9, 5})); // cell 9 dragged onto cell 8 makes a column 5 5 5
        drag(9, -1, 0);
        assertEquals("[9, 8]", Arrays.toString(next(112)));
    }

    @Test
    public void ownMoveRunsCascadeHitAndEndTheTurn() throws Exception {
        start(ME, board(ONE_MOVE));
        Player foe = GameScreen3.getPlayer(FOE);
        int home = DucHuy.player.x;
        drag(2, 1, 0);
        next(112);
        handle(112, moveOf(ME, 2, 3)); // the server takes the swap
        assertEquals("[3, 0, 1, 2]", Arrays.toString(next(113)));
        matches(ME, new int[] {0, 1, 2}, new int[] {0, 1, 1, 1, 2, 1}, new int[] {FOE, -10, 0, 1, 0});
        assertEquals(-1, DucHuy.player.mode); // the attacker walks over
        frames(60);
        assertEquals("[3, 0, 1, 2]", Arrays.toString(next(113))); // the new tiles 1 1 1 cascade
        matches(ME, new int[] {0, 1, 2}, new int[] {0, 2, 1, 3, 2, 2}, new int[] {FOE, 0, 0, 0, 0});
        frames(60);
        assertEquals(0, next(49).length); // nothing left to clear: the turn ends
        assertEquals(90, foe.hp);
        assertEquals(home, DucHuy.player.x);
        assertEquals(0, DucHuy.player.mode);
    }

    @Test
    public void opponentsMoveAndTurnChange() throws Exception {
        start(FOE, board(ONE_MOVE));
        assertNull(screen.leftCommand);
        handle(112, moveOf(FOE, 2, 3));
        frames(1);
        assertEquals("[5, 5, 5, 4]", Arrays.toString(Arrays.copyOf(types(), 4)));
        matches(FOE, new int[] {0, 1, 2}, new int[] {0, 0, 1, 0, 2, 1}, new int[] {ME, -30, 0, 1, 5}); // while the swap moves
        assertEquals(-1, GameScreen3.getPlayer(FOE).mode); // the attacker walks over
        assertEquals(20, DucHuy.player.shieldBlink); // the hit shield blinks
        frames(60);
        assertEquals(-1, screen.leftCommand.code); // still the opponent's turn: no Select
        assertEquals(70, DucHuy.player.hp);
        assertEquals(5, DucHuy.player.shield);
        DataOutputStream out = out();
        out.writeInt(ME);
        handle(114, out);
        assertEquals(20, screen.leftCommand.code); // 0 0 1 4: cell 2 with cell 10 is a move
        key(-7); // Skip
        assertEquals(0, next(49).length);
        assertEquals(-1, screen.currentTurn);
    }

    @Test
    public void noMovesNewBoardAndResult() throws Exception {
        start(ME, board(new int[0]));
        assertEquals(0, next(115).length); // no move on the board
        DataOutputStream out = out();
        out.writeInt(ME);
        out.write(board(ONE_MOVE));
        handle(115, out);
        frames(60);
        assertEquals(20, screen.leftCommand.code);
        out = out();
        out.write(board(new int[] {0, 4}));
        handle(116, out);
        assertEquals(4, types()[0]);
        key(-6); // a tile selected when the result comes; an arrow then moves nothing and OK stays
        out = out();
        out.writeByte(2);
        out.writeUTF("Won");
        out.writeUTF("+10");
        handle(117, out);
        assertEquals(Arrays.asList(new String[] {"Won", "+10"}), (Vector) DialogManager.getInstance().lines);
        key(javax.microedition.lcdui.Canvas.KEY_NUM6);
        frames(20);
        assertSame(GameScreen3.resultCommand, screen.leftCommand);
        key(-6); // OK
        assertSame(GameScreen2.getInstance(), GameCanvas.currentScreen);
        assertNull(DialogManager.getInstance().lines);
    }

    static DataOutputStream moveOf(int player, int from, int to) throws Exception {
        DataOutputStream out = out();
        out.writeInt(player);
        out.writeByte(from);
        out.writeByte(to);
        return out;
    }
}
