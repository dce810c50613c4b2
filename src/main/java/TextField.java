import javax.microedition.lcdui.Canvas;

/**
 * A text input line drawn by the skin (MenuRenderer.drawListItem): its text, or its hint while empty,
 * a blinking caret, and the input mode badge. Keypad digits type letters multi-tap style (the same key
 * again within a short time changes the letter just typed; meanwhile the caret is hidden), '#' changes
 * the input mode (abc, Abc, ABC, 123); a full keyboard types its characters directly.
 */
public final class TextField {
    public static SpriteSheet edgeSprites;
    public static int caretHeight;
    public static int lastModeChange;
    public static int inputMode;
    public static int count;
    public static String[] modeNames = { "abc", "Abc", "ABC", "123" };
    public static boolean relayoutPending;

    /** The letters of the keypad keys 0..9, in multi-tap order (the digit last). */
    public static final String[] keyLetters = { " 0", ".,?!'-@1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
    /** Frames a multi-tap letter waits for its key again before it is kept. */
    public static final int TAP_TIME = 16;
    /** Frames the caret stays lit after it moved. */
    public static final int HOLD_TIME = 10;

    public String text = "";
    public String hint = "";
    public int scrollX;
    public int caretMode;
    public int caretHold;
    public int blinkTick;
    public int caretPos;
    public int top;
    public int left;
    public int width;
    public int height;
    public boolean focused;
    public int maxLength = 20;
    private int tapKey = -1;
    private int tapIndex;

    public TextField() {
    }

    public TextField(String hint, int height) {
        this.hint = hint;
        this.height = height;
    }

    /** Per frame: caret blink and hold, and the end of a pending multi-tap letter. */
    public final void update() {
        blinkTick++;
        if (caretHold > 0) {
            caretHold--;
        }
        if (caretMode > 0) {
            caretMode--;
            if (caretMode == 0) {
                commit();
            }
        }
    }

    /** Keeps the pending multi-tap letter: the next key press starts a new letter. */
    public final void commit() {
        tapKey = -1;
        caretMode = 0;
        caretHold = HOLD_TIME;
    }

    /**
     * A key typed into the field, by its device key code: 48..57 keypad digits (multi-tap), '#' the
     * input mode, -8 clear, other codes from 32 up are characters of a full keyboard. False if not handled.
     */
    public final boolean keyTyped(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            tapDigit(keyCode - Canvas.KEY_NUM0);
            return true;
        }
        if (keyCode == Canvas.KEY_POUND) {
            commit();
            inputMode = (inputMode + 1) % modeNames.length;
            lastModeChange = GameCanvas.currentTick();
            return true;
        }
        if (keyCode == -8) {
            deleteChar();
            return true;
        }
        if (keyCode >= 32) {
            commit();
            insert((char) keyCode);
            return true;
        }
        return false;
    }

    private void tapDigit(int digit) {
        if (inputMode == 3) {
            commit();
            insert((char) ('0' + digit));
            return;
        }
        String letters = keyLetters[digit];
        if (caretMode > 0 && tapKey == digit && caretPos > 0) {
            tapIndex = (tapIndex + 1) % letters.length();
            text = text.substring(0, caretPos - 1) + letterCase(letters.charAt(tapIndex), caretPos - 1) + text.substring(caretPos);
        } else {
            commit();
            if (text.length() >= maxLength) {
                return;
            }
            tapIndex = 0;
            insert(letterCase(letters.charAt(0), caretPos));
        }
        tapKey = digit;
        caretMode = TAP_TIME;
        scrollToCaret();
    }

    /** The letter in the case of the input mode: abc lower, Abc upper at the start of the text, ABC upper. */
    private static char letterCase(char c, int position) {
        if ((inputMode == 2 || (inputMode == 1 && position == 0)) && c >= 'a' && c <= 'z') {
            return (char) (c - 'a' + 'A');
        }
        return c;
    }

    public final void insert(char c) {
        if (text.length() >= maxLength) {
            return;
        }
        text = text.substring(0, caretPos) + c + text.substring(caretPos);
        caretPos++;
        scrollToCaret();
    }

    /** Removes the character before the caret. */
    public final void deleteChar() {
        commit();
        if (caretPos > 0) {
            text = text.substring(0, caretPos - 1) + text.substring(caretPos);
            caretPos--;
        }
        scrollToCaret();
    }

    public final void moveCaret(int step) {
        commit();
        caretPos += step;
        if (caretPos < 0) {
            caretPos = 0;
        }
        if (caretPos > text.length()) {
            caretPos = text.length();
        }
        scrollToCaret();
    }

    /** Scrolls the text (scrollX <= 0) so that the caret stays inside the field. */
    public final void scrollToCaret() {
        int caretX = GameCanvas.inputFont.stringWidth(text.substring(0, caretPos));
        int visible = width - 12;
        if (caretX + scrollX > visible) {
            scrollX = visible - caretX;
        }
        if (caretX + scrollX < 0) {
            scrollX = -caretX;
        }
        if (scrollX > 0) {
            scrollX = 0;
        }
    }
}
