/*
 * Shows the names in ActorRegistry.shownActors as a popup and sends a visit request for the chosen
 * one. buildList fills the rows, display hands them to the popup, and onMenuCommand looks the
 * chosen index up in shownActors again.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list of players of ActorRegistry.shownActors, shown as a popup over the screen it was
 * opened from; choosing a player visits that player's home.
 */
public final class ActorList extends BaseScreen
{
    public PopupMenu popup = PopupMenu.getInstance();
    public Vector rows = new Vector();

    public ActorList() {
        this.rightCommand = new MenuCommand(Texts.backLabel, -1);
    }

    public final void buildList() {
        this.rows = new Vector();
        for (int i = 0; i < ActorRegistry.shownActors.size(); i++) {
            Player player = (Player) ActorRegistry.shownActors.elementAt(i);
            // Each row carries its index i into shownActors for the later lookup.
            this.rows.addElement(new MenuCommand(player.name, 0, i));
        }
    }

    public final void display() {
        this.popup.show(this.rows, 0);
    }

    public final void onMenuCommand(final int command, final int index) {
        // An index outside the list, which may have shrunk since buildList, sends nothing and only
        // closes.
        if (index >= 0 && index < ActorRegistry.shownActors.size()) {
            GameService.getInstance().sendVisit(((Player) ActorRegistry.shownActors.elementAt(index)).id);
        }
        close();
    }

    public final void onDialogCommand(final int command, final int value) {
        if (command == -1) {
            close();
        }
    }

    public final void update() {
        if (this.previous != null) {
            this.previous.update();
        }
    }

    /**
     * The screen underneath is painted first, so the soft keys draw over it.
     */
    public final void paint(final Graphics g) {
        if (this.previous != null) {
            this.previous.paint(g);
        }
        super.paint(g);
    }
}
