/**
 * Asks the service again for the level and zone that GameScreen2 currently records.
 */
final class ReportStatsAction implements Action
{
    public final void execute() {
        GameService.getInstance().requestLevel(GameScreen2.currentLevel, GameScreen2.currentZone);
    }
}
