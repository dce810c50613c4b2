/** The chat screen's write command: asks for a line, then hands the typed line to the chat screen's send (a conversation tab's player, else the town's sendChat). */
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
        ChatScreen.getInstance().send(GameCanvas.input.selectedItem.text);
    }
}
