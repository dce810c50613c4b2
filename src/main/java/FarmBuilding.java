/** The farm building: level, capacity, upgrade price and the cooldown (seconds) since cooldownStart. */
public final class FarmBuilding
{
    public short level;
    public short capacity;
    public short maxCapacity;
    public short price;
    public int cooldown;
    public long cooldownStart;
}
