import java.io.IOException;
import java.util.Vector;

public final class PacketHandler extends BaseHandler implements MessageListener
{
    private static final String[] stringTable;
    private static final String[] stringCache;

    public static PacketHandler instance;

    public final void onMessage(final String text) {
    }

    public final void onEvent(StreamBuffer msg) {
        try {
            switch (msg.type) {
                case 62: {
                    ItemEntry item = new ItemEntry();
                    item.id = msg.getDataIn().readShort();
                    item.count = msg.getDataIn().readByte();
                    msg.getDataIn().readInt();
                    msg.getDataIn().readByte();
                    int firstCurrency = msg.getDataIn().readInt();
                    int secondCurrency = msg.getDataIn().readInt();
                    int thirdCurrency = msg.getDataIn().readInt();
                    GameWorld.addPurchase(item, firstCurrency, secondCurrency, thirdCurrency);
                    break;
                }

                case 92: {
                    Trade trade = Deck.findTrade(GameWorld.tradeId);
                    ItemInfo info = GameWorld.findItemInfo(trade.itemId);
                    ItemEntry item = GameWorld.findInventoryItem(trade.itemId);
                    if (item != null) {
                        ++item.count;
                    }
                    else {
                        item = new ItemEntry();
                        item.id = trade.itemId;
                        item.count = 1;
                        GameWorld.inventory.addElement(item);
                    }
                    GameCanvas.showIconEffect(0, GameWorld.iconX, GameWorld.iconY, info.icon);
                    GameWorld.tradeId = 0;
                    break;
                }

                case 63: {
                    final int firstValue = msg.getDataIn().readInt();
                    final int secondValue = msg.getDataIn().readInt();
                    final short code = msg.getDataIn().readShort();
                    GameWorld.getInstance().moveItem(firstValue, secondValue, code);
                    break;
                }

                case 71: {
                    final ItemEntry item = new ItemEntry();
                    item.id = msg.getDataIn().readByte();
                    msg.getDataIn().readInt();
                    msg.getDataIn().readByte();
                    final int firstCurrency = msg.getDataIn().readInt();
                    final int secondCurrency = msg.getDataIn().readInt();
                    final int thirdCurrency = msg.getDataIn().readInt();
                    GameWorld.addPurchase(item, firstCurrency, secondCurrency, thirdCurrency);
                    break;
                }

                case 61: {
                    readMapData(msg);
                    break;
                }

                case 72: {
                    final byte slot = msg.getDataIn().readByte();
                    final String name = msg.getDataIn().readUTF();
                    GameWorld.getInstance().setSlotName(slot, name);
                    break;
                }

                case 65: {
                    msg.getDataIn().readByte();
                    final short itemId = msg.getDataIn().readShort();
                    if (GameWorld.findItemInfo(itemId) != null) {
                        final ItemEntry entry = ItemEntry.find(GameWorld.usableItems, itemId);
                        if (entry != null && --entry.count <= 0) {
                            GameWorld.usableItems.removeElement(entry);
                        }
                    }
                    break;
                }

                case 51: {
                    final byte count = msg.getDataIn().readByte();
                    final short[] ids = new short[count];
                    final short[] values = new short[count];
                    for (int i = 0; i < count; ++i) {
                        ids[i] = msg.getDataIn().readShort();
                        values[i] = msg.getDataIn().readShort();
                    }
                    Deck.loadSlots(ids, values, msg.getDataIn().readInt(), msg.getDataIn().readInt());
                    break;
                }

                case 54: {
                    final short firstValue = msg.getDataIn().readShort();
                    final short secondValue = msg.getDataIn().readShort();
                    final byte[] tileData = new byte[msg.getDataIn().readUnsignedShort()];
                    for (int j = 0; j < tileData.length; ++j) {
                        tileData[j] = msg.getDataIn().readByte();
                    }
                    Deck.loadTileData(firstValue, secondValue, tileData);
                    break;
                }

                case 56: {
                    final byte[] data = new byte[msg.getDataIn().available()];
                    msg.getDataIn().read(data);
                    Deck.loadExtraData(data);
                    break;
                }

                case 55: {
                    final byte[] data = new byte[msg.getDataIn().available()];
                    msg.getDataIn().read(data);
                    Deck.loadData(data);
                    break;
                }

                case 66: {
                    final byte slot = msg.getDataIn().readByte();
                    final short itemId = msg.getDataIn().readShort();
                    GameWorld.setSlotItem(slot, itemId);
                    break;
                }

                case 67: {
                    msg.getDataIn().readInt();
                    GameWorld.clearSelection();
                    break;
                }

                case 76: {
                    SideMessageHandler.handleListMessage(msg);
                    break;
                }

                case 69: {
                    GameWorld.showNotice(msg.getDataIn().readUTF());
                    break;
                }

                case 82: {
                    final short key = msg.getDataIn().readShort();
                    final byte[] imageData = new byte[msg.getDataIn().readShort()];
                    msg.getDataIn().read(imageData);
                    Deck.blobs.put(String.valueOf(key), new Blob(MathUtil.decodeImage(imageData)));
                    break;
                }

                case 83: {
                    if (msg.getDataIn().readBoolean()) {
                        GameWorld.building.capacity = msg.getDataIn().readShort();
                        ++GameWorld.building.level;
                    }
                    break;
                }

                case 77: {
                    SideMessageHandler.handleUpdateMessage(msg);
                    break;
                }

                case 70: {
                    final int firstValue = msg.getDataIn().readInt();
                    final int secondValue = msg.getDataIn().readInt();
                    final byte kind = msg.getDataIn().readByte();
                    final String text = msg.getDataIn().readUTF();
                    final int firstCurrency = msg.getDataIn().readInt();
                    final int secondCurrency = msg.getDataIn().readInt();
                    final int thirdCurrency = msg.getDataIn().readInt();
                    GameWorld.showResult(firstValue, secondValue, kind, text, firstCurrency, secondCurrency, thirdCurrency);
                    break;
                }

                case 60: {
                    final byte itemCount = msg.getDataIn().readByte();
                    final Vector items = new Vector();
                    final Vector specialItems = new Vector();
                    for (int k = 0; k < itemCount; ++k) {
                        final ItemEntry item = new ItemEntry();
                        item.id = msg.getDataIn().readByte();
                        item.count = msg.getDataIn().readShort();
                        if (item.id > 100) {
                            specialItems.addElement(item);
                        }
                        else {
                            items.addElement(item);
                        }
                    }
                    final byte usableCount = msg.getDataIn().readByte();
                    final Vector usableItems = new Vector();
                    for (int l = 0; l < usableCount; ++l) {
                        final ItemEntry item = new ItemEntry();
                        item.id = msg.getDataIn().readByte();
                        item.count = msg.getDataIn().readShort();
                        usableItems.addElement(item);
                    }
                    DucHuy.player.stats[0] = msg.getDataIn().readInt();
                    DucHuy.player.grade = msg.getDataIn().readByte();
                    DucHuy.player.rank = msg.getDataIn().readByte();
                    final byte otherCount = msg.getDataIn().readByte();
                    final Vector otherItems = new Vector();
                    for (int m = 0; m < otherCount; ++m) {
                        final ItemEntry item = new ItemEntry();
                        item.id = msg.getDataIn().readShort();
                        item.count = msg.getDataIn().readShort();
                        otherItems.addElement(item);
                    }
                    final byte extraCount = msg.getDataIn().readByte();
                    final Vector extraItems = new Vector();
                    for (int m = 0; m < extraCount; ++m) {
                        final ItemEntry item = new ItemEntry();
                        item.id = msg.getDataIn().readShort();
                        item.count = msg.getDataIn().readShort();
                        extraItems.addElement(item);
                    }
                    final byte slotCount = msg.getDataIn().readByte();
                    msg.getDataIn().readInt();
                    final boolean flag = msg.getDataIn().readBoolean();
                    DucHuy.player.grade = msg.getDataIn().readShort();
                    DucHuy.player.rank = msg.getDataIn().readByte();
                    final byte usableReplaceCount = msg.getDataIn().readByte();
                    usableItems.removeAllElements();
                    for (int m = 0; m < usableReplaceCount; ++m) {
                        final ItemEntry item = new ItemEntry();
                        item.id = msg.getDataIn().readShort();
                        item.count = msg.getDataIn().readInt();
                        usableItems.addElement(item);
                    }
                    extraItems.removeAllElements();
                    final byte extraReplaceCount = msg.getDataIn().readByte();
                    for (int m = 0; m < extraReplaceCount; ++m) {
                        final ItemEntry item = new ItemEntry();
                        item.id = msg.getDataIn().readShort();
                        // debug text is built but never printed
                        new StringBuffer(decodeString(25586, 8572)).append(item.id).append(decodeString(25585, -32136)).append(item.count);
                        item.count = msg.getDataIn().readInt();
                        extraItems.addElement(item);
                    }
                    GameWorld.setInventories(items, usableItems, otherItems, extraItems, slotCount, flag);
                    if (Deck.mode == 0 && isAwayFromFarm() && World.levelId != 25) {
                        Deck.reset();
                        GameService.getInstance().send(25, 0);
                        GameWorld.loadAssets();
                        GameWorld.getInstance().enterMap(DucHuy.player.mapId, false);
                    }
                    break;
                }

                case 84: {
                    if (msg.getDataIn().readByte() == 0) {
                        GameCanvas.showConfirm(msg.getDataIn().readUTF(), 7, GameWorld.commandListener);
                        break;
                    }
                    final int cost = msg.getDataIn().readInt();
                    final short minutes = msg.getDataIn().readShort();
                    DucHuy.player.stats[0] -= cost;
                    GameWorld.building.cooldown = minutes * 60;
                    GameWorld.building.cooldownStart = System.currentTimeMillis();
                    GameCanvas.showFloatingValue(-cost, DucHuy.player.x, DucHuy.player.y, -1);
                    break;
                }

                case 86: {
                    if (msg.getDataIn().readByte() == 0) {
                        GameCanvas.showConfirm(msg.getDataIn().readUTF(), 8, GameWorld.commandListener);
                        break;
                    }
                    msg.getDataIn().readInt();
                    GameWorld.building.capacity = msg.getDataIn().readShort();
                    GameWorld.building.cooldown = 0;
                    ++GameWorld.building.level;
                    final int secondCurrency = msg.getDataIn().readInt();
                    final int thirdCurrency = msg.getDataIn().readInt();
                    DucHuy.player.updateStats(DucHuy.player.stats[0], secondCurrency, thirdCurrency);
                    break;
                }

                case 91: {
                    final short tradeId = msg.getDataIn().readShort();
                    if (tradeId == -1) {
                        GameWorld.tradeId = 0;
                    }
                    else {
                        final short minutes = msg.getDataIn().readShort();
                        GameWorld.tradeId = tradeId;
                        GameWorld.tradeTime = minutes * 60;
                    }
                    GameCanvas.refresh();
                    break;
                }

                case 73: {
                    msg.getDataIn().readInt();
                    final byte slot = msg.getDataIn().readByte();
                    final int value = msg.getDataIn().readInt();
                    GameWorld.setSlotValue(slot, value);
                    break;
                }

                case 93: {
                    if (msg.getDataIn().readByte() == 0) {
                        GameCanvas.showConfirm(msg.getDataIn().readUTF(), 11, GameWorld.commandListener);
                        break;
                    }
                    final int cost = msg.getDataIn().readInt();
                    DucHuy.player.stats[2] -= cost;
                    GameWorld.tradeTime = 0;
                    final int secondCurrency = msg.getDataIn().readInt();
                    final int thirdCurrency = msg.getDataIn().readInt();
                    DucHuy.player.updateStats(DucHuy.player.stats[0], secondCurrency, thirdCurrency);
                    break;
                }

                case 75: {
                    final int experience = msg.getDataIn().readInt();
                    final int secondCurrency = msg.getDataIn().readInt();
                    DucHuy.player.setExperience(experience);
                    DucHuy.player.stats[1] = secondCurrency;
                    GameCanvas.showMessage(msg.getDataIn().readUTF());
                    break;
                }

                case 94: {
                    if (msg.getDataIn().readByte() == 0) {
                        final String text = msg.getDataIn().readUTF();
                        final Vector commands = new Vector();
                        commands.addElement(new MenuCommand(Texts.confirmLabel, 13, GameWorld.commandListener));
                        commands.addElement(new MenuCommand(Texts.cancelLabel, 14, GameWorld.commandListener));
                        commands.addElement(GameCanvas.closeButton);
                        GameCanvas.showChoiceDialog(text, commands);
                        break;
                    }
                    final byte currencyKind = msg.getDataIn().readByte();
                    final int cost = msg.getDataIn().readInt();
                    if (currencyKind == 1) {
                        DucHuy.player.stats[0] -= cost;
                    }
                    else {
                        DucHuy.player.stats[2] -= cost;
                    }
                    msg.getDataIn().readInt();
                    ++GameWorld.upgradeCount;
                    GameCanvas.showMessage(msg.getDataIn().readUTF());
                    GameWorld.getInstance().loadMap(GameWorld.mapId, GameWorld.plots, GameWorld.animals, GameWorld.mapType, GameWorld.mapLevel, GameWorld.tradeId, GameWorld.tradeTime);
                    break;
                }

                case 64: {
                    msg.getDataIn().readInt();
                    final byte firstSlot = msg.getDataIn().readByte();
                    final byte secondSlot = msg.getDataIn().readByte();
                    GameWorld.getInstance().swapSlots(firstSlot, secondSlot);
                    break;
                }

                case 85: {
                    final short firstValue = msg.getDataIn().readShort();
                    final short secondValue = msg.getDataIn().readShort();
                    GameWorld.getInstance().updateItem(firstValue, secondValue);
                    break;
                }

                case 79: {
                    if (isAwayFromFarm()) {
                        return;
                    }
                    final byte index = msg.getDataIn().readByte();
                    final byte typeId = msg.getDataIn().readByte();
                    if (typeId == -1) {
                        return;
                    }
                    final FarmAnimal animal = GameWorld.findAnimalAt(index);
                    animal.typeId = typeId;
                    readAnimalUpdate(animal, msg);
                    GameWorld.refreshAnimals();
                    break;
                }

                case 78: {
                    if (isAwayFromFarm()) {
                        return;
                    }
                    final byte index = msg.getDataIn().readByte();
                    final FarmPlot plot = (FarmPlot)GameWorld.plots.elementAt(index);
                    plot.typeId = msg.getDataIn().readByte();
                    readPlotUpdate(plot, msg);
                    GameWorld.getInstance().refreshPlot(index);
                    break;
                }

                case 74: {
                    final byte slot = msg.getDataIn().readByte();
                    final short time = msg.getDataIn().readShort();
                    GameWorld.setSlotTimer(slot, time);
                    break;
                }

                case 90: {
                    if (msg.getDataIn().readByte() == 0) {
                        final String text = msg.getDataIn().readUTF();
                        final Vector commands = new Vector();
                        commands.addElement(new MenuCommand(Texts.confirmLabel, 9, GameWorld.commandListener));
                        commands.addElement(new MenuCommand(Texts.cancelLabel, 10, GameWorld.commandListener));
                        commands.addElement(GameCanvas.closeButton);
                        GameCanvas.showChoiceDialog(text, commands);
                        break;
                    }
                    msg.getDataIn().readByte();
                    msg.getDataIn().readInt();
                    final byte index = msg.getDataIn().readByte();
                    GameCanvas.showMessage(msg.getDataIn().readUTF());
                    final FarmPlot plot = (FarmPlot)GameWorld.plots.elementAt(index);
                    ++plot.upgrades;
                    GameWorld.getInstance().loadMap(GameWorld.mapId, GameWorld.plots, GameWorld.animals, GameWorld.mapType, GameWorld.mapLevel, GameWorld.tradeId, GameWorld.tradeTime);
                    final int secondCurrency = msg.getDataIn().readInt();
                    final int thirdCurrency = msg.getDataIn().readInt();
                    DucHuy.player.updateStats(DucHuy.player.stats[0], secondCurrency, thirdCurrency);
                    break;
                }

                case 80: {
                    if (msg.getDataIn().readByte() == 0) {
                        final String text = msg.getDataIn().readUTF();
                        final Vector commands = new Vector();
                        commands.addElement(new MenuCommand(Texts.confirmLabel, 3, GameWorld.commandListener));
                        commands.addElement(new MenuCommand(Texts.cancelLabel, 4, GameWorld.commandListener));
                        commands.addElement(GameCanvas.closeButton);
                        GameCanvas.showChoiceDialog(text, commands);
                        break;
                    }
                    msg.getDataIn().readByte();
                    msg.getDataIn().readInt();
                    final int firstCurrency = msg.getDataIn().readInt();
                    final int secondCurrency = msg.getDataIn().readInt();
                    final int thirdCurrency = msg.getDataIn().readInt();
                    DucHuy.player.updateStats(firstCurrency, secondCurrency, thirdCurrency);
                    GameCanvas.state = 1;
                    GameWorld.getInstance().enterMap(DucHuy.player.mapId, true);
                    GameWorld.mapChanged = true;
                    break;
                }

                case 81: {
                    if (msg.getDataIn().readByte() == 0) {
                        final String text = msg.getDataIn().readUTF();
                        final Vector commands = new Vector();
                        commands.addElement(new MenuCommand(Texts.confirmLabel, 5, GameWorld.commandListener));
                        commands.addElement(new MenuCommand(Texts.cancelLabel, 6, GameWorld.commandListener));
                        commands.addElement(GameCanvas.closeButton);
                        GameCanvas.showChoiceDialog(text, commands);
                        break;
                    }
                    msg.getDataIn().readByte();
                    msg.getDataIn().readInt();
                    GameCanvas.state = 1;
                    // debug text is built but never printed
                    new StringBuffer(decodeString(25584, 18907)).append(msg.getDataIn().available());
                    final int firstCurrency = msg.getDataIn().readInt();
                    final int secondCurrency = msg.getDataIn().readInt();
                    final int thirdCurrency = msg.getDataIn().readInt();
                    DucHuy.player.updateStats(firstCurrency, secondCurrency, thirdCurrency);
                    GameWorld.getInstance().enterMap(DucHuy.player.mapId, true);
                    GameWorld.mapChanged = true;
                    break;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static boolean isAwayFromFarm() {
        return World.levelId != 24 && World.levelId != 53;
    }

    private static void readPlotUpdate(final FarmPlot plot, final StreamBuffer msg) throws IOException {
        final short minutes = msg.dataIn.readShort();
        GameWorld.onStageChange(plot.minutes, minutes, plot, null);
        plot.minutes = minutes;
        plot.seconds = plot.minutes * 60;
        final byte stage = msg.dataIn.readByte();
        GameWorld.onStageChange(plot.stage, stage, plot, null);
        plot.stage = stage;
        plot.level = msg.dataIn.readByte();
        plot.active = msg.dataIn.readBoolean();
        final boolean firstAlert = msg.dataIn.readBoolean();
        int iconOffset = -1;
        if (!firstAlert && plot.firstAlert) {
            iconOffset = 0;
        }
        plot.firstAlert = firstAlert;
        final boolean secondAlert = msg.dataIn.readBoolean();
        if (!secondAlert && plot.secondAlert) {
            iconOffset = Layout.scale * 9;
        }
        plot.secondAlert = secondAlert;
        if (iconOffset >= 0) {
            GameCanvas.addEffect(0, plot.column * World.tileSize + 11, plot.row * World.tileSize, MathUtil.crop(0, iconOffset, Layout.scale * 13, Layout.scale * 9, GameWorld.plotIcons.image), -1);
        }
    }

    private static void readAnimalUpdate(final FarmAnimal animal, final StreamBuffer msg) throws IOException {
        animal.value = msg.dataIn.readInt();
        final byte stage = msg.dataIn.readByte();
        GameWorld.onStageChange(animal.stage, stage, null, animal);
        animal.stage = stage;
        msg.dataIn.readByte();
        animal.level = msg.dataIn.readByte();
        animal.active = msg.dataIn.readBoolean();
        final boolean firstAlert = msg.dataIn.readBoolean();
        final boolean secondAlert = msg.dataIn.readBoolean();
        int iconOffset = -1;
        if (!firstAlert && animal.alerts[0]) {
            iconOffset = 0;
        }
        if (!secondAlert && animal.alerts[1]) {
            iconOffset = Layout.scale * 13;
        }
        if (iconOffset >= 0) {
            GameCanvas.addEffect(0, animal.x, animal.y - animal.height, MathUtil.crop(0, iconOffset, Layout.scale * 9, Layout.scale * 13, GameWorld.animalIcons.image), -1);
        }
        animal.alerts[0] = firstAlert;
        animal.alerts[1] = secondAlert;
    }

    private static void readMapData(final StreamBuffer msg) throws IOException {
        final int mapId = msg.dataIn.readInt();
        final Vector plots = new Vector();
        final Vector animals = new Vector();
        byte plotCount = 0;
        if (mapId != -1) {
            plotCount = msg.dataIn.readByte();
            for (int i = 0; i < plotCount; ++i) {
                final FarmPlot plot = new FarmPlot();
                plot.typeId = msg.dataIn.readByte();
                if (plot.typeId == -1) {
                    plots.addElement(plot);
                }
                else {
                    readPlotUpdate(plot, msg);
                    plots.addElement(plot);
                }
            }
            final byte animalCount = msg.dataIn.readByte();
            if (World.levelId != 24 || DucHuy.player.mapId != mapId) {
                LargeAnimal.idCounter = 0;
                FlockAnimal.idCounter = 0;
                SmallAnimal.idCounter = 0;
                GameWorld.animals.removeAllElements();
            }
            for (int j = 0; j < animalCount; ++j) {
                FarmAnimal animal = null;
                final byte typeId = msg.dataIn.readByte();
                final int size = GameWorld.animals.size();
                if (World.levelId == 24 && size != 0 && size == animalCount) {
                    animal = GameWorld.findAnimalAt(j);
                }
                else {
                    final ActorTemplate template = Deck.findTemplate(typeId);
                    if (typeId != -1) {
                        switch (template.kind) {
                            case 1: {
                                animal = new SmallAnimal(j, typeId);
                                break;
                            }

                            case 2: {
                                animal = new LargeAnimal(j, typeId);
                                break;
                            }

                            case 3: {
                                animal = new FlockAnimal(j, typeId);
                                break;
                            }

                            case 4: {
                                animal = new SpecialAnimal(j, typeId);
                                break;
                            }
                        }
                    }
                }
                if (typeId != -1 && animal != null) {
                    animal.typeId = typeId;
                    readAnimalUpdate(animal, msg);
                    animals.addElement(animal);
                }
            }
        }
        final byte mapType = msg.dataIn.readByte();
        final byte mapLevel = msg.dataIn.readByte();
        GameWorld.building = new FarmBuilding();
        GameWorld.building.level = msg.dataIn.readShort();
        GameWorld.building.capacity = msg.dataIn.readShort();
        GameWorld.building.maxCapacity = msg.dataIn.readShort();
        GameWorld.building.price = msg.dataIn.readShort();
        msg.dataIn.readShort();
        msg.dataIn.readShort();
        GameWorld.building.cooldown = msg.dataIn.readShort() * 60;
        GameWorld.building.cooldownStart = System.currentTimeMillis();
        for (int k = 0; k < plotCount; ++k) {
            ((FarmPlot)plots.elementAt(k)).upgrades = msg.dataIn.readByte();
        }
        short tradeId = 0;
        int tradeTime = 0;
        if (msg.dataIn.available() > 0) {
            tradeId = msg.dataIn.readShort();
            tradeTime = msg.dataIn.readShort() * 60;
        }
        GameWorld.getInstance().loadMap(mapId, plots, animals, mapType, mapLevel, tradeId, tradeTime);
    }

    private static String decodeString(final int id, final int seed) {
        final int index = (id ^ 25584) & 65535;
        if (PacketHandler.stringCache[index] == null) {
            final char[] chars = PacketHandler.stringTable[index].toCharArray();
            int key;
            switch (chars[0] & 255) {
                case 0: {
                    key = 240;
                    break;
                }
                case 1: {
                    key = 115;
                    break;
                }
                case 2: {
                    key = 179;
                    break;
                }
                case 3: {
                    key = 0;
                    break;
                }
                case 4: {
                    key = 4;
                    break;
                }
                case 5: {
                    key = 208;
                    break;
                }
                case 6: {
                    key = 231;
                    break;
                }
                case 7: {
                    key = 34;
                    break;
                }
                case 8: {
                    key = 190;
                    break;
                }
                case 9: {
                    key = 40;
                    break;
                }
                case 10: {
                    key = 160;
                    break;
                }
                case 11: {
                    key = 12;
                    break;
                }
                case 12: {
                    key = 83;
                    break;
                }
                case 13: {
                    key = 96;
                    break;
                }
                case 14: {
                    key = 156;
                    break;
                }
                case 15: {
                    key = 148;
                    break;
                }
                case 16: {
                    key = 186;
                    break;
                }
                case 17: {
                    key = 161;
                    break;
                }
                case 18: {
                    key = 232;
                    break;
                }
                case 19: {
                    key = 106;
                    break;
                }
                case 20: {
                    key = 64;
                    break;
                }
                case 21: {
                    key = 127;
                    break;
                }
                case 22: {
                    key = 23;
                    break;
                }
                case 23: {
                    key = 71;
                    break;
                }
                case 24: {
                    key = 31;
                    break;
                }
                case 25: {
                    key = 133;
                    break;
                }
                case 26: {
                    key = 44;
                    break;
                }
                case 27: {
                    key = 185;
                    break;
                }
                case 28: {
                    key = 10;
                    break;
                }
                case 29: {
                    key = 95;
                    break;
                }
                case 30: {
                    key = 198;
                    break;
                }
                case 31: {
                    key = 61;
                    break;
                }
                case 32: {
                    key = 154;
                    break;
                }
                case 33: {
                    key = 162;
                    break;
                }
                case 34: {
                    key = 82;
                    break;
                }
                case 35: {
                    key = 209;
                    break;
                }
                case 36: {
                    key = 229;
                    break;
                }
                case 37: {
                    key = 126;
                    break;
                }
                case 38: {
                    key = 54;
                    break;
                }
                case 39: {
                    key = 41;
                    break;
                }
                case 40: {
                    key = 8;
                    break;
                }
                case 41: {
                    key = 109;
                    break;
                }
                case 42: {
                    key = 146;
                    break;
                }
                case 43: {
                    key = 213;
                    break;
                }
                case 44: {
                    key = 7;
                    break;
                }
                case 45: {
                    key = 205;
                    break;
                }
                case 46: {
                    key = 90;
                    break;
                }
                case 47: {
                    key = 239;
                    break;
                }
                case 48: {
                    key = 182;
                    break;
                }
                case 49: {
                    key = 18;
                    break;
                }
                case 50: {
                    key = 149;
                    break;
                }
                case 51: {
                    key = 46;
                    break;
                }
                case 52: {
                    key = 25;
                    break;
                }
                case 53: {
                    key = 164;
                    break;
                }
                case 54: {
                    key = 22;
                    break;
                }
                case 55: {
                    key = 125;
                    break;
                }
                case 56: {
                    key = 235;
                    break;
                }
                case 57: {
                    key = 253;
                    break;
                }
                case 58: {
                    key = 175;
                    break;
                }
                case 59: {
                    key = 180;
                    break;
                }
                case 60: {
                    key = 119;
                    break;
                }
                case 61: {
                    key = 131;
                    break;
                }
                case 62: {
                    key = 159;
                    break;
                }
                case 63: {
                    key = 219;
                    break;
                }
                case 64: {
                    key = 237;
                    break;
                }
                case 65: {
                    key = 122;
                    break;
                }
                case 66: {
                    key = 188;
                    break;
                }
                case 67: {
                    key = 178;
                    break;
                }
                case 68: {
                    key = 56;
                    break;
                }
                case 69: {
                    key = 5;
                    break;
                }
                case 70: {
                    key = 134;
                    break;
                }
                case 71: {
                    key = 222;
                    break;
                }
                case 72: {
                    key = 171;
                    break;
                }
                case 73: {
                    key = 195;
                    break;
                }
                case 74: {
                    key = 248;
                    break;
                }
                case 75: {
                    key = 28;
                    break;
                }
                case 76: {
                    key = 116;
                    break;
                }
                case 77: {
                    key = 242;
                    break;
                }
                case 78: {
                    key = 173;
                    break;
                }
                case 79: {
                    key = 223;
                    break;
                }
                case 80: {
                    key = 238;
                    break;
                }
                case 81: {
                    key = 84;
                    break;
                }
                case 82: {
                    key = 221;
                    break;
                }
                case 83: {
                    key = 250;
                    break;
                }
                case 84: {
                    key = 251;
                    break;
                }
                case 85: {
                    key = 110;
                    break;
                }
                case 86: {
                    key = 216;
                    break;
                }
                case 87: {
                    key = 24;
                    break;
                }
                case 88: {
                    key = 57;
                    break;
                }
                case 89: {
                    key = 65;
                    break;
                }
                case 90: {
                    key = 201;
                    break;
                }
                case 91: {
                    key = 193;
                    break;
                }
                case 92: {
                    key = 58;
                    break;
                }
                case 93: {
                    key = 113;
                    break;
                }
                case 94: {
                    key = 136;
                    break;
                }
                case 95: {
                    key = 163;
                    break;
                }
                case 96: {
                    key = 11;
                    break;
                }
                case 97: {
                    key = 143;
                    break;
                }
                case 98: {
                    key = 225;
                    break;
                }
                case 99: {
                    key = 206;
                    break;
                }
                case 100: {
                    key = 52;
                    break;
                }
                case 101: {
                    key = 215;
                    break;
                }
                case 102: {
                    key = 249;
                    break;
                }
                case 103: {
                    key = 168;
                    break;
                }
                case 104: {
                    key = 9;
                    break;
                }
                case 105: {
                    key = 112;
                    break;
                }
                case 106: {
                    key = 27;
                    break;
                }
                case 107: {
                    key = 245;
                    break;
                }
                case 108: {
                    key = 45;
                    break;
                }
                case 109: {
                    key = 105;
                    break;
                }
                case 110: {
                    key = 191;
                    break;
                }
                case 111: {
                    key = 59;
                    break;
                }
                case 112: {
                    key = 20;
                    break;
                }
                case 113: {
                    key = 111;
                    break;
                }
                case 114: {
                    key = 228;
                    break;
                }
                case 115: {
                    key = 150;
                    break;
                }
                case 116: {
                    key = 157;
                    break;
                }
                case 117: {
                    key = 66;
                    break;
                }
                case 118: {
                    key = 254;
                    break;
                }
                case 119: {
                    key = 120;
                    break;
                }
                case 120: {
                    key = 2;
                    break;
                }
                case 121: {
                    key = 147;
                    break;
                }
                case 122: {
                    key = 211;
                    break;
                }
                case 123: {
                    key = 78;
                    break;
                }
                case 124: {
                    key = 3;
                    break;
                }
                case 125: {
                    key = 98;
                    break;
                }
                case 126: {
                    key = 189;
                    break;
                }
                case 127: {
                    key = 32;
                    break;
                }
                case 128: {
                    key = 123;
                    break;
                }
                case 129: {
                    key = 118;
                    break;
                }
                case 130: {
                    key = 14;
                    break;
                }
                case 131: {
                    key = 184;
                    break;
                }
                case 132: {
                    key = 137;
                    break;
                }
                case 133: {
                    key = 153;
                    break;
                }
                case 134: {
                    key = 218;
                    break;
                }
                case 135: {
                    key = 220;
                    break;
                }
                case 136: {
                    key = 202;
                    break;
                }
                case 137: {
                    key = 36;
                    break;
                }
                case 138: {
                    key = 1;
                    break;
                }
                case 139: {
                    key = 224;
                    break;
                }
                case 140: {
                    key = 77;
                    break;
                }
                case 141: {
                    key = 29;
                    break;
                }
                case 142: {
                    key = 145;
                    break;
                }
                case 143: {
                    key = 210;
                    break;
                }
                case 144: {
                    key = 165;
                    break;
                }
                case 145: {
                    key = 152;
                    break;
                }
                case 146: {
                    key = 144;
                    break;
                }
                case 147: {
                    key = 128;
                    break;
                }
                case 148: {
                    key = 74;
                    break;
                }
                case 149: {
                    key = 91;
                    break;
                }
                case 150: {
                    key = 174;
                    break;
                }
                case 151: {
                    key = 26;
                    break;
                }
                case 152: {
                    key = 151;
                    break;
                }
                case 153: {
                    key = 63;
                    break;
                }
                case 154: {
                    key = 62;
                    break;
                }
                case 155: {
                    key = 255;
                    break;
                }
                case 156: {
                    key = 88;
                    break;
                }
                case 157: {
                    key = 70;
                    break;
                }
                case 158: {
                    key = 176;
                    break;
                }
                case 159: {
                    key = 155;
                    break;
                }
                case 160: {
                    key = 181;
                    break;
                }
                case 161: {
                    key = 252;
                    break;
                }
                case 162: {
                    key = 129;
                    break;
                }
                case 163: {
                    key = 38;
                    break;
                }
                case 164: {
                    key = 39;
                    break;
                }
                case 165: {
                    key = 94;
                    break;
                }
                case 166: {
                    key = 204;
                    break;
                }
                case 167: {
                    key = 89;
                    break;
                }
                case 168: {
                    key = 87;
                    break;
                }
                case 169: {
                    key = 183;
                    break;
                }
                case 170: {
                    key = 141;
                    break;
                }
                case 171: {
                    key = 158;
                    break;
                }
                case 172: {
                    key = 60;
                    break;
                }
                case 173: {
                    key = 73;
                    break;
                }
                case 174: {
                    key = 244;
                    break;
                }
                case 175: {
                    key = 72;
                    break;
                }
                case 176: {
                    key = 172;
                    break;
                }
                case 177: {
                    key = 76;
                    break;
                }
                case 178: {
                    key = 75;
                    break;
                }
                case 179: {
                    key = 67;
                    break;
                }
                case 180: {
                    key = 199;
                    break;
                }
                case 181: {
                    key = 121;
                    break;
                }
                case 182: {
                    key = 192;
                    break;
                }
                case 183: {
                    key = 43;
                    break;
                }
                case 184: {
                    key = 247;
                    break;
                }
                case 185: {
                    key = 135;
                    break;
                }
                case 186: {
                    key = 103;
                    break;
                }
                case 187: {
                    key = 139;
                    break;
                }
                case 188: {
                    key = 236;
                    break;
                }
                case 189: {
                    key = 30;
                    break;
                }
                case 190: {
                    key = 92;
                    break;
                }
                case 191: {
                    key = 6;
                    break;
                }
                case 192: {
                    key = 19;
                    break;
                }
                case 193: {
                    key = 102;
                    break;
                }
                case 194: {
                    key = 234;
                    break;
                }
                case 195: {
                    key = 86;
                    break;
                }
                case 196: {
                    key = 226;
                    break;
                }
                case 197: {
                    key = 42;
                    break;
                }
                case 198: {
                    key = 21;
                    break;
                }
                case 199: {
                    key = 169;
                    break;
                }
                case 200: {
                    key = 49;
                    break;
                }
                case 201: {
                    key = 47;
                    break;
                }
                case 202: {
                    key = 194;
                    break;
                }
                case 203: {
                    key = 16;
                    break;
                }
                case 204: {
                    key = 130;
                    break;
                }
                case 205: {
                    key = 37;
                    break;
                }
                case 206: {
                    key = 55;
                    break;
                }
                case 207: {
                    key = 79;
                    break;
                }
                case 208: {
                    key = 170;
                    break;
                }
                case 209: {
                    key = 227;
                    break;
                }
                case 210: {
                    key = 187;
                    break;
                }
                case 211: {
                    key = 97;
                    break;
                }
                case 212: {
                    key = 104;
                    break;
                }
                case 213: {
                    key = 69;
                    break;
                }
                case 214: {
                    key = 81;
                    break;
                }
                case 215: {
                    key = 68;
                    break;
                }
                case 216: {
                    key = 85;
                    break;
                }
                case 217: {
                    key = 243;
                    break;
                }
                case 218: {
                    key = 197;
                    break;
                }
                case 219: {
                    key = 196;
                    break;
                }
                case 220: {
                    key = 33;
                    break;
                }
                case 221: {
                    key = 241;
                    break;
                }
                case 222: {
                    key = 117;
                    break;
                }
                case 223: {
                    key = 35;
                    break;
                }
                case 224: {
                    key = 100;
                    break;
                }
                case 225: {
                    key = 177;
                    break;
                }
                case 226: {
                    key = 230;
                    break;
                }
                case 227: {
                    key = 138;
                    break;
                }
                case 228: {
                    key = 51;
                    break;
                }
                case 229: {
                    key = 48;
                    break;
                }
                case 230: {
                    key = 132;
                    break;
                }
                case 231: {
                    key = 108;
                    break;
                }
                case 232: {
                    key = 107;
                    break;
                }
                case 233: {
                    key = 207;
                    break;
                }
                case 234: {
                    key = 212;
                    break;
                }
                case 235: {
                    key = 114;
                    break;
                }
                case 236: {
                    key = 142;
                    break;
                }
                case 237: {
                    key = 233;
                    break;
                }
                case 238: {
                    key = 166;
                    break;
                }
                case 239: {
                    key = 80;
                    break;
                }
                case 240: {
                    key = 15;
                    break;
                }
                case 241: {
                    key = 167;
                    break;
                }
                case 242: {
                    key = 17;
                    break;
                }
                case 243: {
                    key = 50;
                    break;
                }
                case 244: {
                    key = 246;
                    break;
                }
                case 245: {
                    key = 13;
                    break;
                }
                case 246: {
                    key = 214;
                    break;
                }
                case 247: {
                    key = 53;
                    break;
                }
                case 248: {
                    key = 124;
                    break;
                }
                case 249: {
                    key = 101;
                    break;
                }
                case 250: {
                    key = 93;
                    break;
                }
                case 251: {
                    key = 217;
                    break;
                }
                case 252: {
                    key = 200;
                    break;
                }
                case 253: {
                    key = 203;
                    break;
                }
                case 254: {
                    key = 140;
                    break;
                }
                default: {
                    key = 99;
                    break;
                }
            }
            int evenKey = (seed & 255) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 65535) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] ^= (char)evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                }
                else {
                    chars[i] ^= (char)oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
                }
            }
            PacketHandler.stringCache[index] = new String(chars).intern();
        }
        return PacketHandler.stringCache[index];
    }

    static {
        // unpacks the packed string table
        final String[] table = new String[3];
        int count = 0;
        final String packed = "\u00a1\u00a4\u00a7\u00aa\u00ad\u00b0\u00b3\u00b6\u00b9\u00bc\u00bf\u00c2\u00c5\u00c8\u00cb\u00ce\u00d1\u00d4\u0005\u00b4\u00c7\u00d2\u00e5\u00f8\u0007\u00a9\u00be\u00c3\u00d8\u00ed\u00f2\u00ab";
        final int packedLength = packed.length();
        int chunkLength = 18;
        int position = -1;
        while (true) {
            ++position;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int key;
                switch (j % 7) {
                    case 0: {
                        key = 36;
                        break;
                    }
                    case 1: {
                        key = 110;
                        break;
                    }
                    case 2: {
                        key = 111;
                        break;
                    }
                    case 3: {
                        key = 90;
                        break;
                    }
                    case 4: {
                        key = 54;
                        break;
                    }
                    case 5: {
                        key = 2;
                        break;
                    }
                    default: {
                        key = 102;
                        break;
                    }
                }
                chars[j] = (char)(chars[j] ^ key);
                ++j;
            } while (j < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            break;
        }
        stringTable = table;
        stringCache = new String[3];
    }
}
