import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The mode selector's input (MenuRenderer.handleModeSelectorInput): keys 2/4/6/8 and taps (isPressedIn), and the class screen's. */
public class OptionPickerTest {
    @BeforeClass
    public static void setUp() {
        TestDevice.canvas();
        if (DucHuy.player == null) {
            DucHuy.player = new Player();
        }
    }

    @org.junit.Before
    public void noScreen() {
        GameCanvas.currentScreen = null;
        GameCanvas.activeDialog = null;
    }

    @After
    public void clear() {
        GameCanvas.clearKeys();
        GameCanvas.canvas.update();
    }

    /** One frame in which the keypad key (device code) was pressed, then the selector reads the keys. */
    private static void press(int keyCode) {
        GameCanvas.canvas.keyPressed(keyCode);
        GameCanvas.canvas.update();
        GameCanvas.canvas.keyReleased(keyCode);
        GameCanvas.skin.handleModeSelectorInput();
    }

    @Test
    public void keysMoveRowAndChangeValue() {
        OptionPicker picker = OptionPicker.instance();
        picker.select(0);
        press(Canvas.KEY_NUM8);
        assertEquals(1, picker.selectedRow);
        press(Canvas.KEY_NUM8);
        assertEquals(1, picker.selectedRow);
        picker.rightFlash = 0;
        press(Canvas.KEY_NUM6);
        assertEquals(6, picker.rightFlash);
        picker.leftFlash = 0;
        press(Canvas.KEY_NUM4);
        assertEquals(6, picker.leftFlash);
        press(Canvas.KEY_NUM2);
        assertEquals(0, picker.selectedRow);
        press(Canvas.KEY_NUM2);
        assertEquals(0, picker.selectedRow);
    }

    /** Only one key counts a frame: up wins over right (else-if order). */
    @Test
    public void oneKeyPerFrame() {
        OptionPicker picker = OptionPicker.instance();
        picker.select(1);
        picker.rightFlash = 0;
        GameCanvas.canvas.keyPressed(Canvas.KEY_NUM2);
        GameCanvas.canvas.keyPressed(Canvas.KEY_NUM6);
        GameCanvas.canvas.update();
        GameCanvas.skin.handleModeSelectorInput();
        assertEquals(0, picker.selectedRow);
        assertEquals(0, picker.rightFlash);
    }

    /** A tap on the first row's box selects it and is consumed; a tap outside every box is left for others. */
    @Test
    public void tapSelectsRow() {
        OptionPicker picker = OptionPicker.instance();
        picker.select(1);
        Panel p = Panel.active();
        int x = p.x + p.width / 2;
        int y = p.y + Panel.contentTop + Layout.lineHeight / 2 + 5;
        GameCanvas.canvas.pointerPressed(x, y);
        GameCanvas.canvas.update();
        GameCanvas.skin.handleModeSelectorInput();
        assertEquals(0, picker.selectedRow);
        assertFalse(GameCanvas.pointerPressed);

        GameCanvas.canvas.pointerPressed(p.x + 1, p.y + Panel.contentTop + 300);
        GameCanvas.canvas.update();
        GameCanvas.skin.handleModeSelectorInput();
        assertEquals(0, picker.selectedRow);
        assertTrue(GameCanvas.pointerPressed);
    }

    /** The class screen (no class yet) takes the frame's keys through the skin's mode selector: down picks row 1, right its next value. */
    @Test
    public void classScreenKeysMovePicker() {
        OptionPicker picker = OptionPicker.instance();
        picker.select(0);
        ClassScreen.getInstance().show();
        GameCanvas.canvas.keyPressed(Canvas.KEY_NUM8);
        GameCanvas.canvas.update();
        assertEquals(1, picker.selectedRow);
        int value = picker.values[1];
        GameCanvas.canvas.keyReleased(Canvas.KEY_NUM8);
        GameCanvas.canvas.keyPressed(Canvas.KEY_NUM6);
        GameCanvas.canvas.update();
        assertEquals((value + 1) % 3, picker.values[1]);
    }
}
