import java.io.IOException;

/**
 * Every outgoing request: beginRequest starts one packet, the request methods write its payload,
 * send/flush hand it to the connection. Request codes are kept in this one class.
 */
public class BaseHandler
{
    StreamBuffer request;

    public final void beginRequest(final byte type) {
        this.request = new StreamBuffer(type);
    }

    public final void send() {
        Connection.getInstance().send(this.request);
        this.request.close();
        this.request = null;
    }

    /** A request of the given type with no payload. */
    public final void send(final byte type) throws IOException {
        beginRequest(type);
        send();
    }

    /** Pushes everything sent so far out to the server. */
    public final void flush() {
        Connection.getInstance().flush();
    }

    /** A numbered command with one value (448, 460, 25 ...). */
    public final void send(final int command, final int value) {
        beginRequest((byte)35); // command
        try {
            request.dataOut.writeInt(command);
            request.dataOut.writeInt(value);
        } catch (IOException e) {}
        send();
    }

    /** -59: {int id, byte kind, byte value}; the same packet ImageLoader.updateProgress writes inline. */
    public final void sendRequest(final int id, final byte kind, final int value) {
        beginRequest((byte)-59);
        try {
            request.dataOut.writeInt(id);
            request.dataOut.writeByte(kind);
            request.dataOut.writeByte(value);
        } catch (IOException e) {}
        send();
    }

    /** The name and password of the last log-in; reconnect sends them again. */
    static String loginName;
    static String loginPassword;

    /** 44: log-in {UTF name, UTF password}; the server answers -4 (the player) or -5 (its text). */
    public final void sendLogin(final String name, final String password) {
        loginName = name;
        loginPassword = password;
        beginRequest((byte)44); // log-in
        try {
            request.dataOut.writeUTF(name);
            request.dataOut.writeUTF(password);
        } catch (IOException e) {}
        send();
    }

    /**
     * Opens the connection again and logs in with the last name and password (after a reset); nothing while
     * connected, so the reset's worker (LoadingThread) and the reset alert's OK log in once between them.
     */
    public final void reconnect() {
        if (loginName != null && !Connection.getInstance().connected) {
            Connection.getInstance().open();
            sendLogin(loginName, loginPassword);
        }
    }

    /** Asks to enter a map (and an area of it, -1 = default). */
    public final void requestLevel(final int levelId, final int area) {
        beginRequest((byte)37); // enter map
        try {
            request.dataOut.writeInt(levelId);
            request.dataOut.writeInt(area);
        } catch (IOException e) {}
        send();
    }

    /*
     * Data sync (GameDataManager). After log-in the server sends 45 {short n, n x (short id, short revision),
     * int versions of frames, nodes, items, tasks, bindings} -> GameDataManager.syncState, which sends one request below
     * per stale or missing blob. Each reply reuses its request's code (GameMessageHandler):
     *   38 {short id, short templateId, int len, len bytes, short revision} -> updateRecord
     *      (the entry layout of the stored records blob)
     *   39 frames, 40 nodes, 41 items, 42 tasks, 43 bindings: the rest of the packet is the raw table
     *      (the bytes kept in the record store) -> setFrames, setNodes, setItems, setTasks, setBindings
     *   -80 / -98 {short id, short len, len bytes (image)}, -97 {one node entry, no count}, -84 group.
     */

    /** GameDataManager.syncState: the record's stored revision differs; reply via GameDataManager.updateRecord. */
    public final void onRecordChanged(final short recordId) {
        beginRequest((byte)38); // record data
        try {
            request.dataOut.writeShort(recordId);
        } catch (IOException e) {}
        send();
    }

    /** Frames table stale; reply via GameDataManager.setFrames. */
    public final void onFramesChanged() {
        beginRequest((byte)39); // frames table
        send();
    }

    /** Node table stale; reply via GameDataManager.setNodes. */
    public final void onNodesChanged() {
        beginRequest((byte)40); // node table
        send();
    }

    /** Item table stale; reply via GameDataManager.setItems. */
    public final void onItemsChanged() {
        beginRequest((byte)41); // item table
        send();
    }

    /** Task table stale; reply via GameDataManager.setTasks. */
    public final void onTasksChanged() {
        beginRequest((byte)42); // task table
        send();
    }

    /** Binding table stale; reply via GameDataManager.setBindings. */
    public final void onBindingsChanged() {
        beginRequest((byte)43); // binding table
        send();
    }

    /** One image for GameDataManager.bufferCache; the reply is -80. */
    public final void requestBuffer(final short id) {
        beginRequest((byte)-80);
        try {
            request.dataOut.writeShort(id);
        } catch (IOException e) {}
        send();
    }

