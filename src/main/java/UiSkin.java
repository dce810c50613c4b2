import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public interface UiSkin {
    void drawListItem(Graphics g, int x, int y, int w, int h, TextField item, boolean isSelected);

    void drawRoundedFrame(Graphics g, int startX, int startY, int w, int h, int color, int borderColor, int cornerStyle);

    void drawGridCell(Graphics g, int cellIndex, int cols, int cellSize, int spriteBoxSize, int spriteBoxSize2, int categoryType, int itemIndex, String itemName, int len, int activeIndex);

    void drawSelectorRow(Graphics g, int x, int y, int h, int w, int selectedTab, int firstTab, int tabSpacing, int tabWidth, int tabHeight, int tabCount, int maxVisible, int[] tabTicks, int[] tabStyles, String title);

    void drawSoftKeyLabels(Graphics g, MenuCommand leftLabel, MenuCommand midLabel, MenuCommand rightLabel);

    void drawBorder(Graphics g, int x, int y, int w, int h);

    void loadPieceImages();

    void drawPieceIdle(Graphics g, Piece piece);

    void drawPieceActive(Graphics g, Piece piece);

    void drawPieceMirrored(Graphics g, Piece piece);

    void drawPieceIcon(Graphics g, Piece piece, boolean isSelected);

    void initPadding();

    void drawHudOverlay(Graphics g);

    void layoutSoftKeys();

    int findTouchedSlot();

    void layoutForm(FormDialog menu);

    void drawPanel(Graphics g, int x, int y, int w, int h, int level);

    void drawOption(Graphics g, int x, int y, int style, boolean isSelected);

    void fillLightBand(Graphics g, int y, int w, int h);

    void drawScrollArrows(Graphics g, int x, int y, int centerX, int leftArrow, int rightArrow);

    void drawText(Graphics g, String text, int x, int y, int anchor);

    void drawHighlight(Graphics g, int x, int y, int w, int h);

    void onSettingChanged(int id);

    void layoutTable();

    void drawIconGrid(Graphics g, int cellSize, int columns, int rows, boolean hideSelection, int selected, int[] icons);

    void drawBackground(Graphics g);

    void drawCursor(Graphics g, int x, int y);

    void drawHeader(Graphics g, String title, String leftText, String rightText);

    void loadCharacterSprites(int i);

    void loadSkinImages();

    void unloadSkinImages();

    void loadListIcons();

    void releaseCaches();

    void drawModeSelector(Graphics g, int chosenCat, int selectedCategory, int leftOffset, int rightOffset);

    void handleModeSelectorInput();

    void drawSoftKeyBarLabels(Graphics g, MenuCommand cLeft, MenuCommand cMid, MenuCommand cRight);

    void drawTiledFrame(Graphics g, int x, int y, int w, int h);

    void fillBand(Graphics g, int top, int w, int bottom);

    void drawSelectionBar(Graphics g, int y, int w, int h);

    void drawSoftKeyBar(Graphics g);

    void handleSoftKeyTouch(MenuCommand cLeft, MenuCommand cMid, MenuCommand cRight);

    void drawRoomList(Graphics g, Vector options, int optionHeight, int selectedIndex);

    void drawCornerFrame(Graphics g, int x, int y, int w, int h);
}
