import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen implements ActionHandler
{
    public static GameScreen2 instance;

    public static byte currentLevel;

    public static byte currentZone;

    public static Image bannerImage;

    private MenuCommand mainMenu;

    public MenuCommand hudCommand;

    public MenuCommand continueMenu;

    private MenuCommand closeButton;

    private MenuCommand talkCommand;

    public static byte menuIndex;

    public static Player selectedActor;

    public static byte selectedSlot;

    public static String title;

    public static Image headerImage;

    public static Vector widgets;

    public static int pendingSlot;

    public static Vector options;

    public static Vector entries;

    public static Vector locations;

    public static Vector trades;

    public static boolean busy;

    public static boolean transitioning;

    public static boolean ceremonyRunning;

    public static boolean confirmed;

    public static int lastLevel;

    static byte[] buffer;

    private byte phase = 0;

    private byte phaseTicks = -1;

    public static boolean awaitingReply;

    private Vector messageQueue = new Vector();

    private int messageTimer;

    private int messageDuration = 60;

    public boolean ready = true;

    public static byte spawnState;

    public static byte lastMode;

    public static short[] levelIds;

    public static Player tempActor;

    public static int pendingEvent;

    public static int ceremonyFirstId;

    public static int ceremonySecondId;

    public static int previousLevel;

    private static final String[] stringsCipher;

    private static final String[] stringsCache;

    static {
        // Unpacks the packed string table used by decode(int, int).
        String[] table = new String[25];
        int count = 0;
        String packed = "\ue138\ue707\u0004\ue8d2\ue870\ue7f1\ue79f\u0004\ue402\ue0fd\ue0cf\ue76b\u0007\ue4ef\ue694\ue506\ue085\ue6e6\ue6fb\ue236\u0007\ue587\ue21b\ue25c\ue702\ue7c1\ue317\ue8be\u0008\ue6aa\ue0dc\ue1c0\ue1aa\ue776\ue3af\ue372\ue84d\u0008\ue626\ue1a0\ue5ce\ue0a8\ue0b7\ue0d0\ue701\ue2ba\u0005\ue5fb\ue238\ue045\ue5a1\ue29a\u0004\ue6dd\ue71f\ue2d4\ue71e\u0006\ue723\ue633\ue88a\ue376\ue88a\ue01c\u0003\ue651\ue293\ue2ef\u0008\ue386\ue4af\ue71b\ue245\ue5ca\ue333\ue827\ue65c";
        int packedLength = "\ue138\ue707\u0004\ue8d2\ue870\ue7f1\ue79f\u0004\ue402\ue0fd\ue0cf\ue76b\u0007\ue4ef\ue694\ue506\ue085\ue6e6\ue6fb\ue236\u0007\ue587\ue21b\ue25c\ue702\ue7c1\ue317\ue8be\u0008\ue6aa\ue0dc\ue1c0\ue1aa\ue776\ue3af\ue372\ue84d\u0008\ue626\ue1a0\ue5ce\ue0a8\ue0b7\ue0d0\ue701\ue2ba\u0005\ue5fb\ue238\ue045\ue5a1\ue29a\u0004\ue6dd\ue71f\ue2d4\ue71e\u0006\ue723\ue633\ue88a\ue376\ue88a\ue01c\u0003\ue651\ue293\ue2ef\u0008\ue386\ue4af\ue71b\ue245\ue5ca\ue333\ue827\ue65c"
                .length();
        char chunkLength = '\u0002';
        int offset = -1;
        outer: while (true) {
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int nextMode = -1;
            while (true) {
                int mode = nextMode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] work = chars;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if ((limit = limit) <= index) {
                            String decoded = new String(work).intern();
                            int end = limit;
                            switch (mode) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    stringsCipher = table;
                                    stringsCache = new String[25];
                                    menuIndex = -1;
                                    selectedSlot = -1;
                                    widgets = new Vector<>();
                                    pendingSlot = -1;
                                    busy = false;
                                    transitioning = false;
                                    ceremonyRunning = false;
                                    confirmed = false;
                                    lastLevel = -1;
                                    buffer = new byte[]{};
                                    awaitingReply = false;
                                    pendingEvent = -1;
                                    previousLevel = -1;
                                    break outer;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "\ue44e\ue027\ue841\ue1c7\ue2e9\ue2d2\ue01d\ue4d0\u0004\ue7c8\ue784\ue111\ue412\u0004\ue33a\ue77c\ue814\ue7e7\u0006\ue1e1\ue071\ue3a0\ue1e7\ue1d9\ue2e1\u0007\ue432\ue220\ue743\ue351\ue692\ue652\ue179\u0007\ue12b\ue6a6\ue3c5\ue2c8\ue8a7\ue798\ue32a\u0004\ue7c2\ue328\ue871\ue5a0\u0008\ue2b0\ue113\ue41b\ue4b3\ue2c2\ue24a\ue72a\ue2bf\u0004\ue424\ue75e\ue693\ue0a3\u0005\ue782\ue89b\ue4c1\ue02a\ue5a6\u0007\ue464\ue7c4\ue348\ue8ba\ue4f5\ue8be\ue803\u0004\ue504\ue2fd\ue2b7\ue6ed\u0007\ue78c\ue234\ue64f\ue74f\ue54f\ue4a2\ue4e8";
                                    packedLength = "\ue44e\ue027\ue841\ue1c7\ue2e9\ue2d2\ue01d\ue4d0\u0004\ue7c8\ue784\ue111\ue412\u0004\ue33a\ue77c\ue814\ue7e7\u0006\ue1e1\ue071\ue3a0\ue1e7\ue1d9\ue2e1\u0007\ue432\ue220\ue743\ue351\ue692\ue652\ue179\u0007\ue12b\ue6a6\ue3c5\ue2c8\ue8a7\ue798\ue32a\u0004\ue7c2\ue328\ue871\ue5a0\u0008\ue2b0\ue113\ue41b\ue4b3\ue2c2\ue24a\ue72a\ue2bf\u0004\ue424\ue75e\ue693\ue0a3\u0005\ue782\ue89b\ue4c1\ue02a\ue5a6\u0007\ue464\ue7c4\ue348\ue8ba\ue4f5\ue8be\ue803\u0004\ue504\ue2fd\ue2b7\ue6ed\u0007\ue78c\ue234\ue64f\ue74f\ue54f\ue4a2\ue4e8"
                                            .length();
                                    chunkLength = '\b';
                                    offset = -1;
                                    break;
                            }
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            nextMode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    char[] target = work;
                    int pos = index;
                    while (true) {
                        char ch = target[pos];
                        int key;
                        switch (index % 7) {
                            case 0:
                                key = 101;
                                break;
                            case 1:
                                key = 88;
                                break;
                            case 2:
                                key = 7;
                                break;
                            case 3:
                                key = 116;
                                break;
                            case 4:
                                key = 14;
                                break;
                            case 5:
                                key = 3;
                                break;
                            default:
                                key = 10;
                                break;
                        }
                        target[pos] = (char) (ch ^ key);
                        index++;
                        if ((limit = limit) != 0) {
                            pending = 1;
                            break;
                        }
                        target = work;
                        pos = limit;
                    }
                }
            }
        }
    }

    public final void show() {
        initCommands();
        super.show();
    }

    public static GameScreen2 getInstance() {
        if (instance == null) {
            instance = new GameScreen2();
        }
        return instance;
    }

    public final void initCommands() {
        mainMenu = new MenuCommand(Texts.menuLabel, 0, this);
        leftCommand = mainMenu;
        continueMenu = HudMenu.getInstance().createCommand(Texts.continueLabel, new InitAction(this), 15);
        hudCommand = new MenuCommand(GameCanvas.loggedIn ? GameCanvas.screenMode == 0 ? Texts.selectLabel : Texts.menuLabel : "", 1, this);
        if (GameCanvas.screenMode > 0 && GameCanvas.tutorial == null) {
            leftCommand = hudCommand;
        }
        closeButton = new MenuCommand(Texts.closeLabel, 2, this);
        talkCommand = new MenuCommand(Texts.talkLabel, 2);
    }

    public final void onCommand(int command) {
        switch (command) {
            case 0:
                showMenu();
                return;
            case 1:
                if (!ceremonyRunning) {
                    HudMenu.getInstance().activate();
                    return;
                }
                break;
            case 2:
                backToMap();
                return;
            case 3:
                resetPlayer();
                break;
            case 4:
                leaveForEvent(DucHuy.player.id);
                return;
            case 5:
                selectCharacterOption(0);
                return;
            default:
                break;
        }
    }

    public final void close() {
        closeButton.perform();
    }

    public GameScreen2() {
        initCommands();
    }

    public final void backToMap() {
        GameCanvas.closeDialog();
        menuIndex = -1;
        selectedSlot = -1;
        if (DucHuy.state == 8) {
            showWorldMap();
            return;
        }
        GameService.getInstance().requestState(8);
    }

    protected static void openChat() {
        ChatScreen.getInstance().openFrom(GameCanvas.currentScreen);
    }

    protected static void inviteSelected() {
        if (selectedActor == null) {
            return;
        }
        sendInteraction(100);
    }

    protected static void requestSelectedInfo() {
        if (selectedActor != null) {
            awaitingReply = true; // the -22 answer is shown as the player's profile
            GameService.getInstance().requestInfo(0, selectedActor.id);
        }
    }

    protected final void chatWithSelected() {
        if (selectedActor != null) {
            ChatScreen.getInstance().openConversation(selectedActor.id, selectedActor.name);
            ChatScreen.getInstance().openFrom(this);
        }
    }

    private void showMenu() {
        Vector vector = new Vector();
        if (World.levelId != 25 && options != null && options.size() > 0) {
            short[] ids = new short[options.size()];
            for (int i = 0; i < options.size(); i++) {
                MenuEntry entry = (MenuEntry) options.elementAt(i);
                ids[i] = (short) entry.id;
                vector.addElement(new MenuCommand(entry.label, 2, ids[i]));
            }
        }
        vector.addElement(new MenuCommand(Texts.labelHome, 4, this)); // the own home (EditorScreen), by the player's id
        vector.addElement(new MenuCommand(Texts.secondChoice, 5, this)); // the character menu (selectCharacterOption)
        if (World.levelId == 24 || World.levelId == 53) {
            vector.addElement(new MenuCommand(Texts.farmLabel, 2, GameWorld.commandListener)); // the farm's own menu
        }
        if (World.levelId != -1 && DucHuy.settings.get(new String(new byte[]{98}))
                .equals(StringCodec.decode(StringCodec.decode(StringCodec.unpack(new String(new byte[]{49})))))) {
            vector.insertElementAt(new MenuCommand(String.valueOf(DucHuy.settings.get(new String(new byte[]{99}))),
                    new PrimaryMenuAction(0)), 0);
        } else {
            vector.insertElementAt(new MenuCommand(String.valueOf(DucHuy.settings.get(new String(new byte[]{100}))),
                    new UpdateAction()), 0);
            vector.insertElementAt(new MenuCommand(String.valueOf(DucHuy.settings.get(new String(new byte[]{101}))),
                    new ScreenMenuAction(1)), 1);
            vector.insertElementAt(new MenuCommand(String.valueOf(DucHuy.settings.get(new String(new byte[]{102}))), new ScreenMenuAction(15)), 2);
        }
        vector.addElement(closeButton);
        PopupMenu.getInstance().show(vector, 0);
        PopupMenu.focused = null;
    }

    public static void setPlayerAction(byte action) {
        DucHuy.player.setAction(action);
        GameService.getInstance().sendAction(action);
    }

    public static void setPlayerStance(int stance) {
        Player player = DucHuy.player;
        player.stance = (short) stance;
        player.shownStance = player.stance;
        player.stanceFrame = 0;
        GameService.getInstance().sendAction(stance + 100);
    }

    public static void applyAction(int id, byte action) {
        Player player;
        if ((player = World.findPlayer(id)) != null) {
            // Values from 100 on carry a stance instead of an action.
            if (action >= 100) {
                int stance = action - 100;
                player.stance = (short) stance;
                player.shownStance = player.stance;
                player.stanceFrame = 0;
                return;
            }
            player.setAction(action);
        }
    }

    protected final void showQuickActions() {
        Vector commands = new Vector();
        for (int i = 0; i < 4; i++) {
            commands.addElement(HudMenu.getInstance().createCommand(Texts.quickActionLabels[i], new QuickAction(this, i), i + 7));
        }
        HudMenu.getInstance().setItems(commands);
    }

    public final void update() {
        GameCanvas.scene.update();
        if (GameCanvas.screenMode == 0 && World.focused != null) {
            if (selectedActor != null && World.focused.type != 5 && selectedActor.id > 2000000000) {
                rightCommand = talkCommand;
            } else {
                rightCommand = null;
            }
            centerCommand = World.focusCommand;
            if (World.focused.type == 0) {
                centerCommand.label = ((Player) World.focused).name;
                if (centerCommand.label.length() > 8) {
                    centerCommand.label = new StringBuffer(String.valueOf(centerCommand.label.substring(0, 8))).append(decode(23295, -21783))
                            .toString();
                }
            }
        }
        if (World.focused == null && centerCommand == World.focusCommand) {
            centerCommand = null;
            rightCommand = null;
        }
        // Ceremony sequence driven by phase: 1 intro, 2 placement, 3 walk-in, 4 speeches, 5 finale.
        if (ceremonyRunning) {
            if (phase == 1 && GameCanvas.loadState == -1) {
                new StringBuffer(decode(23280, -10939)).append(phase);
                phase = 2;
                Actor speaker = World.findPlayer(-100);
                Actor first = World.findPlayer(ceremonyFirstId);
                Actor second = World.findPlayer(ceremonySecondId);
                if (first != null && second != null) {
                    Camera.getInstance().target = speaker;
                    speaker.say(150, new StringBuffer(String.valueOf(Texts.ceremonyIntro[0])).append(first.name).append(Texts.ceremonyIntro[1]).append(second.name)
                            .append(Texts.ceremonyIntro[2]).toString(), (byte) 1);
                } else {
                    cancelCeremony();
                }
            }
            if (phase == 2 && GameCanvas.frameCount % 4 == 2 && World.findPlayer(-100).speech == null) {
                phase = 3;
                Player first = World.findPlayer(ceremonyFirstId);
                Player second = World.findPlayer(ceremonySecondId);
                if (first != null && second != null) {
                    second.destX = 26 * World.tileSize - World.tileSize;
                    second.actionState = -5;
                    first.destX = 26 * World.tileSize - (World.tileSize << 1);
                    first.actionState = -5;
                    Camera.getInstance().target = first;
                } else {
                    cancelCeremony();
                }
            }
            if (phase == 3) {
                Player first = World.findPlayer(ceremonyFirstId);
                Player second = World.findPlayer(ceremonySecondId);
                if (first != null && second != null && first.actionState == 0 && second.actionState == 0) {
                    phase = 4;
                    Actor speaker = World.findPlayer(-100);
                    Camera.getInstance().target = speaker;
                    speaker.say(200, new StringBuffer(String.valueOf(Texts.ceremonyLines[0])).append(first.name).append(Texts.ceremonyIntro[1]).append(second.name)
                            .toString(), (byte) 1);
                    speaker.say(200, Texts.ceremonyLines[1], (byte) 1);
                    speaker.say(150, Texts.ceremonyLines[2], (byte) 1);
                    speaker.say(100, Texts.ceremonyLines[3], (byte) 1);
                } else if (first == null || second == null) {
                    cancelCeremony();
                }
            }
            if (phase == 4) {
                Actor first = World.findPlayer(ceremonyFirstId);
                Actor second = World.findPlayer(ceremonySecondId);
                if (first != null && second != null) {
                    first.facing = 4;
                    second.facing = 4;
                }
                Actor speaker = World.findPlayer(-100);
                if (speaker.speech == null && speaker.pendingLines.size() == 0) {
                    if (ceremonyFirstId == DucHuy.player.id) {
                        GameService.getInstance().sendInteraction(ceremonySecondId, 101);
                    }
                    phaseTicks = 0;
                    phase = 5;
                }
            }
        }
        if (phase == 5 && phaseTicks >= 0) {
            phaseTicks++;
            if (phaseTicks > 20) {
                if (phaseTicks == 21) {
                    GameCanvas.effects.addElement(new ScreenFlash(2, 0));
                    Camera.getInstance().target = DucHuy.player;
                    DucHuy.player.facing = 4;
                }
                if (DucHuy.player.id != ceremonyFirstId) {
                    ceremonyRunning = false;
                    phaseTicks = -1;
                }
                if (DucHuy.player.actionState == 0 && DucHuy.player.id == ceremonyFirstId) {
                    ceremonyRunning = false;
                    Actor first = World.findPlayer(ceremonyFirstId);
                    Actor second = World.findPlayer(ceremonySecondId);
                    if (first != null && second != null) {
                        first.facing = 4;
                        second.facing = 4;
                    }
                    phase = 6;
                    phaseTicks = -1;
                    GameService.getInstance().sendInteraction(ceremonySecondId, 102);
                }
            }
        }
        if (this.rightCommand == null && GameCanvas.screenMode == 0 && GameCanvas.tutorial == null) {
            this.rightCommand = hudCommand;
        } else if (GameCanvas.tutorial != null) {
            this.rightCommand = null;
        }
        if (widgets.size() > 0) {
            for (int i = 0; i < widgets.size(); i++) {
                ((Widget) widgets.elementAt(i)).update();
            }
        }
        if (messageTimer > 0) {
            messageTimer--;
            if (messageTimer == 0) {
                if (messageQueue.size() > 0) {
                    messageQueue.removeElementAt(0);
                }
                if (messageQueue.size() > 0) {
                    messageTimer = messageDuration;
                }
            }
        }
    }

    private void cancelCeremony() {
        ceremonyRunning = false;
        phase = 0;
        for (int i = 0; i < World.objects.size(); i++) {
            GameObject object;
            if ((object = (GameObject) World.objects.elementAt(i)).type == 0) {
                ((Player) object).facing = 4;
            }
        }
    }

    public final void updateKeys() {
        if (GameCanvas.pointerPressed && GameCanvas.isPointerIn(0, 0, GameCanvas.screenWidth, 0)) {
            GameCanvas.pointerPressed = false;
            GameService.getInstance().requestData(DucHuy.player.id);
        }
        if (GameCanvas.tutorial == null || !Tutorial.blocking) {
            super.updateKeys();
        }
        GameCanvas.scene.handleInput();
        DucHuy.player.processInput();
    }

    public final void paint(Graphics graphics) {
        paintWorld(graphics);
        if (GameCanvas.tutorial == null || !Tutorial.blocking) {
            super.paint(graphics);
        }
        GameCanvas.paintOverlay(graphics);
    }

    public final void paintWorld(Graphics graphics) {
        GameCanvas.resetClip(graphics);
        GameCanvas.scene.paintBackground(graphics);
        if (widgets.size() > 0) {
            for (int i = 0; i < widgets.size(); i++) {
                ((Widget) widgets.elementAt(i)).paint(graphics);
            }
        }
        GameCanvas.scene.paintForeground(graphics);
        GameCanvas.resetClip(graphics);
        if (messageQueue.size() != 0) {
            // The queued message slides in from the right while it is fresh.
            String message = (String) messageQueue.elementAt(0);
            int steps;
            if ((steps = messageDuration - messageTimer) > 10) {
                steps = 10;
            }
            int x = GameCanvas.screenWidth;
            for (int i = 0; i < steps; i++) {
                x >>= 1;
            }
            GameCanvas.titleFont.drawString(graphics, message, x + 3, 2, 0);
        }
        World.drawEffects(graphics); // the map's effects over it, as the home editor's paint ends
        GameCanvas.resetClip(graphics);
    }

    public final void onDialogCommand(int command, int value) {
        switch (command) {
            case 0:
                showMenu();
                return;
            case 2:
                GameService.getInstance().requestDetails(selectedActor.id);
                return;
            case 52:
                if (GameCanvas.currentScreen == WorldMap.current && World.levelId == -1) {
                    GameCanvas.closeDialog();
                    GameService.getInstance().requestState(8);
                }
                break;
            default:
                break;
        }
    }

    public final void enterLevel(byte level, byte zone, short x, short y, Vector objects, Vector tiles, Vector extras) {
        if (zone == -1) {
            GameCanvas.showConfirm(Texts.enterFailedText, 52, null);
            return;
        }
        DucHuy.state = 9; // in a level (8 = the world map): own moves go out from now on
        if (World.pendingLevel == -1) {
            World.tiles = tiles;
            World.extras = extras;
        }
        GameCanvas.levelLoader.load(level);
        GameCanvas.resetView();
        currentLevel = level;
        currentZone = zone;
        selectedActor = null;
        World.focused = null;
        DucHuy.player.actionState = 0;
        if (!GameCanvas.tutorialMode && level == World.levelId && (level != World.levelId || World.pendingLevel != -1) && (World.pendingLevel != -1 || World.levelId != 14 && World.levelId != 15 && World.levelId != 16)) {
            widgets.removeAllElements();
            World.objects.removeAllElements();
            World.items.removeAllElements();
            GameCanvas.effects.removeAllElements();
            World.addPlayer(DucHuy.player);
        } else {
            DucHuy.player.needsPlacement = false;
            if (level != World.levelId) {
                DucHuy.player.x = x;
                DucHuy.player.y = y;
            }
            World.drops.removeAllElements();
            GameCanvas.scene.load(level + 1);
        }
        if (tiles != null) {
            World.buildTiles();
        }
        if (World.spawnX != -1) {
            DucHuy.player.placeAt(World.spawnX, World.spawnY);
            World.spawnY = -1;
            World.spawnX = -1;
        }
        if (World.walkX != -1) {
            DucHuy.player.x = World.walkX;
            DucHuy.player.y = World.walkY;
            World.walkY = -1;
            World.walkX = -1;
            moveTo(DucHuy.player.x, DucHuy.player.y, DucHuy.player.direction, 0);
        }
        GameCanvas.canvas.clearKeys();
        if (GameCanvas.currentScreen != this) {
            if (Session.viewMode == 0) {
                getInstance().show();
            } else {
                Session.viewMode = 2;
                ArenaScreen.getInstance().show();
            }
        }
        for (int i = 0; i < objects.size(); i++) {
            GameObject object;
            if ((object = (GameObject) objects.elementAt(i)).type == 0) {
                Player player = (Player) object;
                player.destX = player.x;
                player.destY = player.y;
                player.lastDirection = player.direction;
                player.refreshAppearance();
                if (player.id != DucHuy.player.id) {
                    updateClass(player);
                    World.addPlayer(player);
                }
            } else if (object.type == 5) {
                MapEffect effect = (MapEffect) object;
                effect.targetX = effect.x;
                effect.targetY = effect.y;
                World.objects.addElement(effect);
            }
        }
        if (Autopilot.enabled) {
            moveTo(Autopilot.target.posX, Autopilot.target.posY, DucHuy.player.direction, DucHuy.player.motion);
        } else {
            DucHuy.player.y++;
            syncPosition();
        }
        setPlayerStance(DucHuy.player.stance);
        if (GameCanvas.screenMode == 0 && GameCanvas.tutorial == null) {
            this.leftCommand = mainMenu;
        }
        selectedActor = null;
        if (World.levelId != 25) {
            GameCanvas.refresh();
        }
        GameCanvas.canvas.sizeChanged(0, 0);
        if (GameCanvas.tutorialMode) {
            if (World.levelId == 9 && Tutorial.step != 0) {
                (GameCanvas.tutorial = new Tutorial()).startMapTutorial();
            } else if (!Autopilot.enabled && World.levelId == 23) {
                (GameCanvas.tutorial = new Tutorial()).startQuestTutorial();
            } else if (World.levelId == 25 && Tutorial.stage > 0) {
                (GameCanvas.tutorial = new Tutorial()).startShopTutorial(instance);
            }
            this.leftCommand = null;
            rightCommand = null;
        }
        DucHuy.player.moving = false;
        DucHuy.player.motion = 0;
        DucHuy.player.facing = 4;
        busy = false;
        ceremonyRunning = false;
        GameCanvas.hoverTarget = null;
        if (World.levelId == 108) {
            Camera.getInstance().center();
            Camera camera = Camera.getInstance();
            camera.x = camera.targetX;
            camera.y = camera.targetY;
        }
        if (GameCanvas.loadState == 0) {
            GameCanvas.loadState = 1;
        }
    }

    public static void openSelectedScreen() {
        int screen = 0;
        switch (selectedSlot) {
            case 0:
                screen = 3;
                break;
            case 1:
                screen = 7;
                break;
            case 2:
                screen = 21;
                break;
            case 3:
                screen = 22;
                break;
            case 4:
                screen = 21;
                break;
            case 5:
                screen = 22;
                break;
            default:
                break;
        }
        GameService.getInstance().openScreen(screen);
    }

    public final void selectCategory(byte category) {
        if (menuIndex != -1) {
            return;
        }
        syncPosition();
        decode(23266, 30839).concat(String.valueOf(category));
        GameCanvas.closeDialog();
        menuIndex = category;
        GameService.getInstance().requestState(8);
    }

    public static void moveTo(int x, int y, int direction, int motion) {
        if (DucHuy.state != 9 && DucHuy.state != 11 || ceremonyRunning) {
            return;
        }
        DucHuy.player.destX = x;
        DucHuy.player.destY = y;
        GameService.getInstance().sendMove(x, y, direction, motion);
    }

    public static void syncPosition() {
        moveTo(DucHuy.player.x, DucHuy.player.y, DucHuy.player.direction, DucHuy.player.motion);
    }

    public static void onPlayerMove(int id, int x, int y, int direction, short motion) {
        Player player = World.findPlayer(id);
        if (id != DucHuy.player.id && !ceremonyRunning) {
            if (player != null) {
                if (player.needsPlacement && player.actionState == 0) {
                    player.needsPlacement = false;
                    player.placeAt(x, y);
                    player.motion = motion;
                }
                if (player.fadeState == -3) {
                    player.fadeState = 0;
                }
                player.idleTicks = -1;
                if (player.actionState == 0) {
                    Waypoint waypoint = new Waypoint(x, y, direction);
                    waypoint.motion = motion;
                    player.path.addElement(waypoint);
                }
            }
        }
    }

    public static void replacePlayer(Player player) {
        updateClass(player);
        player.refreshAppearance();
        player.needsPlacement = true;
        player.destX = player.x; // standing where it came in, as enterLevel places arrivals
        player.destY = player.y;
        Player existing;
        if ((existing = World.findPlayer(player.id)) != null) {
            World.objects.removeElement(existing);
        }
        World.addPlayer(player);
    }

    private static void updateClass(Player player) {
        BranchNode template;
        if ((template = GameDataManager.findNodeByCode(player.items, 50)) != null) {
            player.classId = template.level;
        }
    }

    public static void removePlayer(int id) {
        Player player;
        if ((player = World.findPlayer(id)) != null) {
            player.stop();
            player.removed = true;
            Widget animation;
            if ((animation = Animations.findFor(id)) != null) {
                widgets.removeElement(animation);
            }
        }
    }

    public final void keyPressed(int key) {
        KeyBindings.getInstance().handle(key, this);
        super.keyPressed(key);
    }

    public final void sendChat(String text) {
        if (text.trim().equals("")) {
            return;
        }
        if (text.indexOf(decode(23269, -4189)) != -1) {
            if (selectedActor != null) {
                GameService.getInstance().sendPrivate(selectedActor.id, text);
            }
            return;
        }
        if (text.indexOf(decode(23267, -10861)) == 0 && selectedActor != null) {
            if (selectedActor.speech != null && selectedActor.speech.lines != null) {
                String extended = new StringBuffer(String.valueOf(text)).append(decode(23283, -26526)).toString();
                for (int i = 0; i < selectedActor.speech.lines.length; i++) {
                    extended = new StringBuffer(String.valueOf(extended)).append(" ").append(selectedActor.speech.lines[i]).toString();
                }
                String finished = new StringBuffer(String.valueOf(extended)).append(decode(23285, 854)).toString();
                GameService.getInstance().sendPrivate(selectedActor.id, finished);
                return;
            }
        }
        GameService.getInstance().sendChat(text);
    }

    public static void showSpeech(int id, String text) {
        if (World.levelId != 24 && World.levelId != 53) {
            Actor actor;
            if ((actor = World.findPlayer(id)) == null) {
                return;
            }
            actor.speech = null;
            actor.say(100, text, (byte) (id >= 2000000000 ? 1 : 0));
            if (id < 2000000000) {
                String line = new StringBuffer(String.valueOf(actor.name)).append(decode(23287, -10366)).append(text).toString();
                ChatScreen.getInstance().log.addWrappedText(line);
            }
        }
    }

    protected static void requestPairing() {
        if (selectedActor != null && selectedActor.actionState == 0) {
            GameService.getInstance().sendInteraction(selectedActor.id, 101);
        }
    }

    public static void sendInteraction(int code) {
        GameService.getInstance().sendInteraction(selectedActor.id, code);
    }

    void onInteraction(int kind, int fromId, int toId, int code, int value) {
        Player first = World.findPlayer(fromId);
        Player second = World.findPlayer(toId);
        if (first != null && second != null) {
            if (first.actionState == 0 && second.actionState == 0) {
                first.targetId = second.id;
                first.initiatorId = first.id;
                second.initiatorId = first.id;
                second.targetId = second.id;
                if (fromId == DucHuy.player.id) {
                    DucHuy.player.destY = second.y;
                    int destX;
                    if (DucHuy.player.x < second.x) {
                        destX = second.x - 15;
                    } else {
                        destX = second.x + 15;
                    }
                    DucHuy.player.destX = destX;
                    moveTo(destX, second.y, DucHuy.player.direction, DucHuy.player.motion);
                }
                if (toId == DucHuy.player.id) {
                    moveTo(DucHuy.player.x, DucHuy.player.y, first.direction == 0 ? Actor.leftDirection : 0, DucHuy.player.motion);
                }
                if (kind == 1) {
                    second.idleTicks = -1;
                    switch (code) {
                        case 0:
                            first.actionState = -3;
                            second.actionState = -3;
                            queueMessage(new StringBuffer(String.valueOf(first.name)).append(" ").append(Texts.challengeText).append(second.name).toString());
                            break;
                        case 100:
                            if (second.actionState == 0) {
                                first.actionState = -2;
                                second.actionState = -2;
                                first.path.removeAllElements();
                                second.path.removeAllElements();
                                first.partner = second;
                                first.walkTo(second.x, second.y + 5);
                            }
                            break;
                        case 101:
                            if (second.actionState == 0) {
                                first.actionState = 11;
                                second.actionState = 11;
                                first.path.removeAllElements();
                                second.path.removeAllElements();
                                first.partner = second;
                                if (first.x < second.x) {
                                    first.walkTo(second.x - 20, second.y + 2);
                                    break;
                                }
                                first.walkTo(second.x + 20, second.y + 2);
                            }
                            break;
                        case 102:
                        case 103:
                            first.actionState = 12;
                            second.actionState = 12;
                            second.pairValue = first.pairValue = (short) value;
                            queueMessage(new StringBuffer(String.valueOf(first.name)).append(" ").append(Texts.linkText).append(" ").append(second.name)
                                    .toString());
                            break;
                        default:
                            queueMessage(new StringBuffer(String.valueOf(first.name)).append(decode(23291, 6144)).append(" ").append(second.name)
                                    .toString());
                            break;
                    }
                } else {
                    first.actionState = 9;
                    second.actionState = 8;
                    second.idleTicks = -1;
                    second.receivedItem = code;
                    ItemSprite template = GameDataManager.getNode((short) code);
                    queueMessage(new StringBuffer(String.valueOf(first.name)).append(" ").append(Texts.gaveText).append(" ").append(template.name)
                            .append(" ").append(Texts.toText).append(" ").append(second.name).toString());
                }
                second.shownStance = second.stance;
                second.stanceFrame = 0;
                first.shownStance = first.stance;
                first.stanceFrame = 0;
            }
        }
    }

    public static void equipReceived(Player player) {
        Item item;
        if ((item = GameDataManager.findLinkByNode(GameDataManager.getNode((short) player.receivedItem).code, player.items)) == null) {
            player.addItem(new Item((short) player.receivedItem));
            player.refreshAppearance();
            return;
        }
        item.templateId = (short) player.receivedItem;
    }

    public static void sendInviteTo(Player player) {
        if (player == null) {
            return;
        }
        GameService.getInstance().sendInvite(player.id);
        GameCanvas.showToast(new StringBuffer(String.valueOf(Texts.inviteText)).append(" ").append(player.name).append(decode(23281, -8225)).append(Texts.acceptLabel)
                .toString());
    }

    public final void showInviteDialog(Player player, String text) {
        MessageBox box = new MessageBox(Texts.inviteTitle, -2, new MenuCommand(Texts.acceptLabel, new AcceptInviteAction(player)), new MenuCommand(Texts.declineLabel, new DeclineInviteAction(player)), false);
        box.setText(text);
        box.closable = true;
        ChatScreen.getInstance().showBox(box);
        if (GameCanvas.currentScreen != ChatScreen.getInstance()) {
            BaseScreen.dialogDepth++;
        }
    }

    public static void showMessageBox(boolean reset, String text) {
        if (reset) {
            Overlay.dismiss();
            Overlay.clear();
        }
        GameCanvas.showToast(text);
    }

    protected static void joinSelected() {
        if (selectedActor != null) {
            GameCanvas.showProgress(Texts.inviteText);
            GameService.getInstance().requestJoin(selectedActor.id);
        }
    }

    public static void onItemRemoved(int id, int itemId) {
        if (id == DucHuy.player.id) {
            return;
        }
        Player player;
        Item item;
        if ((player = World.findPlayer(id)) != null && (item = GameDataManager.findLinkByCode(player.items, itemId)) != null) {
            player.items.removeElement(item);
        }
    }

    public final void onItemsChanged(Vector items) {
        DucHuy.inventory = items;
        if (HudMenu.getInstance().isOpen) {
            HudMenu.refresh();
            return;
        }
        showInventory();
    }

    public static void toggleItem(int id, short itemId) {
        Player player;
        if ((player = World.findPlayer(id)) == null) {
            return;
        }
        if (GameDataManager.getNode(itemId).code == -1) {
            if (player.petId == itemId) {
                Pet pet;
                if ((pet = World.findPet(player.id)) != null) {
                    World.objects.removeElement(pet);
                    player.petId = -1;
                }
            } else {
                player.setPet(itemId);
                GameService.getInstance().refreshPlayer(player.id);
            }
        } else {
            Item item;
            if ((item = GameDataManager.findLinkByCode(player.items, itemId)) != null) {
                player.items.removeElement(item);
            } else {
                Item added = new Item(itemId);
                ItemSprite template;
                if ((template = GameDataManager.getNode(added.templateId)) != null && template.link != -2) {
                    Item replaced;
                    if ((replaced = GameDataManager.findLinkByNode(template.code, player.items)) != null) {
                        player.items.removeElement(replaced);
                    }
                    player.items.addElement(added);
                }
                player.refreshAppearance();
            }
        }
        if (id == DucHuy.player.id) {
            if (GameCanvas.currentScreen == ListScreen.getInstance()) {
                ListScreen.getInstance().close();
            }
            DucHuy.inventory = null;
            GameCanvas.refresh();
        }
        busy = false;
    }

    public final MenuCommand createItemCommand(Vector items, int ownerId, int mode, boolean wrapped) {
        MenuCommand command = new MenuCommand(Texts.listLabel, new ItemListAction(this, items, ownerId, mode));
        if (wrapped) {
            return new MenuCommand(Texts.menuLabel, new WrappedAction(command));
        }
        return command;
    }

    protected final void showInventory() {
        Player player = DucHuy.player;
        if (GameCanvas.currentScreen == HudMenu.current) {
            return;
        }
        ListScreen.getInstance().modal = true;
        ListScreen.getInstance().setTabs(new String[]{Texts.inventoryTab, Texts.equipmentTab}, new Vector[]{buildItemRows(DucHuy.inventory, player.id, 1), buildEquipmentRows(player)}, null);
        ListScreen.getInstance().tabCommands[1] = createItemCommand(player.items, 0, 0, false);
        ListScreen.getInstance().tabCommands[0] = createItemCommand(DucHuy.inventory, 1, 0, true);
        if (GameCanvas.currentScreen != ListScreen.getInstance()) {
            ListScreen.getInstance().show();
        }
    }

    public final Vector buildEquipmentRows(Player player) {
        Player copy = new Player();
        copy.name = player.name;
        copy.setBalance(player.stats[0]);
        copy.id = player.id;
        copy.petId = player.petId;
        copy.petWear = player.petWear;
        for (int i = 0; i < player.items.size(); i++) {
            Item item = (Item) player.items.elementAt(i);
            ItemSprite template = GameDataManager.getNode(item.templateId);
            if (template != null && template.code != 30 && template.code != 40) {
                copy.addItem(item);
            }
        }
        if (copy.petId != -1) {
            Item pet = new Item(copy.petId);
            pet.durability = (byte) (100 - copy.petWear);
            copy.items.addElement(pet);
        }
        return buildItemRows(copy.items, copy.id, 0);
    }

    public final Vector buildItemRows(Vector items, int ownerId, int mode) {
        Vector rows = new Vector();
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            ItemSprite template = GameDataManager.getNode(item.templateId);
            String label = null;
            if (ownerId == DucHuy.player.id && (template == null || !GameDataManager.isMilestone(template.code) || mode != 0)) {
                if (mode == 1) {
                    label = Texts.useLabel;
                } else {
                    label = Texts.removeLabel;
                }
            }
            rows.addElement(new ItemRow(label, new ItemRowAction(item, ownerId, mode, i), item, i, mode));
        }
        return rows;
    }

    private MenuCommand createStatsRow(Stats stats) {
        return new StatsRow(stats);
    }

    public final void showStats(Stats stats) {
        Vector rows = new Vector();
        rows.addElement(createStatsRow(stats));
        ListScreen.getInstance().modal = true;
        ListScreen.getInstance().setTabs(new String[]{Texts.infoTitle}, new Vector[1], rows);
        if (GameCanvas.currentScreen != ListScreen.getInstance()) {
            ListScreen.getInstance().show();
        }
    }

    public static void drawProgressBar(Graphics graphics, String label, int x, int y, int percent) {
        graphics.drawImage(headerImage, x, y + 2, Graphics.TOP | Graphics.HCENTER);
        int width = headerImage.getWidth() - 4 * Layout.scale;
        int filled;
        if ((filled = percent * width / 100) > width) {
            filled = width;
        }
        if (filled < 0) {
            filled = 0;
        }
        GameCanvas.smallFont.drawString(graphics, label, x - 32 * Layout.scale, y + 4 * Layout.scale - Layout.fontHeight / 2, 1);
        int left = x - 27 * Layout.scale;
        Panel.fillRect(left, y + 4 * Layout.scale - 1, filled, 4 * Layout.scale, 0x00B7EC, graphics);
        Panel.fillRect(left, y + 5 * Layout.scale - 1, filled, 1 * Layout.scale, 0x82DBF6, graphics);
        Panel.fillRect(left + filled, y + 4 * Layout.scale - 1, 1, 4 * Layout.scale, 0x003443, graphics);
        if (!label.equals("")) {
            GameCanvas.smallFont.drawString(graphics, String.valueOf(percent), x + 29 * Layout.scale + GameCanvas.smallFont.stringWidth(decode(23282, 20954)),
                    y + 4 * Layout.scale - Layout.fontHeight / 2, 1);
        }
    }

    public static String balanceText() {
        return new StringBuffer(String.valueOf(Texts.balanceLabel)).append(decode(23287, -10366)).append(GameCanvas.formatAmount(DucHuy.player.stats[0]))
                .append(Texts.currencySuffix).toString();
    }

    private static void showDelta(int before, int after) {
        if (before != after) {
            GameCanvas.showFloatingText(new StringBuffer(String.valueOf(after - before > 0 ? "" : "")).append(after - before).toString(), DucHuy.player.x,
                    DucHuy.player.y - 40, 0, -1);
        }
    }

    public final void showActionResult(int id, Stats stats, Player companion, String name, short itemId, byte flagA, byte flagB, String text, short extraId, String extraLabel) {
        if (id == DucHuy.player.id) {
            showDelta(DucHuy.stats.power, stats.power);
            showDelta(DucHuy.stats.defense, stats.defense);
            showDelta(DucHuy.stats.agility, stats.agility);
            showDelta(DucHuy.stats.vitality, stats.vitality);
            showDelta(DucHuy.stats.energy, stats.energy);
            showDelta(DucHuy.stats.luck, stats.luck);
            DucHuy.stats = stats;
        }
        GameCanvas.refresh();
        Player player;
        if ((player = World.findPlayer(id)) != null && awaitingReply) {
            awaitingReply = false;
            Vector gear = new Vector();
            if (player.id != DucHuy.player.id) {
                gear = buildEquipmentRows(player);
            }
            Vector rows = new Vector();
            String balanceLine = new StringBuffer(String.valueOf(Texts.balanceLabel)).append(decode(23286, 8587))
                    .append(GameCanvas.formatBalance(DucHuy.player.stats[0], DucHuy.player.stats[2], DucHuy.player.credit)).toString();
            MenuEntry balance = new MenuEntry(balanceLine, GameCanvas.smallFont.stringWidth(balanceLine));
            Pet pet = World.findPet(player.id);
            ProfileRow profileRow = new ProfileRow(player, pet, balance);
            player.direction = 0;
            rows.addElement(profileRow);
            if (companion != null) {
                companion.profile = player.profile;
                rows.addElement(new CompanionRow("", name, player, companion, itemId, flagA, flagB, text));
            }
            if (DucHuy.player.id != player.id) {
                rows.addElement(createStatsRow(stats));
            }
            if (GameCanvas.currentScreen != HudMenu.current) {
                ListScreen.getInstance().modal = true;
                if (DucHuy.player.id == player.id) {
                    if (companion != null) {
                        ListScreen.getInstance().setTabs(new String[]{Texts.infoTitle, Texts.detailsTitle}, new Vector[2], rows);
                        if (extraId != -1) {
                            ListScreen.getInstance().tabCommands[1] = new MenuCommand(extraLabel, new OwnProfileAction(extraId));
                        }
                    } else {
                        ListScreen.getInstance().setTabs(new String[]{Texts.infoTitle}, new Vector[1], rows);
                    }
                } else if (companion != null) {
                    ListScreen list = ListScreen.getInstance();
                    String[] titles = {Texts.infoTitle, Texts.detailsTitle, Texts.gearTitle, Texts.infoTitle};
                    Vector[] tabs = new Vector[4];
                    tabs[3] = gear;
                    list.setTabs(titles, tabs, rows);
                    if (extraId != -1) {
                        list.tabCommands[1] = new MenuCommand(extraLabel, new OtherProfileAction(extraId));
                    }
                } else {
                    ListScreen list = ListScreen.getInstance();
                    String[] titles = {Texts.infoTitle, Texts.gearTitle, Texts.infoTitle};
                    Vector[] tabs = new Vector[3];
                    tabs[2] = gear;
                    list.setTabs(titles, tabs, rows);
                }
                if (GameCanvas.currentScreen != ListScreen.getInstance()) {
                    ListScreen.getInstance().show();
                }
            }
        }
    }

    public final void showPackages(String heading, int category) {
        Vector matching = new Vector();
        for (int i = 0; i < GameDataManager.items.size(); i++) {
            ItemDef pack;
            if ((pack = (ItemDef) GameDataManager.items.elementAt(i)).type == category) {
                matching.addElement(pack);
            }
        }
        Vector rows = new Vector();
        for (int i = 0; i < matching.size(); i++) {
            ItemDef pack = (ItemDef) matching.elementAt(i);
            rows.addElement(new PackageRow(Texts.buyLabel, new BuyPackageAction(this, pack), pack, i));
        }
        ListScreen.getInstance().show();
        ListScreen.getInstance().setTabs(new String[]{heading}, new Vector[]{rows}, null);
    }

    public static void onPackageBought(short packageId, int balance) {
        GameCanvas.refresh();
        ListScreen.dirty = true;
        ItemDef pack;
        if ((pack = ItemDef.find(GameDataManager.items, packageId)) != null) {
            if (pack.type == 5) {
                GameService.getInstance().refreshPlayer(DucHuy.player.id);
            }
            DucHuy.player.setBalance(balance);
        }
    }

    public final void showShop(byte mode, int shopId, String heading, short[] ids, int param, String[] notes) {
        if (GameCanvas.currentScreen == ListScreen.getInstance()) {
            return;
        }
        copyToPreview(DucHuy.player);
        if (shopId == 26) {
            if (selectedActor == null) {
                return;
            }
            copyToPreview(selectedActor);
        } else {
            copyToPreview(DucHuy.player);
        }
        Vector templates = new Vector();
        if (mode == 0) {
            if (ids != null && ids.length != 0) {
                for (int i = 0; i < ids.length; i++) {
                    templates.addElement(GameDataManager.getNode(ids[i]));
                }
            } else {
                for (int i = 0; i < GameDataManager.nodes.length; i++) {
                    ItemSprite template;
                    if ((template = GameDataManager.nodes[i]) != null && (template.params[0] > 0 || template.params[1] > 0) && shopId == template.tier) {
                        templates.addElement(template);
                    }
                }
            }
            if (shopId == 26) {
                // Items are grouped into six tabs by item type; the last tab also lists trade offers.
                Vector[] groups = new Vector[6];
                for (int i = 0; i < 6; i++) {
                    groups[i] = new Vector();
                }
                int[] counts = new int[6];
                for (int i = 0; i < templates.size(); i++) {
                    ItemSprite template = (ItemSprite) templates.elementAt(i);
                    String note = "";
                    if (notes != null && notes.length > 0) {
                        note = notes[i];
                    }
                    String label = decode(23294, -25579);
                    if (template.code == 20) {
                        groups[0]
                                .addElement(new ShopRow(this, label,
                                new ShopBuyAction(this, template, ids != null ? ids[i] : (short) -1, shopId, note, param, counts[0]), template,
                                ids != null ? ids[i] : (short) -1, counts[0], param));
                        counts[0]++;
                    } else if (template.code == 10) {
                        groups[1]
                                .addElement(new ShopRow(this, label,
                                new ShopBuyAction(this, template, ids != null ? ids[i] : (short) -1, shopId, note, param, counts[1]), template,
                                ids != null ? ids[i] : (short) -1, counts[1], param));
                        counts[1]++;
                    } else if (template.code != 52 && template.code != 53 && template.code != 5) {
                        if (template.code == 60) {
                            groups[3]
                                    .addElement(new ShopRow(this, label,
                                    new ShopBuyAction(this, template, ids != null ? ids[i] : (short) -1, shopId, note, param, counts[3]), template,
                                    ids != null ? ids[i] : (short) -1, counts[3], param));
                            counts[3]++;
                        } else if (template.code == 70) {
                            groups[4]
                                    .addElement(new ShopRow(this, label,
                                    new ShopBuyAction(this, template, ids != null ? ids[i] : (short) -1, shopId, note, param, counts[4]), template,
                                    ids != null ? ids[i] : (short) -1, counts[4], param));
                            counts[4]++;
                        } else {
                            groups[5]
                                    .addElement(new ShopRow(this, label,
                                    new ShopBuyAction(this, template, ids != null ? ids[i] : (short) -1, shopId, note, param, counts[5]), template,
                                    ids != null ? ids[i] : (short) -1, counts[5], param));
                            counts[5]++;
                        }
                    } else {
                        groups[2]
                                .addElement(new ShopRow(this, label,
                                new ShopBuyAction(this, template, ids != null ? ids[i] : (short) -1, shopId, note, param, counts[2]), template,
                                ids != null ? ids[i] : (short) -1, counts[2], param));
                        counts[2]++;
                    }
                }
                int tabCount = 0;
                for (int i = 0; i < 6; i++) {
                    if (groups[i].size() > 0 || i == 5) {
                        tabCount++;
                    }
                }
                String[] groupTitles = {decode(23292, -28289), decode(23290, -22540), decode(23278, 10850), decode(23289, 3215), decode(23268, -28797),
                        decode(23271, 837)};
                byte[] groupIds = {0, 1, 2, 3, 4, 5};
                Vector[] tabs = new Vector[tabCount];
                byte[] tabIds = new byte[tabCount];
                String[] tabTitles = new String[tabCount];
                int tab = 0;
                for (int group = 0; group < 6; group++) {
                    if (groups[group].size() > 0 || group == 5) {
                        if (group == 5) {
                            int size = groups[5].size();
                            for (int i = 0; i < trades.size(); i++) {
                                TradeOffer offer = (TradeOffer) trades.elementAt(i);
                                groups[5].addElement(new TradeRow(Texts.linkText, new TradeAction(this, i, offer.offerId), i, offer, size));
                            }
                        }
                        tabs[tab] = groups[group];
                        tabIds[tab] = groupIds[group];
                        tabTitles[tab] = groupTitles[group];
                        tab++;
                    }
                }
                ListScreen.getInstance().show();
                ListScreen.previewMode = true;
                ListScreen.getInstance().setTabs(tabTitles, tabs, null);
            } else {
                Vector rows = new Vector();
                for (int i = 0; i < templates.size(); i++) {
                    ItemSprite template = (ItemSprite) templates.elementAt(i);
                    String note = "";
                    if (notes != null && notes.length > 0) {
                        note = notes[i];
                    }
                    String label;
                    if (shopId == 100) {
                        label = Texts.orderLabel;
                    } else if (shopId == 26) {
                        label = decode(23288, 25599);
                    } else {
                        label = Texts.buyLabel;
                    }
                    rows.addElement(new ShopRow(this, label,
                            new ShopBuyAction(this, template, ids != null ? ids[i] : (short) -1, shopId, note, param, i), template,
                            ids != null ? ids[i] : (short) -1, i, param));
                }
                if (rows.size() > 0) {
                    ListScreen.getInstance().show();
                    ListScreen.previewMode = true;
                    ListScreen.getInstance().setTabs(new String[]{heading}, new Vector[]{rows}, null);
                }
            }
            GameCanvas.refresh();
        } else {
            showPackages(heading, shopId); // the other mode lists the catalogue's packages of the shop's category
        }
    }

    public final void showChoices(int id, int kind, String question, String[] choices) {
        Vector commands = new Vector();
        for (int i = 0; i < choices.length; i++) {
            commands.addElement(new MenuCommand(choices[i], new ChoiceAction(id, kind, i)));
        }
        GameCanvas.showChoiceDialog(question, commands);
    }

    private void queueMessage(String message) {
        messageQueue.addElement(message);
        if (messageTimer == 0) {
            messageTimer = messageDuration;
        }
    }

    public final void showEntries(Vector menuEntries) {
        if (menuEntries.size() == 0) {
            return;
        }
        Vector commands = new Vector();
        for (int i = 0; i < menuEntries.size(); i++) {
            MenuEntry entry = (MenuEntry) menuEntries.elementAt(i);
            commands.addElement(new EntryCommand(entry.label, new EntryAction(entry), entry));
        }
        HudMenu.getInstance().setItems(commands);
    }

    public static void spawnEffect(byte kind, int sourceId, short effectType, int effectId, short x, short y) {
        MapEffect effect = new MapEffect(kind, effectType, effectId);
        if (sourceId == -2) {
            effect.x = x;
            effect.y = y;
            effect.phase = 2;
        } else {
            GameObject origin;
            if ((origin = World.findPlayer(sourceId)) != null) {
                effect.x = origin.x;
                effect.y = origin.y;
                effect.phase = 0;
                effect.speed = 6;
                effect.progress = 0;
            } else {
                effect.phase = 4;
                effect.x = x;
                effect.y = y;
                effect.progress = 100;
                effect.speed = 0;
            }
        }
        effect.targetX = x;
        effect.targetY = y;
        World.objects.addElement(effect);
        World.sortObjects(World.objects);
    }

    public static void retargetEffect(int effectId, int targetId) {
        int i = 0;
        MapEffect effect;
        while (true) {
            if (i >= World.objects.size()) {
                effect = null;
                break;
            }
            GameObject object;
            MapEffect candidate;
            if ((object = (GameObject) World.objects.elementAt(i)).type == 5 && (candidate = (MapEffect) object).effectId == effectId) {
                effect = candidate;
                break;
            }
            i++;
        }
        if (effect != null) {
            GameObject destination;
            if ((destination = World.findPlayer(targetId)) != null) {
                effect.targetX = destination.x;
                effect.targetY = destination.y;
                effect.phase = 1;
                effect.progress = 0;
            } else {
                effect.progress = 0;
                effect.phase = 3;
            }
            effect.speed = 6;
        }
    }

    public static void addNotification(Notification notification) {
        if (World.pendingNotices == null) {
            World.pendingNotices = new Vector();
        }
        World.pendingNotices.addElement(notification);
    }

    public static void setPlayerEffects(int id, Vector effects) {
        Player player;
        if ((player = World.findPlayer(id)) != null) {
            player.effects = effects;
            player.effectIndex = 0;
        }
    }

    public final void enterSelectedRegion() {
        if (!ready) {
            return;
        }
        ready = true;
        GameCanvas.closeDialog();
        if (WorldMap.getInstance().selection == 2) {
            GameService.getInstance().selectRegion((byte) -1);
            return;
        }
        byte[] levels = {0, 13, 20, 9, 23, 11, 17};
        GameService.getInstance().requestLevel(levels[WorldMap.getInstance().selection], -1);
    }

    public final void showWorldMap() {
        if (DucHuy.player.classId == 0) {
            if (ClassSelection.pending) {
                return;
            }
            ClassScreen.getInstance().show();
            GameCanvas.refresh();
            return;
        }
        if (GameCanvas.currentScreen != ChatScreen.activeScreen && GameCanvas.currentScreen != InfoScreen.screen) {
            GameCanvas.loadState = 0;
        }
        if (!ready) {
            GameService.getInstance().requestState(9);
            GameService.getInstance().selectRegion((byte) 0);
            return;
        }
        int tile = 16 * Layout.scale;
        World.pendingLevel = -1;
        LoadingIndicator.show(Texts.loadingText);
        SpriteSheet tiles = SpriteSheet.load(decode(23264, 23893), tile, tile);
        LoadingIndicator.hide();
        Vector markers = new Vector();
        byte[] grid = new byte[884];
        int markerCount = 0;
        InputStream stream = ResourceStream.open(new StringBuffer(String.valueOf(Texts.dataPath())).append(decode(23265, -31584)).toString());
        try {
            // The map is a 26 x 34 grid; cells with value 69 are location markers.
            for (int row = 0; row < 26; row++) {
                for (int column = 0; column < 34; column++) {
                    grid[row * 34 + column] = (byte) stream.read();
                    if (grid[row * 34 + column] == 69) {
                        MapMarker marker = new MapMarker();
                        marker.column = (byte) column;
                        marker.row = (byte) row;
                        marker.id = (short) (markerCount + 819);
                        marker.label = Texts.locationNames[markerCount];
                        markers.addElement(marker);
                        markerCount++;
                    }
                }
            }
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        World.levelId = -1;
        WorldMap.active = true;
        WorldMap.getInstance().setup(tiles, grid, markers, 16 * Layout.scale, new MenuCommand(Texts.selectLabel, new MapConfirmAction()));
        WorldMap.getInstance().selectHandler = new MapSelectAction();
        WorldMap.getInstance().selection = 1;
        WorldMap.getInstance().show();
        GameCanvas.refresh();
        if (WorldMap.music != null && WorldMap.introShown == 0 && !GameCanvas.tutorialMode) {
            WorldMap.music.play();
            WorldMap.introShown = 1;
        }
    }

    public static boolean validateFields(TextField[] fields) {
        int error = -1;
        for (int i = 0; i < 3; i++) {
            if (error == -1 && fields[i].text.equals("")) {
                error = i;
            }
        }
        if (error == -1 && !fields[1].text.equals(fields[2].text)) {
            error = 3;
        }
        if (error == -1 && fields[0].text.equals(fields[1].text)) {
            error = 4;
        }
        if (error != -1) {
            GameCanvas.showToast(Texts.formErrors[error]);
            return false;
        }
        return true;
    }

    public static void loadLevelData(byte[] data, byte level, byte target, byte width, Image image, short[] ids, Vector tiles, Vector extras) {
        levelIds = ids;
        GameCanvas.loadState = 0;
        currentLevel = level;
        World.tiles = tiles;
        World.extras = extras;
        InputStream stream = new ByteArrayInputStream(data);
        World.tileMap = new short[data.length];
        World.mapWidth = width;
        World.mapHeight = (short) (data.length / width);
        World.tileImage = image;
        if (image != null) {
            int[] pixels = new int[4];
            image.getRGB(pixels, 0, 2, 0, 0, 2, 2);
            World.backgroundColor = pixels[0];
        }
        try {
            for (int i = 0; i < World.tileMap.length; i++) {
                World.tileMap[i] = (short) stream.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (target != World.pendingLevel) {
            GameService.getInstance().requestData(target);
            return;
        }
        GameCanvas.scene.reload();
    }

    public final void askConfirm() {
        GameCanvas.showConfirm(Texts.confirmText, new ReportStatsAction());
    }

    public static void resetPlayer() {
        if (DucHuy.player.items != null) {
            DucHuy.player.items.removeAllElements();
        }
        World.selectedIndex = -1;
        World.selection = null;
        World.tileSize = 24;
        ContactList.getInstance().clear();
        QuestLog.getInstance().reset();
        QuestLog.getInstance().clearQuests();
        Session.active = false;
        Session.viewMode = 0;
        Overlay.current = null;
        World.objects.removeAllElements();
        DucHuy.player = new Player();
        DucHuy.stats = new Stats();
        GameCanvas.chatLog.removeAllElements();
        Party.getInstance().leader = null;
    }

    public final void onMenuCommand(int command, int value) {
        switch (command) {
            case 0:
                awaitingReply = true; // the -22 answer is shown as the profile
                GameService.getInstance().requestProfile(DucHuy.player.id);
                GameCanvas.closeDialog();
                return;
            case 1:
                CharacterScreen.getInstance().open();
                return;
            case 2:
                GameService.getInstance().requestDetails(value);
                return;
            case 3:
                getInstance().showClassShop(DucHuy.player, 0);
                return;
            case 4:
                getInstance().showClassShop(DucHuy.player, 1);
                break;
            default:
                break;
        }
    }

    public static void selectCharacterOption(int option) {
        CharacterScreen.getInstance().selectedOption = (byte) option;
        if (DucHuy.player.chosenOption != option && DucHuy.player.chosenOption != -1) {
            CharacterScreen.getInstance().open();
            return;
        }
        Vector commands = new Vector();
        commands.addElement(new MenuCommand(Texts.firstChoice, 0));
        commands.addElement(new MenuCommand(Texts.secondChoice, 1));
        commands.addElement(new MenuCommand(Texts.firstCategoryTab, 3)); // the class shop at its first or second tab
        commands.addElement(new MenuCommand(Texts.secondCategoryTab, 4));
        PopupMenu.getInstance().show(commands, 2);
    }

    public static void copyToPreview(Player player) {
        tempActor = new Player();
        tempActor.items = new Vector();
        tempActor.direction = 0;
        tempActor.classId = player.classId;
        tempActor.bodyType = player.bodyType;
        for (int i = 0; i < player.items.size(); i++) {
            Item item = new Item();
            item.templateId = ((Item) player.items.elementAt(i)).templateId;
            tempActor.addItem(item);
        }
    }

    private void showClassShop(Player player, int tab) {
        copyToPreview(player);
        byte[] categories = null;
        byte[] shops = new byte[2];
        if (menuIndex == 3) {
            shops[0] = 3;
            shops[1] = 8;
        }
        new StringBuffer(decode(23284, 5011)).append(menuIndex);
        Vector[] tabs;
        String[] titles;
        byte[] counts;
        switch (menuIndex) {
            case 1:
            case 6:
                categories = new byte[]{10, 20};
                tabs = new Vector[2];
                tabs[0] = new Vector();
                tabs[1] = new Vector();
                titles = new String[2];
                titles[0] = Texts.firstCategoryTab;
                titles[1] = Texts.secondCategoryTab;
                shops[0] = 1;
                shops[1] = 6;
                counts = new byte[2];
                break;
            case 2:
            case 7:
                categories = new byte[]{40, 50};
                tabs = new Vector[2];
                tabs[0] = new Vector();
                tabs[1] = new Vector();
                titles = new String[2];
                titles[0] = Texts.thirdCategoryTab;
                titles[1] = Texts.fourthCategoryTab;
                counts = new byte[2];
                shops[0] = 2;
                shops[1] = 7;
                break;
            default:
                tabs = new Vector[1];
                tabs[0] = new Vector();
                titles = new String[1];
                titles[0] = Texts.allItemsTab;
                counts = new byte[1];
                break;
        }
        for (int i = 0; i < GameDataManager.nodes.length; i++) {
            if (GameDataManager.nodes[i] != null && GameDataManager.nodes[i].link != -2) {
                ItemSprite template;
                byte requiredClass;
                if ((template = GameDataManager.nodes[i]).link >= 0) {
                    requiredClass = ((BranchNode) GameDataManager.nodes[template.link]).level;
                } else {
                    requiredClass = ((BranchNode) template).level;
                }
                if (template != null && (template.params[0] > 0 || template.params[1] > 0) && (player.classId == requiredClass || requiredClass == 0)
                        && (shops[0] == template.tier || shops[1] == template.tier) && template.link > -2) {
                    if (categories != null) {
                        for (int t = 0; t < tabs.length; t++) {
                            if (categories[t] == template.code) {
                                tabs[t].addElement(new ClassItemRow(this, Texts.selectLabel, new ApplyItemAction(this, template), template, counts[t]));
                                counts[t]++;
                            }
                        }
                        continue;
                    }
                    tabs[0].addElement(new ClassItemRow(this, Texts.selectLabel, new PlainItemAction(this, template), template, counts[0]));
                    counts[0]++;
                }
            }
        }
        ListScreen.getInstance().show();
        ListScreen.previewMode = true;
        ListScreen.getInstance().setTabs(titles, tabs, null);
        ListScreen.selectedTab = tab;
        ListScreen.getInstance().refreshPreview();
        GameCanvas.refresh();
        if (World.levelId == 57 && GameCanvas.tutorialMode) {
            (GameCanvas.tutorial = new Tutorial()).startListTutorial(ListScreen.active);
        }
    }

    public static void previewItem(ItemSprite template) {
        tempActor = new Player();
        tempActor.direction = 0;
        tempActor.items = new Vector();
        int replaced = 0;
        for (int i = 0; i < DucHuy.player.items.size(); i++) {
            Item item = new Item();
            item.templateId = ((Item) DucHuy.player.items.elementAt(i)).templateId;
            if (GameDataManager.getNode(item.templateId).code == template.code) {
                item.templateId = template.id;
                replaced = 1;
            }
            tempActor.addItem(item);
        }
        if (replaced == 0) {
            Item item = new Item();
            item.templateId = template.id;
            tempActor.addItem(item);
            tempActor.refreshAppearance();
        }
    }

    public static void confirmPurchaseById(int templateId) {
        confirmPurchase(GameDataManager.getNode((short) templateId));
    }

    public static void confirmPurchase(ItemSprite template) {
        GameCanvas.showPriceDialog(template.params[0], template.params[1], new FirstPriceAction(template), new SecondPriceAction(template), null);
    }

    public static void onPurchaseDone(short templateId, String message, int balance, int secondBalance, int credit) {
        GameCanvas.showToast(message);
        DucHuy.player.setBalance(balance);
        DucHuy.player.stats[2] = secondBalance;
        DucHuy.player.credit = credit;
        ItemSprite template;
        if ((template = GameDataManager.getNode(templateId)).link != -2) {
            Item item;
            if ((item = GameDataManager.findLinkByNode(template.code, DucHuy.player.items)) != null) {
                item.templateId = templateId;
            } else if (template.code == -1 && DucHuy.player.petId != -1) {
                DucHuy.player.setPet(templateId);
                GameService.getInstance().refreshPlayer(DucHuy.player.id);
            } else {
                DucHuy.player.addItem(new Item(templateId));
                DucHuy.player.refreshAppearance();
            }
            DucHuy.player.stance = 11;
            if (template.code == -1 && DucHuy.player.petId == -1) {
                DucHuy.player.createPet();
                GameService.getInstance().refreshPlayer(DucHuy.player.id);
            }
        }
        DucHuy.inventory = null;
    }

    public static void reloadLevel() {
        GameService.getInstance().requestLevel(currentLevel, -1);
        menuIndex = -1;
    }

    public final void enterSubLevel(byte level, Vector objects, Vector tiles, Vector extras) {
        byte[] sceneIds = {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
                21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
                41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60,
                61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
                81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 96, 97, 98, 99, 100,
                101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
                121, 122, 123, 124, 125, 126, 127}; // sub-level n -> scene n + 1 (as enterLevel loads)
        World.tiles = tiles;
        World.extras = extras;
        GameCanvas.scene.load(sceneIds[level]);
        if (tiles != null) {
            World.buildTiles();
        }
        for (int i = 0; i < objects.size(); i++) {
            GameObject object;
            if ((object = (GameObject) objects.elementAt(i)).type == 0) {
                Player player = (Player) object;
                player.destX = player.x;
                player.destY = player.y;
                player.lastDirection = player.direction;
                player.refreshAppearance();
                if (player.id != DucHuy.player.id) {
                    updateClass(player);
                    World.addPlayer(player);
                }
            } else if (object.type == 5) {
                MapEffect effect = (MapEffect) object;
                effect.targetX = effect.x;
                effect.targetY = effect.y;
                World.objects.addElement(effect);
            }
        }
        if (Autopilot.enabled) {
            moveTo(Autopilot.target.posX, Autopilot.target.posY, DucHuy.player.direction, DucHuy.player.motion);
        } else {
            DucHuy.player.y++;
            syncPosition();
        }
        setPlayerStance(DucHuy.player.stance);
        if (GameCanvas.tutorialMode && sceneIds[level] == 101) {
            Tutorial tutorial = new Tutorial();
            GameCanvas.tutorial = tutorial;
            if (tutorial.hints == null) {
                tutorial.hints = Texts.tutorialHints();
            }
            GameCanvas.tutorial.showHint(tutorial.hints[Tutorial.hintIndex]);
            Tutorial.hintIndex++;
        }
    }

    public static void leaveForEvent(int eventId) {
        GameScreen2.pendingEvent = eventId;
        previousLevel = World.levelId;
        getInstance();
        syncPosition();
        GameService.getInstance().requestState(8);
        GameCanvas.closeDialog();
    }

    public final void startCeremony(int firstId, int secondId) {
        if (World.findPlayer(firstId) == null || World.findPlayer(secondId) == null) {
            return; // a partner is not on this level: nothing to seat or to walk in
        }
        if (GameCanvas.currentScreen == ListScreen.active) {
            ListScreen.getInstance().close();
        }
        GameCanvas.loadState = 1;
        ceremonyFirstId = firstId;
        ceremonySecondId = secondId;
        ceremonyRunning = true;
        phase = 0;
        // Sort the seat positions by their order.
        for (int i = 0; i < locations.size() - 1; i++) {
            Waypoint seat = (Waypoint) locations.elementAt(i);
            for (int j = i + 1; j < locations.size(); j++) {
                Waypoint other = (Waypoint) locations.elementAt(j);
                if (seat.order > other.order) {
                    locations.setElementAt(other, i);
                    locations.setElementAt(seat, j);
                    seat = other;
                }
            }
        }
        // Sort the players by id.
        for (int i = 0; i < World.objects.size() - 1; i++) {
            GameObject object;
            if ((object = (GameObject) World.objects.elementAt(i)).type == 0) {
                for (int j = i + 1; j < World.objects.size(); j++) {
                    GameObject other;
                    if ((other = (GameObject) World.objects.elementAt(j)).type == 0 && ((Player) object).id > ((Player) other).id) {
                        World.objects.setElementAt(other, i);
                        World.objects.setElementAt(object, j);
                        object = other;
                    }
                }
            }
        }
        for (int i = 0; i < World.objects.size(); i++) {
            GameObject object;
            if ((object = (GameObject) World.objects.elementAt(i)).type == 0) {
                Player player = (Player) object;
                player.path.removeAllElements();
                if (player.id == secondId) {
                    player.destX = 0;
                    player.x = 0;
                    player.y = player.destY = 8 * World.tileSize + World.tileSize / 2 - World.tileSize / 2;
                    player.facing = 2;
                    phase = 1;
                    player.wearCostume(2475, 20);
                    player.wearCostume(2476, 10);
                    player.wearCostume(300, 60);
                    player.wearCostume(302, 70);
                    player.refreshAppearance();
                } else if (player.id == firstId) {
                    player.destX = 0;
                    player.x = 0;
                    player.y = player.destY = 8 * World.tileSize + World.tileSize / 2 + World.tileSize / 2;
                    player.facing = 2;
                    phase = 1;
                    player.wearCostume(2477, 20);
                    player.wearCostume(2478, 10);
                    player.refreshAppearance();
                }
            }
        }
        Player first = World.findPlayer(firstId);
        Player second = World.findPlayer(secondId);
        World.objects.removeElement(first);
        World.objects.removeElement(second);
        int seated = 0;
        for (int i = 0; i < World.objects.size() && seated / 2 < locations.size(); i++) { // two guests to a seat, while seats are left
            GameObject object;
            Actor guest;
            if ((object = (GameObject) World.objects.elementAt(i)).type == 0 && (guest = (Player) object).id != -100) {
                Waypoint seat = (Waypoint) locations.elementAt(seated / 2);
                GameCanvas.screenX = GameCanvas.anchorX = seat.x - Camera.getInstance().x + World.tileSize / 2;
                GameCanvas.screenY = GameCanvas.anchorY = seat.y - Camera.getInstance().y + World.tileSize / 2 + seated % 2 * (World.tileSize - 5);
                seated++;
                guest.placeAt(GameCanvas.screenX + Camera.getInstance().x, GameCanvas.screenY + Camera.getInstance().y);
            }
        }
        World.objects.addElement(first);
        World.objects.addElement(second);
        World.sortObjects(World.objects);
        GameCanvas.refresh();
        new StringBuffer(decode(23293, -22065)).append(ceremonyRunning).append(decode(23270, -12220)).append(phase);
    }

    private static String decode(int id, int key) {
        int slot = (id ^ 0x5af6) & 0xffff;
        if (stringsCache[slot] == null) {
            char[] chars = stringsCipher[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 40;
                    break;
                case 1:
                    seed = 145;
                    break;
                case 2:
                    seed = 47;
                    break;
                case 3:
                    seed = 42;
                    break;
                case 4:
                    seed = 46;
                    break;
                case 5:
                    seed = 36;
                    break;
                case 6:
                    seed = 128;
                    break;
                case 7:
                    seed = 118;
                    break;
                case 8:
                    seed = 246;
                    break;
                case 9:
                    seed = 24;
                    break;
                case 10:
                    seed = 110;
                    break;
                case 11:
                    seed = 100;
                    break;
                case 12:
                    seed = 150;
                    break;
                case 13:
                    seed = 156;
                    break;
                case 14:
                    seed = 176;
                    break;
                case 15:
                    seed = 154;
                    break;
                case 16:
                    seed = 74;
                    break;
                case 17:
                    seed = 204;
                    break;
                case 18:
                    seed = 197;
                    break;
                case 19:
                    seed = 206;
                    break;
                case 20:
                    seed = 37;
                    break;
                case 21:
                    seed = 167;
                    break;
                case 22:
                    seed = 109;
                    break;
                case 23:
                    seed = 107;
                    break;
                case 24:
                    seed = 28;
                    break;
                case 25:
                    seed = 202;
                    break;
                case 26:
                    seed = 219;
                    break;
                case 27:
                    seed = 203;
                    break;
                case 28:
                    seed = 222;
                    break;
                case 29:
                    seed = 240;
                    break;
                case 30:
                    seed = 212;
                    break;
                case 31:
                    seed = 66;
                    break;
                case 32:
                    seed = 216;
                    break;
                case 33:
                    seed = 84;
                    break;
                case 34:
                    seed = 113;
                    break;
                case 35:
                    seed = 49;
                    break;
                case 36:
                    seed = 158;
                    break;
                case 37:
                    seed = 76;
                    break;
                case 38:
                    seed = 81;
                    break;
                case 39:
                    seed = 71;
                    break;
                case 40:
                    seed = 30;
                    break;
                case 41:
                    seed = 228;
                    break;
                case 42:
                    seed = 205;
                    break;
                case 43:
                    seed = 152;
                    break;
                case 44:
                    seed = 244;
                    break;
                case 45:
                    seed = 250;
                    break;
                case 46:
                    seed = 247;
                    break;
                case 47:
                    seed = 165;
                    break;
                case 48:
                    seed = 196;
                    break;
                case 49:
                    seed = 58;
                    break;
                case 50:
                    seed = 18;
                    break;
                case 51:
                    seed = 162;
                    break;
                case 52:
                    seed = 200;
                    break;
                case 53:
                    seed = 255;
                    break;
                case 54:
                    seed = 180;
                    break;
                case 55:
                    seed = 10;
                    break;
                case 56:
                    seed = 186;
                    break;
                case 57:
                    seed = 93;
                    break;
                case 58:
                    seed = 149;
                    break;
                case 59:
                    seed = 229;
                    break;
                case 60:
                    seed = 124;
                    break;
                case 61:
                    seed = 13;
                    break;
                case 62:
                    seed = 68;
                    break;
                case 63:
                    seed = 33;
                    break;
                case 64:
                    seed = 188;
                    break;
                case 65:
                    seed = 112;
                    break;
                case 66:
                    seed = 226;
                    break;
                case 67:
                    seed = 153;
                    break;
                case 68:
                    seed = 135;
                    break;
                case 69:
                    seed = 120;
                    break;
                case 70:
                    seed = 236;
                    break;
                case 71:
                    seed = 32;
                    break;
                case 72:
                    seed = 185;
                    break;
                case 73:
                    seed = 217;
                    break;
                case 74:
                    seed = 125;
                    break;
                case 75:
                    seed = 75;
                    break;
                case 76:
                    seed = 15;
                    break;
                case 77:
                    seed = 11;
                    break;
                case 78:
                    seed = 41;
                    break;
                case 79:
                    seed = 114;
                    break;
                case 80:
                    seed = 144;
                    break;
                case 81:
                    seed = 166;
                    break;
                case 82:
                    seed = 99;
                    break;
                case 83:
                    seed = 31;
                    break;
                case 84:
                    seed = 88;
                    break;
                case 85:
                    seed = 121;
                    break;
                case 86:
                    seed = 230;
                    break;
                case 87:
                    seed = 242;
                    break;
                case 88:
                    seed = 207;
                    break;
                case 89:
                    seed = 82;
                    break;
                case 90:
                    seed = 123;
                    break;
                case 91:
                    seed = 241;
                    break;
                case 92:
                    seed = 8;
                    break;
                case 93:
                    seed = 2;
                    break;
                case 94:
                    seed = 14;
                    break;
                case 95:
                    seed = 172;
                    break;
                case 96:
                    seed = 122;
                    break;
                case 97:
                    seed = 252;
                    break;
                case 98:
                    seed = 148;
                    break;
                case 99:
                    seed = 29;
                    break;
                case 100:
                    seed = 92;
                    break;
                case 101:
                    seed = 143;
                    break;
                case 102:
                    seed = 209;
                    break;
                case 103:
                    seed = 177;
                    break;
                case 104:
                    seed = 98;
                    break;
                case 105:
                    seed = 130;
                    break;
                case 106:
                    seed = 163;
                    break;
                case 107:
                    seed = 133;
                    break;
                case 108:
                    seed = 173;
                    break;
                case 109:
                    seed = 102;
                    break;
                case 110:
                    seed = 115;
                    break;
                case 111:
                    seed = 51;
                    break;
                case 112:
                    seed = 78;
                    break;
                case 113:
                    seed = 48;
                    break;
                case 114:
                    seed = 95;
                    break;
                case 115:
                    seed = 140;
                    break;
                case 116:
                    seed = 43;
                    break;
                case 117:
                    seed = 7;
                    break;
                case 118:
                    seed = 238;
                    break;
                case 119:
                    seed = 53;
                    break;
                case 120:
                    seed = 155;
                    break;
                case 121:
                    seed = 243;
                    break;
                case 122:
                    seed = 55;
                    break;
                case 123:
                    seed = 87;
                    break;
                case 124:
                    seed = 108;
                    break;
                case 125:
                    seed = 138;
                    break;
                case 126:
                    seed = 187;
                    break;
                case 127:
                    seed = 38;
                    break;
                case 128:
                    seed = 142;
                    break;
                case 129:
                    seed = 211;
                    break;
                case 130:
                    seed = 90;
                    break;
                case 131:
                    seed = 39;
                    break;
                case 132:
                    seed = 195;
                    break;
                case 133:
                    seed = 183;
                    break;
                case 134:
                    seed = 160;
                    break;
                case 135:
                    seed = 132;
                    break;
                case 136:
                    seed = 210;
                    break;
                case 137:
                    seed = 20;
                    break;
                case 138:
                    seed = 161;
                    break;
                case 139:
                    seed = 64;
                    break;
                case 140:
                    seed = 214;
                    break;
                case 141:
                    seed = 227;
                    break;
                case 142:
                    seed = 159;
                    break;
                case 143:
                    seed = 57;
                    break;
                case 144:
                    seed = 181;
                    break;
                case 145:
                    seed = 16;
                    break;
                case 146:
                    seed = 21;
                    break;
                case 147:
                    seed = 171;
                    break;
                case 148:
                    seed = 72;
                    break;
                case 149:
                    seed = 141;
                    break;
                case 150:
                    seed = 61;
                    break;
                case 151:
                    seed = 80;
                    break;
                case 152:
                    seed = 65;
                    break;
                case 153:
                    seed = 105;
                    break;
                case 154:
                    seed = 83;
                    break;
                case 155:
                    seed = 3;
                    break;
                case 156:
                    seed = 151;
                    break;
                case 157:
                    seed = 178;
                    break;
                case 158:
                    seed = 248;
                    break;
                case 159:
                    seed = 59;
                    break;
                case 160:
                    seed = 35;
                    break;
                case 161:
                    seed = 1;
                    break;
                case 162:
                    seed = 19;
                    break;
                case 163:
                    seed = 194;
                    break;
                case 164:
                    seed = 146;
                    break;
                case 165:
                    seed = 12;
                    break;
                case 166:
                    seed = 97;
                    break;
                case 167:
                    seed = 62;
                    break;
                case 168:
                    seed = 137;
                    break;
                case 169:
                    seed = 73;
                    break;
                case 170:
                    seed = 6;
                    break;
                case 171:
                    seed = 239;
                    break;
                case 172:
                    seed = 220;
                    break;
                case 173:
                    seed = 54;
                    break;
                case 174:
                    seed = 136;
                    break;
                case 175:
                    seed = 235;
                    break;
                case 176:
                    seed = 189;
                    break;
                case 177:
                    seed = 104;
                    break;
                case 178:
                    seed = 184;
                    break;
                case 179:
                    seed = 0;
                    break;
                case 180:
                    seed = 63;
                    break;
                case 181:
                    seed = 23;
                    break;
                case 182:
                    seed = 116;
                    break;
                case 183:
                    seed = 4;
                    break;
                case 184:
                    seed = 86;
                    break;
                case 185:
                    seed = 50;
                    break;
                case 186:
                    seed = 249;
                    break;
                case 187:
                    seed = 44;
                    break;
                case 188:
                    seed = 129;
                    break;
                case 189:
                    seed = 215;
                    break;
                case 190:
                    seed = 164;
                    break;
                case 191:
                    seed = 96;
                    break;
                case 192:
                    seed = 52;
                    break;
                case 193:
                    seed = 106;
                    break;
                case 194:
                    seed = 147;
                    break;
                case 195:
                    seed = 237;
                    break;
                case 196:
                    seed = 70;
                    break;
                case 197:
                    seed = 94;
                    break;
                case 198:
                    seed = 45;
                    break;
                case 199:
                    seed = 22;
                    break;
                case 200:
                    seed = 225;
                    break;
                case 201:
                    seed = 17;
                    break;
                case 202:
                    seed = 27;
                    break;
                case 203:
                    seed = 191;
                    break;
                case 204:
                    seed = 69;
                    break;
                case 205:
                    seed = 190;
                    break;
                case 206:
                    seed = 253;
                    break;
                case 207:
                    seed = 174;
                    break;
                case 208:
                    seed = 208;
                    break;
                case 209:
                    seed = 168;
                    break;
                case 210:
                    seed = 127;
                    break;
                case 211:
                    seed = 60;
                    break;
                case 212:
                    seed = 224;
                    break;
                case 213:
                    seed = 25;
                    break;
                case 214:
                    seed = 232;
                    break;
                case 215:
                    seed = 201;
                    break;
                case 216:
                    seed = 179;
                    break;
                case 217:
                    seed = 251;
                    break;
                case 218:
                    seed = 157;
                    break;
                case 219:
                    seed = 245;
                    break;
                case 220:
                    seed = 126;
                    break;
                case 221:
                    seed = 85;
                    break;
                case 222:
                    seed = 101;
                    break;
                case 223:
                    seed = 170;
                    break;
                case 224:
                    seed = 34;
                    break;
                case 225:
                    seed = 182;
                    break;
                case 226:
                    seed = 213;
                    break;
                case 227:
                    seed = 103;
                    break;
                case 228:
                    seed = 91;
                    break;
                case 229:
                    seed = 254;
                    break;
                case 230:
                    seed = 221;
                    break;
                case 231:
                    seed = 234;
                    break;
                case 232:
                    seed = 233;
                    break;
                case 233:
                    seed = 77;
                    break;
                case 234:
                    seed = 223;
                    break;
                case 235:
                    seed = 9;
                    break;
                case 236:
                    seed = 175;
                    break;
                case 237:
                    seed = 119;
                    break;
                case 238:
                    seed = 67;
                    break;
                case 239:
                    seed = 131;
                    break;
                case 240:
                    seed = 26;
                    break;
                case 241:
                    seed = 192;
                    break;
                case 242:
                    seed = 56;
                    break;
                case 243:
                    seed = 199;
                    break;
                case 244:
                    seed = 231;
                    break;
                case 245:
                    seed = 169;
                    break;
                case 246:
                    seed = 117;
                    break;
                case 247:
                    seed = 193;
                    break;
                case 248:
                    seed = 218;
                    break;
                case 249:
                    seed = 5;
                    break;
                case 250:
                    seed = 79;
                    break;
                case 251:
                    seed = 111;
                    break;
                case 252:
                    seed = 139;
                    break;
                case 253:
                    seed = 89;
                    break;
                case 254:
                    seed = 134;
                    break;
                default:
                    seed = 198;
                    break;
            }
            int base = seed;
            int keyLow = (key & 0xff) - base;
            if (keyLow < 0) {
                keyLow += 256;
            }
            int keyHigh = ((key & 0xffff) >>> 8) - base;
            if (keyHigh < 0) {
                keyHigh += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ keyLow);
                    keyLow = ((keyLow >>> 3 | keyLow << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ keyHigh);
                    keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ chars[pos]) & 0xff;
                }
            }
            stringsCache[slot] = new String(chars).intern();
        }
        return stringsCache[slot];
    }

    public static boolean hasExtraValue;
}
