/*
 * Shows one shared contact list as two-line rows, with the name and status on the first line and
 * the message on the second. setContacts replaces the list and resets the selection. open sets a
 * back key and remembers the screen to return to. Up and down move the selection within the list's
 * bounds and redraw; any other key goes to the base screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The contact list (-23): name, status and message of each contact; up/down selects, the right soft key goes back. */
public final class ContactList extends BaseScreen
{
    private static ContactList instance;

    public Vector contacts = new Vector();

    public int selectedIndex;

    public static ContactList getInstance() {
        if (instance == null) {
            instance = new ContactList();
        }
        return instance;
    }

    /**
     * The given Vector is kept as is rather than copied, so later changes to it show in the list.
     * The selection goes back to the first row.
     */
    public final void setContacts(final Vector contacts) {
        this.contacts = contacts;
        this.selectedIndex = 0;
    }

    public final void open(final BaseScreen from) {
        this.rightCommand = new MenuCommand(Texts.backLabel, 0);
        show();
        this.previous = from;
    }

    public final void onDialogCommand(final int command, final int value) {
        close();
    }

    public final void keyPressed(final int key) {
        if (key == 2 && selectedIndex > 0) {
            selectedIndex--;
            GameCanvas.refresh();
            return;
        }
        // With an empty list, size() - 1 is -1, so down never moves; unhandled keys go to the base
        // screen.
        if (key == 8 && selectedIndex < contacts.size() - 1) {
            selectedIndex++;
            GameCanvas.refresh();
            return;
        }
        super.keyPressed(key);
    }

    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        GameCanvas.skin.drawBackground(g);
        Drawable font = GameCanvas.font;
        // Each row is two text lines plus a 2 px gap, so a 14 px font gives 30 px rows.
        int rowHeight = 2 * font.getHeight() + 2;
        int y = 2;
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = (Contact) contacts.elementAt(i);
            if (i == selectedIndex) {
                GameCanvas.skin.drawSelectionBar(g, y, GameCanvas.screenWidth - 4, rowHeight);
            }
            font.drawString(g, contact.name, 2, y, 0);
            // Anchor 1 right-aligns the status 2 px from the screen edge.
            font.drawString(g, contact.status, GameCanvas.screenWidth - 2, y, 1);
            font.drawString(g, contact.message, 2, y + font.getHeight(), 0);
            y += rowHeight;
        }
        super.paint(g);
    }

    public final void clear() {
        // Empties the held Vector in place, which also empties a Vector that was passed to
        // setContacts.
        this.contacts.removeAllElements();
        this.selectedIndex = 0;
    }
}
