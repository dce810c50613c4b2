/*
 * Declares the drawing and touch operations a skin must supply, so screens can paint lists, tab
 * selector rows, frames, panels, bands, highlights, the soft-key bar and the mode selector without
 * knowing how each looks. Most methods draw with the caller's Graphics; the others load skin
 * images, lay out the soft keys or a form, or handle touches on slots and soft keys.
 */
import javax.microedition.lcdui.Graphics;

public interface UiSkin {
    void drawListItem(Graphics g, int x, int y, int w, int h, TextField field, boolean isSelected);

    /**
     * The height comes before the width here, the reverse of drawListItem and drawPanel.
     */
    void drawSelectorRow(Graphics g, int x, int y, int h, int w, int selectedTab, int firstTab, int tabSpacing, int tabWidth, int tabHeight, int tabCount, int maxVisible, int[] tabTicks, int[] tabStyles, String title);

    void drawRoundedFrame(Graphics g, int startX, int startY, int w, int h, int color, int borderColor, int cornerStyle);

    void drawSoftKeyLabels(Graphics g, MenuCommand leftCommand, MenuCommand midCommand, MenuCommand rightCommand);

    void drawHudOverlay(Graphics g);

    void layoutSoftKeys();

    int findTouchedSlot();

    void layoutForm(FormDialog form);

    void drawPanel(Graphics g, int x, int y, int w, int h, int level);

    void fillLightBand(Graphics g, int y, int w, int h);

    void drawHighlight(Graphics g, int x, int y, int w, int h);

    void drawBackground(Graphics g);

    void handleModeSelectorInput();

    /**
     * The band is given by its top and bottom edges rather than by a top and a height.
     */
    void fillBand(Graphics g, int top, int w, int bottom);

    void drawSelectionBar(Graphics g, int y, int w, int h);

    void drawSoftKeyBar(Graphics g);

    void handleSoftKeyTouch(MenuCommand leftCommand, MenuCommand midCommand, MenuCommand rightCommand);

    void drawBorder(Graphics g, int x, int y, int w, int h);

    void drawOption(Graphics g, int x, int y, int style, boolean isSelected);

    void drawScrollArrows(Graphics g, int x, int y, int width, int leftArrow, int rightArrow);

    void loadSkinImages();

    void drawModeSelector(Graphics g, int selectedRow, int selectedCategory, int leftOffset, int rightOffset);

    void drawTiledFrame(Graphics g, int x, int y, int w, int h);

    void drawCornerFrame(Graphics g, int x, int y, int w, int h);
}
