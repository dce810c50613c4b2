/** The request sender singleton: every request accessor points here. */
public final class GameService extends BaseHandler
{
    private static GameService instance;

    public static GameService getInstance() {
        if (instance == null) {
            instance = new GameService();
        }
        return instance;
    }
}
