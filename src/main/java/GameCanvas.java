/*
 * Runs the game's single frame thread: each tick calls update, repaints, waits for that paint,
 * then sleeps out the rest of a 50 ms frame. MIDP key and pointer callbacks only record events in
 * private flags and a queue. update latches them once per frame, dispatches network input, shows
 * any pending screen, and hands queued keys to the open dialog, or else the current screen. It
 * then updates screens, sprites, timers and floating texts. paint draws the screen, sprites,
 * floating texts, the dialog, toasts and the loading indicator in that order, so later layers
 * cover earlier ones.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one canvas of the game: the frame loop, keys and pointer, fonts,
 * the current screen and the dialogs, toasts and floating texts over it.
 */
public final class GameCanvas extends Canvas implements Runnable
{
    /**
     * Key indexes 12 and 13 are the soft keys, after digits 0-9, star (10) and pound (11) from
     * toKey.
     */
    public static final int KEY_SOFT_LEFT = 12;
    public static final int KEY_SOFT_RIGHT = 13;
    /**
     * This is the target frame length in milliseconds; 1000 / FRAME_TIME = 20 frames make one
     * second in update.
     */
    public static final int FRAME_TIME = 50;

    public static GameCanvas canvas;
    public static UiSkin skin;
    public static boolean running;

    public static BaseScreen currentScreen;
    /**
     * A screen queued here is shown at the start of the next update, on the frame thread.
     */
    public static BaseScreen pendingScreen;
    /**
     * While set, this dialog takes the queued keys and the per-frame key handling instead of
     * currentScreen, and is painted over it.
     */
    public static BaseScreen activeDialog;
    public static BaseScreen defaultPopup;
    public static ListScreen listView;
    public static InputBox input = new InputBox();
    public static MenuCommand closeButton = new MenuCommand(Texts.closeLabel, new CloseDialogAction());

    public static int screenWidth;
    public static int screenHeight;
    public static int canvasHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static int softKeyHeight;
    public static int frameCount;

