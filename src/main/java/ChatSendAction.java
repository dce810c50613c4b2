/** The chat screen's write command: asks for a line, then hands the typed line to the town screen's sendChat. */
final class ChatSendAction implements Action
{
    private final boolean typed;

    ChatSendAction(final boolean typed) {
        this.typed = typed;
    }

    public final void execute() {
        if (!this.typed) {
            GameCanvas.input.selectedItem.text = "";
            GameCanvas.input.showInput(Texts.talkLabel, new ChatSendAction(true));
            return;
        }
        GameScreen2.getInstance().sendChat(GameCanvas.input.selectedItem.text);
    }
}
