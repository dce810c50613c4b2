/* Plain stand-in: the callback GameCanvas.openScreen(name, handler) takes; no member of it is used yet. */
public final class ScreenHandler {
}
