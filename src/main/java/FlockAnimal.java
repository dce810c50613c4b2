/** A flock farm animal (template kind 3); number counts the flock animals of the loaded map. */
public final class FlockAnimal extends FarmAnimal
{
    public static int idCounter;
    public final int number;

    FlockAnimal(final int index, final byte typeId) {
        super(index, typeId);
        this.number = idCounter++;
    }
}
