/*
 * Keeps one shared result box whose fields callers set directly; paint draws it only while lines
 * is non-null, and close clears lines and command to hide it. The title tab is centred above the
 * box, titleWidth wide and one title-font line plus four pixels tall. Each text line is centred,
 * one Layout.lineHeight apart, and the command label sits footerHeight above the bottom edge.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The box that shows the result of a board game: a title tab, lines of text and the command
 * shown at its foot. It is shown while it has lines.
 */
public final class DialogManager {
    private static DialogManager instance;

    public String title;
    public int titleWidth;
    public int x;
    public int y;
    public int width;
    public int height;
    public Vector lines;
    public MenuCommand command;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public final void close() {
        lines = null;
        command = null;
    }

    public final void paint(Graphics g) {
        if (lines == null) {
            return;
        }
        // For example, a 14-pixel title font gives an 18-pixel tab that spans from y - 18 up to y.
        int titleHeight = GameCanvas.titleFont.getHeight() + 4;
        g.setColor(0x404040);
        g.fillRect(x + (width - titleWidth) / 2, y - titleHeight, titleWidth, titleHeight);
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        // Using width - 1 and height - 1 keeps the outline inside the filled area.
        g.drawRect(x, y, width - 1, height - 1);
        GameCanvas.titleFont.drawString(g, title, x + width / 2, y - titleHeight + 2, 2);
        for (int i = 0; i < lines.size(); i++) {
            GameCanvas.font.drawString(g, (String) lines.elementAt(i), x + width / 2,
                    y + Layout.padding + 5 + i * Layout.lineHeight, 2);
        }
        if (command != null) {
            GameCanvas.font.drawString(g, command.label, x + width / 2,
                    y + height - DisplayInfo.footerHeight, 2);
        }
    }
}
