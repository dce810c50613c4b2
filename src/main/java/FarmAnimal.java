/** A farm animal: type, stage, level, value, active flag, two alerts, and where it stands (x, y, height). */
public abstract class FarmAnimal
{
    public final int index;
    public byte typeId;
    public byte stage;
    public byte level;
    public int value;
    public boolean active;
    public final boolean[] alerts;
    public int x;
    public int y;
    public int height;

    FarmAnimal(final int index, final byte typeId) {
        this.alerts = new boolean[2];
        this.index = index;
        this.typeId = typeId;
    }
}
