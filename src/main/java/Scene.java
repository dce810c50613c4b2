/*
 * Runs and draws the map kept in World each frame. load clears World's lists around the local
 * player and snaps the camera to it; update drops removed players, moves players along their
 * waypoints, trails pets behind their owners, eases map effects toward their targets, re-sorts the
 * objects and eases the camera; handleInput picks the nearest other player. Painting comes in two
 * passes: paintBackground fills the colour and tiles, then paintForeground draws the objects in
 * list order and the screen effects over them, all shifted by the camera position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws and runs the current map (World): tiles, the objects sorted by y, speech bubbles and screen effects,
 * seen through the Camera. The avatars are drawn as plain figures (a stand-in: the item sprites are not composed).
 */
public final class Scene
{
    /**
     * -1 until load sets a scene id.
     */
    public int sceneId = -1;

    /** Sets up a fresh scene: the new level's id, no objects but the local player, the camera on the player. */
    public final void load(final int sceneId) {
        this.sceneId = sceneId;
        World.current = this;
        World.levelId = GameScreen2.currentLevel;
        // Objects, items and screen effects of the previous map are all dropped before the local
        // player is added back.
        World.objects.removeAllElements();
        World.items.removeAllElements();
        GameCanvas.effects.removeAllElements();
        World.addPlayer(DucHuy.player);
        Camera.getInstance().target = DucHuy.player;
        // center sets the camera's target; copying it into x and y makes the camera jump there
        // instead of easing in from the old map's position.
        Camera.getInstance().center();
        Camera.getInstance().x = Camera.getInstance().targetX;
        Camera.getInstance().y = Camera.getInstance().targetY;
    }

    public final void reload() {
        // Clears the pending level and re-centres only when the camera follows someone.
        World.pendingLevel = -1;
        if (Camera.getInstance().target != null) {
            Camera.getInstance().center();
        }
        GameCanvas.refresh();
    }

    public final void update() {
        for (int i = 0; i < World.objects.size(); i++) {
            GameObject object = (GameObject) World.objects.elementAt(i);
            // Type 0 is a player; a removed one leaves the list here, and the i-- keeps the loop
            // from skipping the object that slides into its index.
            if (object.type == 0 && ((Player) object).removed) {
                // a player who left the map (GameScreen2.removePlayer) is taken off it
                World.objects.removeElementAt(i--);
            } else if (object.type == 0) {
                updatePlayer((Player) object);
            } else if (object.type == 5) {
                updateEffect((MapEffect) object);
            } else if (object.type == 1) {
                Pet pet = (Pet) object;
                Player owner;
                // A pet closes a quarter of the gap each frame to a point 12 px left of its owner;
                // e.g. owner x 100 and pet x 48 give 48 + (88 - 48) / 4 = 58. A pet whose owner is
                // not on the map stays put.
                if ((owner = World.findPlayer(pet.ownerId)) != null) {
                    pet.x += (owner.x - 12 - pet.x) / 4;
                    pet.y += (owner.y - pet.y) / 4;
                }
            }
        }
        // Paint order can change after the moves above, so the list is re-sorted every frame.
        World.sortObjects(World.objects);
        Camera camera = Camera.getInstance();
        if (camera.target != null) {
            camera.center();
        }
        // The camera covers a quarter of the remaining distance per frame; integer division leaves
        // it up to 3 px short, e.g. a gap of 3 gives a step of 0.
        camera.x += (camera.targetX - camera.x) / 4;
        camera.y += (camera.targetY - camera.y) / 4;
        // Iterating backwards keeps the loop correct if an effect's update removes it from the
        // list.
        for (int i = GameCanvas.effects.size() - 1; i >= 0; i--) {
            ((Widget) GameCanvas.effects.elementAt(i)).update();
        }
    }

