/** A special farm animal (template kind 4); number counts the special animals of the loaded map. */
public final class SpecialAnimal extends FarmAnimal
{
    public static int idCounter;
    public final int number;

    SpecialAnimal(final int index, final byte typeId) {
        super(index, typeId);
        this.number = idCounter++;
    }
}
