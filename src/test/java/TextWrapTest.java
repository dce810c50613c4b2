/*
 * Checks that the font's wrapping keeps each line within the given width and loses no text. Word
 * wrapping, newline breaks and the cutting of a word too long for one line are each traced with a
 * real font measurement.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The font's text wrapping, in both forms its callers use (wrapText -> String[], wrapLines -> Vector). */
public class TextWrapTest {
    @BeforeClass
    public static void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void wrapsAtWordsWithinWidth() {
        Drawable font = GameCanvas.font;
        String text = "one two three four five six seven eight nine ten";
        // Three words per line at most, so ten words need at least four lines.
        int width = font.stringWidth("one two three");
        String[] lines = font.wrapText(text, width);
        assertTrue(lines.length >= 4);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= width);
            joined.append(i > 0 ? " " : "").append(lines[i]);
        }
        // Joining with single spaces restores the text, so a break drops only the one space it
        // replaces.
        assertEquals(text, joined.toString());
        Vector vector = font.wrapLines(text, width);
        assertEquals(lines.length, vector.size());
        assertEquals(lines[0], vector.elementAt(0));
    }

    /** A line break always breaks; a word wider than the width is cut into pieces that fit. */
    @Test
    public void newlinesAndLongWords() {
        Drawable font = GameCanvas.font;
        // At width 1000 only the newline can cause the break.
        String[] lines = font.wrapText("ab\ncd", 1000);
        assertEquals(2, lines.length);
        assertEquals("cd", lines[1]);
        String word = "abcdefghijklmnopqrstuvwxyz";
        int width = font.stringWidth("abcdef");
        lines = font.wrapText(word, width);
        assertTrue(lines.length > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= width);
            // Pieces of a cut word join with no space, since no space was removed.
            joined.append(lines[i]);
        }
        assertEquals(word, joined.toString());
    }
}
