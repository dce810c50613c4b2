/*
 * Draws a number centred at a point on top of one row of a plate image, choosing the image and the
 * font by screen width.
 */
import javax.microedition.lcdui.Graphics;

public final class ScoreLabel {
  private int x;
  private int y;
  int value;
  private int row;

  public ScoreLabel(int x, int y, int value, int row) {
    this.x = x;
    this.y = y;
    this.value = value;
    this.row = row;
  }

  public final void draw(Graphics graphics) {
    Blob plate;
    // Entry 870 is used on screens wider than 200 pixels, otherwise 871; if its timestamp is -1,
    // nothing at all is drawn.
    if ((plate = GameDataManager.getTempEntry((short) (GameCanvas.screenWidth > 200 ? 870 : 871))).timestamp != -1) {
      // The source region is one frame tall, so row 2 starts at twice the frame height.
      graphics.drawRegion(plate.image, 0, this.row * Counters.frameHeight, Counters.frameWidth, Counters.frameHeight, 0, this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
      Drawable font = GameCanvas.largeFont;
      if (GameCanvas.screenWidth <= 200) {
        font = GameCanvas.smallFont;
      }

      // A positive alertTime overrides either size-based font.
      if (GameCanvas.alertTime > 0) {
        font = GameCanvas.alertFont;
      }

      // Shifting up by half the font height centres the text vertically on the plate.
      font.drawString(graphics, String.valueOf(this.value), this.x, this.y - Layout.fontHeight / 2, 2);
    }
  }
}
