/*
 * Builds the log-in form: the constructor creates the fields, wires the OK and Delete soft keys
 * back to onCommand with this form as handler, then lays out and focuses the first field. Keys go
 * to the focused field first; 2 and 8 move focus with wrap-around, 4 and 6 move the caret, and 5
 * advances or submits on the last field. submit sends the log-in only when validation passes. The
 * static screen tracks the open form.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The start screen: a form of text fields in a panel, laid out by the skin (MenuRenderer.layoutForm).
 * The first three fields are the name, the password and the password again, checked by
 * GameScreen2.validateFields; OK sends the log-in with the name and the password. The fourth field is
 * laid out by the skin but shown only on the tall form.
 */
public final class FormDialog extends BaseScreen implements ActionHandler {
    public static final int OK = 0;
    public static final int DELETE = 1;

    /** The form being shown (the HUD overlay moves down on it). */
    public static BaseScreen screen;

    public int width;
    public int height;
    public int rowHeight;
    public int padding;
    public int x;
    public int y;
    public int labelY;
    public int buttonLeft;
    public int fieldLeft;
    public int fieldWidth;
    public boolean tall;
    public TextField firstField;
    public TextField secondField;
    public TextField thirdField;
    public TextField fourthField;

    public String title;
    /** The fields shown, in focus order. */
    public TextField[] fields;
    public int focus;

    public FormDialog(String title, boolean tall) {
        this.title = title;
        this.tall = tall;
        firstField = new TextField(Texts.nameHint, 20);
        secondField = new TextField(Texts.passwordHint, 20);
        thirdField = new TextField(Texts.repeatHint, 20);
        fourthField = new TextField("", 20);
        if (tall) {
            fields = new TextField[] { firstField, secondField, thirdField, fourthField };
        } else {
            fields = new TextField[] { firstField, secondField, thirdField };
        }
        leftCommand = new MenuCommand(Texts.okLabel, OK, this);
        rightCommand = new MenuCommand(Texts.deleteLabel, DELETE, this);
        layout();
        // setFocus(0) first commits and unfocuses fields[0], which is harmless here because focus
        // is already 0.
        setFocus(0);
    }

    /** Places the panel and the fields for the current screen size. */
    public final void layout() {
        // The form is at most 176 pixels wide and centred on halfWidth, with fields inset ten
        // pixels on each side; a 240-pixel screen gives fieldLeft 42 and fieldWidth 156.
        int formWidth = Math.min(176, GameCanvas.screenWidth);
        fieldLeft = GameCanvas.halfWidth - formWidth / 2 + 10;
        fieldWidth = formWidth - 20;
        GameCanvas.skin.layoutForm(this);
        // caretHeight is static, so the form laid out last sets it for all text fields.
        TextField.caretHeight = GameCanvas.inputFont.getHeight();
        for (int i = 0; i < fields.length; i++) {
            // Each field is re-scrolled after a relayout so its caret stays in view.
            fields[i].scrollToCaret();
        }
    }

    public final void setFocus(int index) {
        // The field losing focus is committed and unfocused before the new index is chosen.
        fields[focus].commit();
        fields[focus].focused = false;
        // Adding fields.length before the modulo makes -1 wrap to the last field; with three
        // fields, -1 gives 2 and 3 gives 0.
        focus = (index + fields.length) % fields.length;
        fields[focus].focused = true;
        fields[focus].caretHold = TextField.HOLD_TIME;
    }

    public final void show() {
        screen = this;
        super.show();
    }

    public final void close() {
        // Clears screen only if it still points at this form, so closing an older form leaves a
        // newer one registered.
        if (screen == this) {
            screen = null;
        }
        super.close();
    }

    public final void onCommand(int command) {
        if (command == OK) {
            submit();
        } else if (command == DELETE) {
            fields[focus].deleteChar();
        }
    }

    /** Checks the fields; if they pass, opens the connection and sends the log-in. */
    public final void submit() {
        // Commits first so that the focused field's latest input is what gets validated.
        fields[focus].commit();
        if (!GameScreen2.validateFields(fields)) {
            return;
        }
        Connection.getInstance().open();
        GameService.getInstance().sendLogin(firstField.text, secondField.text);
        // The progress box opens only when open() left the connection connected; otherwise no wait
        // box is shown.
        if (Connection.getInstance().connected) {
            GameCanvas.showProgress(Texts.loadingText);
        }
    }

    public final void update() {
        if (TextField.relayoutPending) {
            // relayoutPending is static and shared by the text fields; the form clears it and then
            // lays out again.
            TextField.relayoutPending = false;
            layout();
        }
        fields[focus].update();
    }

    public final void updateKeys() {
        super.updateKeys();
        if (GameCanvas.pointerPressed) {
            for (int i = 0; i < fields.length; i++) {
                TextField field = fields[i];
                if (GameCanvas.isPressedIn(field.left, field.top, field.width, field.height)) {
                    // Consumes the press so that later code in this frame does not also act on it.
                    GameCanvas.pointerPressed = false;
                    setFocus(i);
                    // A tap places the caret at the end of the tapped field's text.
                    field.moveCaret(field.text.length());
                    return;
                }
            }
        }
    }

    public final void keyPressed(int key) {
        int code = GameCanvas.keyCode;
        // Printable codes (32 and up) and the clear key (-8) go to the focused field first; only
        // when keyTyped returns false do they fall through to navigation.
        if ((code >= 32 || code == -8) && fields[focus].keyTyped(code)) {
            return;
        }
        if (key == 2) {
            setFocus(focus - 1);
        } else if (key == 8) {
            setFocus(focus + 1);
        } else if (key == 4) {
            fields[focus].moveCaret(-1);
        } else if (key == 6) {
            fields[focus].moveCaret(1);
        } else if (key == 5) {
            // Fire on the last field performs leftCommand, the same as pressing OK.
            if (focus == fields.length - 1) {
                leftCommand.perform();
            } else {
                setFocus(focus + 1);
            }
        } else {
            super.keyPressed(key);
        }
    }

    public final void paint(Graphics g) {
        GameCanvas.resetClip(g);
        // The band, panel, title and fields are drawn before super.paint and the overlay, so the
        // soft keys and the HUD land on top.
        GameCanvas.skin.fillLightBand(g, 0, GameCanvas.screenWidth, GameCanvas.canvasHeight);
        GameCanvas.skin.drawPanel(g, x, y, width, height, 0);
        GameCanvas.titleFont.drawString(g, title, GameCanvas.halfWidth, y + 3, 2);
        for (int i = 0; i < fields.length; i++) {
            TextField field = fields[i];
            GameCanvas.skin.drawListItem(g, field.left, field.top, field.width, field.height, field, i == focus);
            // Resets the clip after each field so the next field starts from the full-screen clip.
            GameCanvas.resetClip(g);
        }
        super.paint(g);
        GameCanvas.paintOverlay(g);
    }
}
