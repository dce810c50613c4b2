/*
 * Drives the login form through the canvas's key, pointer and update calls and checks each field's
 * text, the focus and the input mode. It also checks which error OK raises for given field
 * contents and the bytes sent to a loopback server socket. Shared static state in GameCanvas,
 * Overlay and TextField is reset before and after each test so earlier tests leave nothing behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The start screen: typing into its fields, GameScreen2.validateFields' errors on OK, and the log-in it sends. */
public class StartFormTest {
    /**
     * A fresh form for each test, made and shown in openForm.
     */
    private FormDialog form;

    @BeforeClass
    public static void setUp() {
        TestDevice.setUp();
        // The MIDlet is made only once per JVM, since another test class may already have made it.
        if (DucHuy.instance == null) {
            new DucHuy();
        }
        TestDevice.canvas();
    }

    @Before
    public void openForm() {
        GameCanvas.canvas.update(); // lets packets or a lost connection left by other tests take effect first
        GameCanvas.pendingScreen = null;
        GameCanvas.clearKeys();
        // Clears any dialog an earlier test left open, so the new form becomes the active one.
        GameCanvas.closeDialog();
        Overlay.clear();
        // Puts the input mode back to 0, because typingIntoFields switches it to 2 and later tests
        // expect the default.
        TextField.inputMode = 0;
        form = new FormDialog(Texts.loginTitle, false);
        form.show();
    }

    @After
    public void closeForm() {
        GameCanvas.closeDialog();
        Overlay.clear();
        GameCanvas.currentScreen = null;
    }

    /**
     * Press, release, then one update, so the key is handled before the test checks anything.
     */
    private static void key(int keyCode) {
        GameCanvas.canvas.keyPressed(keyCode);
        GameCanvas.canvas.keyReleased(keyCode);
        GameCanvas.canvas.update();
    }

    /** Full-keyboard characters, keypad multi-tap, clear, '#' input mode, the down key and a tap move between fields. */
    @Test
    public void typingIntoFields() {
        key('b');
        key('o');
        // -8 deletes the last character: "bo" becomes "b", and two presses of 2 then add 'b' by
        // multi-tap.
        key(-8);
        key(Canvas.KEY_NUM2);
        key(Canvas.KEY_NUM2);
        assertEquals("bb", form.firstField.text);
        assertTrue(form.firstField.caretMode > 0);
        key(Canvas.KEY_NUM6);
        key(Canvas.KEY_NUM6);
        key(Canvas.KEY_NUM6);
        assertEquals("bbo", form.firstField.text);
        // Waiting TAP_TIME frames commits the pending character, so the next 6 starts a new 'm'
        // instead of cycling the 'o'.
        for (int i = 0; i < TextField.TAP_TIME; i++) {
            GameCanvas.canvas.update();
        }
        key(Canvas.KEY_NUM6);
        assertEquals("bbom", form.firstField.text);

        key(-2);
        assertSame(form.secondField, form.fields[form.focus]);
        key(Canvas.KEY_POUND);
        key(Canvas.KEY_POUND);
        // Two presses of '#' set mode 2, where 3 gives 'D'; the next '#' switches to a mode where
        // 3 gives '3', making "D3".
        assertEquals(2, TextField.inputMode);
        key(Canvas.KEY_NUM3);
        key(Canvas.KEY_POUND);
        key(Canvas.KEY_NUM3);
        assertEquals("D3", form.secondField.text);

        TextField third = form.thirdField;
        // Tapping two pixels inside the third field's corner moves the focus there.
        GameCanvas.canvas.pointerPressed(third.left + 2, third.top + 2);
        GameCanvas.canvas.update();
        assertSame(third, form.fields[form.focus]);
    }

    private static String errorOf(FormDialog form, String name, String password, String again) {
        // Clearing first ensures a returned text comes from this OK press only; null means no
        // error was shown.
        Overlay.clear();
        form.firstField.text = name;
        form.secondField.text = password;
        form.thirdField.text = again;
        key(-6);
        return Overlay.current == null ? null : Overlay.current.text;
    }

    /** OK checks the fields: the first empty one, then differing passwords, then a password equal to the name. */
    @Test
    public void validateFieldsErrors() {
        // Traces the check order: an empty name wins even with matching passwords, and a password
        // equal to the name is checked last.
        assertEquals(Texts.formErrors[0], errorOf(form, "", "", ""));
        assertEquals(Texts.formErrors[0], errorOf(form, "", "pw", "pw"));
        assertEquals(Texts.formErrors[1], errorOf(form, "bob", "", ""));
        assertEquals(Texts.formErrors[2], errorOf(form, "bob", "pw", ""));
        assertEquals(Texts.formErrors[3], errorOf(form, "bob", "pw", "px"));
        assertEquals(Texts.formErrors[4], errorOf(form, "bob", "bob", "bob"));
    }

    /** OK with filled fields opens the connection and sends the log-in (44: UTF name, UTF password). */
    @Test
    public void okSendsLogin() throws Exception {
        // Port 0 takes a free port, bound on loopback with a backlog of 1, so the test needs no
        // fixed port.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Connection.getInstance().close();
        Connection.serverAddress = "127.0.0.1:" + server.getLocalPort();
        try {
            assertEquals(null, errorOf(form, "bob", "secret", "secret"));
            Socket client = server.accept();
            // The three-second timeout makes a missing frame fail the read rather than hang the
            // test.
            client.setSoTimeout(3000);
            DataInputStream in = new DataInputStream(client.getInputStream());
            assertEquals(44, in.readByte());
            // The int after the type byte is skipped; only the two strings are checked.
            in.readInt();
            assertEquals("bob", in.readUTF());
            assertEquals("secret", in.readUTF());
            assertTrue(GameCanvas.activeDialog instanceof MessageBox);
            client.close();
        } finally {
            Connection.getInstance().close();
            server.close();
        }
    }
}
