/**
 * Shows a confirmation with the reload prompt, handing it a ReportStatsAction.
 */
final class DialogAction implements Action {
    public final void execute() {
        GameCanvas.showConfirm(Texts.reloadPrompt, new ReportStatsAction());
    }
}