    private static void updatePlayer(final Player player) {
        updateSpeech(player);
        // A new waypoint is taken only once the current destination is reached; it sets
        // destination, facing and motion of the next leg.
        if (player.x == player.destX && player.y == player.destY && player.path.size() > 0) {
            Waypoint waypoint = (Waypoint) player.path.elementAt(0);
            player.path.removeElementAt(0);
            player.walkTo(waypoint.x, waypoint.y);
            player.direction = waypoint.direction;
            player.motion = waypoint.motion;
        }
        int dx = player.destX - player.x;
        int dy = player.destY - player.y;
        player.moving = dx != 0 || dy != 0;
        if (player.moving) {
            // Each axis moves at most 2 px per frame, so a diagonal leg finishes one axis first;
            // e.g. dx 5, dy -1 moves +2 and -1.
            player.x += dx > 2 ? 2 : dx < -2 ? -2 : dx;
            player.y += dy > 2 ? 2 : dy < -2 ? -2 : dy;
            // Facing changes only on horizontal movement; purely vertical steps keep the last
            // direction.
            if (dx != 0) {
                player.direction = dx < 0 ? Actor.leftDirection : 0;
            }
        } else if (player.actionState == -5 || player.actionState == 9) {
            player.actionState = 0;
        } else if (player.actionState == 8) {
            // a gift handed over (GameScreen2.onInteraction): no hand-over animation here, the receiver wears it at once
            GameScreen2.equipReceived(player);
            // Reset right after equipping so the gift is applied only once.
            player.actionState = 0;
        } else if ((player.actionState == -2 || player.actionState == 11) && player.partner != null) {
            // the initiator of an approach (onInteraction 100/101) reached its partner: both are free again
            // (the ceremony's phase 5 waits for the initiator's 0 after 101, its 102 for both)
            player.partner.actionState = 0;
            // Both sides are freed and the link cut, so this branch runs once per approach.
            player.partner = null;
            player.actionState = 0;
        }
    }

    /** Counts the player's speech bubble down; when it ends, the next pending line is shown (town and match screens). */
    static void updateSpeech(final Player player) {
        // tick is true when the bubble has run out; the oldest queued line then takes its place,
        // or speech stays null when none is queued.
        if (player.speech != null && player.speech.tick()) {
            player.speech = null;
            if (player.pendingLines.size() > 0) {
                player.speech = (SpeechBubble) player.pendingLines.elementAt(0);
                player.pendingLines.removeElementAt(0);
            }
        }
    }

    private static void updateEffect(final MapEffect effect) {
        // Speed 0 marks an effect that is idle or has arrived.
        if (effect.speed == 0) {
            return;
        }
        effect.progress += effect.speed;
        // Reaching 100 snaps to the exact target and stops the effect, so integer rounding in the
        // steps below never leaves it short.
        if (effect.progress >= 100) {
            effect.progress = 100;
            effect.x = effect.targetX;
            effect.y = effect.targetY;
            effect.speed = 0;
            return;
        }
        // Each step covers speed / (remaining + speed) of the gap, remaining counted after this
        // frame's progress; e.g. speed 20 and progress now 40 give 20 / 80, a quarter. Multiplying
        // before dividing keeps integer precision.
        effect.x += (effect.targetX - effect.x) * effect.speed / (100 - effect.progress + effect.speed);
        effect.y += (effect.targetY - effect.y) * effect.speed / (100 - effect.progress + effect.speed);
    }

    /** Focuses the nearest other player within reach of the local player (World.focused, World.focusCommand). */
    public final void handleInput() {
        if (World.focusCommand == null) {
            // The focus command is created once and then reused.
            World.focusCommand = new MenuCommand("", new FocusAction());
        }
        World.focused = null;
        // Reach is 40 px, compared as a squared distance to avoid a root; with <= a tie goes to
        // the later object in the list.
        int best = 40 * 40;
        for (int i = 0; i < World.objects.size(); i++) {
            GameObject object = (GameObject) World.objects.elementAt(i);
            // Only other players still on the map count; pets, items and effects are skipped.
            if (object.type == 0 && object != DucHuy.player && !((Player) object).removed) {
                int dx = object.x - DucHuy.player.x;
                int dy = object.y - DucHuy.player.y;
                if (dx * dx + dy * dy <= best) {
                    best = dx * dx + dy * dy;
                    World.focused = object;
                }
            }
        }
    }

