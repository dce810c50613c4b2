/** Answers a server choice dialog (-77) with the chosen index. */
final class ChoiceAction implements Action
{
    private final int id;

    private final int kind;

    private final int choice;

    ChoiceAction(final int id, final int kind, final int choice) {
        this.id = id;
        this.kind = kind;
        this.choice = choice;
    }

    public final void execute() {
        GameService.getInstance().sendChoice(this.id, this.kind, this.choice);
    }
}
