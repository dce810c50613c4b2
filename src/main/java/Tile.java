/**
 * One cell of the match board; the same object also serves as a particle and as a combo mark.
 * aux: landing y of a falling cell / particle frame / owner id of a combo mark;
 * vy: fall speed, or the heading angle of a homing particle.
 */
public final class Tile {
    public int x;
    public int y;
    public int aux;
    public int vx;
    public int vy;
    public int life;
    public short destX;
    public short destY;
    public short type;
    public short kind;
    public short turnRate;
    public byte state;
    public byte speed;
    public boolean falling;
    public boolean marked;

    public Tile() {
    }

    public Tile(int x, int y) {
        this.x = x;
        this.y = y;
        this.destX = (short) x;
        this.destY = (short) y;
    }

    public Tile(int x, int y, int type) {
        this(x, y);
        this.type = (short) type;
    }
}
