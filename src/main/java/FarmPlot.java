/** A farm plot at (column, row): crop type, growth time left (minutes/seconds), stage, level, upgrades, two alerts. */
public final class FarmPlot
{
    public byte typeId;
    public byte stage;
    public byte level;
    public byte upgrades;
    public short minutes;
    public int seconds;
    public boolean active;
    public boolean firstAlert;
    public boolean secondAlert;
    public int column;
    public int row;
}