    /** One node with id >= 2000 for GameDataManager.unresolved; the reply is -97. */
    public final void requestNode(final short id) {
        beginRequest((byte)-97);
        try {
            request.dataOut.writeShort(id);
        } catch (IOException e) {}
        send();
    }

    /** One image for GameDataManager.tempCache; the reply is -98. */
    public final void requestBlob(final short id) {
        beginRequest((byte)-98);
        try {
            request.dataOut.writeShort(id);
        } catch (IOException e) {}
        send();
    }

    public final void removeItem(final int itemId, final int slotIndex) {
        beginRequest((byte)-119); // remove a growing crop from its slot
        try {
            request.dataOut.writeShort(itemId);
            request.dataOut.writeByte(slotIndex);
        } catch (IOException e) {}
        send();
    }

    public final void selectItem(final int itemId) {
        beginRequest((byte)-120); // the item chosen in an ItemMenu
        try {
            request.dataOut.writeShort(itemId);
        } catch (IOException e) {}
        send();
    }

    public final void sendCommand(final int itemId, final byte kind, final int targetId, final byte value) {
        beginRequest((byte)-121); // tend a farm object (index, alert kind) of the farm's owner (SendCommandAction)
        try {
            request.dataOut.writeInt(itemId);
            request.dataOut.writeByte(kind);
            request.dataOut.writeInt(targetId);
            request.dataOut.writeByte(value);
        } catch (IOException e) {}
        send();
    }

    public final void requestGroup(final short groupId) {
        beginRequest((byte)-84); // request a sprite group definition (reply -84)
        try {
            request.dataOut.writeShort(groupId);
        } catch (IOException e) {}
        send();
    }

    public final void setMode(final int mode) {
        beginRequest((byte)-108); // set the play mode (0 after entering level 21)
        try {
            request.dataOut.writeInt(mode);
        } catch (IOException e) {}
        send();
    }

    public final void moveTo(final int x, final int y, final int point) {
        beginRequest((byte)-109); // move to a map point
        try {
            request.dataOut.writeInt(x);
            request.dataOut.writeInt(y);
            request.dataOut.writeInt(point);
        } catch (IOException e) {}
        send();
    }

    public final void requestState(final int state) {
        DucHuy.state = state; // the client is in the state it asks for: out of the level (8), a second Close shows the map
        beginRequest((byte)0); // change the game state (8 = world map, 9 = in a level)
        try {
            request.dataOut.writeByte(state);
        } catch (IOException e) {}
        send();
    }

    public final void requestInfo(final int kind, final int playerId) {
        beginRequest((byte)1); // information about a player
        try {
            request.dataOut.writeByte(kind);
            request.dataOut.writeInt(playerId);
        } catch (IOException e) {}
        send();
    }

    public final void requestDetails(final int id) {
        beginRequest((byte)2); // details of a player or a menu entry
        try {
            request.dataOut.writeInt(id);
        } catch (IOException e) {}
        send();
    }

    public final void openScreen(final int screen) {
        beginRequest((byte)3); // open a server screen
        try {
            request.dataOut.writeByte(screen);
        } catch (IOException e) {}
        send();
    }

    public final void requestData(final int id) {
        beginRequest((byte)4); // data of a player (own header tapped) or of a level
        try {
            request.dataOut.writeInt(id);
        } catch (IOException e) {}
        send();
    }

    public final void sendPrivate(final int playerId, final String text) {
        beginRequest((byte)5); // private chat message
        try {
            request.dataOut.writeInt(playerId);
            request.dataOut.writeUTF(text);
        } catch (IOException e) {}
        send();
    }

    public final void sendChat(final String text) {
        beginRequest((byte)6); // public chat message
        try {
            request.dataOut.writeUTF(text);
        } catch (IOException e) {}
        send();
    }

    public final void sendAction(final int action) {
        beginRequest((byte)7); // own action, or stance + 100
        try {
            request.dataOut.writeShort(action);
        } catch (IOException e) {}
        send();
    }

    public final void sendMove(final int x, final int y, final int direction, final int motion) {
        beginRequest((byte)8); // own position, direction and motion
        try {
            request.dataOut.writeShort(x);
            request.dataOut.writeShort(y);
            request.dataOut.writeByte(direction);
            request.dataOut.writeShort(motion);
        } catch (IOException e) {}
        send();
    }

    public final void sendInteraction(final int playerId, final int code) {
        beginRequest((byte)9); // interaction with a player (0 challenge, 100, 101 pair, 102 ceremony)
        try {
            request.dataOut.writeInt(playerId);
            request.dataOut.writeShort(code);
        } catch (IOException e) {}
        send();
    }

    public final void sendInvite(final int playerId) {
        beginRequest((byte)-21); // invitation (reply -21 shows it to the invited player)
        try {
            request.dataOut.writeInt(playerId);
        } catch (IOException e) {}
        send();
    }

