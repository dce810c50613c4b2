/**
 * Keeps three particles around one origin in parallel arrays. The constructor gives each particle
 * a frame from MathUtil.random(8) and a random direction of 1 or -1. Each particle gets speed 6
 * and an offset of -20 times its index, which gives 0, -20 and -40.
 */
public final class Particles {
    int originX;
    int originY;
    int[] counters;
    int[] offsets;
    byte[] frames;
    byte[] directions;
    byte[] speeds;

    public Particles(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
        this.counters = new int[3];
        this.offsets = new int[3];
        this.frames = new byte[3];
        this.directions = new byte[3];
        this.speeds = new byte[3];

        for (int i = 0; i < 3; i++) {
            this.frames[i] = (byte)MathUtil.random(8);
            this.offsets[i] = -i * 20;
            this.directions[i] = (byte)(MathUtil.random(2) == 0 ? 1 : -1);
            this.speeds[i] = 6;
        }
    }
}
