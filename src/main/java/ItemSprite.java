/** One node of the server's node table; link -2 is a LabelNode, -1 a BranchNode, else a SpriteNode aliasing node `link`. */
public class ItemSprite
{
    public short id;
    public int[] params = new int[2];
    public short link;
    public String name;
    public byte tier;
    public byte code;
    public short extra;
}