    public final void requestJoin(final int playerId) {
        beginRequest((byte)10); // join a player
        try {
            request.dataOut.writeInt(playerId);
        } catch (IOException e) {}
        send();
    }

    public final void selectRegion(final byte region) {
        beginRequest((byte)11); // world-map region (0 = open the map, -1 = leave)
        try {
            request.dataOut.writeByte(region);
        } catch (IOException e) {}
        send();
    }

    public final void refreshPlayer(final int playerId) {
        beginRequest((byte)12); // resend a player's appearance
        try {
            request.dataOut.writeInt(playerId);
        } catch (IOException e) {}
        send();
    }

    public final void requestProfile(final int playerId) {
        beginRequest((byte)-22); // profile (reply -22)
        try {
            request.dataOut.writeInt(playerId);
        } catch (IOException e) {}
        send();
    }

    public final void requestFarmMap(final int mapId) {
        beginRequest((byte)61); // the farm map (reply 61)
        try {
            request.dataOut.writeInt(mapId);
        } catch (IOException e) {}
        send();
    }

    public final void confirmFarmAction(final byte code) {
        beginRequest(code); // the confirmation of a paid farm action: the code of the packet that asked for it
        send();
    }

    public final void selectMenuItem(final int index) {
        beginRequest((byte)-105); // the row chosen in the NPC menu (menu -105)
        try {
            request.dataOut.writeByte(index);
        } catch (IOException e) {}
        send();
    }

    public final void openSession(final int npcId) {
        beginRequest((byte)-111); // talk to an NPC of the map screen
        try {
            request.dataOut.writeInt(npcId);
        } catch (IOException e) {}
        send();
    }

    public final void useItem(final short itemId, final int targetId) {
        beginRequest((byte)-110); // use an item on a map object
        try {
            request.dataOut.writeShort(itemId);
            request.dataOut.writeInt(targetId);
        } catch (IOException e) {}
        send();
    }

    /** 112: match-3 swap of two adjacent board cells {byte fromIndex, byte toIndex}; echoed as the move packet. */
    public final void sendSwap(final int fromIndex, final int toIndex) {
        beginRequest((byte)112); // match swap
        try {
            request.dataOut.writeByte(fromIndex);
            request.dataOut.writeByte(toIndex);
        } catch (IOException e) {}
        send();
    }

    /** 113: match-3 cells marked as matched {byte n, n x byte index}; answered by the matches packet. */
    public final void sendMatches(final Tile[][] tiles) {
        beginRequest((byte)113); // match matches
        try {
            int count = 0;
            for (int i = 0; i < 64; i++) {
                if (tiles[i / 8][i % 8].marked) {
                    count++;
                }
            }
            request.dataOut.writeByte(count);
            for (int i = 0; i < 64; i++) {
                if (tiles[i / 8][i % 8].marked) {
                    request.dataOut.writeByte(i);
                }
            }
        } catch (IOException e) {}
        send();
    }

    /** 115: match-3 board without a possible move (no payload); answered by the new-board packet. */
    public final void sendNoMoves() {
        beginRequest((byte)115); // match no moves
        send();
    }

    public final void sendItemPosition(final int code, final int fromX, final int fromY, final int toX, final int toY, final int state) {
        beginRequest((byte)95); // home editor: item `code` moved from tile (fromX,fromY) to (toX,toY) with state (0, 2 flipped)
        try {
            request.dataOut.writeShort(code);
            request.dataOut.writeByte(fromX);
            request.dataOut.writeByte(fromY);
            request.dataOut.writeByte(toX);
            request.dataOut.writeByte(toY);
            request.dataOut.writeByte(state);
        } catch (IOException e) {}
        send();
    }

    public final void sendItemMove(final int fromX, final int fromY, final int code, final int toX, final int toY, final int state) {
        beginRequest((byte)95); // home editor: confirmed move of item `code` (the same request as sendItemPosition)
        try {
            request.dataOut.writeShort(code);
            request.dataOut.writeByte(fromX);
            request.dataOut.writeByte(fromY);
            request.dataOut.writeByte(toX);
            request.dataOut.writeByte(toY);
            request.dataOut.writeByte(state);
        } catch (IOException e) {}
        send();
    }

    public final void sendTiles(final short[] tiles, final int save) {
        beginRequest((byte)96); // home editor: the edited floor/wall tiles; save 1 = keep them, 0 = apply
        try {
            request.dataOut.writeByte(save);
            request.dataOut.writeShort(tiles.length);
            for (int i = 0; i < tiles.length; i++) {
                request.dataOut.writeShort(tiles[i]);
            }
        } catch (IOException e) {}
        send();
    }

