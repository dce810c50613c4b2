/** A node drawn from one record image; its name and the rest come from the node it links to. */
public final class SpriteNode extends ItemSprite
{
    public short recordId;
}
