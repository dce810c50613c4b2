import javax.microedition.lcdui.Graphics;

/*
 * The lobby screen (Dialog.mainScreen): the user's nickname (-52), account pair (-12) and the lobby chat (-62).
 * Plain stand-in for its drawing: it lists the nickname and the newest chat lines.
 */
public final class Dialog extends BaseScreen
{
    private static Dialog instance;

    public static BaseScreen mainScreen;

    /** The lobby chat is the chat screen's public log tab: a -62 line shows there with the players' lines. */
    public final ChatPanel chatBox = ChatScreen.getInstance().log;

    public String nickname;

    public String accountName;

    public String accountValue;

    public static Dialog getInstance() {
        if (instance == null) {
            instance = new Dialog();
            mainScreen = instance;
        }
        return instance;
    }

    public final void refresh() {
        GameCanvas.refresh();
    }

    public final void setNickname(final String name) {
        this.nickname = name;
        refresh();
    }

    public final void setAccount(final String name, final String value) {
        this.accountName = name;
        this.accountValue = value;
    }

    public final void paint(final Graphics g) {
        GameCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Drawable font = GameCanvas.font;
        int lineHeight = font.getHeight();
        int y = 2;
        if (nickname != null) {
            font.drawString(g, nickname, 2, y, 0);
            y += lineHeight;
        }
        int bottom = GameCanvas.screenHeight - GameCanvas.softKeyHeight;
        int first = chatBox.lines.size() - (bottom - y) / lineHeight;
        for (int i = first < 0 ? 0 : first; i < chatBox.lines.size(); i++) {
            font.drawString(g, (String) chatBox.lines.elementAt(i), 2, y, 0);
            y += lineHeight;
        }
        super.paint(g);
    }
}
