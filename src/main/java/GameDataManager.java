import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameDataManager {

    private static int framesVersion, nodesVersion, itemsVersion;
    public static Frame[] frames;
    public static ItemSprite[] nodes;
    public static Vector items;
    private static Vector records;
    private static Hashtable recordsById;
    private static Hashtable imagesById;
    public static int pending;
    public static Vector tasks;
    private static int tasksVersion, bindingsVersion;
    public static Vector bindings;
    public static Vector quests;
    
    public static Hashtable bufferCache, tempCache, unresolved;
    public static Vector groups;
    public static String checksum;
    private static String seed;

    public static void clearAllStores() {
        try {
            String[] names;
            if ((names = RecordStore.listRecordStores()) != null) {
                for (int i = 0; i < names.length; i++) {
                    RecordStore.deleteRecordStore(names[i]);
                }
            }
        } catch (Exception ignored) {}
    }

    public static void syncState(Vector records, int framesVersion, int nodesVersion, int itemsVersion, int tasksVersion, int bindingsVersion) {
        MathUtil.save(decodeString(31903, 24263), decodeString(31892, -23513));
        
        try {
            pending = 0;
            byte[] raw;
            if ((raw = MathUtil.load(decodeString(31897, 14782))) != null) {
                ByteArrayInputStream bis = new ByteArrayInputStream(raw);
                DataInputStream dis = new DataInputStream(bis);
                
                GameDataManager.nodesVersion = dis.readInt();
                GameDataManager.tasksVersion = dis.readInt();
                GameDataManager.framesVersion = dis.readInt();
                GameDataManager.itemsVersion = dis.readInt();
                GameDataManager.bindingsVersion = dis.readInt();
            }

            // Sync records
            if (!readStoredRecords()) {
                GameDataManager.records = records;
                for (int i = 0, cnt = records.size(); i < cnt; i++) {
                    Record r = (Record) records.elementAt(i);
                    GameService.getInstance().onRecordChanged(r.id);
                    pending++;
                }
            } else {
                for (int i = 0, cnt = records.size(); i < cnt; i++) {
                    Record src = (Record) records.elementAt(i);
                    Record dst = findRecord(src.id);
                    if (dst == null) {
                        GameDataManager.records.addElement(src);
                        GameService.getInstance().onRecordChanged(src.id);
                        pending++;
                    } else if (src.revision != dst.revision) {
                        GameService.getInstance().onRecordChanged(src.id);
                        pending++;
                    }
                }
            }

            byte[] frameData = MathUtil.load(decodeString(31900, 22103));
            checksum = MathUtil.loadString(decodeString(31896, 8097));
            
            boolean hasFrames = frameData != null;
            if (hasFrames) {
                frames = parseFrames(frameData);
            }
            if (!hasFrames) {
                GameDataManager.framesVersion = framesVersion;
                GameService.getInstance().onFramesChanged();
                pending++;
            } else if (GameDataManager.framesVersion != framesVersion) {
                GameDataManager.framesVersion = framesVersion;
                GameService.getInstance().onFramesChanged();
                pending++;
            }

            if (!loadNodes()) {
                GameDataManager.nodesVersion = nodesVersion;
                GameService.getInstance().onNodesChanged();
                pending++;
            } else if (GameDataManager.nodesVersion != nodesVersion) {
                GameDataManager.nodesVersion = nodesVersion;
                GameService.getInstance().onNodesChanged();
                pending++;
            } else {
                linkNodeAliases();
            }

            boolean hasItems = (raw = MathUtil.load(decodeString(31887, -28329))) != null;
            if (hasItems) parseItems(raw);
            if (!hasItems) {
                GameDataManager.itemsVersion = itemsVersion;
                GameService.getInstance().onItemsChanged();
                pending++;
            } else if (GameDataManager.itemsVersion != itemsVersion) {
                GameDataManager.itemsVersion = itemsVersion;
                GameService.getInstance().onItemsChanged();
                pending++;
            }

            boolean hasTasks = (raw = MathUtil.load(decodeString(31902, -18746))) != null;
            if (hasTasks) tasks = parseTasks(raw);
            if (!hasTasks) {
                GameDataManager.tasksVersion = tasksVersion;
                GameService.getInstance().onTasksChanged();
                pending++;
            } else if (GameDataManager.tasksVersion != tasksVersion) {
                GameDataManager.tasksVersion = tasksVersion;
                GameService.getInstance().onTasksChanged();
                pending++;
            }

            boolean hasBindings = (raw = MathUtil.load(decodeString(31899, 14385))) != null;
            if (hasBindings) parseBindings(raw);
            if (!hasBindings) {
                GameDataManager.bindingsVersion = bindingsVersion;
                GameService.getInstance().onBindingsChanged();
                pending++;
            } else if (GameDataManager.bindingsVersion != bindingsVersion) {
                GameDataManager.bindingsVersion = bindingsVersion;
                GameService.getInstance().onBindingsChanged();
                pending++;
            }
            flushIfReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateRecord(Record r) {
        pending--;
        for (int i = 0, cnt = records.size(); i < cnt; i++) {
            Record existing = (Record) records.elementAt(i);
            if (existing.id == r.id) {
                existing.data = r.data;
                existing.revision = r.revision;
                existing.templateId = r.templateId;
                break;
            }
        }
        flushIfReady();
    }

    private static void saveRecords() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        
        try {
            dos.writeShort(records.size());
            for (int i = 0; i < records.size(); i++) {
                Record r = (Record) records.elementAt(i);
                dos.writeShort(r.id);
                dos.writeShort(r.templateId);
                dos.writeInt(r.data.length);
                dos.write(r.data);
                dos.writeShort(r.revision);
            }
            MathUtil.save(decodeString(31895, -23423), bos.toByteArray());
            dos.close();
            MathUtil.save(decodeString(31896, 8097), checksum);
        } catch (Exception ignored) {}
    }

    private static boolean readStoredRecords() {
        DataInputStream dis = openStream(decodeString(31895, -23423));
        long timestamp = System.currentTimeMillis();
        long day = timestamp / 86400000L;
        String days = new StringBuffer(String.valueOf((int) (day - 15340L))).toString();
        String len = new StringBuffer(String.valueOf(days.length())).toString();
        seed = new StringBuffer(String.valueOf(len)).append(System.currentTimeMillis()).append(days).toString();
        
        if (dis == null) return false;
        try {
            int count = dis.readShort();
            records = new Vector();
            for (int i = 0; i < count; i++) {
                Record r = new Record();
                r.id = dis.readShort();
                r.templateId = dis.readShort();
                r.data = new byte[dis.readInt()];
                dis.read(r.data);
                r.revision = dis.readShort();
                records.addElement(r);
            }
            dis.close();
        } catch (Exception e) {
            deleteStore(decodeString(31895, -23423));
        }
        return true;
    }

    private static ItemSprite[] buildNodeTable(Vector list) {
        short maxId = 0;
        for (int i = 0; i < list.size(); i++) {
            ItemSprite item = (ItemSprite) list.elementAt(i);
            if (item.id > maxId) maxId = item.id;
        }
        ItemSprite[] table = new ItemSprite[maxId + 1];
        for (int i = 0; i < list.size(); i++) {
            ItemSprite item = (ItemSprite) list.elementAt(i);
            if (item.id < 0) continue;
            table[item.id] = item;
        }
        return table;
    }

    public static Vector parseNodes(byte[] data, boolean singleOnly) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        
        short count = singleOnly ? 1 : dis.readShort();
        Vector result = new Vector();
        
        for (int i = 0; i < count; i++) {
            short id = dis.readShort();
            int price = dis.readInt();
            short secondPrice = dis.readShort();
            short linkId;
            
            if ((linkId = dis.readShort()) == -2) {
                LabelNode node = new LabelNode();
                node.id = id;
                node.params[0] = price;
                node.params[1] = secondPrice;
                node.link = linkId;
                node.name = dis.readUTF();
                node.tier = dis.readByte();
                node.extra = dis.readShort();
                result.addElement(node);
            } else if (linkId == -1) {
                BranchNode node = new BranchNode();
                node.id = id;
                node.params[0] = price;
                node.params[1] = secondPrice;
                node.link = linkId;
                node.name = dis.readUTF();
                node.tier = dis.readByte();
                node.code = dis.readByte();
                node.group = dis.readByte();
                node.level = dis.readByte();
                node.extra = dis.readShort();
                node.frameIds = new short[15];
                node.rates = new byte[15];
                node.counts = new byte[15];
                for (int j = 0; j < 15; j++) {
                    node.frameIds[j] = dis.readShort();
                    node.rates[j] = dis.readByte();
                    node.counts[j] = dis.readByte();
                }
                result.addElement(node);
            } else {
                SpriteNode node = new SpriteNode();
                node.id = id;
                node.params[0] = price;
                node.params[1] = secondPrice;
                node.link = linkId;
                node.recordId = dis.readShort();
                result.addElement(node);
            }
        }
        return result;
    }

    public static void setNodes(byte[] data) throws IOException {
        pending--;
        Vector list = parseNodes(data, false);
        nodes = buildNodeTable(list);
        MathUtil.save(decodeString(31888, -15788), data);
        linkNodeAliases();
        flushIfReady();
    }

    private static boolean loadNodes() throws IOException {
        byte[] data = MathUtil.load(decodeString(31888, -15788));
        
        if (checksum == null) {
            char[] chars = seed.toCharArray();
            int sum = 0;
            for (int i = 1; i < chars.length - 1; i += 2) {
                sum += Integer.parseInt(new StringBuffer(String.valueOf(chars[i])).toString());
            }
            String sumStr = new StringBuffer(String.valueOf(sum)).toString();
            checksum = new StringBuffer(String.valueOf(sumStr.length()))
                .append(seed.substring(0, 5))
                .append(sum)
                .append(seed.substring(5, seed.length()))
                .toString();
        }
        if (data == null) return false;
        Vector list = parseNodes(data, false);
        nodes = buildNodeTable(list);
        return true;
    }

    private static void linkNodeAliases() {
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null && nodes[i].link >= 0 && nodes[i].link < nodes.length
                    && nodes[nodes[i].link] != null) {
                ItemSprite target = nodes[nodes[i].link];
                nodes[i].name = target.name;
                nodes[i].tier = target.tier;
                nodes[i].code = target.code;
                nodes[i].extra = target.extra;
            }
        }
    }

    private static void parseItems(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        short count = dis.readShort();
        items = new Vector();
        for (int i = 0; i < count; i++) {
            ItemDef item = new ItemDef();
            item.id = dis.readShort();
            item.name = dis.readUTF();
            dis.readUTF(); // unused string
            item.values[0] = dis.readInt();
            item.type = dis.readByte();
            item.price = dis.readShort();
            items.addElement(item);
        }
    }
    
    public static void setItems(byte[] data) throws IOException {
        pending--;
        parseItems(data);
        MathUtil.save(decodeString(31887, -28329), data);
        flushIfReady();
    }

    private static Frame[] parseFrames(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        short count = dis.readShort();
        Vector raw = new Vector();
        short maxId = 0;
        for (int i = 0; i < count; i++) {
            Frame f = new Frame();
            f.id = dis.readShort();
            if (f.id > maxId) maxId = f.id;
            f.recordId = dis.readShort();
            f.x = (short) dis.readUnsignedByte();
            f.y = (short) dis.readUnsignedByte();
            f.width = dis.readByte();
            f.height = dis.readByte();
            raw.addElement(f);
        }
        Frame[] frames = new Frame[maxId + 1];
        for (int i = 0; i < raw.size(); i++) {
            Frame f = (Frame) raw.elementAt(i);
            frames[f.id] = f;
        }
        return frames;
    }

    public static void saveKeys() {
        MathUtil.save(Settings.storeKey, new StringBuffer(String.valueOf(DucHuy.settingsPrefix)).append(Labels.settingsSuffix).toString());
        MathUtil.save(DucHuy.profileKey, new StringBuffer(String.valueOf(MathUtil.accountKey)).append(GameScreen2.title).toString());
        MathUtil.save(MathUtil.accountKey, new StringBuffer(String.valueOf(DucHuy.accountPrefix)).append(Texts.accountSuffix).toString());
    }
    
    public static void setFrames(byte[] data) throws IOException {
        pending--;
        frames = parseFrames(data);
        MathUtil.save(decodeString(31900, 22103), data);
        flushIfReady();
    }

    private static Vector parseTasks(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        short count = dis.readShort();
        Vector result = new Vector();
        for (int i = 0; i < count; i++) {
            TaskDef t = new TaskDef();
            t.id = dis.readShort();
            t.name = dis.readUTF();
            dis.readUTF(); // unused string
            t.targetId = dis.readShort();
            t.targetCount = dis.readShort();
            t.kind = dis.readByte();
            t.repeat = dis.readByte();
            t.timeLimit = dis.readShort();
            if (t.timeLimit == 32767) t.timeLimit = -1;
            if (t.timeLimit >= 0) t.timeLimit *= 1000;
            t.rewardId = dis.readShort();
            t.priority = dis.readByte();
            t.price = t.targetId; t.secondPrice = t.targetCount; t.spriteId = t.rewardId; // the home editor's names: prices, sprite
            t.cells = new Vector();
            byte cellCount = dis.readByte();
            for (byte j = 0; j < cellCount; j++) {
                Location loc = new Location();
                loc.col = dis.readByte();
                loc.row = dis.readByte();
                t.cells.addElement(loc);
            }
            result.addElement(t);
        }
        return result;
    }

    public static void setTasks(byte[] data) throws IOException {
        pending--;
        tasks.removeAllElements();
        tasks = parseTasks(data);
        MathUtil.save(decodeString(31902, -18746), data);
        flushIfReady();
    }

    private static void parseBindings(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        bindings = new Vector();
        short count = dis.readShort();
        decodeString(31880, -8194).concat(String.valueOf(count));
        for (int i = 0; i < count; i++) {
            BindingDef b = new BindingDef();
            b.keyId = dis.readShort();
            b.valueId = dis.readShort();
            b.slot = dis.readByte();
            b.group = dis.readByte();
            b.priority = dis.readByte();
            bindings.addElement(b);
        }
    }
    
    public static void setBindings(byte[] data) throws IOException {
        pending--;
        bindings.removeAllElements();
        parseBindings(data);
        MathUtil.save(decodeString(31899, 14385), data);
        flushIfReady();
    }

    private static void flushIfReady() {
        if (pending != 0) return;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeInt(nodesVersion);
            dos.writeInt(tasksVersion);
            dos.writeInt(framesVersion);
            dos.writeInt(itemsVersion);
            dos.writeInt(bindingsVersion);
            MathUtil.save(decodeString(31897, 14782), bos.toByteArray());
            dos.close();
        } catch (Exception ignored) {}
        
        saveRecords();
        
        // Combine templates with record data
        for (int i = 0, cnt = records.size(); i < cnt; i++) {
            Record r = (Record) records.elementAt(i);
            Record template = r.templateId != -1 ? findRecord(r.templateId) : null;
            if (template != null) { // a patch of its template's bytes; without the template the record's own bytes
                byte[] full = new byte[template.data.length];
                System.arraycopy(template.data, 0, full, 0, full.length);
                System.arraycopy(r.data, 0, full, 0, r.data.length);
                r.data = full;
            }
            r.image = MathUtil.decodeImage(r.data);
        }
        
        if (GameCanvas.fastImages || GameCanvas.fastRender) {
            imagesById = new Hashtable();
        }
        
        // Build lookup table and free the raw data
        for (int i = 0; i < records.size(); i++) {
            Record r = (Record) records.elementAt(i);
            r.data = null;
            recordsById.put(new StringBuffer().append(r.id).toString(), r);
        }

        for (int i = 0; i < records.size(); i++) {
            Record r = (Record) records.elementAt(i);
            if (imagesById != null) {
                renderRecordImage(r);
            }
        }
        
        records.removeAllElements();
        records = null;
        DucHuy.particles.clear();
        GameCanvas.refresh();
    }
    
    private static void renderRecordImage(Record r) {
        Image img = Image.createImage(r.image.getWidth(), r.image.getHeight());
        Graphics g = img.getGraphics();
        g.setColor(0x00FF00FF); // magenta background
        g.fillRect(0, 0, img.getWidth(), img.getHeight());

        // Render frames belonging to this record
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null && r.id == frames[i].recordId) {
                g.drawRegion(r.image, 
                    frames[i].x * Layout.tileSize, frames[i].y * Layout.tileSize,
                    frames[i].width * Layout.tileSize, frames[i].height * Layout.tileSize,
                    Character.transform, frames[i].x, frames[i].y, 0);
            }
        }
        
        // Render nodes belonging to this record
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null && nodes[i].link >= 0 && nodes[i].id < 2000) {
                BranchNode branch = (BranchNode) getNode(nodes[i].link);
                for (int j = 0; j < branch.frameIds.length; j++) {
                    Frame f = frames[branch.frameIds[j]];
                    if (f != null && ((SpriteNode)nodes[i]).recordId == r.id) {
                        g.drawRegion(getRecordImage(r.id).image,
                            f.x * Layout.tileSize, f.y * Layout.tileSize,
                            f.width * Layout.tileSize, f.height * Layout.tileSize,
                            Character.transform, f.x, f.y, 0);
                    }
                }
            }
        }

        Image tinted = MathUtil.applyTint(img, 0xFFFF00FF);
        Record cached = new Record();
        cached.templateId = r.templateId;
        cached.id = r.id;
        cached.image = tinted;
        cached.revision = r.revision;
        imagesById.put(new StringBuffer().append(cached.id).toString(), cached);
    }

    public static void drawFrameCached(Graphics g, int recordId, int srcX, int srcY, int width, int height, int destX, int destY, int transform) {
        if (transform != 0 && (GameCanvas.fastImages || GameCanvas.fastRender)) {
            g.drawRegion(((Record)imagesById.get(String.valueOf(recordId))).image,
                srcX * Layout.tileSize, srcY * Layout.tileSize,
                width * Layout.tileSize, height * Layout.tileSize,
                0, destX, destY, 0);
        } else {
            g.drawRegion(getRecordImage(recordId).image,
                srcX * Layout.tileSize, srcY * Layout.tileSize,
                width * Layout.tileSize, height * Layout.tileSize,
                transform, destX, destY, 0);
        }
    }

    public static DataInputStream openStream(String name) {
        byte[] data;
        if ((data = MathUtil.load(name)) == null) return null;
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        return new DataInputStream(bis);
    }

    public static void saveUserData() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeByte(DucHuy.saveVersion);
            dos.writeUTF(DucHuy.saveName);
            MathUtil.save(decodeString(31898, 19311), bos.toByteArray());
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadUserData() {
        DataInputStream dis;
        if ((dis = openStream(decodeString(31898, 19311))) == null) return;
        try {
            DucHuy.saveVersion = dis.readByte();
            DucHuy.saveName = dis.readUTF();
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveDialogData() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeByte(UserState.getInstance().slots[4]);
            dos.writeByte(DucHuy.optionValues[UserState.getInstance().slots[4]].length);
            for (int i = 0; i < DucHuy.optionValues[UserState.getInstance().slots[4]].length; i++) {
                dos.writeByte(DucHuy.optionValues[UserState.getInstance().slots[4]][i].length);
                dos.writeUTF(DucHuy.optionKeys[UserState.getInstance().slots[4]][i][0]);
                for (int j = 0; j < DucHuy.optionValues[UserState.getInstance().slots[4]][i].length; j++) {
                    dos.writeUTF(DucHuy.optionKeys[UserState.getInstance().slots[4]][i][j + 1]);
                    dos.writeUTF(DucHuy.optionValues[UserState.getInstance().slots[4]][i][j]);
                    dos.writeInt(DucHuy.optionCodes[UserState.getInstance().slots[4]][i][j]);
                }
            }
            MathUtil.save(decodeString(31883, 1799), bos.toByteArray());
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDialogData() {
        DataInputStream dis;
        if ((dis = openStream(decodeString(31883, 1799))) == null) return;
        try {
            if (dis.readByte() != UserState.getInstance().slots[4]) return;
            byte count;
            if ((count = dis.readByte()) == 0) {
                deleteStore(decodeString(31883, 1799));
                return;
            }
            DucHuy.optionKeys = new String[2][count][];
            DucHuy.optionValues = new String[2][count][];
            DucHuy.optionCodes = new int[2][count][];
            for (int i = 0; i < count; i++) {
                byte subCount = dis.readByte();
                DucHuy.optionKeys[UserState.getInstance().slots[4]][i] = new String[subCount + 1];
                DucHuy.optionKeys[UserState.getInstance().slots[4]][i][0] = dis.readUTF();
                DucHuy.optionValues[UserState.getInstance().slots[4]][i] = new String[subCount];
                DucHuy.optionCodes[UserState.getInstance().slots[4]][i] = new int[subCount];
                for (int j = 0; j < subCount; j++) {
                    DucHuy.optionKeys[UserState.getInstance().slots[4]][i][j + 1] = dis.readUTF();
                    DucHuy.optionValues[UserState.getInstance().slots[4]][i][j] = dis.readUTF();
                    DucHuy.optionCodes[UserState.getInstance().slots[4]][i][j] = dis.readInt();
                }
            }
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
            deleteStore(decodeString(31883, 1799));
        }
    }

    private static Record findRecord(int id) {
        for (int i = 0, cnt = records.size(); i < cnt; i++) {
            Record r = (Record) records.elementAt(i);
            if (r.id == id) return r;
        }
        return null;
    }

    public static Record getRecordImage(int id) {
        return (Record) recordsById.get(String.valueOf(id));
    }

    public static TaskDef findTask(int id) {
        for (int i = 0, cnt = tasks.size(); i < cnt; i++) {
            if (((TaskDef) tasks.elementAt(i)).id == id) return (TaskDef) tasks.elementAt(i);
        }
        return null;
    }

    public static void setQuests(Vector list) {
        quests = list;
    }

    public static boolean isMilestone(int level) {
        switch (level) {
            case 10:
            case 20:
            case 30:
            case 40:
            case 50:
                return true;
        }
        return false;
    }
    
    public static BranchNode findNodeByCode(Vector list, int code) {
        if (list == null) return null;
        
        for (int i = 0; i < list.size(); i++) {
            Item link = (Item) list.elementAt(i);
            ItemSprite node = getNode(link.templateId);
            if (link != null && node instanceof BranchNode && ((BranchNode) node).code == code) {
                return (BranchNode) node;
            }
        }
        return null;
    }
    
    public static Item findLinkByCode(Vector list, int code) {
        for (int i = 0, cnt = list.size(); i < cnt; i++) {
            Item link = (Item) list.elementAt(i);
            if (link.templateId == code) return link;
        }
        return null;
    }
    
    public static Item findLinkByNode(int code, Vector list) {
        for (int i = 0, cnt = list.size(); i < cnt; i++) {
            Item link = (Item) list.elementAt(i);
            ItemSprite node = getNode(link.templateId);
            if (node != null && node.code == code) return link;
        }
        return null;
    }

    public static ItemSprite getNode(short id) {
        if (id >= 2000) {
            ItemSprite result = (ItemSprite) unresolved.get(String.valueOf(id));
            if (result == null) {
                result = new BranchNode();
                result.id = -1;
                unresolved.put(String.valueOf(id), result);
                GameService.getInstance().requestNode(id);
            }
            return result;
        }
        if (nodes == null || id < 0 || id >= nodes.length) return null; // no node while the table (41) has not come
        return nodes[id];
    }

    public static String getNodeName(ItemSprite node) {
        if (node.link >= 0) {
            return getNode(node.link).name;
        }
        return node.name;
    }

    public static void drawNodeIcon(Graphics g, int id, int x, int y, int anchor) {
        Blob entry = getBufferEntry((short) id);
        if (entry.timestamp != -1) {
            g.drawImage(getBufferEntry((short) id).image, x, y, anchor);
        }
    }

    public static Blob getBufferEntry(short id) {
        Blob entry = (Blob) bufferCache.get(String.valueOf(id));
        if (entry == null) {
            entry = new Blob();
            bufferCache.put(String.valueOf(id), entry);
            GameService.getInstance().requestBuffer(id);
        } else if (entry.timestamp >= 0) {
            entry.timestamp = (int) (System.currentTimeMillis() / 1000);
        }
        return entry;
    }

    public static Blob getTempEntry(short id) {
        Blob entry = (Blob) tempCache.get(String.valueOf(id));
        if (entry == null) {
            entry = new Blob();
            tempCache.put(String.valueOf(id), entry);
            GameService.getInstance().requestBlob(id);
        } else if (entry.timestamp >= 0) {
            entry.timestamp = (int) (System.currentTimeMillis() / 1000);
        }
        return entry;
    }

    public static void trimCaches() {
        if (bufferCache.size() > 50) {
            Enumeration keys = bufferCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                Blob entry = (Blob) bufferCache.get(key);
                if (entry.timestamp != -1 && (System.currentTimeMillis() / 1000 - entry.timestamp) > GameCanvas.cacheTimeout) {
                    bufferCache.remove(key);
                }
            }
        }
        if (tempCache.size() > 50) {
            Enumeration keys = tempCache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                Blob entry = (Blob) tempCache.get(key);
                if (entry.timestamp != -1 && (System.currentTimeMillis() / 1000 - entry.timestamp) > GameCanvas.cacheTimeout) {
                    tempCache.remove(key);
                }
            }
        }
    }

    public static int getNodeLevel(ItemSprite node) {
        return node.link >= 0 ? ((BranchNode) getNode(node.link)).level : ((BranchNode) node).level;
    }

    public static Group findGroup(short id) {
        for (int i = 0; i < groups.size(); i++) {
            Group group = (Group) groups.elementAt(i);
            if (group.id == id) return group;
        }
        return null;
    }
    
    /** The record-store name MathUtil.save/load use for a blob name: the prefix deleteStore adds, then the name. */
    static String storeName(String name) {
        return decodeString(31881, -8112).concat(name);
    }

    public static void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(decodeString(31881, -8112).concat(String.valueOf(name)));
        } catch (Exception ignored) {}
    }

    // The encoded string table and its decoder
    private static final String[] strings;
    private static final String[] decodedCache;
    
    private static String decodeString(int hash, int key) {
        int idx = (hash ^ 0x7c9a) & 0xFFFF;
        if (decodedCache[idx] == null) {
            char[] chars = strings[idx].toCharArray();
            int base;
            switch (chars[0] & 0xFF) {
                case 0: base = 152; break;
                case 1: base = 247; break;
                case 2: base = 17; break;
                case 3: base = 229; break;
                case 4: base = 201; break;
                case 5: base = 65; break;
                case 6: base = 32; break;
                case 7: base = 78; break;
                case 8: base = 91; break;
                case 9: base = 24; break;
                case 10: base = 39; break;
                case 11: base = 34; break;
                case 12: base = 11; break;
                case 13: base = 188; break;
                case 14: base = 123; break;
                case 15: base = 234; break;
                case 16: base = 23; break;
                case 17: base = 1; break;
                case 18: base = 33; break;
                case 19: base = 146; break;
                case 20: base = 128; break;
                case 21: base = 197; break;
                case 22: base = 224; break;
                case 23: base = 151; break;
                case 24: base = 5; break;
                case 25: base = 86; break;
                case 26: base = 183; break;
                case 27: base = 157; break;
                case 28: base = 236; break;
                case 29: base = 94; break;
                case 30: base = 219; break;
                case 31: base = 191; break;
                case 32: base = 62; break;
                case 33: base = 68; break;
                case 34: base = 192; break;
                case 35: base = 77; break;
                case 36: base = 54; break;
                case 37: base = 254; break;
                case 38: base = 186; break;
                case 39: base = 167; break;
                case 40: base = 204; break;
                case 41: base = 245; break;
                case 42: base = 126; break;
                case 43: base = 132; break;
                case 44: base = 193; break;
                case 45: base = 59; break;
                case 46: base = 147; break;
                case 47: base = 12; break;
                case 48: base = 113; break;
                case 49: base = 118; break;
                case 50: base = 9; break;
                case 51: base = 221; break;
                case 52: base = 80; break;
                case 53: base = 253; break;
                case 54: base = 89; break;
                case 55: base = 137; break;
                case 56: base = 205; break;
                case 57: base = 175; break;
                case 58: base = 142; break;
                case 59: base = 140; break;
                case 60: base = 178; break;
                case 61: base = 217; break;
                case 62: base = 239; break;
                case 63: base = 105; break;
                case 64: base = 55; break;
                case 65: base = 202; break;
                case 66: base = 209; break;
                case 67: base = 53; break;
                case 68: base = 189; break;
                case 69: base = 95; break;
                case 70: base = 160; break;
                case 71: base = 98; break;
                case 72: base = 35; break;
                case 73: base = 244; break;
                case 74: base = 162; break;
                case 75: base = 114; break;
                case 76: base = 82; break;
                case 77: base = 199; break;
                case 78: base = 223; break;
                case 79: base = 79; break;
                case 80: base = 10; break;
                case 81: base = 51; break;
                case 82: base = 37; break;
                case 83: base = 159; break;
                case 84: base = 74; break;
                case 85: base = 248; break;
                case 86: base = 97; break;
                case 87: base = 63; break;
                case 88: base = 176; break;
                case 89: base = 185; break;
                case 90: base = 235; break;
                case 91: base = 72; break;
                case 92: base = 15; break;
                case 93: base = 119; break;
                case 94: base = 129; break;
                case 95: base = 112; break;
                case 96: base = 150; break;
                case 97: base = 125; break;
                case 98: base = 45; break;
                case 99: base = 136; break;
                case 100: base = 75; break;
                case 101: base = 225; break;
                case 102: base = 134; break;
                case 103: base = 210; break;
                case 104: base = 71; break;
                case 105: base = 226; break;
                case 106: base = 38; break;
                case 107: base = 87; break;
                case 108: base = 241; break;
                case 109: base = 177; break;
                case 110: base = 190; break;
                case 111: base = 148; break;
                case 112: base = 141; break;
                case 113: base = 2; break;
                case 114: base = 215; break;
                case 115: base = 60; break;
                case 116: base = 44; break;
                case 117: base = 29; break;
                case 118: base = 101; break;
                case 119: base = 36; break;
                case 120: base = 216; break;
                case 121: base = 121; break;
                case 122: base = 102; break;
                case 123: base = 169; break;
                case 124: base = 212; break;
                case 125: base = 172; break;
                case 126: base = 3; break;
                case 127: base = 213; break;
                case 128: base = 170; break;
                case 129: base = 96; break;
                case 130: base = 196; break;
                case 131: base = 106; break;
                case 132: base = 25; break;
                case 133: base = 43; break;
                case 134: base = 73; break;
                case 135: base = 228; break;
                case 136: base = 120; break;
                case 137: base = 214; break;
                case 138: base = 144; break;
                case 139: base = 240; break;
                case 140: base = 107; break;
                case 141: base = 56; break;
                case 142: base = 61; break;
                case 143: base = 195; break;
                case 144: base = 181; break;
                case 145: base = 117; break;
                case 146: base = 110; break;
                case 147: base = 139; break;
                case 148: base = 100; break;
                case 149: base = 220; break;
                case 150: base = 90; break;
                case 151: base = 155; break;
                case 152: base = 28; break;
                case 153: base = 182; break;
                case 154: base = 230; break;
                case 155: base = 50; break;
                case 156: base = 164; break;
                case 157: base = 84; break;
                case 158: base = 161; break;
                case 159: base = 166; break;
                case 160: base = 52; break;
                case 161: base = 49; break;
                case 162: base = 42; break;
                case 163: base = 46; break;
                case 164: base = 8; break;
                case 165: base = 232; break;
                case 166: base = 31; break;
                case 167: base = 208; break;
                case 168: base = 20; break;
                case 169: base = 18; break;
                case 170: base = 203; break;
                case 171: base = 206; break;
                case 172: base = 30; break;
                case 173: base = 165; break;
                case 174: base = 252; break;
                case 175: base = 243; break;
                case 176: base = 27; break;
                case 177: base = 130; break;
                case 178: base = 7; break;
                case 179: base = 171; break;
                case 180: base = 108; break;
                case 181: base = 255; break;
                case 182: base = 104; break;
                case 183: base = 131; break;
                case 184: base = 227; break;
                case 185: base = 163; break;
                case 186: base = 250; break;
                case 187: base = 109; break;
                case 188: base = 237; break;
                case 189: base = 200; break;
                case 190: base = 88; break;
                case 191: base = 187; break;
                case 192: base = 179; break;
                case 193: base = 122; break;
                case 194: base = 22; break;
                case 195: base = 173; break;
                case 196: base = 145; break;
                case 197: base = 48; break;
                case 198: base = 158; break;
                case 199: base = 41; break;
                case 200: base = 133; break;
                case 201: base = 19; break;
                case 202: base = 99; break;
                case 203: base = 58; break;
                case 204: base = 4; break;
                case 205: base = 67; break;
                case 206: base = 40; break;
                case 207: base = 14; break;
                case 208: base = 69; break;
                case 209: base = 249; break;
                case 210: base = 66; break;
                case 211: base = 47; break;
                case 212: base = 168; break;
                case 213: base = 93; break;
                case 214: base = 135; break;
                case 215: base = 16; break;
                case 216: base = 154; break;
                case 217: base = 81; break;
                case 218: base = 149; break;
                case 219: base = 218; break;
                case 220: base = 26; break;
                case 221: base = 198; break;
                case 222: base = 115; break;
                case 223: base = 0; break;
                case 224: base = 238; break;
                case 225: base = 174; break;
                case 226: base = 76; break;
                case 227: base = 57; break;
                case 228: base = 21; break;
                case 229: base = 211; break;
                case 230: base = 180; break;
                case 231: base = 251; break;
                case 232: base = 153; break;
                case 233: base = 70; break;
                case 234: base = 6; break;
                case 235: base = 231; break;
                case 236: base = 242; break;
                case 237: base = 111; break;
                case 238: base = 85; break;
                case 239: base = 13; break;
                case 240: base = 233; break;
                case 241: base = 246; break;
                case 242: base = 156; break;
                case 243: base = 64; break;
                case 244: base = 124; break;
                case 245: base = 194; break;
                case 246: base = 138; break;
                case 247: base = 222; break;
                case 248: base = 116; break;
                case 249: base = 127; break;
                case 250: base = 92; break;
                case 251: base = 207; break;
                case 252: base = 184; break;
                case 253: base = 83; break;
                case 254: base = 103; break;
                default: base = 143; break;
            }
            int seed1 = (key & 0xFF) - base;
            if (seed1 < 0) seed1 += 256;
            int seed2 = ((key & 0xFFFF) >>> 8) - base;
            if (seed2 < 0) seed2 += 256;
            
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ seed1);
                    seed1 = (chars[i] ^ ((seed1 << 5) | (seed1 >>> 3))) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ seed2);
                    seed2 = (chars[i] ^ ((seed2 << 5) | (seed2 >>> 3))) & 0xFF;
                }
            }
            decodedCache[idx] = new String(chars).intern();
        }
        return decodedCache[idx];
    }

    static {
        String[] _STRINGS = new String[22];
        int _POS = 0;
        String _DATA = "\uE02F\uE05A\uE0B0\uE0D8\uE0FE\uE053\uE090\uE0FC\u0005\uE062\uE0BA\uE0B8\uE0A0\uE0DE\u0007\uE06D\uE017\uE06E\uE000\uE0F7\uE011\uE074\u0004\uE0E8\uE02D\uE003\uE08A\u0009\uE053\uE0E8\uE0CA\uE05C\uE02F\uE0CB\uE08B\uE031\uE0BE\u0006\uE047\uE091\uE008\uE052\uE034\uE077\u000B\uE0F9\uE077\uE065\uE07B\uE0C6\uE0F5\uE05D\uE003\uE034\uE0F1\uE099\u0003\uE082\uE0DF\uE022\u0008\uE057\uE0A7\uE0F8\uE0EC\uE0EA\uE0A1\uE0A6\uE079\u000C\uE02B\uE0FB\uE03D\uE0F3\uE0B2\uE0F7\uE009\uE072\uE02E\uE0D0\uE0BA\uE03B\u0006\uE021\uE010\uE0DD\uE03B\uE00A\uE082";
        int _SIZE = _DATA.length();
        char _KEY = 8;
        int _OFFSET = -1;
        int _TYPE = -1;
        
        while (true) {
            _OFFSET++;
            String _SEG = _DATA.substring(_OFFSET, _OFFSET + _KEY);
            char[] _CHARS = _SEG.toCharArray();
            int index = 0;
            
            // the first character is decoded before the length is checked
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 48;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 48;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 53;
                }
                _CHARS[index] = (char) (_CHARS[index] ^ mask);
                index++;
            } while (index < _CHARS.length);
            
            String _RESULT = new String(_CHARS).intern();
            _STRINGS[_POS++] = _RESULT;
            _OFFSET += _KEY;
            if (_OFFSET < _SIZE) {
                _KEY = _DATA.charAt(_OFFSET);
                continue;
            }
            if (_TYPE == 0) {
                break;
            }
            // continue with the second encoded block
            _DATA = "\uE05C\uE0AD\uE020\uE012\uE0E6\uE0BF\uE0EB\uE078\uE0ED\uE01A\uE0A6\uE0A0\uE027\uE0DC\uE02D\u0007\uE04F\uE047\uE0F3\uE054\uE095\uE0A6\uE0D8\u0004\uE038\uE07D\uE0ED\uE08E\u0009\uE083\uE05B\uE0E0\uE0AD\uE0C6\uE0CB\uE036\uE011\uE022\u0005\uE0EB\uE02F\uE08B\uE097\uE061\u0008\uE0A0\uE0F5\uE017\uE02D\uE09A\uE090\uE067\uE0CC\u0006\uE03A\uE0D0\uE085\uE08F\uE00A\uE088\u000B\uE0D6\uE0E2\uE052\uE093\uE0CD\uE0A0\uE0C8\uE062\uE08D\uE0C8\uE063\u0003\uE09B\uE076\uE066\u0007\uE090\uE084\uE087\uE0B2\uE05D\uE0D7\uE0CB\u0005\uE006\uE0AF\uE014\uE084\uE0CE";
            _SIZE = _DATA.length();
            _KEY = 15;
            _OFFSET = -1;
            _TYPE = 0;
        }
        
        strings = _STRINGS;
        decodedCache = new String[22];
        records = new Vector();
        recordsById = new Hashtable();
        pending = -1;
        tasks = new Vector();
        bindings = new Vector();
        bufferCache = new Hashtable();
        tempCache = new Hashtable();
        unresolved = new Hashtable();
        groups = new Vector();
    }
}
