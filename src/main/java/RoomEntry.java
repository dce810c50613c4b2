/**
 * Holds one room's number, section and status as plain fields.
 */
public final class RoomEntry {
    public int number;
    public int section;
    public int status;
}
