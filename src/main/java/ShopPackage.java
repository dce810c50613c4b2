import java.util.Vector;

/** A package offered in the shop (GameDataManager.packages), grouped by category. */
public final class ShopPackage
{
    public short id;

    public String name;

    public int price;

    public int category;

    public static ShopPackage find(final Vector packages, final short id) {
        for (int i = 0; i < packages.size(); i++) {
            ShopPackage pack;
            if ((pack = (ShopPackage) packages.elementAt(i)).id == id) {
                return pack;
            }
        }
        return null;
    }
}
