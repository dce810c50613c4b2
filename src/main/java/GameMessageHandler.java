import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Handles incoming game packets and forwards unhandled ones to the registered listener.
public final class GameMessageHandler extends BaseHandler implements MessageHandler {

    private Notifier notifier = new Notifier();
    private static GameMessageHandler instance;

    public MessageListener fallbackHandler;

    // Hidden string table
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] table = new String[11];
        int count = 0;
        String packed = "\uE101\uE102\u0002\uE103\uE104\u0003\uE105\uE106\uE107\u0002\uE108\uE109\u0001\uE10A";
        int packedLength = packed.length();
        int chunkLength = 2;
        int pos = -1;
        boolean lastPart = false;
        while (true) {
            String chunk = packed.substring(++pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int k = 0;
            // XOR every character with a rotating seven-value key
            do {
                int key;
                switch (k % 7) {
                    case 0: key = 110; break;
                    case 1: key = 14; break;
                    case 2: key = 65; break;
                    case 3: key = 102; break;
                    case 4: key = 24; break;
                    case 5: key = 53; break;
                    default: key = 5; break;
                }
                chars[k] = (char) (chars[k] ^ key);
                k++;
            } while (k < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "\uE111\uE112\uE113\u0002\uE114\uE115\u0003\uE116\uE117\uE118\u0001\uE119\u0002\uE11A\uE11B\u0004\uE11C\uE11D\uE11E\uE11F";
            packedLength = packed.length();
            chunkLength = 3;
            pos = -1;
            lastPart = true;
        }
        encodedStrings = table;
        decodedStrings = new String[11];
    }

    /** Get or create singleton instance. */
    public static GameMessageHandler getInstance() {
        if (instance == null) {
            instance = new GameMessageHandler();
        }
        return instance;
    }

    /** Shows the start screen notice. */
    public final void showStartScreen() {
        GameCanvas.showMessage(Texts.startScreenText);
    }

    /** Resets session state and shows the reset notice. */
    public final void resetGame() {
        GameCanvas.closeDialog();
        DucHuy.state = 8;
        GameCanvas.loggedIn = false;
        World.levelId = -1; // out of the level: the reconnect worker (LoadingThread) logs in again until the town is back
        if (GameCanvas.currentScreen != Dialog.mainScreen) {
            GameCanvas.showConfirm(Texts.resetText, new ReconnectAction());
        } else {
            GameCanvas.showMessage(Texts.resetText);
        }
        GameCanvas.pendingScreen = null;
        EditorScreen.instance = null;
        ChatScreen.lastMessage = null;
        SyncManager.instance.reset();
        if (Connection.getInstance() != null) {
            Connection.getInstance().close();
        }
        Deck.reset();
        fallbackHandler = null; // the session's sub-handler is left with it: the next log-in (-4) is read here
        LoadingThread.getInstance();
        LoadingThread.startWorker();
    }

    /** The players of a 98/99 home packet: int id, then UTF name and short x, y (full) or byte areaType. */
    private static Vector readHomeActors(StreamBuffer stream, boolean full) throws IOException {
        Vector actors = new Vector();
        for (int idx = stream.getDataIn().readShort(); idx > 0; idx--) {
            Player actor = new Player();
            actor.id = stream.getDataIn().readInt();
            if (full) {
                actor.name = stream.getDataIn().readUTF();
                actor.x = stream.getDataIn().readShort();
                actor.y = stream.getDataIn().readShort();
            } else {
                actor.areaType = stream.getDataIn().readByte();
            }
            actors.addElement(actor);
        }
        return actors;
    }

    /**
     * Main message handler — dispatches based on stream.type.
     * Packets not consumed here go to the fallbackHandler when one is set,
     * otherwise to the built-in handling of the core protocol messages.
     */
    public final void handleMessage(StreamBuffer stream) {
        try {
            PacketLog.record(stream.type);

            switch (stream.type) {
                case -107: {
                    byte shopType = stream.getDataIn().readByte();
                    String title = null;
                    String[] itemNames = null;
                    String[] itemDescriptions = null;
                    String[] itemSprites = null;
                    short[] itemPrices = null;
                    short[] itemIds = null;
                    short[] itemCosts = null;
                    int[] itemSlots = null;

                    if (shopType == 0) {
                        title = stream.getDataIn().readUTF();
                        short count = stream.getDataIn().readShort();
                        itemNames = new String[count];
                        itemPrices = new short[count];
                        itemDescriptions = new String[count];
                        itemSprites = new String[count];
                        itemIds = new short[count];
                        itemCosts = new short[count];
                        for (int idx = 0; idx < count; idx++) {
                            itemIds[idx] = stream.getDataIn().readShort();
                            itemPrices[idx] = stream.getDataIn().readShort();
                            itemCosts[idx] = stream.getDataIn().readShort();
                            itemNames[idx] = stream.getDataIn().readUTF();
                            itemDescriptions[idx] = stream.getDataIn().readUTF();
                            itemSprites[idx] = stream.getDataIn().readUTF();
                        }
                    } else if (shopType == 1) {
                        title = stream.getDataIn().readUTF();
                        short count = stream.getDataIn().readShort();
                        itemIds = new short[count];
                        itemNames = new String[count];
                        itemPrices = new short[count];
                        itemSlots = new int[count];
                        itemSprites = new String[count];
                        itemCosts = new short[count];
                        itemDescriptions = new String[count];
                        for (int idx = 0; idx < count; idx++) {
                            itemIds[idx] = stream.getDataIn().readShort();
                            itemNames[idx] = stream.getDataIn().readUTF();
                            itemDescriptions[idx] = stream.getDataIn().readUTF();
                            itemPrices[idx] = stream.getDataIn().readShort();
                            itemCosts[idx] = stream.getDataIn().readShort();
                            itemSlots[idx] = stream.getDataIn().readInt();
                            itemSprites[idx] = stream.getDataIn().readUTF();
                        }
                    }
                    EditorScreen.getInstance().showResults(shopType, title, itemNames,
                            itemPrices, itemIds, itemDescriptions, itemSprites, itemSlots, itemCosts);
                    return;
                }

                case -105: {
                    byte menuSize = stream.getDataIn().readByte();
                    Vector menuItems = new Vector();
                    for (int idx = 0; idx < menuSize; idx++) {
                        short iconId = stream.getDataIn().readShort();
                        String label = stream.getDataIn().readUTF();
                        menuItems.addElement(new MenuItem(label, new SelectCommand(idx), iconId));
                    }
                    GameCanvas.closeDialog();
                    MapScreen.getInstance();
                    MapScreen.showMenu(menuItems);
                    break;
                }

                case -103: {
                    Player actor = World.findPlayer(stream.getDataIn().readInt());
                    byte which = stream.getDataIn().readByte();
                    short icon = stream.getDataIn().readShort();
                    if (actor != null && which == 0) {
                        actor.effectIcon = icon;
                    } else if (actor != null) {
                        actor.secondIcon = icon;
                    }
                    break;
                }

                case -102: {
                    int actorId = stream.getDataIn().readInt();
                    int value = stream.getDataIn().readInt();
                    Player actor;
                    if (BoardArt.enabled) {
                        actor = GameScreen3.findActor(actorId);
                    } else {
                        actor = World.findPlayer(actorId);
                    }
                    if (actor != null) {
                        actor.stats[3] = value;
                    }
                    return;
                }

                case -101: {
                    byte mode = stream.getDataIn().readByte();
                    short entryId = stream.getDataIn().readShort();
                    if (mode == 1) {
                        MenuEntry entry = new MenuEntry();
                        entry.id = entryId;
                        entry.label = stream.getDataIn().readUTF();
                        entry.value = stream.getDataIn().readShort();
                        entry.state = stream.getDataIn().readByte();
                        GameScreen2.options.addElement(entry);
                        if (GameCanvas.currentScreen == ListScreen.getInstance()) {
                            ListScreen.getInstance().rebuildList();  // Refresh the screen if it is the current one
                        }
                        if (World.current != null) {
                            KeyCodes.getInstance().refreshInGame();
                        } else {
                            KeyCodes.getInstance().refreshIdle();
                        }
                    } else {
                        for (int idx = 0; idx < GameScreen2.options.size(); idx++) {
                            MenuEntry entry = (MenuEntry) GameScreen2.options.elementAt(idx);
                            if (entry.id == entryId) {
                                GameScreen2.options.removeElementAt(idx);
                                break;
                            }
                        }
                    }
                    break;
                }

                case -99: {
                    byte mapId = stream.getDataIn().readByte();
                    byte npcCount = stream.getDataIn().readByte();
                    Vector npcList = new Vector();
                    for (int idx = 0; idx < npcCount; idx++) {
                        Player npc = new Player();
                        npc.id = stream.getDataIn().readInt();
                        npc.setName(stream.getDataIn().readUTF());
                        byte itemCount = stream.getDataIn().readByte();
                        for (int e = 0; e < itemCount; e++) {
                            short itemId = stream.getDataIn().readShort();
                            npc.addItem(new Item(itemId));
                        }
                        npc.x = stream.getDataIn().readShort();
                        npc.y = stream.getDataIn().readShort();
                        npc.badge = stream.getDataIn().readByte();
                        npc.petWear = (byte) (100 - stream.getDataIn().readByte());
                        npc.effectIcon = stream.getDataIn().readShort();
                        byte msgCount = stream.getDataIn().readByte();
                        npc.messages = new String[msgCount];
                        for (int m = 0; m < msgCount; m++) {
                            npc.messages[m] = stream.getDataIn().readUTF();
                        }
                        npcList.addElement(npc);
                    }
                    short extraDataLen = stream.getDataIn().readShort();
                    Vector tiles = null;
                    Vector extras = null;
                    if (extraDataLen > 0) {
                        tiles = readTaskList(stream);
                        extras = readBindingList(stream);
                    }
                    GameScreen2.getInstance().enterSubLevel(mapId, npcList, tiles, extras);
                    break;
                }

                case -98: {
                    short blobId = stream.getDataIn().readShort();
                    short blobSize = stream.getDataIn().readShort();
                    byte[] blobData = new byte[blobSize];
                    stream.getDataIn().read(blobData);
                    Image img = MathUtil.decodeImage(blobData);
                    GameDataManager.tempCache.put(String.valueOf(blobId), new Blob(img));
                    return;
                }

                case -97: {
                    byte[] data = new byte[stream.getDataIn().available()];
                    stream.getDataIn().read(data);
                    Vector nodes = GameDataManager.parseNodes(data, true);
                    ItemSprite item = (ItemSprite) nodes.elementAt(0);
                    GameDataManager.unresolved.put(new StringBuffer().append(item.id).toString(), item);
                    for (int idx = 0; idx < World.objects.size(); idx++) {
                        GameObject entity = (GameObject) World.objects.elementAt(idx);
                        if (entity.type == 0) {
                            ((Player) entity).refreshAppearance();
                        }
                    }
                    return;
                }

                case -96: {
                    GameCanvas.closeDialog();
                    GameScreen2.getInstance();
                    GameScreen2.resetPlayer();
                    Banners.getInstance().clear();
                    Banners.getInstance().count = 0;
                    return;
                }

                case -94: {
                    byte subType = stream.getDataIn().readByte();
                    byte[] sfxData = new byte[stream.getDataIn().available()];
                    stream.getDataIn().read(sfxData);
                    GameCanvas.soundPlayer.play(subType, sfxData);
                    return;
                }

                case -93: {
                    byte mapId = stream.getDataIn().readByte();
                    byte target = stream.getDataIn().readByte();
                    stream.getDataIn().readShort();
                    byte mapWidth = stream.getDataIn().readByte();
                    byte[] tileData = new byte[stream.getDataIn().readShort()];
                    stream.getDataIn().read(tileData);
                    short[] stringIds = null;
                    byte stringCount = stream.getDataIn().readByte();
                    if (stringCount > 0) {
                        stringIds = new short[stringCount];
                        for (int idx = 0; idx < stringCount; idx++) {
                            stringIds[idx] = stream.getDataIn().readShort();
                        }
                    }
                    short imageLen = stream.getDataIn().readShort();
                    Image tileImage = null;
                    if (imageLen > 0) {
                        byte[] imageData = new byte[imageLen];
                        stream.getDataIn().read(imageData);
                        tileImage = MathUtil.decodeImage(imageData);
                    }
                    short tileDataLen = stream.getDataIn().readShort();
                    Vector tiles = null;
                    Vector extras = null;
                    if (tileDataLen > 0) {
                        tiles = readTaskList(stream);
                        extras = readBindingList(stream);
                    }
                    GameScreen2.getInstance();
                    GameScreen2.loadLevelData(tileData, mapId, target, mapWidth, tileImage, stringIds, tiles, extras);
                    return;
                }

                case -92: {
                    stream.getDataIn().readByte();
                    byte[] audioData = new byte[readLength(stream)];
                    stream.getDataIn().read(audioData);
                    int mapDataLen = readLength(stream);
                    stream.getDataIn().readByte();
                    byte[] mapData = new byte[mapDataLen];
                    for (int idx = 0; idx < mapDataLen; idx++) {
                        mapData[idx] = stream.getDataIn().readByte();
                    }
                    byte npcCount = stream.getDataIn().readByte();
                    Vector npcList = new Vector();
                    for (int idx = 0; idx < npcCount; idx++) {
                        NpcInfo npc = new NpcInfo();
                        stream.getDataIn().readByte();
                        npc.id = stream.getDataIn().readShort();
                        npc.name = stream.getDataIn().readUTF();
                        npc.level = stream.getDataIn().readByte();
                        npc.type = stream.getDataIn().readByte();
                        npcList.addElement(npc);
                    }
                    MapScreen.getInstance().npcs = npcList;
                    Labels.visible = false;
                    Labels.getInstance().hide();
                    World.levelId = -1;
                    World.lastTrigger = -108;
                    World.pendingAction = -1;
                    return;
                }

                case -90: case -53: {
                    byte inventorySlot = stream.getDataIn().readByte();
                    String noticeText = stream.getDataIn().readUTF();
                    int kind = stream.type == -53 ?  0 : 1;
                    notifier.showNotice((byte)kind, inventorySlot, noticeText);
                    return;
                }

                case -89: {
                    boolean accepted = stream.getDataIn().readBoolean();
                    String message = stream.getDataIn().readUTF();
                    EditorScreen.getInstance().onConfirm(accepted, message);
                    return;
                }

                case -88: {
                    EditorScreen.getInstance();
                    EditorScreen.showPrompt();
                    return;
                }

                case -87: {
                    short inventoryCount = stream.getDataIn().readShort();
                    Vector inventory = new Vector();
                    for (int idx = 0; idx < inventoryCount; idx++) {
                        Item entry = new Item();
                        entry.templateId = stream.getDataIn().readShort();
                        entry.durability = stream.getDataIn().readByte();
                        entry.description = stream.getDataIn().readUTF();
                        inventory.addElement(entry);
                    }
                    int page = stream.getDataIn().readInt();
                    byte flag = stream.getDataIn().readByte();
                    short storageCount = stream.getDataIn().readShort();
                    Vector storage = new Vector();
                    for (int idx = 0; idx < storageCount; idx++) {
                        Item storedItem = new Item();
                        storedItem.templateId = stream.getDataIn().readShort();
                        storedItem.durability = stream.getDataIn().readByte();
                        storedItem.description = stream.getDataIn().readUTF();
                        storage.addElement(storedItem);
                    }
                    EditorScreen.getInstance().showStorageTabs(inventory, storage, page, flag);
                    return;
                }

                case -85: {
                    int playerId = stream.getDataIn().readInt();
                    byte effectCount = stream.getDataIn().readByte();
                    Vector effects = new Vector();
                    for (int idx = 0; idx < effectCount; idx++) {
                        QueuedEvent evt = new QueuedEvent();
                        stream.getDataIn().readByte();
                        evt.id = stream.getDataIn().readShort();
                        evt.value = stream.getDataIn().readShort();
                        effects.addElement(evt);
                    }
                    GameScreen2.getInstance();
                    GameScreen2.setPlayerEffects(playerId, effects);
                    return;
                }

                case -84: {
                    byte entryType = stream.getDataIn().readByte();
                    short groupId;
                    if ((groupId = stream.getDataIn().readByte()) != 5 && groupId != 2) {
                        if (entryType == 0) {
                            Group group = GameDataManager.findGroup(groupId);
                            if (group == null) {
                                GameService.getInstance().requestGroup(groupId);
                            }
                            Notification node = new Notification();
                            node.groupId = groupId;
                            node.type = stream.getDataIn().readByte();
                            node.count = stream.getDataIn().readByte();
                            node.remaining = node.count;
                            if (node.type == 4) {
                                short effectId = stream.getDataIn().readShort();
                                byte ability = stream.getDataIn().readByte();
                                if (GameCanvas.sprites.size() > 0) {
                                    for (int idx = 0; idx < GameCanvas.sprites.size(); idx++) {
                                        Sprite sprite = (Sprite) GameCanvas.sprites.elementAt(idx);
                                        if (sprite.id == groupId) return;
                                    }
                                }
                                PendingAction action = new PendingAction(2, effectId);
                                action.ability = ability;
                                action.id = groupId;
                                action.register();
                                return;
                            }
                            node.target = stream.getDataIn().readShort();
                            node.mode = stream.getDataIn().readByte();
                            if (node.mode == 1) {
                                node.value = stream.getDataIn().readShort();
                            } else if (node.mode == 2) {
                                byte arraySize = stream.getDataIn().readByte();
                                node.ids = new short[arraySize];
                                node.amounts = new short[arraySize];
                                for (int idx = 0; idx < arraySize; idx++) {
                                    node.ids[idx] = stream.getDataIn().readShort();
                                    node.amounts[idx] = stream.getDataIn().readShort();
                                }
                            }
                            if (node.type == 0) {
                                node.reward = stream.getDataIn().readInt();
                            } else {
                                node.min = stream.getDataIn().readShort();
                                node.max = stream.getDataIn().readShort();
                            }
                            GameScreen2.getInstance();
                            GameScreen2.addNotification(node);
                            return;
                        } else {
                            Group group = new Group();
                            group.id = groupId;
                            byte[] imgData = new byte[stream.getDataIn().readShort()];
                            stream.getDataIn().read(imgData);
                            group.image = MathUtil.decodeImage(imgData);
                            byte frameCount = stream.getDataIn().readByte();
                            group.frames = new Frame[frameCount];
                            for (int idx = 0; idx < frameCount; idx++) {
                                group.frames[idx] = new Frame();
                                group.frames[idx].x = (short) stream.getDataIn().readUnsignedByte(); // as the stored frames (GameDataManager.parseFrames)
                                group.frames[idx].y = (short) stream.getDataIn().readUnsignedByte();
                                group.frames[idx].width = stream.getDataIn().readByte();
                                group.frames[idx].height = stream.getDataIn().readByte();
                                group.frames[idx].flags = stream.getDataIn().readByte();
                            }
                            byte animationCount = stream.getDataIn().readByte();
                            group.animations = new PackedData[animationCount];
                            for (int idx = 0; idx < animationCount; idx++) {
                                group.animations[idx] = new PackedData();
                                byte entryCount = stream.getDataIn().readByte();
                                group.animations[idx].indexes = new short[entryCount];
                                group.animations[idx].values = new short[entryCount];
                                group.animations[idx].bytes = new byte[entryCount];
                                for (int j = 0; j < entryCount; j++) {
                                    group.animations[idx].indexes[j] = stream.getDataIn().readByte();
                                    group.animations[idx].values[j] = stream.getDataIn().readByte();
                                    group.animations[idx].bytes[j] = stream.getDataIn().readByte();
                                }
                            }
                            byte sequenceLength = stream.getDataIn().readByte();
                            group.sequence = new byte[sequenceLength];
                            for (int idx = 0; idx < sequenceLength; idx++) {
                                group.sequence[idx] = stream.getDataIn().readByte();
                            }
                            GameDataManager.groups.addElement(group);
                            return;
                        }
                    }
                    return;
                }

                case -83: {
                    byte entryCount = stream.getDataIn().readByte();
                    Vector entries = new Vector();
                    for (int idx = 0; idx < entryCount; idx++) {
                        MenuEntry entry = new MenuEntry();
                        entry.id = stream.getDataIn().readShort();
                        entry.label = stream.getDataIn().readUTF();
                        entry.value = stream.getDataIn().readShort();
                        entries.addElement(entry);
                    }
                    GameScreen2.getInstance().showEntries(entries);
                    return;
                }

                case -82: {
                    int playerId = stream.getDataIn().readInt();
                    short itemId = stream.getDataIn().readShort();
                    GameScreen2.getInstance();
                    GameScreen2.onItemRemoved(playerId, itemId);
                    return;
                }

                case -81: {
                    String key = stream.getDataIn().readUTF();
                    int hyphenCount = 0;
                    for (int idx = 0; idx < key.length(); idx++) {
                        if (key.charAt(idx) == '-') hyphenCount++;
                    }
                    byte[] payload = new byte[stream.getDataIn().available()];
                    stream.getDataIn().read(payload);
                    if (hyphenCount == 2 || key.equals(ResourceStore.currentKey)) {
                        ResourceStore.entries.put(key, payload);
                        ResourceStore.getInstance().onStored(key);
                    } else {
                        ResourceStore.getInstance().load(payload, key);
                        GameCanvas.closeDialog();
                    }
                    return;
                }

                case -80: {
                    short imageId = stream.getDataIn().readShort();
                    short imageLen = stream.getDataIn().readShort();
                    byte[] imageData = new byte[imageLen];
                    stream.getDataIn().read(imageData);
                    Image image = MathUtil.decodeImage(imageData);
                    GameDataManager.bufferCache.put(String.valueOf(imageId), new Blob(image));
                    return;
                }

                // data sync: 45 the server's versions after log-in, 38..43 the replies (layouts above BaseHandler.onRecordChanged)
                case 45: {
                    Vector versions = new Vector();
                    for (int idx = stream.getDataIn().readShort(); idx > 0; idx--) {
                        Record version = new Record();
                        version.id = stream.getDataIn().readShort();
                        version.revision = stream.getDataIn().readShort();
                        versions.addElement(version);
                    }
                    GameDataManager.syncState(versions, stream.getDataIn().readInt(), stream.getDataIn().readInt(),
                            stream.getDataIn().readInt(), stream.getDataIn().readInt(), stream.getDataIn().readInt());
                    return;
                }

                case 38: {
                    Record record = new Record();
                    record.id = stream.getDataIn().readShort();
                    record.templateId = stream.getDataIn().readShort();
                    record.data = new byte[stream.getDataIn().readInt()];
                    stream.getDataIn().readFully(record.data);
                    record.revision = stream.getDataIn().readShort();
                    GameDataManager.updateRecord(record);
                    return;
                }

                case 39: case 40: case 41: case 42: case 43: {
                    byte[] table = new byte[stream.getDataIn().available()];
                    stream.getDataIn().readFully(table);
                    if (stream.type == 39) GameDataManager.setFrames(table);
                    if (stream.type == 40) GameDataManager.setNodes(table);
                    if (stream.type == 41) GameDataManager.setItems(table);
                    if (stream.type == 42) GameDataManager.setTasks(table);
                    if (stream.type == 43) GameDataManager.setBindings(table);
                    return;
                }

                case -78: {
                    byte shopMode = stream.getDataIn().readByte();
                    int version = stream.getDataIn().readInt();
                    short shopId = stream.getDataIn().readByte();
                    String heading = stream.getDataIn().readUTF();
                    short entryCount = stream.getDataIn().readShort();
                    if (entryCount > 0) {
                        short[] ids = new short[entryCount];
                        String[] names = new String[entryCount];
                        String[] params = shopMode == 1 ?  new String[entryCount] : null;
                        for (int idx = 0; idx < entryCount; idx++) {
                            ids[idx] = stream.getDataIn().readShort();
                            names[idx] = stream.getDataIn().readUTF();
                            if (shopMode == 1) {
                                params[idx] = stream.getDataIn().readUTF();
                            }
                        }
                        GameScreen2.getInstance().showShop(shopMode, shopId, heading, ids, version, names);
                    }
                    return;
                }

                case -77: {
                    int userId = stream.getDataIn().readInt();
                    byte choiceKind = stream.getDataIn().readByte();
                    String message = stream.getDataIn().readUTF();
                    byte optCount = stream.getDataIn().readByte();
                    String[] options = new String[optCount];
                    for (int idx = 0; idx < optCount; idx++) {
                        options[idx] = stream.getDataIn().readUTF();
                    }
                    if (ListScreen.hiddenScreen != GameCanvas.currentScreen) {
                        GameScreen2.getInstance().showChoices(userId, choiceKind, message, options);
                    }
                    return;
                }

                case -74: {
                    Binding binding = new Binding();
                    binding.code = stream.getDataIn().readShort();
                    binding.x = 24 * stream.getDataIn().readByte();
                    binding.y = 24 * stream.getDataIn().readByte();
                    EditorScreen.getInstance().addItem(binding);
                    return;
                }

                case -73: { // the home tile sheet asked for in EditorScreen.onResult
                    byte[] sheet = new byte[stream.getDataIn().available()];
                    stream.getDataIn().readFully(sheet);
                    EditorScreen.getInstance().storeLevelData(sheet);
                    return;
                }

                case -43: { // the tile types asked for by the editor's Edit tiles
                    EditorScreen.getInstance().itemTypes = new ItemType[stream.getDataIn().readShort()];
                    for (int idx = 0; idx < EditorScreen.getInstance().itemTypes.length; idx++) {
                        ItemType type = EditorScreen.getInstance().itemTypes[idx] = new ItemType();
                        type.label = stream.getDataIn().readUTF();
                        type.price = stream.getDataIn().readShort();
                        type.secondPrice = stream.getDataIn().readShort();
                    }
                    EditorScreen.getInstance().openTileTypeList();
                    return;
                }

                case 98: { // a home entered (reply to requestEnter and sendVisit)
                    byte homeMode = stream.getDataIn().readByte();
                    int ownerId = stream.getDataIn().readInt();
                    byte homeWidth = stream.getDataIn().readByte();
                    short[] homeMap = new short[stream.getDataIn().readShort()];
                    for (int idx = 0; idx < homeMap.length; idx++) {
                        homeMap[idx] = stream.getDataIn().readShort();
                    }
                    Vector homeItems = new Vector();
                    for (int idx = stream.getDataIn().readShort(); idx > 0; idx--) {
                        Binding item = new Binding();
                        item.code = stream.getDataIn().readShort();
                        item.x = 24 * stream.getDataIn().readByte();
                        item.y = 24 * stream.getDataIn().readByte();
                        item.state = stream.getDataIn().readByte();
                        homeItems.addElement(item);
                    }
                    Vector homeActors = readHomeActors(stream, true);
                    World.objects.removeAllElements(); // the level left, as GameScreen2's level entry clears it
                    World.addPlayer(DucHuy.player);
                    EditorScreen.getInstance().setupLevel(homeMode, ownerId, homeMap, homeWidth, homeItems, homeActors);
                    return;
                }

                case 106: { // the server took a placed item back (reply to sendRemoveItem): short code, byte x, byte y
                    Binding removed = new Binding();
                    removed.code = stream.getDataIn().readShort();
                    removed.x = stream.getDataIn().readByte();
                    removed.y = stream.getDataIn().readByte();
                    EditorScreen.getInstance().removeItem(removed);
                    return;
                }

                case 96: // the tiles the editor's OK sent (sendTiles 96, apply): UTF question, answered save 50 / discard 51
                    EditorScreen.showSavePrompt(stream.getDataIn().readUTF());
                    return;

                case 99: { // the home result: 0 = home area (areaType, tile-sheet revision), else the players' area types
                    byte resultId = stream.getDataIn().readByte();
                    byte areaType = stream.getDataIn().readByte();
                    short revision = stream.getDataIn().readShort();
                    EditorScreen.getInstance().onResult(resultId, areaType, revision, readHomeActors(stream, false));
                    return;
                }

                case -70: {
                    int actorId = stream.getDataIn().readInt();
                    byte rawVal = stream.getDataIn().readByte();
                    byte hpPercent = (byte) (100 - rawVal);
                    GameScreen2.getInstance();
                    GameScreen2.onItemRemoved(actorId, hpPercent);
                    return;
                }

                case -64: {
                    int playerId = stream.getDataIn().readInt();
                    short npcId = stream.getDataIn().readShort();
                    byte rewardCount = stream.getDataIn().readByte();
                    Vector rewards = new Vector();
                    for (int idx = 0; idx < rewardCount; idx++) {
                        RewardEntry reward = new RewardEntry();
                        reward.kind = stream.getDataIn().readByte();
                        switch (reward.kind) {
                            case 1:
                                reward.itemId = stream.getDataIn().readShort();
                                byte tier = stream.getDataIn().readByte();
                                if (tier == -1) {
                                    reward.text = decodeString(-11683, -7928);
                                } else {
                                    reward.text = new StringBuffer().append(tier).append(decodeString(-11691, -12348)).toString();
                                }
                                break;
                            case 2:
                                reward.coins = stream.getDataIn().readInt();
                                break;
                            case 3:
                                reward.points = stream.getDataIn().readInt();
                                break;
                            case 4:
                                reward.bonus = stream.getDataIn().readInt();
                                break;
                            default:
                                break;
                        }
                        rewards.addElement(reward);
                    }
                    RewardScreen.getInstance().show(playerId, npcId, rewards);
                    return;
                }

                case -63:
                    World.setQueuedEvent(stream.getDataIn().readByte());
                    return;

                case -62:
                    Dialog.getInstance().chatBox.addWrappedText(stream.getDataIn().readUTF());
                    Dialog.getInstance().refresh();
                    break;

                case -60: {
                    int shopId = stream.getDataIn().readInt();
                    byte shopSize = stream.getDataIn().readByte();
                    String shopName = stream.getDataIn().readUTF();
                    byte shopType = stream.getDataIn().readByte();
                    byte[] shopImage = stream.getDataIn().available() > 0 ?  new byte[stream.getDataIn().readShort()] : null;
                    if (shopImage != null) {
                        stream.getDataIn().read(shopImage);
                    }
                    GameCanvas.shopPanel.show(shopName, new SendRequestAction(shopId, shopSize), shopType);
                    if (shopImage != null) {
                        GameCanvas.shopPanel.setImage(Image.createImage(shopImage, 0, shopImage.length));
                    }
                    return;
                }

                case -59: {
                    if (GameCanvas.activeDialog == GameCanvas.defaultPopup) {
                        GameCanvas.activeDialog = null;
                    }
                    if (GameCanvas.activeDialog != null) return;

                    int listId = stream.getDataIn().readInt();
                    byte selected = stream.getDataIn().readByte();
                    byte checkpointCount = stream.getDataIn().readByte();
                    String[] checkpointNames = new String[checkpointCount];
                    short[] checkpointKeys = new short[checkpointCount];
                    for (int idx = 0; idx < checkpointCount; idx++) {
                        checkpointNames[idx] = stream.getDataIn().readUTF();
                    }
                    if (stream.getDataIn().available() > 0) {
                        for (int idx = 0; idx < checkpointCount; idx++) {
                            checkpointKeys[idx] = stream.getDataIn().readShort();
                        }
                    }
                    String title = null;
                    boolean[] flags = null;
                    if (stream.getDataIn().available() > 0) {
                        title = stream.getDataIn().readUTF();
                        stream.getDataIn().readUTF();
                        flags = new boolean[checkpointCount];
                        for (int idx = 0; idx < checkpointCount; idx++) {
                            flags[idx] = stream.getDataIn().readBoolean();
                        }
                    }
                    String userId = String.valueOf(DucHuy.settings.get(new String(new byte[]{97})));
                    notifier.showCheckpoints(listId, selected, checkpointNames, title, userId, flags);
                    return;
                }

                case -58: {
                    byte imageCount = stream.getDataIn().readByte();
                    Hashtable images = new Hashtable();
                    for (int idx = 0; idx < imageCount; idx++) {
                        short imageId = stream.getDataIn().readShort();
                        short imageLen = stream.getDataIn().readShort();
                        byte[] imageData = new byte[imageLen];
                        stream.getDataIn().read(imageData);
                        Image image = MathUtil.decodeImage(imageData);
                        images.put(String.valueOf(imageId), image);
                    }
                    String title = stream.getDataIn().readUTF();
                    String text = stream.getDataIn().readUTF();
                    byte tabIndex = -1;
                    if (stream.getDataIn().available() > 0) {
                        tabIndex = stream.getDataIn().readByte();
                    }
                    GalleryScreen.selected = null;
                    GalleryScreen.getInstance().load(images, title, text, tabIndex);
                    GalleryScreen.getInstance().open();
                    return;
                }

                case -54: {
                    String errTitle = stream.getDataIn().readUTF();
                    String errMsg = stream.getDataIn().readUTF();
                    String errDetail = stream.getDataIn().readUTF();
                    GameCanvas.closeDialog();
                    GameCanvas.showConfirm(errTitle, new ConfirmAction(errMsg, errDetail));
                    break;
                }

                case -52: {
                    String nickname = stream.getDataIn().readUTF();
                    stream.getDataIn().readInt();
                    Dialog.getInstance().setNickname(nickname);
                    return;
                }

                case -51: {
                    byte index = stream.getDataIn().readByte();
                    byte[] data = new byte[stream.getDataIn().available()];
                    stream.getDataIn().read(data);
                    SyncManager.instance.receiveData(data, index);
                    return;
                }

                case -50: {
                    String eventName = stream.getDataIn().readUTF();
                    byte param = stream.getDataIn().readByte();
                    SyncManager.instance.receiveEvent(eventName, param);
                    return;
                }

                case -49: {
                    short shopId = stream.getDataIn().readByte();
                    String listTitle = stream.getDataIn().readUTF();
                    short[] listIds = null;
                    short listCount = stream.getDataIn().readShort();
                    if (listCount > 0) {
                        listIds = new short[listCount];
                        for (int idx = 0; idx < listCount; idx++) {
                            listIds[idx] = stream.getDataIn().readShort();
                        }
                    }
                    GameScreen2.getInstance().showShop((byte) 0, shopId, listTitle, listIds, -1, null);
                    return;
                }

                case -48: {
                    int actorId = stream.getDataIn().readInt();
                    short itemId = stream.getDataIn().readShort();
                    GameScreen2.getInstance();
                    GameScreen2.toggleItem(actorId, itemId);
                    return;
                }

                case -47: {
                    Vector items = new Vector();
                    short count = stream.getDataIn().readShort();
                    for (int idx = 0; idx < count; idx++) {
                        Item item = new Item();
                        item.templateId = stream.getDataIn().readShort();
                        item.durability = stream.getDataIn().readByte();
                        item.description = stream.getDataIn().readUTF();
                        items.addElement(item);
                    }
                    GameScreen2.getInstance().onItemsChanged(items);
                    return;
                }

                case -42: {
                    Vector questList = new Vector();
                    byte questCount = stream.getDataIn().readByte();
                    for (int idx = 0; idx < questCount; idx++) {
                        Quest quest = new Quest();
                        quest.id = stream.getDataIn().readShort();
                        quest.title = stream.getDataIn().readUTF();
                        quest.description = stream.getDataIn().readUTF();
                        quest.goal = stream.getDataIn().readUTF();
                        quest.reward = stream.getDataIn().readUTF();
                        quest.npcName = stream.getDataIn().readUTF();
                        quest.locations = new Vector();
                        byte coordCount = stream.getDataIn().readByte();
                        for (int c = 0; c < coordCount; c++) {
                            Location loc = new Location();
                            loc.layer = stream.getDataIn().readByte();
                            loc.col = stream.getDataIn().readByte();
                            loc.row = stream.getDataIn().readByte();
                            quest.locations.addElement(loc);
                        }
                        questList.addElement(quest);
                    }
                    for (int idx = 0; idx < questCount; idx++) {
                        Quest quest = (Quest) questList.elementAt(idx);
                        quest.state = stream.getDataIn().readByte();
                    }
                    GameDataManager.setQuests(questList);
                    return;
                }

                case -38: {
                    short packageId = stream.getDataIn().readShort();
                    int balance = (packageId != -1) ?  stream.getDataIn().readInt() : 0;
                    int firstCurrency = stream.getDataIn().readInt();
                    int secondCurrency = stream.getDataIn().readInt();
                    int thirdCurrency = stream.getDataIn().readInt();
                    DucHuy.player.updateStats(firstCurrency, secondCurrency, thirdCurrency);
                    GameScreen2.getInstance();
                    GameScreen2.onPackageBought(packageId, balance);
                    return;
                }

                case -36: {
                    int playerId = stream.getDataIn().readInt();
                    short itemId = stream.getDataIn().readShort();
                    GameScreen2.getInstance();
                    GameScreen2.onItemRemoved(playerId, itemId);
                    return;
                }

                case -35: {
                    boolean muted = stream.getDataIn().readBoolean();
                    Menu.setMuted(muted);
                    return;
                }

                case -33: {
                    int expDelta = stream.getDataIn().readInt();
                    byte targetId = stream.getDataIn().readByte();
                    if (expDelta != 0 && targetId != 1 && targetId != 2 && targetId != 5) {
                        DucHuy.player.setValue(DucHuy.player.stats[3] + expDelta);
                        GameCanvas.showFloatingText(
                            new StringBuffer(String.valueOf(expDelta)).append(decodeString(-11686, -2579)).toString(),
                            DucHuy.player.x, DucHuy.player.y, 0, -1);
                    }
                    int firstCurrency = stream.getDataIn().readInt();
                    int secondCurrency = stream.getDataIn().readInt();
                    int thirdCurrency = stream.getDataIn().readInt();
                    DucHuy.player.updateStats(firstCurrency, secondCurrency, thirdCurrency);
                    return;
                }

                case -25: {
                    byte labelKind = stream.getDataIn().readByte();
                    String labelMessage = null;
                    String labelScreen = null;
                    String labelText = null;
                    if (labelKind == 2) {
                        labelScreen = stream.getDataIn().readUTF();
                        labelText = stream.getDataIn().readUTF();
                    } else {
                        labelMessage = stream.getDataIn().readUTF();
                    }
                    Labels.getInstance().show(labelKind, labelMessage, labelScreen, labelText);
                    break;
                }

                case -24: {
                    short templateId = stream.getDataIn().readShort();
                    if (templateId != -1) {
                        stream.getDataIn().readInt();
                        stream.getDataIn().readByte();
                    }
                    String message = stream.getDataIn().readUTF();
                    int balance = stream.getDataIn().readInt();
                    int secondBalance = stream.getDataIn().readInt();
                    int credit = stream.getDataIn().readInt();
                    GameScreen2.getInstance();
                    GameScreen2.onPurchaseDone(templateId, message, balance, secondBalance, credit);
                    return;
                }

                case -23: {
                    Vector contactList = new Vector();
                    while (stream.getDataIn().available() > 0) {
                        Contact contact = new Contact();
                        contact.name = stream.getDataIn().readUTF();
                        contact.status = stream.getDataIn().readUTF();
                        stream.getDataIn().readUTF();
                        contact.message = stream.getDataIn().readUTF();
                        contactList.addElement(contact);
                    }
                    ContactList.getInstance().setContacts(contactList);
                    ContactList.getInstance().open(GameCanvas.currentScreen);
                    GameCanvas.closeDialog();
                    return;
                }

                case -22: {
                    int playerId = stream.getDataIn().readInt();
                    Stats stats = new Stats();
                    stats.level = stream.getDataIn().readByte();
                    stats.power = stream.getDataIn().readByte();
                    stats.defense = stream.getDataIn().readByte();
                    stats.agility = stream.getDataIn().readByte();
                    stats.vitality = stream.getDataIn().readByte();
                    stats.energy = stream.getDataIn().readByte();
                    stats.luck = stream.getDataIn().readByte();
                    Player companion = null;
                    int companionId = stream.getDataIn().readInt();
                    String companionName = "";
                    short itemId = 0;
                    byte flagA = 0;
                    byte flagB = 0;
                    short extraId = -1;
                    String note = "";
                    String extraLabel = null;
                    if (companionId != -1) {
                        companion = new Player();
                        companion.id = companionId;
                        companion.setName(stream.getDataIn().readUTF());
                        byte itemCount = stream.getDataIn().readByte();
                        for (int idx = 0; idx < itemCount; idx++) {
                            companion.addItem(new Item(stream.getDataIn().readShort()));
                        }
                        companionName = stream.getDataIn().readUTF();
                        itemId = stream.getDataIn().readShort();
                        flagA = stream.getDataIn().readByte();
                        flagB = stream.getDataIn().readByte();
                        note = stream.getDataIn().readUTF();
                        extraId = stream.getDataIn().readShort();
                        if (extraId != -1) {
                            extraLabel = stream.getDataIn().readUTF();
                        }
                    }
                    if (stream.getDataIn().available() > 0) {
                        short newLevel = stream.getDataIn().readShort();
                        stats.level = newLevel;
                        DucHuy.stats.level = newLevel;
                        DucHuy.player.level = newLevel;
                    }
                    GameScreen2.getInstance().showActionResult(playerId, stats, companion, companionName, itemId, flagA, flagB, note, extraId, extraLabel);
                    return;
                }

                case -21: {
                    Player actor = new Player();
                    actor.id = stream.getDataIn().readInt();
                    actor.name = stream.getDataIn().readUTF();
                    String text = stream.getDataIn().readUTF();
                    GameScreen2.getInstance().showInviteDialog(actor, text);
                    return;
                }

                case -19: {
                    Player tmpChar = new Player();
                    tmpChar.id = stream.getDataIn().readInt();
                    tmpChar.name = stream.getDataIn().readUTF();
                    boolean clearOverlay = stream.getDataIn().readBoolean();
                    String msg = stream.getDataIn().readUTF();
                    GameScreen2.getInstance();
                    GameScreen2.showMessageBox(clearOverlay, msg);
                    return;
                }

                case -17: {
                    DucHuy.saveVersion = stream.getDataIn().readByte();
                    DucHuy.saveName = stream.getDataIn().readUTF();
                    GameDataManager.saveUserData();
                    break;
                }

                case -12: {
                    String accountName = stream.getDataIn().readUTF();
                    String accountValue = stream.getDataIn().readUTF();
                    Dialog.getInstance().setAccount(accountName, accountValue);
                    break;
                }

                case -10: {
                    String questName = stream.getDataIn().readUTF();
                    boolean isChallenge = false;
                    if (stream.getDataIn().available() > 0) {
                        isChallenge = stream.getDataIn().readBoolean();
                    }
                    notifier.showQuest(questName, isChallenge);
                    return;
                }

                case -9: {
                    String message = stream.getDataIn().readUTF();
                    GameCanvas.showMessage(message);
                    return;
                }

                case -8: {
                    String toastText = stream.getDataIn().readUTF();
                    GameCanvas.showToast(toastText);
                    return;
                }

                case -7: {
                    String notifyTitle = stream.getDataIn().readUTF();
                    String notifyMsg = stream.getDataIn().readUTF();
                    notifier.showNotification(notifyTitle, notifyMsg);
                    return;
                }

                case -6: {
                    int senderId = stream.getDataIn().readInt();
                    String sender = stream.getDataIn().readUTF();
                    String text = stream.getDataIn().readUTF();
                    if (GameCanvas.currentScreen != ChatScreen.getInstance()) {
                        Hud.messageCount++;
                    }
                    ChatScreen.getInstance().addMail(senderId, sender, text);
                    return;
                }

                case -1: {
                    byte disconnectReason = stream.getDataIn().readByte();
                    Notifier.onDisconnect(disconnectReason);
                    return;
                }

                case 8: // another player's move {int id, short x, short y, byte direction, short motion}: the move request's code
                    readPlayerMove(stream);
                    return;

                case 7: // another player's action, or stance + 100 {int id, byte action}: the action request's code
                    GameScreen2.applyAction(stream.getDataIn().readInt(), stream.getDataIn().readByte());
                    return;

                case 6: // a chat line {int id, UTF text}: the chat request's code
                    readChatLine(stream);
                    return;

                case 16: { // a player left the map {int id}
                    GameScreen2.removePlayer(stream.getDataIn().readInt());
                    return;
                }

                case 17: { // players came into the map, or changed (the entity list of packet 50)
                    Vector seats = GameScreen2.locations;
                    Vector arrivals = readEntityList(stream);
                    if (GameScreen2.locations == null) {
                        GameScreen2.locations = seats; // arrivals without seats keep the level's (50)
                    }
                    for (int idx = 0; idx < arrivals.size(); idx++) {
                        if (arrivals.elementAt(idx) instanceof Player) {
                            GameScreen2.replacePlayer((Player) arrivals.elementAt(idx));
                        }
                    }
                    return;
                }

                case 9: // an interaction {byte kind, int fromId, int toId, short code, short value}: the interaction request's code
                    GameScreen2.getInstance().onInteraction(stream.getDataIn().readByte(), stream.getDataIn().readInt(),
                            stream.getDataIn().readInt(), stream.getDataIn().readShort(), stream.getDataIn().readShort());
                    return;

                case 18: // the ceremony of two players starts {int firstId, int secondId}; the seats came with the level (50)
                    GameScreen2.getInstance().startCeremony(stream.getDataIn().readInt(), stream.getDataIn().readInt());
                    return;

                case 34: {
                    int targetId = stream.getDataIn().readInt();
                    if (targetId != -1) {
                        String targetName = stream.getDataIn().readUTF();
                        int targetLevel = stream.getDataIn().readInt();
                        stream.getDataIn().readShort();
                        int baseExp = stream.getDataIn().readInt();
                        int expChange = stream.getDataIn().readInt();
                        int statBonus1 = stream.getDataIn().readInt();
                        int statBonus2 = stream.getDataIn().readInt();
                        int statBonus3 = stream.getDataIn().readInt();
                        Player tmpActor = new Player();
                        tmpActor.setExperience(baseExp);
                        GameCanvas.showMessage(Texts.infoHeader
                            + targetName + decodeString(-11689, -23010) + Texts.numberLabel
                            + targetLevel + decodeString(-11685, 16135) + tmpActor.level
                            + tmpActor.percent + decodeString(-11682, -21779) + Texts.scoreLabel
                            + decodeString(-11687, 21087) + expChange
                            + decodeString(-11684, 2336) + Texts.firstStatLabel + decodeString(-11681, -25582) + statBonus1
                            + decodeString(-11684, 2336) + Texts.secondStatLabel + decodeString(-11681, -25582) + statBonus2
                            + decodeString(-11684, 2336) + Texts.thirdStatLabel + decodeString(-11681, -25582) + statBonus3);
                    }
                    return;
                }

                case 50: {
                    if (fallbackHandler == PacketHandler.instance
                            || fallbackHandler == RoomHandler.instance
                            || fallbackHandler == MatchHandler.instance) {
                        byte level = stream.getDataIn().readByte();
                        byte zone = stream.getDataIn().readByte();
                        Vector arrivals = new Vector();
                        short actorMapX = 0;
                        short actorMapY = 0;
                        if (zone != -1 && zone != -2) {
                            actorMapX = stream.getDataIn().readShort();
                            actorMapY = stream.getDataIn().readShort();
                            arrivals = readEntityList(stream);
                        }
                        short extraDataLen = stream.getDataIn().readShort();
                        Vector tiles = null;
                        Vector extras = null;
                        if (extraDataLen > 0) {
                            tiles = readTaskList(stream);
                            extras = readBindingList(stream);
                        }
                        if (DucHuy.state == 9) {
                            for (int idx = 0; idx < arrivals.size() && arrivals.elementAt(idx) instanceof Player; idx++) {
                                Player entity = (Player) arrivals.elementAt(idx);
                                entity.secondIcon = stream.getDataIn().readShort();
                            }
                        }
                        GameScreen2.getInstance().enterLevel(level, zone, actorMapX, actorMapY, arrivals, tiles, extras);
                        if (World.levelId == 21) {
                            GameCanvas.offsetY = 0;
                            MatchHandler.reset();
                            GameService.getInstance().setMode(0);
                            GameCanvas.resetView();
                        } else if (fallbackHandler == MatchHandler.instance) {
                            fallbackHandler = PacketHandler.instance; // the match is left: the town's sub-handler again
                        }
                    }
                    break;
                }

                case 89: {
                    int mode;
                    if ((mode = stream.getDataIn().readByte()) == 0) {
                        byte kind = stream.getDataIn().readByte();
                        short effectType = stream.getDataIn().readShort();
                        int effectId = stream.getDataIn().readInt();
                        int sourceId = stream.getDataIn().readInt();
                        short x = stream.getDataIn().readShort();
                        short y = stream.getDataIn().readShort();
                        GameScreen2.getInstance();
                        GameScreen2.spawnEffect(kind, sourceId, effectType, effectId, x, y);
                    } else {
                        int effectId = stream.getDataIn().readInt();
                        int targetId = stream.getDataIn().readInt();
                        GameScreen2.getInstance();
                        GameScreen2.retargetEffect(effectId, targetId);
                    }
                    return;
                }

                case 122: {
                    stream.getDataIn().readByte();
                    World.transitionTo(stream.getDataIn().readByte(), stream.getDataIn().readByte(),
                            stream.getDataIn().readShort(), stream.getDataIn().readShort());
                    return;
                }

                default:
                    break;
            }
        } catch (Exception ignored) {
            // Unreadable packets fall through to the handling below
        }

        // Forward unhandled packets to the registered listener
        if (fallbackHandler != null) {
            fallbackHandler.onEvent(stream);
            return;
        }

        // Built-in handling of core protocol messages
        try {
            switch (stream.type) {
                case -5: {
                    String msg = stream.getDataIn().readUTF();
                    Notifier.onServerMessage(msg);
                    break;
                }

                case -4: {
                    Dialog.getInstance().refresh();
                    DucHuy.player = new Player();
                    DucHuy.player.id = stream.getDataIn().readInt();
                    byte itemCount = stream.getDataIn().readByte();
                    DucHuy.player.items = new Vector();
                    for (int idx = 0; idx < itemCount; idx++) {
                        Item item = new Item();
                        item.templateId = stream.getDataIn().readShort();
                        DucHuy.player.addItem(item);
                    }
                    DucHuy.player.classId = stream.getDataIn().readByte(); // the class (0 = none yet: GameScreen2.showWorldMap)
                    DucHuy.stats.level = stream.getDataIn().readByte();
                    DucHuy.stats.power = stream.getDataIn().readByte();
                    DucHuy.player.setSecondary(stream.getDataIn().readInt());
                    DucHuy.stats.defense = stream.getDataIn().readByte();
                    DucHuy.stats.agility = stream.getDataIn().readByte();
                    DucHuy.stats.vitality = stream.getDataIn().readByte();
                    DucHuy.stats.energy = stream.getDataIn().readByte();
                    DucHuy.stats.luck = stream.getDataIn().readByte();
                    DucHuy.player.stats[2] = stream.getDataIn().readInt();
                    DucHuy.player.badge = stream.getDataIn().readByte();
                    for (int idx = 0; idx < DucHuy.player.items.size(); idx++) {
                        Item item = (Item) DucHuy.player.items.elementAt(idx);
                        item.durability = stream.getDataIn().readByte();
                        item.description = stream.getDataIn().readUTF();
                    }
                    DucHuy.player.effectIcon = stream.getDataIn().readShort();
                    GameScreen2.entries = new Vector();
                    byte entryCount = stream.getDataIn().readByte();
                    for (int idx = 0; idx < entryCount; idx++) {
                        MenuEntry entry = new MenuEntry();
                        entry.label = stream.getDataIn().readUTF();
                        entry.value = stream.getDataIn().readShort();
                        GameScreen2.entries.addElement(entry);
                    }
                    GameScreen2.options = new Vector();
                    byte optionCount = stream.getDataIn().readByte();
                    for (int idx = 0; idx < optionCount; idx++) {
                        MenuEntry entry = new MenuEntry();
                        entry.id = stream.getDataIn().readShort();
                        entry.label = stream.getDataIn().readUTF();
                        entry.value = stream.getDataIn().readShort();
                        GameScreen2.options.addElement(entry);
                    }
                    GameScreen2.getInstance().ready = stream.getDataIn().readBoolean();
                    if (stream.getDataIn().available() > 0) {
                        for (int idx = 0; idx < optionCount; idx++) {
                            MenuEntry entry = (MenuEntry) GameScreen2.options.elementAt(idx);
                            entry.state = stream.getDataIn().readByte();
                        }
                    }
                    if (stream.getDataIn().available() > 0) {
                        GameCanvas.accountType = stream.getDataIn().readByte();
                    }
                    DucHuy.player.level = DucHuy.stats.level = stream.getDataIn().readShort();
                    if (GameCanvas.accountType == 1 || GameCanvas.accountType == 2) {
                        Texts.activeTitle = Texts.specialTitle;
                    }
                    DucHuy.player.secondIcon = stream.getDataIn().readShort();
                    if (stream.getDataIn().available() > 0) {
                        GameScreen2.hasExtraValue = stream.getDataIn().readBoolean();
                    }
                    if (GameScreen2.hasExtraValue) {
                        DucHuy.player.stats[3] = stream.getDataIn().readInt();
                    }
                    GameScreen2.trades = new Vector();
                    byte tradeCount = stream.getDataIn().readByte();
                    for (int idx = 0; idx < tradeCount; idx++) {
                        TradeOffer offer = new TradeOffer();
                        offer.offerId = stream.getDataIn().readShort();
                        offer.name = stream.getDataIn().readUTF();
                        offer.cost = stream.getDataIn().readShort();
                        offer.price = stream.getDataIn().readInt();
                        offer.level = stream.getDataIn().readByte();
                        GameScreen2.trades.addElement(offer);
                    }
                    DucHuy.player.setBalance(stream.getDataIn().readInt());
                    DucHuy.player.mana = stream.getDataIn().readInt();
                    stream.getDataIn().readByte();
                    String playerName = stream.getDataIn().readUTF();
                    DucHuy.player.setName(playerName);
                    Notifier.onLogin();
                    return;
                }

                default:
                    return;
            }
        } catch (Exception e) {
            // Malformed core packets are ignored
        }
    }

    // ── Helper methods ──────────────────────────────────────────

    /** Read a 32-bit length that must fit in the bytes left in the packet. */
    private static int readLength(StreamBuffer stream) throws IOException {
        int length = stream.getDataIn().readInt();
        if (length < 0 || length > stream.getDataIn().available()) {
            throw new IOException();
        }
        return length;
    }

    /** Read a list of actors and markers from a packet stream. */
    public static Vector readEntityList(StreamBuffer stream) {
        Vector entities = new Vector();
        try {
            int count = stream.dataIn.readByte();
            for (int i = 0; i < count; i++) {
                Player actor = new Player();
                actor.id = stream.dataIn.readInt();
                actor.setName(stream.dataIn.readUTF());
                byte itemCount = stream.dataIn.readByte();
                for (int j = 0; j < itemCount; j++) {
                    short itemId = stream.dataIn.readShort();
                    actor.addItem(new Item(itemId));
                }
                actor.x = stream.dataIn.readShort();
                actor.y = stream.dataIn.readShort();
                actor.badge = stream.dataIn.readByte();
                entities.addElement(actor);
            }
            for (int i = 0; i < count; i++) {
                Player actor = (Player) entities.elementAt(i);
                actor.status = stream.dataIn.readByte();
            }
            for (int i = 0; i < count; i++) {
                Player actor = (Player) entities.elementAt(i);
                actor.petWear = (byte) (100 - stream.dataIn.readByte());
            }
            for (int i = 0; i < count; i++) {
                Player actor = (Player) entities.elementAt(i);
                actor.effectIcon = stream.dataIn.readShort();
            }
            int markerCount = stream.dataIn.readByte();
            for (int i = 0; i < markerCount; i++) {
                MapEffect marker = new MapEffect();
                marker.kind = stream.dataIn.readByte();
                marker.effectType = stream.dataIn.readShort();
                marker.effectId = stream.dataIn.readInt();
                marker.x = stream.dataIn.readShort();
                marker.y = stream.dataIn.readShort();
                entities.addElement(marker);
            }
            GameScreen2.locations = null; // the level's seats {short order, short x, short y, byte direction} (GameScreen2.startCeremony)
            byte seatCount = 0;
            if (stream.dataIn.available() > 0) {
                seatCount = stream.dataIn.readByte();
            }
            if (seatCount > 0) {
                GameScreen2.locations = new Vector();
                for (int i = 0; i < seatCount; i++) {
                    Waypoint seat = new Waypoint(0, 0, 0);
                    seat.order = stream.dataIn.readShort();
                    seat.x = stream.dataIn.readShort();
                    seat.y = stream.dataIn.readShort();
                    seat.direction = stream.dataIn.readByte();
                    GameScreen2.locations.addElement(seat);
                }
            }
        } catch (IOException e) {
            // Return what was read so far
        }
        return entities;
    }

    /** Read a list of Binding items from a packet stream. */
    private static Vector readBindingList(StreamBuffer stream) {
        try {
            byte count = stream.dataIn.readByte();
            Vector bindings = new Vector();
            for (int i = 0; i < count; i++) {
                Binding binding = new Binding();
                binding.type = stream.dataIn.readByte();
                binding.code = stream.dataIn.readByte();
                binding.x = stream.dataIn.readByte();
                binding.y = stream.dataIn.readByte();
                binding.visible = true;
                bindings.addElement(binding);
            }
            return bindings;
        } catch (Exception e) {
            return null;
        }
    }

    /** Read a list of TaskDef items from a packet stream. */
    private static Vector readTaskList(StreamBuffer stream) {
        try {
            byte count = stream.dataIn.readByte();
            Vector tasks = new Vector();
            for (int i = 0; i < count; i++) {
                TaskDef task = new TaskDef();
                task.type = stream.dataIn.readByte();
                task.id = stream.dataIn.readShort();
                task.state = stream.dataIn.readByte();
                task.x = stream.dataIn.readShort();
                task.y = stream.dataIn.readShort();
                byte cellCount = stream.dataIn.readByte();
                task.cells = new Vector();
                for (int j = 0; j < cellCount; j++) {
                    Location cell = new Location();
                    cell.col = stream.dataIn.readByte();
                    cell.row = stream.dataIn.readByte();
                    task.cells.addElement(cell);
                }
                tasks.addElement(task);
            }
            return tasks;
        } catch (IOException e) {
            return null;
        }
    }

    /** Read another player's move and forward it to the game screen. */
    public static void readPlayerMove(StreamBuffer stream) {
        int id = 0;
        short x = 0;
        short y = 0;
        byte direction = 0;
        short motion = 0;
        try {
            id = stream.dataIn.readInt();
            x = stream.dataIn.readShort();
            y = stream.dataIn.readShort();
            direction = stream.dataIn.readByte();
            if (stream.dataIn.available() > 0) {
                motion = stream.dataIn.readShort();
            }
        } catch (IOException e) {
            // Use defaults on error
        }
        GameScreen2.getInstance();
        GameScreen2.onPlayerMove(id, x, y, direction, motion);
    }

    /** Read a chat line and show it; one particular line from one particular sender resets the game. */
    public static void readChatLine(StreamBuffer stream) {
        int id = 0;
        String text = null;
        try {
            id = stream.dataIn.readInt();
            text = stream.dataIn.readUTF();
            Player sender = World.findPlayer(id);
            String senderName = sender != null ? sender.name : "";
            if (senderName.equals(decodeString(-11688, 17398)) && text.equals(decodeString(-11690, -13410))) {
                getInstance().resetGame();
            }
        } catch (IOException e) {
            // Ignore read errors
        }
        GameScreen2.getInstance();
        GameScreen2.showSpeech(id, text);
    }

    // ── Hidden strings ──────────────────────────────────────────

    private static String decodeString(int keySalt, int arrayIdx) {
        int cacheIdx = (keySalt ^ 0xffffd25f) & 0xffff;
        if (decodedStrings[cacheIdx] == null) {
            char[] chars = encodedStrings[cacheIdx].toCharArray();
            int xLow, xHigh;
            switch (chars[0] & 0xff) {
                case 0: xLow = 111; xHigh = 111; break;
                case 1: xLow = 103; xHigh = 103; break;
                case 2: xLow = 123; xHigh = 123; break;
                case 3: xLow = 94; xHigh = 94; break;
                case 4: xLow = 244; xHigh = 244; break;
                case 5: xLow = 174; xHigh = 174; break;
                case 6: xLow = 39; xHigh = 39; break;
                case 7: xLow = 170; xHigh = 170; break;
                case 8: xLow = 155; xHigh = 155; break;
                case 9: xLow = 168; xHigh = 168; break;
                case 10: xLow = 167; xHigh = 167; break;
                case 11: xLow = 163; xHigh = 163; break;
                case 12: xLow = 14; xHigh = 14; break;
                case 13: xLow = 227; xHigh = 227; break;
                case 14: xLow = 67; xHigh = 67; break;
                case 15: xLow = 157; xHigh = 157; break;
                case 16: xLow = 110; xHigh = 110; break;
                case 17: xLow = 77; xHigh = 77; break;
                case 18: xLow = 238; xHigh = 238; break;
                case 19: xLow = 98; xHigh = 98; break;
                case 20: xLow = 82; xHigh = 82; break;
                case 21: xLow = 84; xHigh = 84; break;
                case 22: xLow = 218; xHigh = 218; break;
                case 23: xLow = 181; xHigh = 181; break;
                case 24: xLow = 81; xHigh = 81; break;
                case 25: xLow = 79; xHigh = 79; break;
                case 26: xLow = 41; xHigh = 41; break;
                case 27: xLow = 201; xHigh = 201; break;
                case 28: xLow = 12; xHigh = 12; break;
                case 29: xLow = 209; xHigh = 209; break;
                case 30: xLow = 106; xHigh = 106; break;
                case 31: xLow = 42; xHigh = 42; break;
                case 32: xLow = 30; xHigh = 30; break;
                case 33: xLow = 178; xHigh = 178; break;
                case 34: xLow = 172; xHigh = 172; break;
                case 35: xLow = 57; xHigh = 57; break;
                case 36: xLow = 221; xHigh = 221; break;
                case 37: xLow = 232; xHigh = 232; break;
                case 38: xLow = 233; xHigh = 233; break;
                case 39: xLow = 145; xHigh = 145; break;
                case 40: xLow = 140; xHigh = 140; break;
                case 41: xLow = 229; xHigh = 229; break;
                case 42: xLow = 195; xHigh = 195; break;
                case 43: xLow = 210; xHigh = 210; break;
                case 44: xLow = 251; xHigh = 251; break;
                case 45: xLow = 154; xHigh = 154; break;
                case 46: xLow = 225; xHigh = 225; break;
                case 47: xLow = 62; xHigh = 62; break;
                case 48: xLow = 47; xHigh = 47; break;
                case 49: xLow = 104; xHigh = 104; break;
                case 50: xLow = 242; xHigh = 242; break;
                case 51: xLow = 194; xHigh = 194; break;
                case 52: xLow = 68; xHigh = 68; break;
                case 53: xLow = 253; xHigh = 253; break;
                case 54: xLow = 206; xHigh = 206; break;
                case 55: xLow = 130; xHigh = 130; break;
                case 56: xLow = 58; xHigh = 58; break;
                case 57: xLow = 9; xHigh = 9; break;
                case 58: xLow = 71; xHigh = 71; break;
                case 59: xLow = 19; xHigh = 19; break;
                case 60: xLow = 1; xHigh = 1; break;
                case 61: xLow = 74; xHigh = 74; break;
                case 62: xLow = 142; xHigh = 142; break;
                case 63: xLow = 124; xHigh = 124; break;
                case 64: xLow = 69; xHigh = 69; break;
                case 65: xLow = 203; xHigh = 203; break;
                case 66: xLow = 164; xHigh = 164; break;
                case 67: xLow = 254; xHigh = 254; break;
                case 68: xLow = 224; xHigh = 224; break;
                case 69: xLow = 50; xHigh = 50; break;
                case 70: xLow = 216; xHigh = 216; break;
                case 71: xLow = 213; xHigh = 213; break;
                case 72: xLow = 189; xHigh = 189; break;
                case 73: xLow = 118; xHigh = 118; break;
                case 74: xLow = 162; xHigh = 162; break;
                case 75: xLow = 4; xHigh = 4; break;
                case 76: xLow = 60; xHigh = 60; break;
                case 77: xLow = 120; xHigh = 120; break;
                case 78: xLow = 15; xHigh = 15; break;
                case 79: xLow = 246; xHigh = 246; break;
                case 80: xLow = 54; xHigh = 54; break;
                case 81: xLow = 109; xHigh = 109; break;
                case 82: xLow = 119; xHigh = 119; break;
                case 83: xLow = 95; xHigh = 95; break;
                case 84: xLow = 48; xHigh = 48; break;
                case 85: xLow = 92; xHigh = 92; break;
                case 86: xLow = 22; xHigh = 22; break;
                case 87: xLow = 45; xHigh = 45; break;
                case 88: xLow = 127; xHigh = 127; break;
                case 89: xLow = 151; xHigh = 151; break;
                case 90: xLow = 143; xHigh = 143; break;
                case 91: xLow = 160; xHigh = 160; break;
                case 92: xLow = 10; xHigh = 10; break;
                case 93: xLow = 139; xHigh = 139; break;
                case 94: xLow = 88; xHigh = 88; break;
                case 95: xLow = 180; xHigh = 180; break;
                case 96: xLow = 211; xHigh = 211; break;
                case 97: xLow = 5; xHigh = 5; break;
                case 98: xLow = 28; xHigh = 28; break;
                case 99: xLow = 223; xHigh = 223; break;
                case 100: xLow = 26; xHigh = 26; break;
                case 101: xLow = 176; xHigh = 176; break;
                case 102: xLow = 66; xHigh = 66; break;
                case 103: xLow = 25; xHigh = 25; break;
                case 104: xLow = 35; xHigh = 35; break;
                case 105: xLow = 215; xHigh = 215; break;
                case 106: xLow = 226; xHigh = 226; break;
                case 107: xLow = 36; xHigh = 36; break;
                case 108: xLow = 51; xHigh = 51; break;
                case 109: xLow = 65; xHigh = 65; break;
                case 110: xLow = 190; xHigh = 190; break;
                case 111: xLow = 177; xHigh = 177; break;
                case 112: xLow = 86; xHigh = 86; break;
                case 113: xLow = 112; xHigh = 112; break;
                case 114: xLow = 134; xHigh = 134; break;
                case 115: xLow = 132; xHigh = 132; break;
                case 116: xLow = 8; xHigh = 8; break;
                case 117: xLow = 169; xHigh = 169; break;
                case 118: xLow = 76; xHigh = 76; break;
                case 119: xLow = 202; xHigh = 202; break;
                case 120: xLow = 129; xHigh = 129; break;
                case 121: xLow = 115; xHigh = 115; break;
                case 122: xLow = 61; xHigh = 61; break;
                case 123: xLow = 93; xHigh = 93; break;
                case 124: xLow = 24; xHigh = 24; break;
                case 125: xLow = 171; xHigh = 171; break;
                case 126: xLow = 188; xHigh = 188; break;
                case 127: xLow = 207; xHigh = 207; break;
                case 128: xLow = 20; xHigh = 20; break;
                case 129: xLow = 107; xHigh = 107; break;
                case 130: xLow = 11; xHigh = 11; break;
                case 131: xLow = 179; xHigh = 179; break;
                case 132: xLow = 165; xHigh = 165; break;
                case 133: xLow = 17; xHigh = 17; break;
                case 134: xLow = 150; xHigh = 150; break;
                case 135: xLow = 161; xHigh = 161; break;
                case 136: xLow = 133; xHigh = 133; break;
                case 137: xLow = 31; xHigh = 31; break;
                case 138: xLow = 137; xHigh = 137; break;
                case 139: xLow = 128; xHigh = 128; break;
                case 140: xLow = 121; xHigh = 121; break;
                case 141: xLow = 34; xHigh = 34; break;
                case 142: xLow = 72; xHigh = 72; break;
                case 143: xLow = 21; xHigh = 21; break;
                case 144: xLow = 37; xHigh = 37; break;
                case 145: xLow = 16; xHigh = 16; break;
                case 146: xLow = 239; xHigh = 239; break;
                case 147: xLow = 228; xHigh = 228; break;
                case 148: xLow = 183; xHigh = 183; break;
                case 149: xLow = 114; xHigh = 114; break;
                case 150: xLow = 90; xHigh = 90; break;
                case 151: xLow = 159; xHigh = 159; break;
                case 152: xLow = 75; xHigh = 75; break;
                case 153: xLow = 182; xHigh = 182; break;
                case 154: xLow = 102; xHigh = 102; break;
                case 155: xLow = 255; xHigh = 255; break;
                case 156: xLow = 241; xHigh = 241; break;
                case 157: xLow = 116; xHigh = 116; break;
                case 158: xLow = 46; xHigh = 46; break;
                case 159: xLow = 186; xHigh = 186; break;
                case 160: xLow = 83; xHigh = 83; break;
                case 161: xLow = 217; xHigh = 217; break;
                case 162: xLow = 43; xHigh = 43; break;
                case 163: xLow = 49; xHigh = 49; break;
                case 164: xLow = 117; xHigh = 117; break;
                case 165: xLow = 13; xHigh = 13; break;
                case 166: xLow = 193; xHigh = 193; break;
                case 167: xLow = 40; xHigh = 40; break;
                case 168: xLow = 173; xHigh = 173; break;
                case 169: xLow = 125; xHigh = 125; break;
                case 170: xLow = 131; xHigh = 131; break;
                case 171: xLow = 59; xHigh = 59; break;
                case 172: xLow = 240; xHigh = 240; break;
                case 173: xLow = 148; xHigh = 148; break;
                case 174: xLow = 197; xHigh = 197; break;
                case 175: xLow = 245; xHigh = 245; break;
                case 176: xLow = 204; xHigh = 204; break;
                case 177: xLow = 6; xHigh = 6; break;
                case 178: xLow = 89; xHigh = 89; break;
                case 179: xLow = 156; xHigh = 156; break;
                case 180: xLow = 136; xHigh = 136; break;
                case 181: xLow = 205; xHigh = 205; break;
                case 182: xLow = 38; xHigh = 38; break;
                case 183: xLow = 185; xHigh = 185; break;
                case 184: xLow = 7; xHigh = 7; break;
                case 185: xLow = 147; xHigh = 147; break;
                case 186: xLow = 250; xHigh = 250; break;
                case 187: xLow = 32; xHigh = 32; break;
                case 188: xLow = 236; xHigh = 236; break;
                case 189: xLow = 105; xHigh = 105; break;
                case 190: xLow = 158; xHigh = 158; break;
                case 191: xLow = 208; xHigh = 208; break;
                case 192: xLow = 198; xHigh = 198; break;
                case 193: xLow = 214; xHigh = 214; break;
                case 194: xLow = 29; xHigh = 29; break;
                case 195: xLow = 18; xHigh = 18; break;
                case 196: xLow = 33; xHigh = 33; break;
                case 197: xLow = 184; xHigh = 184; break;
                case 198: xLow = 230; xHigh = 230; break;
                case 199: xLow = 192; xHigh = 192; break;
                case 200: xLow = 80; xHigh = 80; break;
                case 201: xLow = 64; xHigh = 64; break;
                case 202: xLow = 91; xHigh = 91; break;
                case 203: xLow = 219; xHigh = 219; break;
                case 204: xLow = 149; xHigh = 149; break;
                case 205: xLow = 212; xHigh = 212; break;
                case 206: xLow = 220; xHigh = 220; break;
                case 207: xLow = 234; xHigh = 234; break;
                case 208: xLow = 44; xHigh = 44; break;
                case 209: xLow = 153; xHigh = 153; break;
                case 210: xLow = 144; xHigh = 144; break;
                case 211: xLow = 248; xHigh = 248; break;
                case 212: xLow = 126; xHigh = 126; break;
                case 213: xLow = 138; xHigh = 138; break;
                case 214: xLow = 70; xHigh = 70; break;
                case 215: xLow = 3; xHigh = 3; break;
                case 216: xLow = 152; xHigh = 152; break;
                case 217: xLow = 108; xHigh = 108; break;
                case 218: xLow = 2; xHigh = 2; break;
                case 219: xLow = 141; xHigh = 141; break;
                case 220: xLow = 231; xHigh = 231; break;
                case 221: xLow = 249; xHigh = 249; break;
                case 222: xLow = 78; xHigh = 78; break;
                case 223: xLow = 55; xHigh = 55; break;
                case 224: xLow = 187; xHigh = 187; break;
                case 225: xLow = 243; xHigh = 243; break;
                case 226: xLow = 252; xHigh = 252; break;
                case 227: xLow = 63; xHigh = 63; break;
                case 228: xLow = 27; xHigh = 27; break;
                case 229: xLow = 237; xHigh = 237; break;
                case 230: xLow = 0; xHigh = 0; break;
                case 231: xLow = 53; xHigh = 53; break;
                case 232: xLow = 222; xHigh = 222; break;
                case 233: xLow = 87; xHigh = 87; break;
                case 234: xLow = 196; xHigh = 196; break;
                case 235: xLow = 135; xHigh = 135; break;
                case 236: xLow = 175; xHigh = 175; break;
                case 237: xLow = 100; xHigh = 100; break;
                case 238: xLow = 191; xHigh = 191; break;
                case 239: xLow = 200; xHigh = 200; break;
                case 240: xLow = 73; xHigh = 73; break;
                case 241: xLow = 146; xHigh = 146; break;
                case 242: xLow = 52; xHigh = 52; break;
                case 243: xLow = 23; xHigh = 23; break;
                case 244: xLow = 97; xHigh = 97; break;
                case 245: xLow = 96; xHigh = 96; break;
                case 246: xLow = 99; xHigh = 99; break;
                case 247: xLow = 113; xHigh = 113; break;
                case 248: xLow = 199; xHigh = 199; break;
                case 249: xLow = 85; xHigh = 85; break;
                case 250: xLow = 247; xHigh = 247; break;
                case 251: xLow = 235; xHigh = 235; break;
                case 252: xLow = 166; xHigh = 166; break;
                case 253: xLow = 101; xHigh = 101; break;
                case 254: xLow = 122; xHigh = 122; break;
                default: xLow = 56; xHigh = xLow; break;
            }
            int xorByte1 = (arrayIdx & 0xff) - xLow;
            if (xorByte1 < 0)
                xorByte1 += 256;
            int xorByte2 = ((arrayIdx & 0xffff) >>> 8) - xHigh;
            if (xorByte2 < 0)
                xorByte2 += 256;
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ xorByte1);
                    xorByte1 = ((xorByte1 >>> 3 | xorByte1 << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ xorByte2);
                    xorByte2 = ((xorByte2 >>> 3 | xorByte2 << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[cacheIdx] = (new String(chars)).intern();
        }
        return decodedStrings[cacheIdx];
    }
}
