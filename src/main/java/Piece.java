/**
 * Holds one piece's status, position, its type, colour and sheet indices, and a types array.
 */
public final class Piece {
    public int status;
    public int x;
    public int y;
    public int typeIndex;
    public int colorIndex;
    public int sheetIndex;
    public int[] types;
}