    public static Drawable font = new Drawable(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x000000);
    public static Drawable smallFont = new Drawable(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000);
    public static Drawable titleFont = new Drawable(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF);
    public static Drawable inputFont = new Drawable(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x000000);
    public static Drawable headerFont = new Drawable(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFFFF);
    public static Drawable largeFont = new Drawable(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), 0xFFFFFF);
    public static Drawable alertFont = new Drawable(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), 0xFF0000);
    public static int alertTime;

    static {
        // The soft-key bar height is one medium font line plus four pixels; setSize recomputes it
        // while no skin is set.
        softKeyHeight = font.getHeight() + 4;
    }

    public static boolean touchMode;
    public static boolean pointerPressed;
    public static boolean pointerDragged;
    public static boolean pointerReleased;
    public static int pointerX;
    public static int pointerY;
    public static int pressX;
    public static int pressY;
    /**
     * These are the raw pointer events written by the callbacks; latchInput copies them into the
     * public flags once per frame and clears them.
     */
    private static boolean pressEvent;
    private static boolean dragEvent;
    private static boolean releaseEvent;

    /**
     * These are indexed by toKey's 0-13 codes. keyDown means held, keyEvent means pressed since
     * the last latch, keyHit is the latched press and keyHoldTicks counts frames held.
     */
    private static final boolean[] keyDown = new boolean[14];
    private static final boolean[] keyHit = new boolean[14];
    private static final boolean[] keyEvent = new boolean[14];
    private static final int[] keyHoldTicks = new int[14];
    /**
     * Each entry is {key, keyCode}; key is -1 for characters that only text fields use.
     */
    private static final Vector keyQueue = new Vector();

    public static Vector sprites = new Vector();
    public static Vector floatingTexts = new Vector();
    public static Vector effects = new Vector();
    public static Vector chatLog = new Vector();

    public static Location[] softKeyPositions = new Location[3];
    public static Location closeButtonPos;
    public static Rect contentArea = new Rect();
    public static Image bannerImage;
    public static Image menuIcon;

    public static int textStyle;
    public static int layoutMode;
    public static int screenMode;
    public static int menuStyle;
    public static int listStyle;
    public static int pendingResult;
    public static int loadState = -1;
    public static boolean loggedIn;
    public static boolean tutorialMode;
    public static Tutorial tutorial;
    public static Scene scene;
    public static LevelLoader levelLoader;
    public static Object hoverTarget;
    public static int screenX;
    public static int screenY;
    public static int anchorX;
    public static int anchorY;
    public static int offsetY;
    public static byte accountType;
    public static int cacheTimeout = 3600;
    public static boolean fastImages;
    public static boolean fastRender;
    public static SoundPlayer soundPlayer;
    public static ShopPanel shopPanel;

    private Thread thread;

    public GameCanvas() {
        // Full-screen mode is set before the size is read, so getWidth and getHeight report the
        // whole area.
        setFullScreenMode(true);
        canvas = this;
        touchMode = hasPointerEvents();
        scene = new Scene();
        levelLoader = new LevelLoader();
        soundPlayer = new SoundPlayer();
        shopPanel = new ShopPanel();
        setSize(getWidth(), getHeight());
    }

    public final void start() {
        // Only one frame thread is started; run clears thread on exit so a later start can begin
        // again.
        if (thread == null) {
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void run() {
        while (running) {
            long frameStart = System.currentTimeMillis();
            update();
            repaint();
            // serviceRepaints returns after the queued paint has run, so the next update does not
            // start until this frame is drawn.
            serviceRepaints();
            // The work time is subtracted from FRAME_TIME: 30 ms of work sleeps 20 ms, and a frame
            // over 50 ms does not sleep.
            long spent = System.currentTimeMillis() - frameStart;
            if (spent < FRAME_TIME) {
                try {
                    Thread.sleep(FRAME_TIME - spent);
                } catch (InterruptedException e) {
                }
            }
        }
        thread = null;
    }

    private void setSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        canvasHeight = height;
        halfWidth = width / 2;
        halfHeight = height / 2;
        contentArea.left = 0;
        contentArea.top = 0;
        contentArea.right = width;
        contentArea.bottom = height;
        // With a skin, soft-key layout is left to skin.layoutSoftKeys; without one, the height
        // falls back to one font line plus four.
        if (skin != null) {
            skin.layoutSoftKeys();
        } else {
            softKeyHeight = font.getHeight() + 4;
        }
    }

    public final void sizeChanged(int width, int height) {
        setSize(getWidth(), getHeight());
        refresh();
    }

    public final void update() {
        frameCount++;
        // Input is latched first so every later step of this frame sees the same pointer and key
        // flags.
        latchInput();
        Connection.dispatch();
        if (pendingScreen != null) {
            BaseScreen next = pendingScreen;
            // pendingScreen is cleared before show, so a show that queues another screen keeps it
            // for the next frame.
            pendingScreen = null;
            next.show();
        }
        while (keyQueue.size() > 0) {
            // Keys are taken oldest first; keyCode is set before each keyPressed so handlers can
            // read the device code.
            int[] entry = (int[]) keyQueue.elementAt(0);
            keyQueue.removeElementAt(0);
            int key = entry[0];
            keyCode = entry[1];
            if (activeDialog != null) {
                activeDialog.keyPressed(key);
            } else if (currentScreen != null) {
                currentScreen.keyPressed(key);
            }
        }
        // The current screen still updates while a dialog is open; only its updateKeys is skipped.
        if (currentScreen != null) {
            currentScreen.update();
        }
        if (activeDialog != null) {
            activeDialog.update();
            activeDialog.updateKeys();
        } else if (currentScreen != null) {
            currentScreen.updateKeys();
        }
        // Sprites are copied first so a sprite may add or remove sprites during its update without
        // disturbing this loop.
        Sprite[] registered = new Sprite[sprites.size()];
        sprites.copyInto(registered);
        for (int i = 0; i < registered.length; i++) {
            registered[i].update();
        }
        // Runs when frameCount is a multiple of 20, about once a second at the full frame rate.
        if (frameCount % (1000 / FRAME_TIME) == 0) {
            GameDataManager.trimCaches(); // once a second: on-demand images unused for cacheTimeout seconds are dropped
            GameWorld.countDown();
        }
        // Walks backwards so that removing an expired text does not skip the next one.
        for (int i = floatingTexts.size() - 1; i >= 0; i--) {
            FloatingText text = (FloatingText) floatingTexts.elementAt(i);
            if (!text.update()) {
                floatingTexts.removeElementAt(i);
            }
        }
        Overlay.update();
        if (alertTime > 0) {
            alertTime--;
        }
        if (loadState == 1) {
            loadState = -1; // a loaded level (or a ceremony set up) is shown: no reveal animation here
        }
    }

    private static void latchInput() {
        pointerPressed = pressEvent;
        pointerDragged = dragEvent;
        pointerReleased = releaseEvent;
        pressEvent = false;
        dragEvent = false;
        releaseEvent = false;
        // A key counts as hit only in the frame right after its press event; hold ticks grow by
        // one per frame while it is down.
        for (int i = 0; i < keyHit.length; i++) {
            keyHit[i] = keyEvent[i];
            keyEvent[i] = false;
            if (keyDown[i]) {
                keyHoldTicks[i]++;
            }
        }
    }

    public final void paint(Graphics g) {
        resetClip(g);
        if (currentScreen != null) {
            currentScreen.paint(g);
        } else {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
        }
        // The clip and translation are reset between layers so no layer inherits another's.
        resetClip(g);
        for (int i = 0; i < sprites.size(); i++) {
            Sprite sprite = (Sprite) sprites.elementAt(i);
            if (sprite.visible) {
                sprite.render(g);
            }
        }
        for (int i = 0; i < floatingTexts.size(); i++) {
            ((FloatingText) floatingTexts.elementAt(i)).paint(g);
        }
        resetClip(g);
        if (activeDialog != null) {
            activeDialog.paint(g);
            resetClip(g);
        }
        Overlay.paint(g);
        LoadingIndicator.paint(g);
    }

    public static void resetClip(Graphics g) {
        // Undoes any translation left on g, then clips to the full screen.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void refresh() {
        if (canvas != null) {
            canvas.repaint();
        }
    }

    public static void resetView() {
        screenX = 0;
        screenY = 0;
        anchorX = 0;
        anchorY = 0;
        offsetY = 0;
        floatingTexts.removeAllElements();
        refresh();
    }

    /**
     * Maps device codes to indexes 0-13: digits 0-9, star 10, pound 11 and the soft keys 12 and
     * 13. The arrows map to 2, 4, 6 and 8, fire maps to 5, and anything else maps to -1.
     */
    public static int toKey(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return keyCode - Canvas.KEY_NUM0;
        }
        if (keyCode == Canvas.KEY_STAR) {
            return 10;
        }
        if (keyCode == Canvas.KEY_POUND) {
            return 11;
        }
        // The fixed codes -6, -7 and -5 map to the left soft key, the right soft key and fire
        // before game actions are tried.
        if (keyCode == -6) {
            return KEY_SOFT_LEFT;
        }
        if (keyCode == -7) {
            return KEY_SOFT_RIGHT;
        }
        if (keyCode == -5) {
            return 5;
        }
        int gameAction = 0;
        // getGameAction throws IllegalArgumentException for a code that is not a valid key; such a
        // code maps to -1.
        try {
            gameAction = canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        switch (gameAction) {
            case Canvas.UP:
                return 2;
            case Canvas.LEFT:
                return 4;
            case Canvas.RIGHT:
                return 6;
            case Canvas.DOWN:
                return 8;
            case Canvas.FIRE:
                return 5;
            default:
                return -1;
        }
    }

    protected final void keyPressed(int keyCode) {
        int key = toKey(keyCode);
        if (key < 0) {
            // a character of a full keyboard, or the clear key: only text fields use it (by its keyCode)
            if (keyCode >= 32 || keyCode == -8) {
                keyQueue.addElement(new int[] { -1, keyCode });
            }
            return;
        }
        // A press sets the held and event flags, restarts the hold count and queues the key for
        // update to dispatch.
        keyDown[key] = true;
        keyEvent[key] = true;
        keyHoldTicks[key] = 0;
        keyQueue.addElement(new int[] { key, keyCode });
    }

    protected final void keyReleased(int keyCode) {
        int key = toKey(keyCode);
        if (key < 0) {
            return;
        }
        // A release only clears the held state; the press already queued is still delivered.
        keyDown[key] = false;
        keyHoldTicks[key] = 0;
    }

    public static boolean isKeyPressed(int key) {
        if (key < 0 || key >= keyHit.length) {
            return false;
        }
        // After a key is held past six frames it repeats every second frame; held down, it fires
        // on the press and again at ticks 8, 10, 12 and so on.
        return keyHit[key] || (keyDown[key] && keyHoldTicks[key] > 6 && keyHoldTicks[key] % 2 == 0);
    }

    public static boolean isKeyDown(int key) {
        return key >= 0 && key < keyDown.length && keyDown[key];
    }

    public static void clearKeys() {
        for (int i = 0; i < keyDown.length; i++) {
            keyDown[i] = false;
            keyHit[i] = false;
            keyEvent[i] = false;
            keyHoldTicks[i] = 0;
        }
        keyQueue.removeAllElements();
    }

    protected final void pointerPressed(int x, int y) {
        // Any pointer press switches to touch mode, even on a device first detected without
        // pointer events.
        touchMode = true;
        pointerX = x;
        pointerY = y;
        pressX = x;
        pressY = y;
        pressEvent = true;
    }

    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        dragEvent = true;
    }

    protected final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        releaseEvent = true;
    }

    public static boolean isPointerIn(int x, int y, int width, int height) {
        return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
    }

    public static boolean isPressedIn(int x, int y, int width, int height) {
        // Tests the press point rather than the current point, and only in the frame the press was
        // latched.
        return pointerPressed && pressX >= x && pressX < x + width && pressY >= y && pressY < y + height;
    }

    public static int dragDeltaX() {
        // Positive when the pointer has moved left (or, for dragDeltaY, up) from where it was
        // pressed.
        return pressX - pointerX;
    }

    public static int dragDeltaY() {
        return pressY - pointerY;
    }

    public static int currentTick() {
        // Seconds since the epoch, truncated to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static boolean showOverlay() {
        // True only when no dialog is open and Overlay.current is null.
        return activeDialog == null && Overlay.current == null;
    }

    public static void openDialog(BaseScreen dialog) {
        activeDialog = dialog;
        refresh();
    }

    public static void closeDialog() {
        activeDialog = null;
        refresh();
    }

    public static void closeInput() {
        input.close();
        refresh();
    }

    public static void showMessage(String text) {
        // A message box gets only the shared close button; the showConfirm forms add an OK command
        // and a Cancel that closes the dialog.
        MessageBox box = new MessageBox("", 0, closeButton, null, true);
        box.setText(text);
        openDialog(box);
    }

    public static void showConfirm(String text, Action onOk) {
        MessageBox box = new MessageBox("", 0, new MenuCommand(Texts.okLabel, onOk), new MenuCommand(Texts.cancelLabel, new CloseDialogAction()), true);
        box.setText(text);
        openDialog(box);
    }

    public static void showConfirm(String text, int command, ActionHandler handler) {
        MessageBox box = new MessageBox("", 0, new MenuCommand(Texts.okLabel, command, handler), new MenuCommand(Texts.cancelLabel, new CloseDialogAction()), true);
        box.setText(text);
        openDialog(box);
    }

    public static void showConfirm(String text, int command) {
        // A null handler is passed on to the OK command.
        showConfirm(text, command, null);
    }

    public static void showProgress(String text) {
        // The progress box gets no commands; closeDialog, or another openDialog, replaces it.
        MessageBox box = new MessageBox("", 0, null, null, false);
        box.setText(text);
        openDialog(box);
    }

    public static void showToast(String text) {
        Overlay.show(text);
    }

    public static void showChoiceDialog(String title, Vector commands) {
        ChoiceDialog.getInstance().show(title, commands);
        openDialog(ChoiceDialog.getInstance());
    }

    public static void showPriceDialog(int price, int secondPrice, Action first, Action second, Action cancel) {
        // Each price becomes a soft-key command only if it is above zero; price 1500 with
        // secondPrice 0 gives one command, labelled 1.500 plus the currency suffix.
        MessageBox box = new MessageBox(Texts.buyLabel, 0, price > 0 ? new MenuCommand(formatCell(price, 0, true), first) : null,
                secondPrice > 0 ? new MenuCommand(formatCell(0, secondPrice, true), second) : null, true);
        // Cancel runs the given action, or just closes the dialog when none is given.
        box.centerCommand = new MenuCommand(Texts.cancelLabel, cancel != null ? cancel : new CloseDialogAction());
        box.setText(formatBalance(price, secondPrice, 0));
        openDialog(box);
    }

    public static void showFloatingText(String text, int x, int y, int mode, int delay) {
        floatingTexts.addElement(new FloatingText(text, null, x, y, mode, delay));
    }

    public static void showFloatingValue(int value, int x, int y, int delay) {
        // Positive values get a plus sign, and zero and negatives print as they are: 5 shows +5
        // and -3 shows -3.
        showFloatingText(value > 0 ? "+" + value : String.valueOf(value), x, y, 0, delay);
    }

    public static void addEffect(int mode, int x, int y, Image image, int delay) {
        // Images reuse the floating-text path, with the mode and delay as given.
        floatingTexts.addElement(new FloatingText(null, image, x, y, mode, delay));
    }

    public static void paintOverlay(Graphics g) {
        resetClip(g);
        if (skin != null) {
            skin.drawHudOverlay(g);
        }
    }

    public static void drawMessages(Graphics g) {
        resetClip(g);
        Overlay.paint(g);
    }

    public static String formatAmount(int amount) {
        // Groups the digits of the absolute value in threes with dots, then restores the sign;
        // -1234567 gives -1.234.567.
        String digits = String.valueOf(amount < 0 ? -amount : amount);
        StringBuffer text = new StringBuffer();
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            if (i > 0 && (length - i) % 3 == 0) {
                text.append('.');
            }
            text.append(digits.charAt(i));
        }
        return amount < 0 ? "-" + text.toString() : text.toString();
    }

    public static String formatBalance(int first, int second, int credit) {
        StringBuffer text = new StringBuffer(formatAmount(first));
        // Only non-zero amounts after the first are appended: (1000, 0, 5) gives "1.000 / 5".
        if (second != 0) {
            text.append(" / ").append(formatAmount(second));
        }
        if (credit != 0) {
            text.append(" / ").append(formatAmount(credit));
        }
        return text.toString();
    }

    /** The two prices of a tile type or a piece of furniture (showPriceDialog's pair); one of 0 or less is not offered. */
    public static String formatCell(int price, int secondPrice, boolean withUnit) {
        StringBuffer text = new StringBuffer();
        if (price > 0) {
            text.append(formatAmount(price)).append(withUnit ? Texts.currencySuffix : "");
        }
        if (secondPrice > 0) {
            // The separator is added only when a first price was written.
            text.append(text.length() > 0 ? " / " : "").append(formatAmount(secondPrice)).append(withUnit ? Texts.secondCurrencySuffix : "");
        }
        return text.toString();
    }

    /** Only repaints: what a screen opened by name is, is not visible in the callers. */
    public static void openScreen(String name, ScreenHandler handler) {
        refresh();
    }

    public static int state;

    public static void showIconEffect(int mode, int x, int y, Image icon) {
        // A delay of -1 is not above zero, so the icon shows at once, just as with delay 0.
        addEffect(mode, x, y, icon, -1);
    }

    /** The device key code of the key being handled (text fields tell keypad digits from the arrows by it). */
    public static int keyCode;
}
