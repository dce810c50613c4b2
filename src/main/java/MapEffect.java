/** A spell-like effect on the map (type 5): flies from its source to (targetX,targetY); phase says which leg it is on. */
public final class MapEffect extends GameObject
{
    public byte kind;

    public short effectType;

    public int effectId;

    public int targetX;

    public int targetY;

    public int phase;

    public int speed;

    public int progress;

    public MapEffect(final byte kind, final short effectType, final int effectId) {
        this.type = 5;
        this.kind = kind;
        this.effectType = effectType;
        this.effectId = effectId;
    }

    public MapEffect() {
        this.type = 5;
    }
}
