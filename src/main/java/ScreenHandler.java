/* Plain stand-in: the callback GameCanvas.openScreen(name, handler) takes; no member of it is used. */
public final class ScreenHandler {
}
