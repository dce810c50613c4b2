/** A small farm animal (template kind 1); number counts the small animals of the loaded map. */
public final class SmallAnimal extends FarmAnimal
{
    public static int idCounter;
    public final int number;

    SmallAnimal(final int index, final byte typeId) {
        super(index, typeId);
        this.number = idCounter++;
    }
}
