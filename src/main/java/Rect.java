/**
 * Mutable rectangle stored as four public edge coordinates, with no methods.
 */
public final class Rect
{
	public int left;
	public int top;
	public int right;
	public int bottom;
}
