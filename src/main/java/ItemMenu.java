import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The farm's items (the farm menu's command 1) as a dialog: a row for each usable item id, then the rows of the inventory and
 * the farm's two other lists as the packets leave them; Up/Down move the selection over the usable rows, the left key (or
 * fire) sends the selected one (SelectItemAction), the right key closes.
 */
public final class ItemMenu extends BaseScreen
{
    private short[] items;
    private int selectedIndex;

    ItemMenu(final short[] items) {
        this.items = items;
        if (items.length > 0) {
            this.leftCommand = new MenuCommand(Texts.useLabel, new SelectItemAction(this));
        }
        this.rightCommand = GameCanvas.closeButton;
    }

    static short[] getItems(final ItemMenu menu) {
        return menu.items;
    }

    static int getSelectedIndex(final ItemMenu menu) {
        return menu.selectedIndex;
    }

    public final void show() {
        GameCanvas.openDialog(this);
    }

    public final void keyPressed(final int key) {
        if (key == 2 && this.items.length > 0) {
            this.selectedIndex = (this.selectedIndex + this.items.length - 1) % this.items.length;
        }
        else if (key == 8 && this.items.length > 0) {
            this.selectedIndex = (this.selectedIndex + 1) % this.items.length;
        }
        else if (key == 5 && this.leftCommand != null) {
            this.leftCommand.perform();
        }
        else {
            super.keyPressed(key);
        }
        GameCanvas.refresh();
    }

    /** The rows shown: the usable items (count 0 once used up), then every item of the other lists, read anew at each paint. */
    final Vector rows() {
        final Vector rows = new Vector();
        for (int i = 0; i < this.items.length; ++i) {
            ItemEntry entry = ItemEntry.find(GameWorld.usableItems, this.items[i]);
            if (entry == null) {
                entry = new ItemEntry();
                entry.id = this.items[i];
            }
            rows.addElement(entry);
        }
        final Vector[] lists = {GameWorld.inventory, GameWorld.otherItems, GameWorld.extraItems};
        for (int l = 0; l < lists.length; ++l) {
            for (int i = 0; i < lists[l].size(); ++i) {
                rows.addElement(lists[l].elementAt(i));
            }
        }
        return rows;
    }

    public final void paint(final Graphics g) {
        final int rowHeight = PopupMenu.rowHeight();
        final Vector rows = this.rows();
        final int height = GameCanvas.titleFont.getHeight() + 8 + rows.size() * rowHeight + 8;
        final int y = GameCanvas.halfHeight - height / 2;
        MessageBox.drawBox(g, 10, y, GameCanvas.screenWidth - 20, height, Texts.itemsLabel, GameCanvas.titleFont.getHeight() + 4);
        final int top = y + GameCanvas.titleFont.getHeight() + 8;
        for (int i = 0; i < rows.size(); ++i) {
            final int rowY = top + i * rowHeight;
            if (i == this.selectedIndex && i < this.items.length) {
                GameCanvas.skin.drawHighlight(g, 12, rowY, GameCanvas.screenWidth - 24, rowHeight);
            }
            if (i == this.items.length && i > 0) {
                g.setColor(0x808080); // below the usable rows: the items owned
                g.drawLine(12, rowY, GameCanvas.screenWidth - 13, rowY);
            }
            final ItemEntry entry = (ItemEntry)rows.elementAt(i);
            final ItemInfo info = GameWorld.findItemInfo(entry.id);
            if (info != null && info.icon != null) {
                g.drawImage(info.icon, 16, rowY + rowHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
            GameCanvas.font.drawString(g, entry.id + (entry.count > 0 ? " x" + entry.count : ""), 40, rowY + 2, 0);
        }
        paintSoftKeys(g, this.leftCommand, this.centerCommand, this.rightCommand);
    }
}
