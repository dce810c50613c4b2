/**
 * Plain holder for one byte array and two short arrays, with no behaviour of its own.
 */
public final class PackedData
{
	public byte[] bytes;
	public short[] indexes;
	public short[] values;
}
