/** One row of the server's binding table: key id to value id, with slot, group and priority. */
public final class BindingDef
{
    public short keyId;
    public short valueId;
    public byte slot;
    public byte group;
    public byte priority;
}
