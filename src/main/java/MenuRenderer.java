import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuRenderer implements UiSkin {
    private byte slot1Pending;
    private byte slot2Pending;
    private byte slot3Pending;
    private static int animFrame;

    public MenuRenderer() {
        try {
            GameCanvas.bannerImage = ResourcePack.createImage(Resources.imagePath() + decode(12348, 18865));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ResourcePack.open(Resources.packName);
        GameSprites.tileSprites = SpriteSheet.load("", 50, 48);
        GameSprites.effectSprites = SpriteSheet.load("", 11, 10);
        GameCanvas.menuIcon = ResourcePack.loadImage(decode(12334, 8060));
        IconSet.images[0] = ResourcePack.loadImage(decode(12312, 32607));
        IconSet.images[1] = ResourcePack.loadImage(decode(12343, -12237));
        Panel.arrowSprites = SpriteSheet.load(decode(12344, 16355), 9, 6);
        Effects.sprites = SpriteSheet.load(decode(12338, -21994), 16, 16);
        Badges.sprites = SpriteSheet.load(decode(12336, -769), 24, 24);
        Lobby.background = ResourcePack.loadImage(decode(12345, 14155));
        Lobby.foreground = ResourcePack.loadImage(decode(12347, 2010));
        SpriteSheet.load(decode(12350, 31142), 17, 19);
        GameSprites.iconSprites = new SpriteSheet(ResourcePack.loadImage(decode(12323, 29000)), 9, 9);
        iconSheet = SpriteSheet.load(decode(12351, -31794), 12, 12);
        TextField.edgeSprites = SpriteSheet.load(decode(12325, -21126), 4, 19);
        tileSheet = SpriteSheet.load(decode(12317, -16409), 8, 8);
        Panel.scrollArrows = SpriteSheet.load(decode(12342, 10950), 4, 6);
        digitSheet = new SpriteSheet(ResourcePack.loadImage(decode(12313, -24548)), 6, 11);
        int i = 0;
        while (i < 2) {
            PlayScreen.frameImages[i] = ResourcePack.loadImage(decode(12337, 24603).concat(String.valueOf(i++)));
        }
        ResourcePack.close();
        try {
            Hud.messageIcon = ResourcePack.createImage(Resources.imagePath() + decode(12327, 12334));
            StatusPanel.icons = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12330, -946)), 11, 11);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void drawListItem(Graphics g, int x, int y, int w, int h, TextField field, boolean isSelected) {
        if (isSelected) {
            TextField.edgeSprites.drawFrame(2, x + 1, y + 1, 0, g);
            TextField.edgeSprites.drawFrame(3, (x + w) - 5, y + 1, 0, g);
            Panel.fillRect(x + 4, y + 1, w - 8, 2, 2716523, g);
            g.fillRect(x + 4, y + 18, w - 8, 2);
            Panel.fillRect(x + 4, y + 3, w - 8, 1, 2704964, g);
            Panel.fillRect(x + 4, y + 4, w - 8, 1, 5014141, g);
            Panel.fillRect(x + 4, y + 5, w - 8, 13, 6201499, g);
        } else {
            TextField.edgeSprites.drawFrame(0, x + 1, y + 1, 0, g);
            TextField.edgeSprites.drawFrame(1, (x + w) - 5, y + 1, 0, g);
            Panel.fillRect(x + 4, y + 2, w - 9, 1, 11074288, g);
            g.fillRect(x + 4, y + 18, w - 9, 1);
            Panel.fillRect(x + 4, y + 3, w - 9, 1, 2704964, g);
            Panel.fillRect(x + 4, y + 4, w - 9, 1, 5014141, g);
            Panel.fillRect(x + 4, y + 5, w - 9, 13, 6201499, g);
        }
        g.setClip(x + 3, y + 1, w - 8, h - 2);
        g.setColor(0);
        if (field.text.equals("")) {
            GameCanvas.font.drawString(g, field.hint, x + 5 + field.scrollX, y + ((h - Layout.lineHeight) / 2), 0);
        } else {
            GameCanvas.inputFont.drawString(g, field.text, x + 5 + field.scrollX, y + ((h - Layout.lineHeight) / 2) + 1, 0);
        }
        if (field.focused && field.caretMode == 0 && (field.caretHold > 0 || ((field.blinkTick / 5) % 2) == 0)) {
            g.setColor(0xffffff);
            g.fillRect(((x + 5) + field.scrollX) + GameCanvas.inputFont.stringWidth(field.text.substring(0, field.caretPos)), y + ((h - TextField.caretHeight) / 2) + 2, 1, h - (5 * Layout.scale));
        }
        if (isSelected && ((GameCanvas.currentTick() - TextField.lastModeChange) < 2)) {
            String modeName = TextField.modeNames[TextField.inputMode];
            int modeNameWidth = GameCanvas.font.stringWidth(modeName);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            Panel.fillRect((x + w) - modeNameWidth - 4, y + 4, modeNameWidth + 1, h - 6, 8969676, g);
            Panel.fillRect((x + w) - modeNameWidth - 4, y + 4, modeNameWidth + 1, 1, 5614233, g);
            GameCanvas.font.drawString(g, modeName, (x + w) - 3, y + 3, 1);
        }
    }

    public final void drawRoundedFrame(Graphics g, int startX, int startY, int w, int h, int color, int borderColor, int cornerStyle) {
        tileSheet.drawFrame(cornerStyle * 4 + 0, startX, startY, 0, g);
        tileSheet.drawFrame(cornerStyle * 4 + 1, startX + w - 8, startY, 0, g);
        tileSheet.drawFrame(cornerStyle * 4 + 2, startX, startY + h - 8, 0, g);
        tileSheet.drawFrame(cornerStyle * 4 + 3, startX + w - 8, startY + h - 8, 0, g);
        Panel.fillRect(startX + 8, startY, w - 16, 8, color, g);
        g.fillRect(startX + 8, startY + h - 8, w - 16, 7);
        g.fillRect(startX, startY + 8, w, h - 16);
        Panel.fillRect(startX + 8, startY, w - 16, 1, borderColor, g);
        g.fillRect(startX + 8, startY + h - 1, w - 16, 1);
        g.fillRect(startX, startY + 8, 1, h - 16);
        g.fillRect((startX + w) - 1, startY + 8, 1, h - 16);
    }

    public final void drawGridCell(Graphics g, int cellIndex, int cols, int cellSize, int boxWidth, int boxHeight, int categoryType, int itemIndex, String itemName, int len, int activeIndex) {
        int cellX = (cellIndex % cols) * cellSize;
        int cellY = (cellIndex / cols + 1) * cellSize;
        int centerX = cellX + cellSize / 2;
        g.setClip(centerX - boxWidth / 2, cellY, boxWidth, boxHeight);
        int rowHeight = (boxHeight - Layout.padding * 2) / 4;
        drawPanel(g, centerX - boxWidth / 2, cellY, boxWidth, boxHeight, 0);
        int contentStartY = cellY + Layout.padding + 8;
        if (categoryType == 1) {
            ((Avatar) Shop.avatars.elementAt(cellIndex)).paint(g, centerX, contentStartY + rowHeight / 2);
        } else {
            Shop.items[cellIndex].draw(g, 7, centerX, contentStartY + rowHeight / 2, 3);
        }
        GameCanvas.smallFont.drawString(g, new StringBuffer().append(itemIndex).toString(), centerX, contentStartY + rowHeight / 2 + rowHeight - 2, 2);
        GameCanvas.font.drawString(g, new StringBuffer().append(itemName).toString(), centerX, contentStartY + rowHeight / 2 + rowHeight * 2, 2);
        int starY = contentStartY + rowHeight / 2 + rowHeight + Layout.fontHeight / 2;
        digitSheet.drawFrameAnchored(len / 3, (centerX - 17) + 0, starY + 1, 2, Graphics.HCENTER | Graphics.VCENTER, g);
        digitSheet.drawFrameAnchored(activeIndex / 3, (centerX - 17) + 35, starY, 0, Graphics.HCENTER | Graphics.VCENTER, g);
    }

    public final void drawSelectorRow(Graphics g, int x, int y, int h, int w, int selectedTab, int firstTab, int tabSpacing, int tabWidth, int tabHeight, int tabCount, int maxVisible, int[] tabTicks, int[] tabStyles, String title) {
        GameCanvas.resetClip(g);
        drawRoundedFrame(g, x, y, w, h, Panel.palette[0], Panel.palette[1], 0);
        // tabs left of the selected one
        for (int tab = firstTab; tab < selectedTab; tab++) {
            tabTicks[tab]++;
            if (tabTicks[tab] > 20) {
                tabTicks[tab] = 0;
            }
            int style = tabStyles[tab];
            if (tabTicks[tab] > 5) {
                style = 0;
            }
            int column = tab - firstTab;
            tileSheet.drawFrame(style + 4, x + 3 + column * tabSpacing, y + 3, 0, g);
            Panel.fillRect(x + 11 + column * tabSpacing, y + 3, tabWidth - 16, tabHeight - 2, Panel.palette[2 + style / 2], g);
            g.fillRect(x + 3 + column * tabSpacing, y + 11, tabWidth - 1, tabHeight);
            Panel.fillRect(x + 11 + column * tabSpacing, y + 3, tabWidth - 16, 1, Panel.palette[3 + style / 2], g);
            g.fillRect(x + 3 + column * tabSpacing, y + 11, 1, tabHeight + 1);
            g.fillRect(x + 2 + tabWidth + column * tabSpacing, y + 11, 1, tabHeight + 1);
        }
        int lastTab = tabCount;
        if (tabCount >= maxVisible) {
            lastTab = maxVisible + firstTab;
        }
        // tabs from the right edge back to the selected one
        for (int tab = lastTab - 1; tab >= selectedTab; tab--) {
            tabTicks[tab]++;
            if (tabTicks[tab] > 20) {
                tabTicks[tab] = 0;
            }
            int style = tabStyles[tab];
            if (tabTicks[tab] > 5) {
                style = 0;
            }
            int column = tab - firstTab;
            if (tab == selectedTab) {
                tileSheet.drawFrame(style + 4, x + 3 + column * tabSpacing, y + 3, 0, g);
            }
            tileSheet.drawFrame(style + 5, x + 3 + tabWidth - 8 + column * tabSpacing, y + 3, 0, g);
            Panel.fillRect(x + 11 + column * tabSpacing, y + 3, tabWidth - 16, 8, Panel.palette[2 + style / 2], g);
            g.fillRect(x + 3 + column * tabSpacing, y + 11, tabWidth - 1, 15);
            Panel.fillRect(x + 11 + column * tabSpacing, y + 3, tabWidth - 16, 1, Panel.palette[3 + style / 2], g);
            g.fillRect(x + 3 + column * tabSpacing, y + 11, 1, 20);
            g.fillRect(x + 2 + tabWidth + column * tabSpacing, y + 11, 1, 15);
        }
        drawRoundedFrame(g, x + 3, y + tabHeight, w - 6, h - tabHeight - 3, Panel.palette[2], Panel.palette[3], 1);
        Panel.fillRect(x + 4 + (selectedTab - firstTab) * tabSpacing, y + tabHeight / 2, tabWidth - 2, tabHeight, Panel.palette[2], g);
        GameCanvas.font.drawString(g, title, x + 3 + tabWidth / 2 + (selectedTab - firstTab) * tabSpacing, y + tabHeight / 2 - Layout.fontHeight / 2, 2);
    }

    public final void drawSoftKeyLabels(Graphics g, MenuCommand leftCommand, MenuCommand midCommand, MenuCommand rightCommand) {
        if (leftCommand != null && leftCommand.label != null) {
            GameCanvas.smallFont.drawString(g, leftCommand.label, GameCanvas.softKeyPositions[0].col + 2, (GameCanvas.softKeyPositions[0].row + GameCanvas.softKeyHeight / 2) - Layout.smallFontHeight / 2, 0);
        }
        if (midCommand != null && midCommand.label != null) {
            GameCanvas.smallFont.drawString(g, midCommand.label, GameCanvas.softKeyPositions[1].col + Hud.softKeyWidth / 2, (GameCanvas.softKeyPositions[1].row + GameCanvas.softKeyHeight / 2) - Layout.smallFontHeight / 2, 2);
        }
        if (rightCommand != null && rightCommand.label != null) {
            GameCanvas.smallFont.drawString(g, rightCommand.label, (GameCanvas.softKeyPositions[2].col + Hud.softKeyWidth) - 2, (GameCanvas.softKeyPositions[2].row + GameCanvas.softKeyHeight / 2) - Layout.smallFontHeight / 2, 1);
        }
    }

    public final void drawBorder(Graphics g, int x, int y, int w, int h) {
        drawPanel(g, x, y, w, h, 0);
    }

    public final void loadPieceImages() {
        if (pieceFrameActive != null) {
            return;
        }
        try {
            pieceImages = new Image[14];
            pieceSheets = new SpriteSheet[2];
            int i = 0;
            while (i < 14) {
                pieceImages[i] = ResourcePack.createImage(Resources.imagePath() + decode(12333, 24101) + i + decode(12318, -8004));
                i++;
            }
            int width = pieceImages[12].getWidth();
            int height = pieceImages[12].getHeight();
            // mirror the quarter image into a full one
            Image framed = Image.createImage(width << 1, height << 1);
            Graphics fg = framed.getGraphics();
            fg.setColor(-523560);
            fg.fillRect(0, 0, width << 1, height << 1);
            fg.drawImage(pieceImages[12], 0, 0, 0);
            fg.drawRegion(pieceImages[12], 0, 0, width, height, 2, width, 0, 0);
            fg.drawRegion(pieceImages[12], 0, 0, width, height, 1, 0, height, 0);
            fg.drawRegion(pieceImages[12], 0, 0, width, height, 3, width, height, 0);
            pieceImages[12] = MathUtil.applyTint(framed, -65315);
            pieceSheets[0] = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12331, 11768)), 8, 9);
            pieceSheets[1] = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12346, -23477)), 8, 9);
            pieceFrameActive = ResourcePack.createImage(Resources.imagePath() + decode(12321, 20697));
            pieceFrameIdle = ResourcePack.createImage(Resources.imagePath() + decode(12320, 14928));
            iconFrame = ResourcePack.createImage(Resources.imagePath() + decode(12335, 10790));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void drawPieceIdle(Graphics g, Piece piece) {
        if (piece.status == -1) {
            g.drawImage(pieceImages[12], piece.x - 27, piece.y - 36, 0);
        } else {
            g.drawImage(pieceFrameIdle, piece.x - 27, piece.y - 36, 0);
            drawPieceParts(g, piece);
        }
    }

    public final void drawPieceActive(Graphics g, Piece piece) {
        if (piece.status == -1) {
            g.drawImage(pieceImages[12], piece.x - 27, piece.y - 36, 0);
        } else {
            g.drawImage(pieceFrameActive, piece.x - 27, piece.y - 36, 0);
            drawPieceParts(g, piece);
        }
    }

    private static void drawPieceParts(Graphics g, Piece piece) {
        int idx = 0;
        while (idx < pieceLayouts[piece.types[piece.typeIndex]].length) {
            int imgIdx = pieceLayouts[piece.types[piece.typeIndex]][idx++];
            if (imgIdx == 0 || imgIdx == 4) {
                imgIdx += piece.colorIndex;
            }
            if (piece.colorIndex == 0 && piece.types[piece.typeIndex] == 11 && imgIdx == 0) {
                imgIdx = 11;
            }
            int dx = pieceLayouts[piece.types[piece.typeIndex]][idx++];
            int dy = pieceLayouts[piece.types[piece.typeIndex]][idx++];
            g.drawImage(pieceImages[imgIdx], (piece.x - 27) + dx, (piece.y - 36) + dy, Graphics.HCENTER | Graphics.VCENTER);
        }
        pieceSheets[piece.sheetIndex].drawFrameAnchored(piece.types[piece.typeIndex], (piece.x - 27) + 5, (piece.y - 36) + 7, 0, Graphics.HCENTER | Graphics.VCENTER, g);
    }

    public final void drawPieceMirrored(Graphics g, Piece piece) {
        if (piece.status == -1) {
            g.drawImage(pieceImages[12], piece.x - 27, piece.y - 36, 0);
            return;
        }
        g.drawImage(pieceFrameActive, piece.x - 27, piece.y - 36, 0);
        int idx = 0;
        while (idx < pieceLayouts[piece.types[piece.typeIndex]].length) {
            int imgIdx = pieceLayouts[piece.types[piece.typeIndex]][idx++];
            if (imgIdx == 0 || imgIdx == 4) {
                imgIdx += piece.colorIndex;
            }
            if (piece.colorIndex == 0 && piece.types[piece.typeIndex] == 11 && imgIdx == 0) {
                imgIdx = 11;
            }
            int dx = pieceLayouts[piece.types[piece.typeIndex]][idx++];
            int dy = pieceLayouts[piece.types[piece.typeIndex]][idx++];
            g.drawImage(pieceImages[imgIdx], (piece.x - 27) + dx, (piece.y - 36) + dy, Graphics.HCENTER | Graphics.VCENTER);
            if (dy < 30) {
                g.drawRegion(pieceImages[imgIdx], 0, 0, pieceImages[imgIdx].getWidth(), pieceImages[imgIdx].getHeight(), 1, (piece.x + 27) - dx, (piece.y + 36) - dy, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        pieceSheets[piece.sheetIndex].drawFrameAnchored(piece.types[piece.typeIndex], (piece.x - 27) + 5, (piece.y - 36) + 7, 0, Graphics.HCENTER | Graphics.VCENTER, g);
        pieceSheets[piece.sheetIndex].drawFrameAnchored(piece.types[piece.typeIndex], (piece.x + 27) - 5, (piece.y + 36) - 7, 3, Graphics.HCENTER | Graphics.VCENTER, g);
    }

    public final void drawPieceIcon(Graphics g, Piece piece, boolean isSelected) {
        if (piece.status == -1) {
            g.drawImage(pieceImages[12], piece.x - 13, piece.y - 16, 0);
            return;
        }
        g.drawImage(iconFrame, piece.x - 13, piece.y - 16, 0);
        pieceSheets[piece.sheetIndex].drawFrameAnchored(piece.types[piece.typeIndex], (piece.x - 13) + 6, (piece.y - 16) + 7, 0, Graphics.HCENTER | Graphics.VCENTER, g);
        if (isSelected) {
            g.drawImage(pieceImages[piece.colorIndex + 4], (piece.x - 13) + 6 + 7, (piece.y - 16) + 7, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(pieceImages[piece.colorIndex + 4], (piece.x - 13) + 6, (piece.y - 16) + 17, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.drawImage(pieceImages[piece.colorIndex], (piece.x - 13) + 17, (piece.y - 16) + 17, Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void initPadding() {
        Layout.padding = 5;
    }

    public final void drawHudOverlay(Graphics g) {
        int menuOffset = GameCanvas.currentScreen == FormDialog.screen || GameCanvas.currentScreen == PlayScreen.screen ? 14 : 0;
        if (Hud.messageCount > 0 && GameCanvas.activeDialog == null) {
            g.drawImage(Hud.messageIcon, GameCanvas.screenWidth - 8 * Layout.scale - 2, 2 + menuOffset, Graphics.TOP | Graphics.HCENTER);
            GameCanvas.smallFont.drawString(g, new StringBuffer().append(Hud.messageCount).toString(), (GameCanvas.screenWidth - 16 * Layout.scale) - 4, 1 + 6 * Layout.scale - Layout.smallFontHeight / 2 + menuOffset, 1);
        }
        if (Hud.overlayImage != null && GameCanvas.showOverlay()) {
            g.drawImage(Hud.overlayImage, 25, 25, Graphics.HCENTER | Graphics.VCENTER);
            if (DucHuy.state == 9) {
                g.drawImage(Hud.overlayExtraImage, 75, 25, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    public final void layoutSoftKeys() {
        Hud.titleHeight = GameCanvas.screenHeight / 12;
        Hud.softKeyBarHeight = GameCanvas.screenHeight / 18;
        if (Hud.softKeyBarHeight < 18) {
            Hud.softKeyBarHeight = 18;
        }
        if (Hud.softKeyBarHeight > 45) {
            Hud.softKeyBarHeight = 45;
        }
        if (GameCanvas.touchMode) {
            Hud.softKeyBarHeight = 35;
        }
        Layout.marginTop = 0;
        GameCanvas.softKeyHeight = Hud.softKeyBarHeight;
        if (Hud.titleHeight < 20 || GameCanvas.canvas == null || !GameCanvas.touchMode) {
            Hud.titleHeight = 20;
        }
        if (Hud.titleHeight > 50) {
            Hud.titleHeight = 50;
        }
        Hud.softKeyWidth = GameCanvas.screenWidth / 4;
        GameCanvas.softKeyPositions[0] = new Location(2, GameCanvas.screenHeight - Hud.softKeyBarHeight, 2);
        GameCanvas.softKeyPositions[1] = new Location(GameCanvas.halfWidth - Hud.softKeyWidth / 2, GameCanvas.screenHeight - Hud.softKeyBarHeight, 2);
        GameCanvas.softKeyPositions[2] = new Location(GameCanvas.screenWidth - Hud.softKeyWidth - 2, GameCanvas.screenHeight - Hud.softKeyBarHeight, 2);
        GameCanvas.closeButtonPos = new Location(GameCanvas.screenWidth - 2, 1, 1);
    }

    public final int findTouchedSlot() {
        int i = 0;
        while (i < 3) {
            if (GameCanvas.isPointerIn(GameCanvas.softKeyPositions[i].col, GameCanvas.softKeyPositions[i].row, Hud.softKeyWidth, GameCanvas.softKeyHeight)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void layoutForm(FormDialog form) {
        form.width = 176;
        if (form.tall) {
            form.height = 170;
        } else {
            form.height = 130;
        }
        if (form.width > GameCanvas.screenWidth) {
            form.width = GameCanvas.screenWidth;
            form.height = 100;
        }
        form.rowHeight = (form.height - 20) / 3;
        form.padding = 10;
        form.x = GameCanvas.halfWidth - form.width / 2;
        form.y = (GameCanvas.halfHeight - form.height / 2) + 5;
        int startY = form.y + 15 + 4;
        form.firstField.top = startY;
        form.firstField.left = form.fourthField.left = form.thirdField.left = form.secondField.left = form.fieldLeft;
        form.firstField.width = form.fourthField.width = form.thirdField.width = form.secondField.width = form.fieldWidth;
        form.secondField.top = startY + (form.firstField.height + 15);
        form.thirdField.top = form.secondField.top + (form.firstField.height + 15);
        form.labelY = form.thirdField.top - 10;
        form.fourthField.top = form.thirdField.top + (form.firstField.height + 15);
        form.buttonLeft = form.secondField.left - 40;
    }

    public final void drawPanel(Graphics g, int x, int y, int w, int h, int level) {
        drawRoundedFrame(g, x, y, w, h, Panel.palette[level], Panel.palette[level + 1], 0);
        drawRoundedFrame(g, x + 3, y + 3, w - 6, h - 6, Panel.palette[2], Panel.palette[3], 1);
    }

    public final void drawOption(Graphics g, int x, int y, int style, boolean isSelected) {
        int frameIndex = 0;
        if (style == 2) {
            frameIndex = 1;
        }
        iconSheet.drawFrame(frameIndex, x, y + Layout.fontHeight / 2, 0, g);
        if (isSelected) {
            iconSheet.drawFrame(2, x, y + Layout.fontHeight / 2, 0, g);
        }
        GameCanvas.font.drawString(g, Resources.optionLabel, x + 15, y + iconSheet.frameHeight / 2, 0);
    }

    public final void fillLightBand(Graphics g, int y, int w, int h) {
        g.setColor(15530985);
        g.fillRect(0, y, w, h);
    }

    public final void drawScrollArrows(Graphics g, int x, int y, int width, int leftArrow, int rightArrow) {
        Panel.scrollArrows.drawFrameAnchored(leftArrow, x - animFrame / 5, y - 3, 0, Graphics.HCENTER | Graphics.VCENTER, g);
        Panel.scrollArrows.drawFrameAnchored(rightArrow, x + width + animFrame / 5, y - 3, 3, Graphics.HCENTER | Graphics.VCENTER, g);
        animFrame++;
        if (animFrame >= 15) {
            animFrame = 0;
        }
    }

    public final void drawText(Graphics g, String text, int x, int y, int anchor) {
        GameCanvas.font.drawString(g, text, x, y, anchor);
    }

    public final void drawHighlight(Graphics g, int x, int y, int w, int h) {
        g.setColor(14279153);
        g.fillRect(x, y, w, h);
    }

    public final void onSettingChanged(int id) {
        if (id == 14 || id == 15 || id == 16) {
            if (Layout.autoLayout) {
                TextField.relayoutPending = true;
            }
            Layout.needsLayout = true;
            GameCanvas.canvas.sizeChanged(0, 0);
        }
    }

    public final void layoutTable() {
        int height = GameCanvas.screenHeight;
        Location[] defaultBorderPos = new Location[]{
            new Location(GameCanvas.halfWidth + 5, 5, 0),
            new Location(5, height / 2, 0),
            new Location(GameCanvas.halfWidth + 5, height - 50, 0),
            new Location(GameCanvas.screenWidth - 5, height / 2, 1)
        };
        Location[] defaultPartyBoxPos = new Location[]{
            new Location(GameCanvas.halfWidth, 2, 3),
            new Location(10, height / 2, 20),
            new Location(GameCanvas.halfWidth - 10, (height - 75) - Hud.softKeyBarHeight, 3),
            new Location(GameCanvas.screenWidth - 60, height / 2, 3)
        };
        int tableHeight = GameCanvas.screenHeight - 24;
        int bottomEdge = (height - 15) - GameCanvas.softKeyHeight;
        if (GameCanvas.screenWidth < 200) {
            TableLayout.avatarPositions = new Location[]{
                new Location(GameCanvas.halfWidth, CardView.cardHeight / 2, 0),
                new Location(CardView.cardWidth / 2, tableHeight / 2, 0),
                new Location(GameCanvas.halfWidth, (bottomEdge - CardView.cardHeight) + 20, 0),
                new Location((GameCanvas.screenWidth - CardView.cardWidth / 2) - 3, tableHeight / 2, 0)
            };
            TableLayout.cardPositions = new Location[]{
                new Location(GameCanvas.halfWidth, CardView.cardHeight, 0),
                new Location(CardView.cardWidth + 3, tableHeight / 2, 0),
                new Location(GameCanvas.halfWidth, (bottomEdge - CardView.cardHeight / 2) + 20, 0),
                new Location(GameCanvas.screenWidth - 3, tableHeight / 2, 0)
            };
            TableLayout.labelPositions = new Location[]{
                new Location(GameCanvas.halfWidth, (CardView.cardHeight + CardView.cardHeight / 2) + 2, 2),
                new Location((CardView.cardWidth / 4) * 3 + CardView.cardWidth / 2 + 5, tableHeight / 2, 0),
                new Location(GameCanvas.halfWidth, ((bottomEdge - CardView.cardHeight) - Layout.buttonHeight) - 5, 2),
                new Location((GameCanvas.screenWidth - CardView.cardWidth) - 5, tableHeight / 2 - 5, 1)
            };
        } else {
            TableLayout.avatarPositions = new Location[]{
                new Location(GameCanvas.halfWidth, CardView.cardHeight / 2, 0),
                new Location(CardView.cardWidth / 2, tableHeight / 2, 0),
                new Location(GameCanvas.halfWidth, bottomEdge - CardView.cardHeight / 2, 0),
                new Location(GameCanvas.screenWidth - CardView.cardWidth / 2, tableHeight / 2, 0)
            };
            TableLayout.cardPositions = new Location[]{
                new Location(GameCanvas.halfWidth, 0, 0),
                new Location((CardView.cardWidth / 4) * 3, tableHeight / 2, 0),
                new Location(GameCanvas.halfWidth, (bottomEdge - CardView.cardHeight / 2) + CardView.cardHeight / 4, 0),
                new Location(GameCanvas.screenWidth - CardView.cardWidth / 4, tableHeight / 2, 0)
            };
            TableLayout.labelPositions = new Location[]{
                new Location(GameCanvas.halfWidth, CardView.cardHeight + 2, 2),
                new Location((CardView.cardWidth / 4) * 3 + CardView.cardWidth / 2 + 5, tableHeight / 2 - 10, 0),
                new Location(GameCanvas.halfWidth, ((bottomEdge - CardView.cardHeight) - Layout.buttonHeight) - 1, 2),
                new Location((GameCanvas.screenWidth - CardView.cardWidth) - 5, tableHeight / 2 - 10, 1)
            };
        }
    }

    public final void drawIconGrid(Graphics g, int cellSize, int columns, int rows, boolean hideSelection, int selected, int[] icons) {
        GameCanvas.titleFont.drawString(g, new StringBuffer().append(Resources.selectedPrefix).append(selected).toString(), GameCanvas.halfWidth, GameCanvas.halfHeight + cellSize * rows / 2 - 20, 2);
        g.translate(GameCanvas.halfWidth - (cellSize * columns + 10) / 2 + 4, GameCanvas.halfHeight - cellSize * rows / 2 + 4);
        g.setClip(0, 3, cellSize * columns + 2, cellSize * rows - 32);
        g.translate(1, -Scroller.scrollY);
        if (!hideSelection) {
            GameCanvas.skin.drawHighlight(g, selected % columns * cellSize, selected / columns * cellSize, cellSize, cellSize);
        }
        int startIdx = Scroller.scrollY / cellSize * columns;
        int endIdx = startIdx + cellSize * 7 / cellSize * columns + columns;
        if (endIdx > icons.length) {
            endIdx = icons.length;
        }
        int idx = startIdx;
        while (idx < endIdx) {
            StatusPanel.icons.drawFrameAnchored(icons[idx], (idx % columns) * cellSize + cellSize / 2, (idx / columns) * cellSize + cellSize / 2, 0, Graphics.HCENTER | Graphics.VCENTER, g);
            idx++;
        }
    }

    public final void drawBackground(Graphics g) {
        fillLightBand(g, 0, GameCanvas.screenWidth, GameCanvas.canvasHeight); // under the tiles: missing art is a blank placeholder
        int x = 0;
        while (x < GameCanvas.screenWidth / 50 + 1) {
            int y = 0;
            while (y < GameCanvas.canvasHeight / 71 + 1) {
                g.drawImage(tileBackground, x * 50, y * 71, 0);
                y++;
            }
            x++;
        }
    }

    public final void drawCursor(Graphics g, int x, int y) {
        g.drawImage(Board.cursorImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void drawHeader(Graphics g, String title, String leftText, String rightText) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        GameCanvas.skin.drawBackground(g);
        GameCanvas.headerFont.drawString(g, title, GameCanvas.halfWidth, 2, 2);
        g.setColor(6192786);
        g.fillRect(0, 25, GameCanvas.screenWidth, Hud.headerHeight);
        GameCanvas.inputFont.drawString(g, leftText, 10, 28, 0);
        GameCanvas.inputFont.drawString(g, rightText, GameCanvas.screenWidth - 10, 28, 1);
    }

    public final void loadCharacterSprites(int variant) {
        try {
            if (variant == 0) {
                HeroView.sprites = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12340, 6784)), 60, 46);
                return;
            }
            if (variant == 1) {
                HeroView.sprites = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12324, -9441)), 60, 46);
                return;
            }
            HeroView.sprites = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12326, -27481)), 60, 46);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void loadSkinImages() {
        try {
            Panel.palette = new int[]{23135, 14414578, 32382, 14414578, 35217, 14414578};
            tileSheet = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12328, 15738)), 8, 8);
            tileBackground = ResourcePack.createImage(Resources.imagePath() + decode(12319, -9766));
            frameTiles = new Image[8];
            int i = 0;
            while (i < 8) {
                frameTiles[i] = ResourcePack.createImage(Resources.imagePath() + decode(12339, 7091) + i + decode(12329, -15683));
                i++;
            }
            cornerSheet = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12332, 4939)), 10, 10);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void unloadSkinImages() {
        Panel.palette = new int[]{23135, 14414578, 32382, 14414578, 35217, 14414578};
        ResourcePack.open(Resources.packName);
        tileSheet = SpriteSheet.load(decode(12341, 12867), 8, 8);
        ResourcePack.close();
        tileBackground = null;
        cornerSheet = null;
        Gallery.images = null;
        Ranking.images = null;
        TableLayout.images = null;
        Board.images = null;
        CardView.images = null;
        Inbox.images = null;
    }

    public final void loadListIcons() {
        try {
            bigIcon = new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12322, -2735)), 45, 44);
            new SpriteSheet(ResourcePack.createImage(Resources.imagePath() + decode(12349, -3943)), 11, 4);
            HeroView.highlightImage = ResourcePack.createImage(Resources.imagePath() + decode(12316, -26219));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void releaseCaches() {
        StatusPanel.cache = null;
        HeroView.cache = null;
        CardView.images = null;
        Store.instance = null;
        Friends.images = null;
    }

    public final void drawModeSelector(Graphics g, int selectedRow, int selectedCategory, int leftOffset, int rightOffset) {
        g.setColor(12442838);
        int bandHeight = 30;
        int bandOffsetY = 0;
        if (selectedRow > 0) {
            bandHeight = 50;
            bandOffsetY = 40;
        }
        g.fillRect(4, ((20 + Panel.contentTop) + Layout.lineHeight / 2 + bandOffsetY) - bandHeight / 2, Panel.active().width - 8, bandHeight);
        GameCanvas.font.drawString(g, selectedCategory == 1 ? Resources.modeTitles[0] : Resources.modeTitles[1], Panel.active().width / 2, 20 + Panel.contentTop, 2);
        Panel.arrowSprites.drawFrameAnchored(0, Panel.active().width / 2 - 35 - leftOffset / 2, ((20 + Panel.contentTop) + Layout.lineHeight / 2) + bandOffsetY, 4, Graphics.HCENTER | Graphics.VCENTER, g);
        Panel.arrowSprites.drawFrameAnchored(0, Panel.active().width / 2 + 35 + rightOffset / 2, ((20 + Panel.contentTop) + Layout.lineHeight / 2) + bandOffsetY, 7, Graphics.HCENTER | Graphics.VCENTER, g);
        DucHuy.player.drawAvatar(g, Panel.active().width / 2 + 1, (20 + Panel.contentTop) + 67, false);
        GameCanvas.font.drawString(g, new StringBuffer().append(Resources.levelPrefix).append(DucHuy.player.level).toString(), Panel.active().width / 2, (20 + Panel.contentTop) + 80, 2);
        GameCanvas.font.drawString(g, new StringBuffer().append(Resources.moneyPrefix).append(DucHuy.player.money).toString(), Panel.active().width / 2, (20 + Panel.contentTop) + 95, 2);
    }

    public final void handleModeSelectorInput() {
        if (GameCanvas.pointerPressed) {
            if (GameCanvas.isPressedIn((Panel.active().x + Panel.active().width / 2) - 20, Panel.active().y + Panel.contentTop + Layout.lineHeight / 2, 40, 40)) {
                OptionPicker.instance().select(0);
                GameCanvas.pointerPressed = false;
            } else if (GameCanvas.isPressedIn((Panel.active().x + Panel.active().width / 2) - 20, (Panel.active().y + Panel.contentTop + 95) - DucHuy.player.height / 2 - 20, 40, 45)) {
                OptionPicker.instance().select(1);
                GameCanvas.pointerPressed = false;
            } else if (GameCanvas.isPressedIn(((Panel.active().x + Panel.active().width / 2) - 20) - 40, Panel.active().y + Panel.contentTop + Layout.lineHeight / 2 + 50 * OptionPicker.instance().selectedRow, 40, 40)) {
                OptionPicker.instance().changeValue(-1);
                OptionPicker.instance().leftFlash = 6;
                GameCanvas.pointerPressed = false;
            } else if (GameCanvas.isPressedIn((Panel.active().x + Panel.active().width / 2) - 20 + 40, Panel.active().y + Panel.contentTop + Layout.lineHeight / 2 + 50 * OptionPicker.instance().selectedRow, 40, 40)) {
                OptionPicker.instance().changeValue(1);
                OptionPicker.instance().rightFlash = 6;
                GameCanvas.pointerPressed = false;
            }
        }
        if (GameCanvas.isKeyPressed(2)) {
            OptionPicker.instance().select(OptionPicker.instance().selectedRow - 1);
        } else if (GameCanvas.isKeyPressed(4)) {
            OptionPicker.instance().changeValue(-1);
            OptionPicker.instance().leftFlash = 6;
        } else if (GameCanvas.isKeyPressed(6)) {
            OptionPicker.instance().changeValue(1);
            OptionPicker.instance().rightFlash = 6;
        } else if (GameCanvas.isKeyPressed(8)) {
            OptionPicker.instance().select(OptionPicker.instance().selectedRow + 1);
        }
    }

    public final void drawSoftKeyBarLabels(Graphics g, MenuCommand leftCommand, MenuCommand midCommand, MenuCommand rightCommand) {
        int rowY = GameCanvas.canvasHeight - GameCanvas.softKeyHeight / 2 - Layout.smallFontHeight / 2;
        if (leftCommand != null && leftCommand.label != "") {
            GameCanvas.smallFont.drawString(g, leftCommand.label, 4, rowY, 0);
        }
        if (midCommand != null && midCommand.label != "") {
            GameCanvas.smallFont.drawString(g, midCommand.label, GameCanvas.halfWidth, rowY, 2);
        }
        if (rightCommand != null && rightCommand.label != "") {
            GameCanvas.smallFont.drawString(g, rightCommand.label, GameCanvas.screenWidth - 4, rowY, 1);
        }
    }

    public final void drawTiledFrame(Graphics g, int x, int y, int w, int h) {
        int tileW = frameTiles[0].getWidth();
        int tileH = frameTiles[0].getHeight();
        g.drawImage(frameTiles[0], x, y, 0);
        int i = 1;
        while (i < w / tileW - 1) {
            g.drawImage(frameTiles[1], x + tileW * i, y, 0);
            i++;
        }
        g.drawImage(frameTiles[1], (x + w) - (tileW << 1), y, 0);
        g.drawImage(frameTiles[2], (x + w) - tileW, y, 0);
        if (h / tileH > 2) {
            i = 1;
            while (i < h / tileH) {
                g.drawImage(frameTiles[3], x, y + tileH * i, 0);
                g.drawImage(frameTiles[4], (x + w) - tileW, y + tileH * i, 0);
                i++;
            }
            g.drawImage(frameTiles[3], x, (y + h) - (tileH << 1), 0);
            g.drawImage(frameTiles[4], (x + w) - tileW, (y + h) - (tileH << 1), 0);
        }
        if (h > (tileH << 1) - 20 && h <= tileH * 3) {
            g.drawImage(frameTiles[3], x, (y + h / 2) - tileH / 2, 0);
            g.drawImage(frameTiles[4], (x + w) - tileW, (y + h / 2) - tileH / 2, 0);
        }
        g.drawImage(frameTiles[5], x, (y + h) - tileH, 0);
        i = 1;
        while (i < w / tileW - 1) {
            g.drawImage(frameTiles[6], x + tileW * i, (y + h) - tileH, 0);
            i++;
        }
        g.drawImage(frameTiles[6], (x + w) - (tileW << 1), (y + h) - tileH, 0);
        g.drawImage(frameTiles[7], (x + w) - tileW, (y + h) - tileH, 0);
        g.setColor(colorFrame);
        g.fillRect(x + 10, y + 10, w - 20, h - 20);
    }

    public final void fillBand(Graphics g, int top, int w, int bottom) {
        if (Layout.scale == 1) {
            g.setColor(colorSecondary);
            g.fillRect(0, top + 1, w, bottom - top + 1);
        } else {
            g.setColor(colorSecondary);
            g.fillRect(0, top + 1, w, bottom - top + 2);
        }
    }

    public final void drawSelectionBar(Graphics g, int y, int w, int h) {
        g.setColor(colorPrimary);
        g.fillRect(2, y, w, h);
    }

    public final void drawSoftKeyBar(Graphics g) {
        g.setColor(colorSecondary);
        g.fillRect(0, (GameCanvas.canvasHeight - GameCanvas.softKeyHeight) + 1, GameCanvas.screenWidth, GameCanvas.softKeyHeight);
        g.setColor(colorLine);
        g.fillRect(0, GameCanvas.canvasHeight - GameCanvas.softKeyHeight, GameCanvas.screenWidth, 1);
    }

    public final void handleSoftKeyTouch(MenuCommand leftCommand, MenuCommand midCommand, MenuCommand rightCommand) {
        if (GameCanvas.pointerPressed) {
            switch (MenuRenderer.hitTestSoftKey(leftCommand, midCommand, rightCommand)) {
                case 1: {
                    slot1Pending = 1;
                    GameCanvas.pointerPressed = false;
                    break;
                }
                case 2: {
                    slot2Pending = 1;
                    GameCanvas.pointerPressed = false;
                    break;
                }
                case 3: {
                    slot3Pending = 1;
                    GameCanvas.pointerPressed = false;
                }
            }
        }
        if (GameCanvas.pointerDragged) {
            switch (MenuRenderer.hitTestSoftKey(leftCommand, midCommand, rightCommand)) {
                case 1: {
                    slot2Pending = 0;
                    slot3Pending = 0;
                    break;
                }
                case 2: {
                    slot1Pending = 0;
                    slot3Pending = 0;
                    break;
                }
                case 3: {
                    slot2Pending = 0;
                    slot1Pending = 0;
                    break;
                }
                default: {
                    slot1Pending = 0;
                    slot2Pending = 0;
                    slot3Pending = 0;
                }
            }
        }
        if (GameCanvas.pointerReleased) {
            switch (MenuRenderer.hitTestSoftKey(leftCommand, midCommand, rightCommand)) {
                case 1: {
                    if (slot1Pending != 1) break;
                    leftCommand.perform();
                    GameCanvas.pointerReleased = false;
                    slot1Pending = 0;
                    break;
                }
                case 2: {
                    if (slot2Pending != 1) break;
                    slot2Pending = 0;
                    midCommand.perform();
                    GameCanvas.pointerReleased = false;
                    break;
                }
                case 3: {
                    if (slot3Pending != 1) break;
                    slot3Pending = 0;
                    rightCommand.perform();
                    GameCanvas.pointerReleased = false;
                }
            }
        }
    }

    private static int hitTestSoftKey(MenuCommand leftCommand, MenuCommand midCommand, MenuCommand rightCommand) {
        if (leftCommand != null && !leftCommand.label.equals("") && GameCanvas.isPointerIn(0, GameCanvas.canvasHeight - GameCanvas.softKeyHeight, 95, GameCanvas.softKeyHeight)) {
            return 1;
        }
        if (midCommand != null && !midCommand.label.equals("") && GameCanvas.isPointerIn(GameCanvas.screenWidth / 2 - 43 - 8, GameCanvas.canvasHeight - GameCanvas.softKeyHeight, 95, GameCanvas.softKeyHeight)) {
            return 2;
        }
        if (rightCommand != null && !rightCommand.label.equals("") && GameCanvas.isPointerIn(GameCanvas.screenWidth - 87 - 8, GameCanvas.canvasHeight - GameCanvas.softKeyHeight, 95, GameCanvas.softKeyHeight)) {
            return 3;
        }
        return 0;
    }

    public final void drawRoomList(Graphics g, Vector rooms, int rowHeight, int selectedIndex) {
        GameCanvas.resetClip(g);
        g.translate(0, GameCanvas.contentArea.top);
        g.translate(0, -Scroller.scrollY);
        int fontY = (rowHeight - Layout.smallFontHeight) / 2;
        int firstItem = (Scroller.scrollY / rowHeight) - 2;
        if (firstItem < 0) {
            firstItem = 0;
        }
        int lastItem = firstItem + (GameCanvas.screenHeight - 40) / rowHeight + 3;
        if (lastItem > rooms.size()) {
            lastItem = rooms.size();
        }
        int i = firstItem;
        int y = 4 + firstItem * rowHeight;
        while (i < lastItem) {
            RoomEntry room = (RoomEntry) rooms.elementAt(i);
            if (i == selectedIndex && room.number != -1) {
                GameCanvas.skin.drawSelectionBar(g, y, GameCanvas.screenWidth - 4, rowHeight);
            }
            if (room.number == -1) {
                int textOffsetY = GameCanvas.textStyle == 0 ? -4 : 0;
                GameCanvas.smallFont.drawString(g, Resources.sectionTitles[room.section], 15, (y + 8) + textOffsetY, 0);
                GameCanvas.skin.fillBand(g, y + 25, GameCanvas.screenWidth, y + 25);
            } else {
                bigIcon.drawFrameAnchored(0, 22, y + rowHeight / 2 + 1, 0, Graphics.HCENTER | Graphics.VCENTER, g);
                GameCanvas.inputFont.drawString(g, new StringBuffer().append(Resources.entryPrefix).append(room.number).toString(), 50, y + fontY, 0);
                if (room.status >= 0 && room.status <= 2) {
                    StatusPanel.icons.drawFrameAnchored(room.status, GameCanvas.screenWidth - 20, y + rowHeight / 2, 0, Graphics.HCENTER | Graphics.VCENTER, g);
                }
            }
            y += rowHeight;
            i++;
        }
    }

    public final void drawCornerFrame(Graphics g, int x, int y, int w, int h) {
        cornerSheet.drawFrame(0, x,           y,           0, g);
        cornerSheet.drawFrame(1, (x + w) - 10,  y,       0, g);
        cornerSheet.drawFrame(2, x,           (y + h) - 10, 0, g);
        cornerSheet.drawFrame(3, (x + w) - 10,  (y + h) - 10, 0, g);
        g.setColor(29555);
        g.fillRect(x + 10,  y + 1,      w - 20, h - 2);
        g.fillRect(x + 1,   y + 10,     9,       h - 20);
        g.fillRect((x + w) - 10, y + 10, 9,       h - 20);
        g.setColor(0xffffff);
        g.fillRect(x + 10,          y,          w - 20, 1);
        g.fillRect(x + 10,          (y + h) - 1, w - 20, 1);
        g.fillRect(x,               y + 10,     1, h - 20);
        g.fillRect((x + w) - 1,     y + 10,     1, h - 20);
    }

    static {
        // Unpacks the encoded string table: two packed blocks; the first segment of a block has a
        // known length, every later one is prefixed by its length char. Each char is XOR-ed with a 7-step key.
        String[] strings = new String[38];
        int count = 0;
        String packed = "\ue001\ue002\ue003\ue004\ue005\ue006\ue007\ue008\ue009\ue00a\ue00b\u0004\ue101\ue102\ue103\ue104\u0004\ue201\ue202\ue203\ue204\u0004\ue301\ue302\ue303\ue304\u0004\ue401\ue402\ue403\ue404\u0004\ue501\ue502\ue503\ue504\u0004\ue601\ue602\ue603\ue604\u0004\ue701\ue702\ue703\ue704\u0004\ue801\ue802\ue803\ue804\u0004\ue901\ue902\ue903\ue904\u0004\uea01\uea02\uea03\uea04\u0004\ueb01\ueb02\ueb03\ueb04\u0004\uec01\uec02\uec03\uec04\u0004\ued01\ued02\ued03\ued04\u0004\uee01\uee02\uee03\uee04\u0004\uef01\uef02\uef03\uef04\u0004\uf001\uf002\uf003\uf004\u0004\uf101\uf102\uf103\uf104\u0004\uf201\uf202\uf203\uf204\u0004\uf301\uf302\uf303\uf304";
        int packedLength = "\ue001\ue002\ue003\ue004\ue005\ue006\ue007\ue008\ue009\ue00a\ue00b\u0004\ue101\ue102\ue103\ue104\u0004\ue201\ue202\ue203\ue204\u0004\ue301\ue302\ue303\ue304\u0004\ue401\ue402\ue403\ue404\u0004\ue501\ue502\ue503\ue504\u0004\ue601\ue602\ue603\ue604\u0004\ue701\ue702\ue703\ue704\u0004\ue801\ue802\ue803\ue804\u0004\ue901\ue902\ue903\ue904\u0004\uea01\uea02\uea03\uea04\u0004\ueb01\ueb02\ueb03\ueb04\u0004\uec01\uec02\uec03\uec04\u0004\ued01\ued02\ued03\ued04\u0004\uee01\uee02\uee03\uee04\u0004\uef01\uef02\uef03\uef04\u0004\uf001\uf002\uf003\uf004\u0004\uf101\uf102\uf103\uf104\u0004\uf201\uf202\uf203\uf204\u0004\uf301\uf302\uf303\uf304".length();
        int segmentLength = '\u000b';
        int pos = -1;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            int k = 0;
            do {
                int key;
                switch (k % 7) {
                    case 0: {
                        key = 112;
                        break;
                    }
                    case 1: {
                        key = 77;
                        break;
                    }
                    case 2: {
                        key = 117;
                        break;
                    }
                    case 3: {
                        key = 4;
                        break;
                    }
                    case 4: {
                        key = 71;
                        break;
                    }
                    case 5: {
                        key = 69;
                        break;
                    }
                    default: {
                        key = 115;
                        break;
                    }
                }
                chars[k] = (char) (chars[k] ^ key);
                k++;
            } while (k < chars.length);
            strings[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < packedLength) {
                segmentLength = packed.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            packed = "\uf401\uf402\u0004\uf501\uf502\uf503\uf504\u0004\uf601\uf602\uf603\uf604\u0004\uf701\uf702\uf703\uf704\u0005\ue001\ue002\ue003\ue004\ue005\u0005\ue101\ue102\ue103\ue104\ue105\u0005\ue201\ue202\ue203\ue204\ue205\u0005\ue301\ue302\ue303\ue304\ue305\u0005\ue401\ue402\ue403\ue404\ue405\u0005\ue501\ue502\ue503\ue504\ue505\u0005\ue601\ue602\ue603\ue604\ue605\u0005\ue701\ue702\ue703\ue704\ue705\u0005\ue801\ue802\ue803\ue804\ue805\u0005\ue901\ue902\ue903\ue904\ue905\u0005\uea01\uea02\uea03\uea04\uea05\u0005\ueb01\ueb02\ueb03\ueb04\ueb05\u0005\uec01\uec02\uec03\uec04\uec05\u0005\ued01\ued02\ued03\ued04\ued05";
            packedLength = "\uf401\uf402\u0004\uf501\uf502\uf503\uf504\u0004\uf601\uf602\uf603\uf604\u0004\uf701\uf702\uf703\uf704\u0005\ue001\ue002\ue003\ue004\ue005\u0005\ue101\ue102\ue103\ue104\ue105\u0005\ue201\ue202\ue203\ue204\ue205\u0005\ue301\ue302\ue303\ue304\ue305\u0005\ue401\ue402\ue403\ue404\ue405\u0005\ue501\ue502\ue503\ue504\ue505\u0005\ue601\ue602\ue603\ue604\ue605\u0005\ue701\ue702\ue703\ue704\ue705\u0005\ue801\ue802\ue803\ue804\ue805\u0005\ue901\ue902\ue903\ue904\ue905\u0005\uea01\uea02\uea03\uea04\uea05\u0005\ueb01\ueb02\ueb03\ueb04\ueb05\u0005\uec01\uec02\uec03\uec04\uec05\u0005\ued01\ued02\ued03\ued04\ued05".length();
            segmentLength = '\u0002';
            pos = -1;
        }
        encodedStrings = strings;
        decodedStrings = new String[38];
        // per piece type: triples of (image index, x offset, y offset)
        pieceLayouts = new byte[][]{
            new byte[]{ 4, 6, 17, 0, 27, 14, 0, 27, 36 },
            new byte[]{ 4, 6, 17, 0, 17, 13, 0, 37, 13 },
            new byte[]{ 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 27, 36 },
            new byte[]{ 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 37, 36 },
            new byte[]{ 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 36, 0, 37, 36, 0, 27, 30 },
            new byte[]{ 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28 },
            new byte[]{ 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28, 0, 27, 36 },
            new byte[]{ 4, 6, 17, 0, 17, 13, 0, 37, 13, 0, 17, 28, 0, 37, 28, 0, 27, 20 },
            new byte[0],
            new byte[0],
            new byte[0],
            new byte[]{ 4, 6, 17, 0, 27, 36 },
            new byte[]{ 4, 6, 17, 0, 27, 14 }
        };
        TextField.count = 0;
        Panel.palette = new int[]{23135, 14414578, 32382, 14414578, 35217, 14414578};
        animFrame = 0;
        colorPrimary = 35217;
        colorSecondary = 32382;
        colorFrame = 23135;
        colorLine = 14414578;
    }

    private static SpriteSheet iconSheet;
    private static Image[] pieceImages;
    private static Image pieceFrameActive;
    private static Image pieceFrameIdle;
    private static Image iconFrame;
    private static SpriteSheet[] pieceSheets;
    private static Image frameTiles[];
    private static SpriteSheet tileSheet;
    private static SpriteSheet digitSheet;
    private static SpriteSheet bigIcon;
    private static Image tileBackground;
    private static SpriteSheet cornerSheet;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    private static final byte[][] pieceLayouts;
    private static int colorPrimary;
    private static int colorSecondary;
    private static int colorFrame;
    private static int colorLine;

    private static String decode(int id, int val) {
        int n = (id ^ 0x303C) & 0xFFFF;
        if (decodedStrings[n] == null) {
            char[] encChars = encodedStrings[n].toCharArray();
            int seedXOR;
            switch (encChars[0] & 0xFF) {
                case 0: {
                    seedXOR = 90;
                    break;
                }
                case 1: {
                    seedXOR = 179;
                    break;
                }
                case 2: {
                    seedXOR = 132;
                    break;
                }
                case 3: {
                    seedXOR = 109;
                    break;
                }
                case 4: {
                    seedXOR = 142;
                    break;
                }
                case 5: {
                    seedXOR = 251;
                    break;
                }
                case 6: {
                    seedXOR = 247;
                    break;
                }
                case 7: {
                    seedXOR = 182;
                    break;
                }
                case 8: {
                    seedXOR = 209;
                    break;
                }
                case 9: {
                    seedXOR = 16;
                    break;
                }
                case 10: {
                    seedXOR = 21;
                    break;
                }
                case 11: {
                    seedXOR = 237;
                    break;
                }
                case 12: {
                    seedXOR = 210;
                    break;
                }
                case 13: {
                    seedXOR = 66;
                    break;
                }
                case 14: {
                    seedXOR = 2;
                    break;
                }
                case 15: {
                    seedXOR = 26;
                    break;
                }
                case 16: {
                    seedXOR = 123;
                    break;
                }
                case 17: {
                    seedXOR = 238;
                    break;
                }
                case 18: {
                    seedXOR = 172;
                    break;
                }
                case 19: {
                    seedXOR = 253;
                    break;
                }
                case 20: {
                    seedXOR = 116;
                    break;
                }
                case 21: {
                    seedXOR = 95;
                    break;
                }
                case 22: {
                    seedXOR = 245;
                    break;
                }
                case 23: {
                    seedXOR = 203;
                    break;
                }
                case 24: {
                    seedXOR = 94;
                    break;
                }
                case 25: {
                    seedXOR = 137;
                    break;
                }
                case 26: {
                    seedXOR = 234;
                    break;
                }
                case 27: {
                    seedXOR = 166;
                    break;
                }
                case 28: {
                    seedXOR = 42;
                    break;
                }
                case 29: {
                    seedXOR = 67;
                    break;
                }
                case 30: {
                    seedXOR = 125;
                    break;
                }
                case 31: {
                    seedXOR = 100;
                    break;
                }
                case 32: {
                    seedXOR = 136;
                    break;
                }
                case 33: {
                    seedXOR = 254;
                    break;
                }
                case 34: {
                    seedXOR = 88;
                    break;
                }
                case 35: {
                    seedXOR = 201;
                    break;
                }
                case 36: {
                    seedXOR = 190;
                    break;
                }
                case 37: {
                    seedXOR = 54;
                    break;
                }
                case 38: {
                    seedXOR = 131;
                    break;
                }
                case 39: {
                    seedXOR = 7;
                    break;
                }
                case 40: {
                    seedXOR = 198;
                    break;
                }
                case 41: {
                    seedXOR = 178;
                    break;
                }
                case 42: {
                    seedXOR = 143;
                    break;
                }
                case 43: {
                    seedXOR = 206;
                    break;
                }
                case 44: {
                    seedXOR = 8;
                    break;
                }
                case 45: {
                    seedXOR = 103;
                    break;
                }
                case 46: {
                    seedXOR = 148;
                    break;
                }
                case 47: {
                    seedXOR = 43;
                    break;
                }
                case 48: {
                    seedXOR = 91;
                    break;
                }
                case 49: {
                    seedXOR = 117;
                    break;
                }
                case 50: {
                    seedXOR = 49;
                    break;
                }
                case 51: {
                    seedXOR = 187;
                    break;
                }
                case 52: {
                    seedXOR = 124;
                    break;
                }
                case 53: {
                    seedXOR = 213;
                    break;
                }
                case 54: {
                    seedXOR = 60;
                    break;
                }
                case 55: {
                    seedXOR = 140;
                    break;
                }
                case 56: {
                    seedXOR = 199;
                    break;
                }
                case 57: {
                    seedXOR = 241;
                    break;
                }
                case 58: {
                    seedXOR = 196;
                    break;
                }
                case 59: {
                    seedXOR = 86;
                    break;
                }
                case 60: {
                    seedXOR = 30;
                    break;
                }
                case 61: {
                    seedXOR = 147;
                    break;
                }
                case 62: {
                    seedXOR = 83;
                    break;
                }
                case 63: {
                    seedXOR = 14;
                    break;
                }
                case 64: {
                    seedXOR = 186;
                    break;
                }
                case 65: {
                    seedXOR = 76;
                    break;
                }
                case 66: {
                    seedXOR = 167;
                    break;
                }
                case 67: {
                    seedXOR = 171;
                    break;
                }
                case 68: {
                    seedXOR = 146;
                    break;
                }
                case 69: {
                    seedXOR = 101;
                    break;
                }
                case 70: {
                    seedXOR = 111;
                    break;
                }
                case 71: {
                    seedXOR = 181;
                    break;
                }
                case 72: {
                    seedXOR = 1;
                    break;
                }
                case 73: {
                    seedXOR = 6;
                    break;
                }
                case 74: {
                    seedXOR = 122;
                    break;
                }
                case 75: {
                    seedXOR = 40;
                    break;
                }
                case 76: {
                    seedXOR = 77;
                    break;
                }
                case 77: {
                    seedXOR = 15;
                    break;
                }
                case 78: {
                    seedXOR = 240;
                    break;
                }
                case 79: {
                    seedXOR = 161;
                    break;
                }
                case 80: {
                    seedXOR = 92;
                    break;
                }
                case 81: {
                    seedXOR = 239;
                    break;
                }
                case 82: {
                    seedXOR = 22;
                    break;
                }
                case 83: {
                    seedXOR = 84;
                    break;
                }
                case 84: {
                    seedXOR = 23;
                    break;
                }
                case 85: {
                    seedXOR = 236;
                    break;
                }
                case 86: {
                    seedXOR = 102;
                    break;
                }
                case 87: {
                    seedXOR = 157;
                    break;
                }
                case 88: {
                    seedXOR = 156;
                    break;
                }
                case 89: {
                    seedXOR = 13;
                    break;
                }
                case 90: {
                    seedXOR = 55;
                    break;
                }
                case 91: {
                    seedXOR = 56;
                    break;
                }
                case 92: {
                    seedXOR = 229;
                    break;
                }
                case 93: {
                    seedXOR = 105;
                    break;
                }
                case 94: {
                    seedXOR = 25;
                    break;
                }
                case 95: {
                    seedXOR = 61;
                    break;
                }
                case 96: {
                    seedXOR = 20;
                    break;
                }
                case 97: {
                    seedXOR = 110;
                    break;
                }
                case 98: {
                    seedXOR = 46;
                    break;
                }
                case 99: {
                    seedXOR = 158;
                    break;
                }
                case 100: {
                    seedXOR = 193;
                    break;
                }
                case 101: {
                    seedXOR = 249;
                    break;
                }
                case 102: {
                    seedXOR = 89;
                    break;
                }
                case 103: {
                    seedXOR = 135;
                    break;
                }
                case 104: {
                    seedXOR = 70;
                    break;
                }
                case 105: {
                    seedXOR = 71;
                    break;
                }
                case 106: {
                    seedXOR = 45;
                    break;
                }
                case 107: {
                    seedXOR = 243;
                    break;
                }
                case 108: {
                    seedXOR = 115;
                    break;
                }
                case 109: {
                    seedXOR = 250;
                    break;
                }
                case 110: {
                    seedXOR = 183;
                    break;
                }
                case 111: {
                    seedXOR = 114;
                    break;
                }
                case 112: {
                    seedXOR = 144;
                    break;
                }
                case 113: {
                    seedXOR = 208;
                    break;
                }
                case 114: {
                    seedXOR = 121;
                    break;
                }
                case 115: {
                    seedXOR = 5;
                    break;
                }
                case 116: {
                    seedXOR = 244;
                    break;
                }
                case 117: {
                    seedXOR = 138;
                    break;
                }
                case 118: {
                    seedXOR = 192;
                    break;
                }
                case 119: {
                    seedXOR = 130;
                    break;
                }
                case 120: {
                    seedXOR = 222;
                    break;
                }
                case 121: {
                    seedXOR = 141;
                    break;
                }
                case 122: {
                    seedXOR = 232;
                    break;
                }
                case 123: {
                    seedXOR = 220;
                    break;
                }
                case 124: {
                    seedXOR = 176;
                    break;
                }
                case 125: {
                    seedXOR = 215;
                    break;
                }
                case 126: {
                    seedXOR = 98;
                    break;
                }
                case 127: {
                    seedXOR = 96;
                    break;
                }
                case 128: {
                    seedXOR = 204;
                    break;
                }
                case 129: {
                    seedXOR = 64;
                    break;
                }
                case 130: {
                    seedXOR = 48;
                    break;
                }
                case 131: {
                    seedXOR = 3;
                    break;
                }
                case 132: {
                    seedXOR = 246;
                    break;
                }
                case 133: {
                    seedXOR = 174;
                    break;
                }
                case 134: {
                    seedXOR = 224;
                    break;
                }
                case 135: {
                    seedXOR = 189;
                    break;
                }
                case 136: {
                    seedXOR = 248;
                    break;
                }
                case 137: {
                    seedXOR = 118;
                    break;
                }
                case 138: {
                    seedXOR = 29;
                    break;
                }
                case 139: {
                    seedXOR = 225;
                    break;
                }
                case 140: {
                    seedXOR = 51;
                    break;
                }
                case 141: {
                    seedXOR = 175;
                    break;
                }
                case 142: {
                    seedXOR = 17;
                    break;
                }
                case 143: {
                    seedXOR = 44;
                    break;
                }
                case 144: {
                    seedXOR = 85;
                    break;
                }
                case 145: {
                    seedXOR = 128;
                    break;
                }
                case 146: {
                    seedXOR = 195;
                    break;
                }
                case 147: {
                    seedXOR = 227;
                    break;
                }
                case 148: {
                    seedXOR = 11;
                    break;
                }
                case 149: {
                    seedXOR = 180;
                    break;
                }
                case 150: {
                    seedXOR = 58;
                    break;
                }
                case 151: {
                    seedXOR = 218;
                    break;
                }
                case 152: {
                    seedXOR = 163;
                    break;
                }
                case 153: {
                    seedXOR = 38;
                    break;
                }
                case 154: {
                    seedXOR = 188;
                    break;
                }
                case 155: {
                    seedXOR = 155;
                    break;
                }
                case 156: {
                    seedXOR = 39;
                    break;
                }
                case 157: {
                    seedXOR = 194;
                    break;
                }
                case 158: {
                    seedXOR = 185;
                    break;
                }
                case 159: {
                    seedXOR = 145;
                    break;
                }
                case 160: {
                    seedXOR = 216;
                    break;
                }
                case 161: {
                    seedXOR = 152;
                    break;
                }
                case 162: {
                    seedXOR = 87;
                    break;
                }
                case 163: {
                    seedXOR = 184;
                    break;
                }
                case 164: {
                    seedXOR = 233;
                    break;
                }
                case 165: {
                    seedXOR = 242;
                    break;
                }
                case 166: {
                    seedXOR = 106;
                    break;
                }
                case 167: {
                    seedXOR = 34;
                    break;
                }
                case 168: {
                    seedXOR = 219;
                    break;
                }
                case 169: {
                    seedXOR = 139;
                    break;
                }
                case 170: {
                    seedXOR = 4;
                    break;
                }
                case 171: {
                    seedXOR = 129;
                    break;
                }
                case 172: {
                    seedXOR = 200;
                    break;
                }
                case 173: {
                    seedXOR = 79;
                    break;
                }
                case 174: {
                    seedXOR = 202;
                    break;
                }
                case 175: {
                    seedXOR = 226;
                    break;
                }
                case 176: {
                    seedXOR = 82;
                    break;
                }
                case 177: {
                    seedXOR = 33;
                    break;
                }
                case 178: {
                    seedXOR = 24;
                    break;
                }
                case 179: {
                    seedXOR = 127;
                    break;
                }
                case 180: {
                    seedXOR = 65;
                    break;
                }
                case 181: {
                    seedXOR = 72;
                    break;
                }
                case 182: {
                    seedXOR = 160;
                    break;
                }
                case 183: {
                    seedXOR = 80;
                    break;
                }
                case 184: {
                    seedXOR = 93;
                    break;
                }
                case 185: {
                    seedXOR = 68;
                    break;
                }
                case 186: {
                    seedXOR = 28;
                    break;
                }
                case 187: {
                    seedXOR = 151;
                    break;
                }
                case 188: {
                    seedXOR = 154;
                    break;
                }
                case 189: {
                    seedXOR = 62;
                    break;
                }
                case 190: {
                    seedXOR = 177;
                    break;
                }
                case 191: {
                    seedXOR = 252;
                    break;
                }
                case 192: {
                    seedXOR = 207;
                    break;
                }
                case 193: {
                    seedXOR = 153;
                    break;
                }
                case 194: {
                    seedXOR = 37;
                    break;
                }
                case 195: {
                    seedXOR = 197;
                    break;
                }
                case 196: {
                    seedXOR = 113;
                    break;
                }
                case 197: {
                    seedXOR = 149;
                    break;
                }
                case 198: {
                    seedXOR = 18;
                    break;
                }
                case 199: {
                    seedXOR = 214;
                    break;
                }
                case 200: {
                    seedXOR = 112;
                    break;
                }
                case 201: {
                    seedXOR = 75;
                    break;
                }
                case 202: {
                    seedXOR = 47;
                    break;
                }
                case 203: {
                    seedXOR = 108;
                    break;
                }
                case 204: {
                    seedXOR = 69;
                    break;
                }
                case 205: {
                    seedXOR = 168;
                    break;
                }
                case 206: {
                    seedXOR = 52;
                    break;
                }
                case 207: {
                    seedXOR = 27;
                    break;
                }
                case 208: {
                    seedXOR = 235;
                    break;
                }
                case 209: {
                    seedXOR = 165;
                    break;
                }
                case 210: {
                    seedXOR = 12;
                    break;
                }
                case 211: {
                    seedXOR = 191;
                    break;
                }
                case 212: {
                    seedXOR = 59;
                    break;
                }
                case 213: {
                    seedXOR = 217;
                    break;
                }
                case 214: {
                    seedXOR = 159;
                    break;
                }
                case 215: {
                    seedXOR = 31;
                    break;
                }
                case 216: {
                    seedXOR = 57;
                    break;
                }
                case 217: {
                    seedXOR = 169;
                    break;
                }
                case 218: {
                    seedXOR = 107;
                    break;
                }
                case 219: {
                    seedXOR = 50;
                    break;
                }
                case 220: {
                    seedXOR = 99;
                    break;
                }
                case 221: {
                    seedXOR = 10;
                    break;
                }
                case 222: {
                    seedXOR = 53;
                    break;
                }
                case 223: {
                    seedXOR = 212;
                    break;
                }
                case 224: {
                    seedXOR = 74;
                    break;
                }
                case 225: {
                    seedXOR = 36;
                    break;
                }
                case 226: {
                    seedXOR = 32;
                    break;
                }
                case 227: {
                    seedXOR = 78;
                    break;
                }
                case 228: {
                    seedXOR = 9;
                    break;
                }
                case 229: {
                    seedXOR = 221;
                    break;
                }
                case 230: {
                    seedXOR = 35;
                    break;
                }
                case 231: {
                    seedXOR = 205;
                    break;
                }
                case 232: {
                    seedXOR = 133;
                    break;
                }
                case 233: {
                    seedXOR = 120;
                    break;
                }
                case 234: {
                    seedXOR = 63;
                    break;
                }
                case 235: {
                    seedXOR = 230;
                    break;
                }
                case 236: {
                    seedXOR = 211;
                    break;
                }
                case 237: {
                    seedXOR = 231;
                    break;
                }
                case 238: {
                    seedXOR = 104;
                    break;
                }
                case 239: {
                    seedXOR = 41;
                    break;
                }
                case 240: {
                    seedXOR = 81;
                    break;
                }
                case 241: {
                    seedXOR = 162;
                    break;
                }
                case 242: {
                    seedXOR = 228;
                    break;
                }
                case 243: {
                    seedXOR = 97;
                    break;
                }
                case 244: {
                    seedXOR = 0;
                    break;
                }
                case 245: {
                    seedXOR = 255;
                    break;
                }
                case 246: {
                    seedXOR = 119;
                    break;
                }
                case 247: {
                    seedXOR = 73;
                    break;
                }
                case 248: {
                    seedXOR = 223;
                    break;
                }
                case 249: {
                    seedXOR = 134;
                    break;
                }
                case 250: {
                    seedXOR = 170;
                    break;
                }
                case 251: {
                    seedXOR = 150;
                    break;
                }
                case 252: {
                    seedXOR = 173;
                    break;
                }
                case 253: {
                    seedXOR = 164;
                    break;
                }
                case 254: {
                    seedXOR = 126;
                    break;
                }
                default: {
                    seedXOR = 19;
                    break;
                }
            }
            int baseSeed = seedXOR;
            int state = (val & 0xFF) - baseSeed;
            if (state < 0) {
                state += 256;
            }
            int key2 = (val & 0xFFFF) >>> 8;
            int state2 = key2 - baseSeed;
            if (state2 < 0) {
                state2 += 256;
            }
            // even and odd chars use separate rolling keys, each fed by the decoded char
            for (int i = 0; i < encChars.length; ++i) {
                int sel = i % 2;
                char encChar = encChars[i];
                if (sel == 0) {
                    encChars[i] = (char)(encChar ^ state);
                    state = ((state << 5 | state >>> 3) ^ encChars[i]) & 0xFF;
                    continue;
                }
                encChars[i] = (char)(encChar ^ state2);
                state2 = ((state2 << 5 | state2 >>> 3) ^ encChars[i]) & 0xFF;
            }
            decodedStrings[n] = new String(encChars).intern();
        }
        return decodedStrings[n];
    }
}
