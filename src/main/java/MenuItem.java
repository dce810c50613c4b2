/**
 * A menu entry holding a label, the command that MapScreen.showMenu makes into a dialog row, an
 * icon id, a kind and an enabled flag.
 */
public final class MenuItem {

    public String label;

    public SelectCommand command;

    public short iconId;

    public MenuItem(final String label, final SelectCommand command, final short iconId) {
        this.label = label;
        this.command = command;
        this.iconId = iconId;
    }

    public int kind;

    public boolean enabled;

    public MenuItem() {
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
