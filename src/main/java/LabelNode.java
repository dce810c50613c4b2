/** A node that only carries a name, tier and extra value. */
public final class LabelNode extends ItemSprite
{
}
