/** A player's pet following its owner on the map (type 1; World.findPet(ownerId)). */
public final class Pet extends GameObject
{
    public int ownerId;

    public Pet(final int ownerId) {
        this.type = 1;
        this.ownerId = ownerId;
    }

    public final void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    /** Puts the pet back into the paint order after it was moved. */
    public final void refresh() {
        World.sortObjects(World.objects);
    }
}
