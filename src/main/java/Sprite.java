/*
 * Base for objects that update and render themselves. register adds the sprite to
 * GameCanvas.sprites and unregister removes it again.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Sprite {
   public boolean visible = false;
   public short id = -1;

   public abstract void update();

   public abstract void render(Graphics graphics);

   public final void register() {
      GameCanvas.sprites.addElement(this);
   }

   public void unregister() {
      GameCanvas.sprites.removeElement(this);
   }
}