    public final void paintBackground(final Graphics g) {
        g.setColor(World.backgroundColor);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Camera camera = Camera.getInstance();
        // A tile sheet takes precedence: every tile is drawn through it, each cell 24 px times
        // Layout.scale.
        if (World.tileSheet != null && World.tileMap != null && World.mapWidth > 0) {
            int cell = 24 * Layout.scale;
            for (int i = 0; i < World.tileMap.length; i++) {
                World.tileSheet.drawFrame(World.tileMap[i], i % World.mapWidth * cell - camera.x, i / World.mapWidth * cell - camera.y, 0, g);
            }
            return;
        }
        // Otherwise tiles are cut from one image laid out in rows of width / size columns; tile n
        // sits at column n % columns, row n / columns.
        Image image = World.tileImage;
        if (image == null || World.tileMap == null || World.mapWidth <= 0) {
            return;
        }
        int size = World.tileSize;
        int columns = image.getWidth() / size;
        if (columns <= 0) {
            return;
        }
        for (int i = 0; i < World.tileMap.length; i++) {
            int tile = World.tileMap[i];
            int x = i % World.mapWidth * size - camera.x;
            int y = i / World.mapWidth * size - camera.y;
            // Tiles wholly off screen, or whose row lies below the image's bottom, are skipped;
            // e.g. with 4 columns tile 9 sits in row 2 and needs an image at least 3 * size high.
            if (x > -size && y > -size && x < GameCanvas.screenWidth && y < GameCanvas.screenHeight && (tile / columns + 1) * size <= image.getHeight()) {
                g.drawRegion(image, tile % columns * size, tile / columns * size, size, size, 0, x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    public final void paintForeground(final Graphics g) {
        Camera camera = Camera.getInstance();
        for (int i = 0; i < World.objects.size(); i++) {
            GameObject object = (GameObject) World.objects.elementAt(i);
            // Screen position is the world position minus the camera offset.
            int x = object.x - camera.x;
            int y = object.y - camera.y;
            if (object.type == 0) {
                Player player = (Player) object;
                g.setColor(player == DucHuy.player ? 0x2060C0 : 0x40A040);
                // A player is a 12 x 24 box standing on its point, blue for the local player and
                // green for others, with the name above.
                g.fillRect(x - 6, y - 24, 12, 24);
                if (player.name != null) {
                    GameCanvas.smallFont.drawString(g, player.name, x, y - 24 - Layout.smallFontHeight, 2);
                }
                if (player.speech != null) {
                    // the bubble (world position: above the speaker's head) draws itself
                    player.speech.setPosition(player.x, player.y - 40);
                    // The bubble is placed in world coordinates, so the origin is shifted by the
                    // camera while it paints and shifted back afterwards.
                    g.translate(-camera.x, -camera.y);
                    player.speech.paint(g);
                    g.translate(camera.x, camera.y);
                }
            } else if (object.type == Binding.TYPE) {
                Binding binding = (Binding) object;
                TaskDef task = GameDataManager.findTask(binding.code);
                Blob icon = GameDataManager.getBufferEntry((short) task.spriteId); // asked for while it is missing
                if (icon.timestamp != -1) { // state 2 (flipped) is the mirror transform
                    // Drawn at the item's position plus the task's offset, scaled by Layout.scale
                    // and shifted by the camera, with the item's state as the transform.
                    g.drawRegion(icon.image, 0, 0, icon.image.getWidth(), icon.image.getHeight(), binding.state,
                            (binding.x + task.offsetX) * Layout.scale - camera.x, (binding.y + task.offsetY) * Layout.scale - camera.y, Graphics.TOP | Graphics.LEFT);
                }
            } else if (object.type == 5) {
                g.setColor(0xFFC000);
                // A map effect shows as a 6 px orange dot centred on its point.
                g.fillArc(x - 3, y - 3, 6, 6, 0, 360);
            } else {
                g.setColor(0x806040);
                g.fillRect(x - 4, y - 8, 8, 8);
            }
        }
        // Screen effects paint last, over every object, in list order.
        for (int i = 0; i < GameCanvas.effects.size(); i++) {
            ((Widget) GameCanvas.effects.elementAt(i)).paint(g);
        }
    }

    /** Background picture id set by the home editor (111, or 68 + home kind); kept, not drawn. */
    public int backgroundId = -1;

    public final void setBackground(final int backgroundId) {
        this.backgroundId = backgroundId;
    }
}
