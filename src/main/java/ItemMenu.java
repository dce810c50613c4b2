import javax.microedition.lcdui.Graphics;

/**
 * The farm's usable items (the farm menu's command 1) as a dialog: one row for each item id, Up/Down move the selection,
 * the left key (or fire) sends the selected one (SelectItemAction), the right key closes.
 */
public final class ItemMenu extends BaseScreen
{
    private short[] items;
    private int selectedIndex;

    ItemMenu(final short[] items) {
        this.items = items;
        this.leftCommand = new MenuCommand(Texts.useLabel, new SelectItemAction(this));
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
        else if (key == 5) {
            this.leftCommand.perform();
        }
        else {
            super.keyPressed(key);
        }
        GameCanvas.refresh();
    }

    public final void paint(final Graphics g) {
        final int rowHeight = PopupMenu.rowHeight();
        final int height = GameCanvas.titleFont.getHeight() + 8 + this.items.length * rowHeight + 8;
        final int y = GameCanvas.halfHeight - height / 2;
        MessageBox.drawBox(g, 10, y, GameCanvas.screenWidth - 20, height, Texts.itemsLabel, GameCanvas.titleFont.getHeight() + 4);
        final int top = y + GameCanvas.titleFont.getHeight() + 8;
        for (int i = 0; i < this.items.length; ++i) {
            final int rowY = top + i * rowHeight;
            if (i == this.selectedIndex) {
                g.setColor(0xC0D0F0);
                g.fillRect(12, rowY, GameCanvas.screenWidth - 24, rowHeight);
            }
            final ItemInfo info = GameWorld.findItemInfo(this.items[i]);
            if (info != null && info.icon != null) {
                g.drawImage(info.icon, 16, rowY + rowHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
            final ItemEntry entry = ItemEntry.find(GameWorld.usableItems, this.items[i]);
            GameCanvas.font.drawString(g, this.items[i] + (entry != null ? " x" + entry.count : ""), 40, rowY + 2, 0);
        }
        paintSoftKeys(g, this.leftCommand, this.centerCommand, this.rightCommand);
    }
}
