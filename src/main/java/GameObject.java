/** Anything placed on the current map (World.objects): type 0 = player, 5 = map effect. */
public class GameObject
{
    public byte type;

    public int x;

    public int y;
}
