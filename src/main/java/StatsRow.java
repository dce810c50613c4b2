/** Profile row with the six attributes. */
public final class StatsRow extends MenuCommand
{
    public final Stats stats;

    public StatsRow(final Stats stats) {
        // The label is power through luck in that order, separated by single spaces; level is not
        // shown and no action is attached.
        super(new StringBuffer().append(stats.power).append(' ').append(stats.defense).append(' ').append(stats.agility).append(' ')
                .append(stats.vitality).append(' ').append(stats.energy).append(' ').append(stats.luck).toString(), null);
        this.stats = stats;
    }
}
