import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the board-game screens (the match-3 battle): the two players, whose turn it is, the turn
 * timer, the soft keys for a busy board and for the result box, and the result box itself.
 */
public abstract class GameScreen3 extends BaseScreen implements ActionHandler {
    public static GameScreen3 instance;

    /** Left soft key while the board is busy: no label, no action. */
    public static MenuCommand emptyCommand = new MenuCommand("", -1);
    /** Left soft key while the result box is shown: performs the box's command (command 22). */
    public static MenuCommand resultCommand = new MenuCommand(Resources.okLabel, 22);
    /** The players of the running game (Player). */
    public static Vector players = new Vector();

    public int currentTurn = -1; // id of the player whose turn it is, -1 = nobody
    public int turnSeconds;
    public int playerCount;
    public long turnDeadline; // 0 = no timer
    public long currentTime;
    public boolean inGame;
    public boolean forceUpdate;

    protected GameScreen3() {
        instance = this;
    }

    public static Player getPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    public static Player findActor(int id) {
        return getPlayer(id);
    }

    /** Drops the keys and touches still held, so they do not act on what is shown next. */
    public static void releaseInput() {
        GameCanvas.clearKeys();
        GameCanvas.pointerPressed = false;
        GameCanvas.pointerDragged = false;
        GameCanvas.pointerReleased = false;
    }

    /** Command of the result box (OK): the game is over, the screen closes. */
    public void onCommand(int command) {
        if (command == -1) {
            close();
        }
    }

    public void onDialogCommand(int command, int value) {
        if (command == 22 && DialogManager.getInstance().command != null) {
            DialogManager.getInstance().command.perform();
        }
    }

    public void resetScreen() {
        currentTurn = -1;
        turnDeadline = 0L;
        currentTime = 0L;
        inGame = false;
        forceUpdate = false;
        DialogManager.getInstance().close();
    }

    public void updateLayout() {
    }

    public void update() {
        super.update();
        // players walk towards targetX (the attacker to the defender and back); their speech bubbles count down
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            int step = player.targetX - player.x;
            if (step > 8) {
                step = 8;
            } else if (step < -8) {
                step = -8;
            }
            player.x += step;
            Scene.updateSpeech(player);
        }
    }

    /** Stand-in: nothing runs between games. */
    public void updateIdle() {
    }

    public void paint(Graphics g) {
        GameCanvas.resetClip(g);
        DialogManager.getInstance().paint(g);
        super.paint(g);
    }

    /** The arena (the current map as the Scene draws it, camera on the origin), then the screen's own background. */
    public void paintContent(Graphics g) {
        GameCanvas.resetClip(g);
        GameCanvas.scene.paintBackground(g);
        paintBackground(g);
    }

    public void paintBackground(Graphics g) {
    }

    /**
     * The arena's players as the Scene draws the World's objects (figures, names, speech bubbles); the camera
     * is on the origin (MatchGameScreen.layoutPlayers), so they stand at their screen places.
     */
    public void paintScene(Graphics g) {
        GameCanvas.scene.paintForeground(g);
    }

    public void close() {
        super.close();
        inGame = false;
        turnDeadline = 0L;
    }
}