    public final void sendFind(final String name, final int page, final int mode) {
        beginRequest((byte)97); // home editor: find a player's home by name
        try {
            request.dataOut.writeUTF(name);
            request.dataOut.writeByte(page);
            request.dataOut.writeByte(mode);
        } catch (IOException e) {}
        send();
    }

    public final void requestEnter(final int eventId) {
        beginRequest((byte)98); // enter the event remembered before the home was entered
        try {
            request.dataOut.writeInt(eventId);
        } catch (IOException e) {}
        send();
    }

    public final void requestActors(final int mode) {
        beginRequest((byte)99); // home editor: reload the list of players shown for the home
        try {
            request.dataOut.writeByte(mode);
        } catch (IOException e) {}
        send();
    }

    public final void sendVisit(final int playerId) {
        beginRequest((byte)100); // home editor: visit that player's home
        try {
            request.dataOut.writeInt(playerId);
        } catch (IOException e) {}
        send();
    }

    public final void sendDelete(final int mode) {
        beginRequest((byte)101); // home editor: delete (confirmed by the user)
        try {
            request.dataOut.writeByte(mode);
        } catch (IOException e) {}
        send();
    }

    public final void sendName(final String name, final byte mode) {
        beginRequest((byte)102); // home editor: the name typed at the server's name prompt (-88)
        try {
            request.dataOut.writeUTF(name);
            request.dataOut.writeByte(mode);
        } catch (IOException e) {}
        send();
    }

    public final void loadActors() {
        beginRequest((byte)103); // home editor: first load of the players list
        send();
    }

    public final void buyTask(final int taskId, final int x, final int y, final int currency) {
        beginRequest((byte)104); // home editor: buy furniture `taskId` for the cursor tile (x,y); currency 0 first price, 1 second
        try {
            request.dataOut.writeShort(taskId);
            request.dataOut.writeByte(x);
            request.dataOut.writeByte(y);
            request.dataOut.writeByte(currency);
        } catch (IOException e) {}
        send();
    }

    public final void sendShopChoice(final byte type, final short itemId) {
        beginRequest((byte)105); // home shop list (-107): the chosen entry
        try {
            request.dataOut.writeByte(type);
            request.dataOut.writeShort(itemId);
        } catch (IOException e) {}
        send();
    }

    public final void answerInvite(final int playerId, final boolean accepted) {
        beginRequest((byte)13); // answer to an invitation
        try {
            request.dataOut.writeInt(playerId);
            request.dataOut.writeBoolean(accepted);
        } catch (IOException e) {}
        send();
    }

    public final void toggleItem(final short itemId, final byte mode) {
        beginRequest((byte)-48); // wear/use or take off an item (reply -48)
        try {
            request.dataOut.writeShort(itemId);
            request.dataOut.writeByte(mode);
        } catch (IOException e) {}
        send();
    }

    public final void buyPackage(final short packageId) {
        beginRequest((byte)-38); // buy a shop package (reply -38)
        try {
            request.dataOut.writeShort(packageId);
        } catch (IOException e) {}
        send();
    }

    public final void buyItem(final short templateId, final byte currency) {
        beginRequest((byte)-24); // buy an item with currency 0 or 1 (reply -24)
        try {
            request.dataOut.writeShort(templateId);
            request.dataOut.writeByte(currency);
        } catch (IOException e) {}
        send();
    }

    public final void buyShopItem(final int shopId, final short templateId, final short itemId, final int param) {
        beginRequest((byte)14); // buy from a server shop list
        try {
            request.dataOut.writeInt(shopId);
            request.dataOut.writeShort(templateId);
            request.dataOut.writeShort(itemId);
            request.dataOut.writeInt(param);
        } catch (IOException e) {}
        send();
    }

    public final void acceptTrade(final int offerId) {
        beginRequest((byte)15); // take a trade offer
        try {
            request.dataOut.writeInt(offerId);
        } catch (IOException e) {}
        send();
    }

    public final void sendChoice(final int id, final int kind, final int choice) {
        beginRequest((byte)-77); // answer to a choice dialog (reply -77)
        try {
            request.dataOut.writeInt(id);
            request.dataOut.writeByte(kind);
            request.dataOut.writeByte(choice);
        } catch (IOException e) {}
        send();
    }

    public final void selectEntry(final int entryId) {
        beginRequest((byte)-83); // choose a HUD entry (reply -83)
        try {
            request.dataOut.writeInt(entryId);
        } catch (IOException e) {}
        send();
    }

    public final void sendRemoveItem(final int code, final int x, final int y) {
        beginRequest((byte)106); // home editor: take the placed item `code` at tile (x,y) back into storage
        try {
            request.dataOut.writeShort(code);
            request.dataOut.writeByte(x);
            request.dataOut.writeByte(y);
        } catch (IOException e) {}
        send();
    }
}
