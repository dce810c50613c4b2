/** A large farm animal (template kind 2); number counts the large animals of the loaded map. */
public final class LargeAnimal extends FarmAnimal
{
    public static int idCounter;
    public final int number;

    LargeAnimal(final int index, final byte typeId) {
        super(index, typeId);
        this.number = idCounter++;
    }
}
