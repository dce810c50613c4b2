import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Sub-handler of the match-3 battle: while it is GameMessageHandler's fallbackHandler, the match
 * packets the main handler does not know reach it and are played on MatchGameScreen.
 *
 * Packets (server to client; int = 4 bytes, short = 2, byte = 1, UTF = writeUTF; board = 64 bytes,
 * row by row, each a tile type):
 *  111 start      int turnPlayerId, short turnSeconds, byte n, n x player, board      -> startGame
 *                 player = {int id, int hp, int maxHp, int mp, int maxMp, int shield}
 *  112 move       int playerId, byte fromIndex, byte toIndex                           -> onMove
 *                 (also the code of the request sendSwap: {byte fromIndex, byte toIndex})
 *  113 matches    int attackerId, byte special (1 = special attack), byte n, n x byte index,
 *                 byte m, m x {byte index, byte type}, byte multiplier, byte k, k x UTF message,
 *                 byte p, p x {int id, int hpChange, int mpChange, byte hits, int shield}  -> applyMatches
 *                 (also the code of the request sendMatches: {byte n, n x byte index})
 *  114 turn       int turnPlayerId                                                     -> onTurnChange
 *  115 new board  int turnPlayerId, board                                              -> resetBoard
 *                 (also the code of the request sendNoMoves, no payload)
 *  116 board sync board                                                                -> setBoard
 *  117 result     byte n, n x UTF line                                                 -> showResult
 * The end of a turn is the request 49 without payload.
 */
public final class MatchHandler implements MessageListener {
    public static MatchHandler instance;

    /** The match area is entered: a fresh handler takes the packets the main handler leaves. */
    public static void reset() {
        instance = new MatchHandler();
        GameMessageHandler.getInstance().fallbackHandler = instance;
    }

    public final void onMessage(final String text) {
    }

    public final void onEvent(final StreamBuffer stream) {
        DataInputStream in = stream.getDataIn();
        MatchGameScreen screen = MatchGameScreen.getInstance();
        try {
            switch (stream.type) {
                case 111: {
                    int turnPlayer = in.readInt();
                    short seconds = in.readShort();
                    byte count = in.readByte();
                    GameScreen3.players.removeAllElements();
                    for (int i = 0; i < count; i++) {
                        GameScreen3.players.addElement(readPlayer(in));
                    }
                    screen.playerCount = count;
                    screen.startGame(turnPlayer, seconds, readBoard(in));
                    screen.show();
                    break;
                }
                case 112: {
                    int playerId = in.readInt();
                    byte from = in.readByte();
                    byte to = in.readByte();
                    screen.onMove(playerId, from, to);
                    break;
                }
                case 113: {
                    screen.attackerId = in.readInt();
                    screen.specialActive = in.readByte() == 1;
                    byte[] indexes = new byte[in.readByte()];
                    for (int i = 0; i < indexes.length; i++) {
                        indexes[i] = in.readByte();
                    }
                    Location[] newTiles = new Location[in.readByte()];
                    for (int i = 0; i < newTiles.length; i++) {
                        newTiles[i] = new Location();
                        newTiles[i].index = in.readByte();
                        newTiles[i].value = in.readByte();
                    }
                    byte multiplier = in.readByte();
                    Vector messages = new Vector();
                    for (int i = in.readByte(); i > 0; i--) {
                        messages.addElement(in.readUTF());
                    }
                    for (int i = in.readByte(); i > 0; i--) {
                        Player player = GameScreen3.getPlayer(in.readInt());
                        int hpChange = in.readInt();
                        int mpChange = in.readInt();
                        byte hits = in.readByte();
                        int shield = in.readInt();
                        if (player != null) {
                            player.hpChange += hpChange;
                            player.mpChange += mpChange;
                            player.hits = hits;
                            player.shield = shield;
                        }
                    }
                    screen.applyMatches(indexes, newTiles, multiplier, messages);
                    break;
                }
                case 114:
                    screen.onTurnChange(in.readInt());
                    break;
                case 115: {
                    int turnPlayer = in.readInt();
                    screen.resetBoard(turnPlayer, readBoard(in));
                    break;
                }
                case 116:
                    screen.setBoard(readBoard(in));
                    break;
                case 117: {
                    Vector lines = new Vector();
                    for (int i = in.readByte(); i > 0; i--) {
                        lines.addElement(in.readUTF());
                    }
                    screen.showResult(lines);
                    break;
                }
                default:
                    break;
            }
        } catch (IOException e) {
        }
    }

    private static Player readPlayer(final DataInputStream in) throws IOException {
        int id = in.readInt();
        Player player;
        if (id == DucHuy.player.id) {
            player = DucHuy.player;
        } else if ((player = World.findPlayer(id)) == null) {
            player = new Player();
            player.id = id;
        }
        player.hp = in.readInt();
        player.maxHp = in.readInt();
        player.mp = in.readInt();
        player.maxMp = in.readInt();
        player.shield = in.readInt();
        player.hpChange = 0;
        player.mpChange = 0;
        player.hits = 0;
        return player;
    }

    private static byte[][] readBoard(final DataInputStream in) throws IOException {
        byte[][] board = new byte[8][8];
        for (int row = 0; row < 8; row++) {
            in.readFully(board[row]);
        }
        return board;
    }
}
