final class DialogAction implements Action {
    public final void execute() {
        GameCanvas.showDialog(Texts.reloadPrompt, new ReloadTask());
    }
}
