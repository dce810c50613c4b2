/*
 * Holds the wrapped text lines of one chat tab, wraps each incoming entry to the screen width and
 * keeps scroll bounds in step with the line count. The scroll fields are static, so every panel
 * shares one scroll state, and only the selected panel updates it. The constructor resolves the
 * input target, computes the visible height, then resets scrolling to the top.
 */
import java.util.Vector;

public final class ChatPanel {
    public int width;
    public int height;
    public boolean showHeader;
    public String name;
    /** The player of a conversation tab (-1 on the public log). */
    public int playerId = -1;
    public boolean dirty;
    public TextField parent;
    public TextField target;
    public Vector lines = new Vector();
    public String buffer = "";
    static int lineHeight;
    public static int scrollOffset;
    static int savedScroll;
    static int lastPosition;
    static int topIndex;
    public static int overflow;
    int startRow = 0;
    int rowsFitted;
    int rowCount;
    boolean visible = false;
    long lastTick;
    long lastUpdate;
    /**
     * Placed between sender and message in addEntry; its value is built once by the static
     * initializer below.
     */
    private static final String separator;

    // Decodes the separator string one character per pass
    static {
        char[] chars = "\uE00C\uE0C7".toCharArray();
        int len = chars.length;
        int pos = 0;
        int limit = len;
        int pass;
        if (len <= 1) {
            pass = 0;
        } else {
            pass = 1;
        }
        // Alternates two passes: pass 1 ends the loop once pos reaches limit, and pass 0 XORs the
        // character at pos with a key picked by pos mod 7, then advances pos.
        while (true) {
            if (pass == 0) {
                char[] cur = chars;
                int idx = pos;
                while (true) {
                    cur[idx] = (char) (cur[idx] ^ (switch (pos % 7) {
                        case 0 -> 26;
                        case 1 -> 21;
                        case 2 -> 23;
                        case 3 -> 33;
                        case 4 -> 22;
                        case 5 -> 26;
                        default -> 58;
                    }));
                    pos++;
                    if (limit != 0) break;
                    cur = chars;
                    idx = limit;
                }
                pass = 1;
                continue;
            }
            if (limit <= pos) {
                String decoded = new String(chars).intern();
                separator = decoded;
                // GameCanvas.font must already exist when this class is first used, since
                // lineHeight is read from it here.
                lineHeight = GameCanvas.font.getHeight();
                break;
            }
            pass = 0;
        }
    }

    public ChatPanel(String name, int width, TextField parent, TextField target, boolean showHeader) {
        this.name = name;
        this.width = width;
        this.parent = parent;
        this.showHeader = showHeader;
        // With no target given, the active screen's focus component is used; if there is no active
        // screen, target stays null.
        if (target == null && ChatScreen.activeScreen != null) {
            target = ChatScreen.activeScreen.focusComponent;
        }
        this.target = target;
        computeHeight();
        reset();
        dirty = true;
    }

    private void computeHeight() {
        // Example: screen 320, header 20, padding 4 gives 320 - 20 - 8 - 7 = 285, and 30 less if
        // showHeader adds an input field of height 30.
        height = DisplayInfo.getInstance().screenHeight - DisplayInfo.headerHeight - (Layout.padding << 1) - 7
                - (showHeader ? (ChatScreen.inputField.height) : 0);
    }

    public final void addEntry(String sender, String message) {
        dirty = true;
        // String.valueOf turns a null sender into "null"; the log call still receives the raw
        // sender and message.
        addWrappedText(new StringBuffer(String.valueOf(sender)).append(separator).append(message).toString());
        Logger.log(sender, message);
    }

    public final void addWrappedText(String text) {
        // Wrap width is screen width less two margins, 30, and 10 per indent level past the first:
        // width 240, margin 5, level 1 gives 200.
        Vector wrapped = GameCanvas.font.wrapLines(text, GameCanvas.screenWidth
                - ((ChatScreen.margin << 1) + 30 + 10 * (Layout.indentLevel - 1)));
        int count = wrapped.size();
        for (int i = 0; i < count; i++) {
            lines.addElement(wrapped.elementAt(i));
            // Caps the list at 100000 lines, dropping the oldest line for each one added past the
            // cap.
            if (lines.size() > 100000) {
                lines.removeElementAt(0);
            }
        }
        // Scroll fields are shared by all panels, so a hidden tab leaves them to the selected one.
        if (ChatScreen.getInstance().getPanel(ChatScreen.getInstance().selectedIndex) == this) {
            updateScrollBounds();
        }
    }

    public final void updateScrollBounds() {
        int total = lines.size();
        ScrollManager.getInstance().setContentSize(lineHeight * total, height);
        // Largest scroll offset in pixels: 20 lines of height 12 in a height of 200 give 40;
        // content shorter than the panel gives 0.
        overflow = lineHeight * total - height;
        if (overflow < 0) {
            overflow = 0;
        }
        // Keeps the view pinned to the bottom: offset 30, overflow 40, line height 12 differ by
        // 10, so the offset snaps to 40; further up it stays put.
        if (MathUtil.abs(scrollOffset - overflow) <= lineHeight) {
            scrollOffset = overflow;
        }
    }

    public final void reset() {
        computeHeight();
        savedScroll = 0;
        scrollOffset = 0;
        updateScrollBounds();
        // updateScrollBounds may snap scrollOffset to a small overflow, so it is put back to 0
        // here, leaving every reset at the top.
        scrollOffset = savedScroll;
    }
}
