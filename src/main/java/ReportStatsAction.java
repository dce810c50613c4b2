final class ReportStatsAction implements Action
{
    public final void execute() {
        Client.getInstance().sendPosition(GameScreen2.sceneId, GameScreen2.areaIndex);
    }
}
