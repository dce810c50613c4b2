import javax.microedition.lcdui.Graphics;

/**
 * The farm drawn over the map while the farm is shown (level 24 or 53): the plots on their grid cells with their minutes
 * left, the animals at their places, the building (level, capacity, cooldown minutes) and the running order (id, minutes).
 * No farm art is loaded, so every object is a blank placeholder box (plain stand-in for the art).
 */
public final class FarmView extends Widget
{
    public static final FarmView instance = new FarmView();

    public final void paint(final Graphics g) {
        if (World.levelId != 24 && World.levelId != 53) {
            return;
        }
        final int left = -Camera.getInstance().x;
        final int top = -Camera.getInstance().y;
        final int size = World.tileSize;
        for (int i = 0; i < GameWorld.plots.size(); ++i) {
            final FarmPlot plot = (FarmPlot)GameWorld.plots.elementAt(i);
            final int x = left + plot.column * size;
            final int y = top + plot.row * size;
            g.setColor(0x8b5a2b);
            g.fillRect(x + 1, y + 1, size - 2, size - 2);
            if (plot.typeId != -1) {
                g.setColor(0x3c9a3c);
                final int grown = (size - 6) * (plot.stage + 1) / 4;
                g.fillRect(x + 3, y + size - 3 - grown, size - 6, grown);
            }
            if (plot.firstAlert || plot.secondAlert) {
                g.setColor(0xffd700);
                g.fillRect(x + size - 6, y + 1, 5, 5);
            }
            if (plot.seconds > 0) {
                GameCanvas.smallFont.drawString(g, String.valueOf(plot.seconds / 60), x + 2, y + 1, 0); // minutes left
            }
        }
        for (int i = 0; i < GameWorld.animals.size(); ++i) {
            final FarmAnimal animal = (FarmAnimal)GameWorld.animals.elementAt(i);
            g.setColor(0xf0f0f0);
            g.fillRect(left + animal.x - 6, top + animal.y - animal.height, 12, animal.height);
            g.setColor(0x404040);
            g.drawRect(left + animal.x - 6, top + animal.y - animal.height, 12, animal.height);
            if (animal.alerts[0] || animal.alerts[1]) {
                g.setColor(0xffd700);
                g.fillRect(left + animal.x - 2, top + animal.y - animal.height - 7, 5, 5);
            }
        }
        final int buildingX = left + GameWorld.BUILDING_COLUMN * size;
        final int buildingY = top + GameWorld.BUILDING_ROW * size;
        g.setColor(0xa04040);
        g.fillRect(buildingX, buildingY, size * 2, size * 2);
        g.setColor(0xffffff);
        GameCanvas.smallFont.drawString(g, GameWorld.building.level + " " + GameWorld.building.capacity + "/" + GameWorld.building.maxCapacity
            + (GameWorld.building.cooldown > 0 ? " " + GameWorld.building.cooldown / 60 : ""), buildingX + size, buildingY + size / 2, 2);
        if (GameWorld.tradeId != 0) {
            GameCanvas.smallFont.drawString(g, GameWorld.tradeId + " " + GameWorld.tradeTime / 60, buildingX + size, buildingY + size * 2 + 2, 2);
        }
    }
}
