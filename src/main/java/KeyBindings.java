import java.util.Hashtable;

/**
 * Shortcut keys: a key bound to a command performs it on the screen that gets the key.
 */
public final class KeyBindings
{
    public static KeyBindings instance;

    public Hashtable bindings = new Hashtable();

    public static KeyBindings getInstance() {
        if (instance == null) {
            instance = new KeyBindings();
        }
        return instance;
    }

    public final void handle(int key, BaseScreen screen) {
        MenuCommand command = (MenuCommand) bindings.get(new Integer(key));
        if (command != null && GameCanvas.currentScreen == screen) {
            command.perform();
        }
    }
}
