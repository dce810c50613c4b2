/*
 * Wraps a MIDP font and a colour so callers draw text with a small anchor code instead of Graphics
 * flags, and breaks text into lines that fit a pixel width. wrapLines splits on newlines and hands
 * each paragraph to wrapParagraph, which fills lines word by word and cuts any too-wide piece;
 * wrapText returns the same lines as an array.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text font of the game: a MIDP font drawn in one colour.
 * Anchors: 0 left, 1 right edge, 2 centre (x); y is the top of the text.
 */
public final class Drawable
{
    public Font font;
    public int color;

    public Drawable(Font font, int color) {
        this.font = font;
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        // A null text draws nothing and leaves the font and colour of g unchanged.
        if (text == null) {
            return;
        }
        g.setFont(font);
        g.setColor(color);
        // Any anchor other than 1 or 2 falls back to left alignment.
        int position = Graphics.LEFT;
        if (anchor == 1) {
            position = Graphics.RIGHT;
        } else if (anchor == 2) {
            position = Graphics.HCENTER;
        }
        g.drawString(text, x, y, position | Graphics.TOP);
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final String[] wrapText(String text, int width) {
        Vector lines = wrapLines(text, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public final Vector wrapLines(String text, int width) {
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        int start = 0;
        int length = text.length();
        // The test is <= rather than < so a trailing newline or an empty text still yields a final
        // empty line; for example, "a\n" gives "a" and "".
        while (start <= length) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = length;
            }
            wrapParagraph(text.substring(start, end), width, lines);
            start = end + 1;
        }
        return lines;
    }

    private void wrapParagraph(String text, int width, Vector lines) {
        String line = "";
        int i = 0;
        int length = text.length();
        while (i < length) {
            int next = text.indexOf(' ', i);
            if (next < 0) {
                next = length;
            }
            String word = text.substring(i, next);
            String candidate = line.length() == 0 ? word : line + " " + word;
            // The first word of a line is always taken even when too wide, so that the loop below
            // can split it.
            if (font.stringWidth(candidate) <= width || line.length() == 0) {
                line = candidate;
            } else {
                lines.addElement(line);
                line = word;
            }
            // Cuts an over-wide line at the longest prefix that fits, keeping at least one
            // character per piece; a single character wider than width stays whole.
            while (font.stringWidth(line) > width && line.length() > 1) {
                int cut = line.length() - 1;
                while (cut > 1 && font.stringWidth(line.substring(0, cut)) > width) {
                    cut--;
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut);
            }
            // Skips the space; two spaces in a row make an empty word, which joins as an extra
            // space.
            i = next + 1;
        }
        // The last line is added even when empty, so an empty paragraph gives one blank line.
        lines.addElement(line);
    }
}
