import javax.microedition.lcdui.Graphics;
import java.util.Vector;

public final class ChatScreen extends BaseScreen {

    /** The chat screen shown now (null when none); its focused field takes replies. */
    public static ChatScreen activeScreen;

    public TextField focusComponent;

    /** The text input at the bottom of the chat screen. */
    public static TextField inputField = new TextField();

    /** Horizontal margin of the chat text. */
    public static int margin;

    /** The chat tabs (ChatPanel) and the selected one. */
    public Vector panels = new Vector();

    public int selectedIndex;

    public final ChatPanel getPanel(final int index) {
        if (index < 0 || index >= this.panels.size()) {
            return null;
        }
        return (ChatPanel) this.panels.elementAt(index);
    }

    private static ChatScreen instance;

    public static ChatScreen getInstance() {
        if (ChatScreen.instance == null) {
            ChatScreen.instance = new ChatScreen();
        }
        return ChatScreen.instance;
    }

    public static String lastMessage;

    public final Vector mails = new Vector();

    public final void addMail(final int id, final String sender, final String text) {
        mails.addElement(new Mail(id, sender, text));
        ChatPanel panel = findPanel(sender);
        (panel != null ? panel : addPanel(sender, true)).addEntry(sender, text); // shown in the sender's conversation tab
        findPanel(sender).playerId = id; // -6 carries the sender's id: a reply in this tab goes to it
    }

    private ChatPanel findPanel(final String name) {
        for (int i = 0; i < this.panels.size(); i++) {
            if (name.equals(((ChatPanel) this.panels.elementAt(i)).name)) {
                return (ChatPanel) this.panels.elementAt(i);
            }
        }
        return null;
    }

    /** The public chat log (first chat tab). */
    public ChatPanel log = addPanel("", false);

    /** A message box waiting for the chat screen to be shown. */
    public MessageBox pendingBox;

    private ChatPanel addPanel(final String name, final boolean showHeader) {
        ChatPanel panel = new ChatPanel(name, GameCanvas.screenWidth, null, null, showHeader);
        this.panels.addElement(panel);
        return panel;
    }

    public final void openFrom(final BaseScreen from) {
        activeScreen = this;
        Hud.messageCount = 0; // the mails that came while away (-6) are shown now
        this.rightCommand = new MenuCommand(Texts.closeLabel, -1);
        this.centerCommand = new MenuCommand(Texts.talkLabel, new ChatSendAction(false));
        show();
        this.previous = from;
        if (this.pendingBox != null) {
            GameCanvas.openDialog(this.pendingBox);
            this.pendingBox = null;
        }
    }

    /** Selects the private conversation with a player, opening a tab for it first if needed. */
    public final void openConversation(final int playerId, final String name) {
        ChatPanel panel = findPanel(name);
        (panel != null ? panel : addPanel(name, true)).playerId = playerId;
        this.selectedIndex = this.panels.indexOf(findPanel(name));
    }

    /** A typed line: to the player of the selected conversation tab (5), shown there; on the public tab to sendChat. */
    public final void send(final String text) {
        ChatPanel panel = getPanel(this.selectedIndex);
        if (panel == null || panel.playerId < 0 || text.trim().equals("")) {
            GameScreen2.getInstance().sendChat(text);
            return;
        }
        GameService.getInstance().sendPrivate(panel.playerId, text);
        panel.addEntry(DucHuy.player.name, text);
    }

    /** Left and right move between the chat tabs. */
    public final void keyPressed(final int key) {
        if ((key == 4 || key == 6) && this.panels.size() > 0) {
            this.selectedIndex = (this.selectedIndex + (key == 4 ? this.panels.size() - 1 : 1)) % this.panels.size();
            return;
        }
        super.keyPressed(key);
    }

    public final void showBox(final MessageBox box) {
        if (GameCanvas.currentScreen == this) {
            GameCanvas.openDialog(box);
            return;
        }
        this.pendingBox = box;
    }

    public final void onDialogCommand(final int command, final int value) {
        close();
    }

    public final void close() {
        if (activeScreen == this) {
            activeScreen = null;
        }
        super.close();
    }

    /** Draws the last lines of the selected chat tab above the soft keys. */
    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        GameCanvas.skin.drawBackground(g); // light: the font draws black
        ChatPanel panel = getPanel(this.selectedIndex);
        if (panel != null) {
            // the tab row: the selected tab (scrolled into view) carries its conversation's name
            int count = this.panels.size();
            int visible = GameCanvas.screenWidth / 40;
            GameCanvas.skin.drawSelectorRow(g, 0, 0, GameCanvas.screenHeight - GameCanvas.softKeyHeight, GameCanvas.screenWidth, this.selectedIndex,
                    Math.max(0, this.selectedIndex - visible + 1), 40, 40, 20, count, visible, new int[count], new int[count],
                    panel.playerId < 0 ? Texts.talkLabel : panel.name);
        }
        if (panel != null) {
            int lineHeight = GameCanvas.font.getHeight();
            int y = GameCanvas.screenHeight - GameCanvas.softKeyHeight - lineHeight;
            for (int i = panel.lines.size() - 1; i >= 0 && y > 0; i--) {
                GameCanvas.font.drawString(g, String.valueOf(panel.lines.elementAt(i)), 2, y, 0);
                y -= lineHeight;
            }
        }
        super.paint(g);
    }
}
