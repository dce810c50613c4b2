import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/** A player avatar on the map (the local player is DucHuy.player): movement, stance, worn items, money, pet. */
public final class Player extends Actor
{
    public int destX;

    public int destY;

    public int direction;

    public int lastDirection;

    public short motion;

    public Vector path = new Vector();

    public boolean moving;

    public boolean needsPlacement;

    public int idleTicks;

    public short stance;

    public short shownStance;

    public int stanceFrame;

    public int actionState;

    public int fadeState;

    public Vector items = new Vector();

    public int[] stats = new int[4];

    public int credit;

    public short petId = -1;

    public int petWear;

    public byte classId;

    public byte bodyType;

    public int chosenOption = -1;

    public int receivedItem;

    public int targetId;

    public int initiatorId;

    public Player partner;

    public short pairValue;

    public String profile;

    public boolean removed;

    public Vector effects;

    public int effectIndex;

    public Player() {
        this.type = 0;
    }

    public final void setAction(final byte action) {
        this.actionState = action;
    }

    /** Stand-in: the worn-item sprites are not composed; the item list is kept as it is. */
    public final void refreshAppearance() {
    }

    public final void walkTo(final int x, final int y) {
        this.destX = x;
        this.destY = y;
        this.moving = true;
    }

    public final void stop() {
        this.path.removeAllElements();
        this.destX = this.x;
        this.destY = this.y;
        this.moving = false;
        this.motion = 0;
    }

    public final void placeAt(final int x, final int y) {
        super.placeAt(x, y);
        this.destX = x;
        this.destY = y;
    }

    public final void addItem(final Item item) {
        this.items.addElement(item);
    }

    public final void setPet(final short petId) {
        this.petId = petId;
    }

    public final void createPet() {
        Pet pet = new Pet(this.id);
        pet.x = this.x;
        pet.y = this.y;
        World.objects.addElement(pet);
    }

    public final void setBalance(final int balance) {
        this.stats[0] = balance;
    }

    /** Wears the item templateId in the slot of the given item type (replacing what is worn there). */
    public final void wearCostume(final int templateId, final int itemType) {
        Item worn;
        if ((worn = GameDataManager.findLinkByNode(itemType, this.items)) != null) {
            worn.templateId = (short) templateId;
            return;
        }
        this.addItem(new Item((short) templateId));
    }

    /** Walks the local player while a direction key is held; the position is sent when the key is let go. */
    public final void processInput() {
        int dx = 0;
        int dy = 0;
        if (GameCanvas.isKeyDown(4)) {
            dx = -4;
        } else if (GameCanvas.isKeyDown(6)) {
            dx = 4;
        }
        if (GameCanvas.isKeyDown(2)) {
            dy = -4;
        } else if (GameCanvas.isKeyDown(8)) {
            dy = 4;
        }
        if (dx != 0 || dy != 0) {
            this.walkTo(this.x + dx, this.y + dy);
            if (dx != 0) {
                this.direction = dx < 0 ? Actor.leftDirection : 0;
            }
            this.keyWalking = true;
        } else if (this.keyWalking) {
            this.keyWalking = false;
            GameScreen2.syncPosition();
        }
    }

    private boolean keyWalking;

    public short grade;

    public byte rank;

    public int mapId;

    public int experience;

    public final void updateStats(final int first, final int second, final int third) {
        this.stats[0] = first;
        this.stats[1] = second;
        this.stats[2] = third;
    }

    public final void setExperience(final int experience) {
        this.experience = experience;
    }

    public byte badge;

    public byte status;

    public String[] messages;

    public short effectIcon;

    public short secondIcon;

    public int level;

    public int percent;

    public int secondary;

    public int mana;

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setValue(final int value) {
        this.stats[3] = value;
    }

    public final void setSecondary(final int value) {
        this.secondary = value;
    }

    /** Match-3 battle: current hit points. */
    public int hp;

    /** Match-3 battle: maximum hit points. */
    public int maxHp;

    /** Match-3 battle: current magic points. */
    public int mp;

    /** Match-3 battle: maximum magic points. */
    public int maxMp;

    /** Match-3 battle: hit points still to be added (negative: taken) by the bar animation. */
    public int hpChange;

    /** Match-3 battle: magic points still to be added (negative: taken) by the bar animation. */
    public int mpChange;

    /** Match-3 battle: hits taken in the current exchange (>0: the player is attacked). */
    public int hits;

    /** Match-3 battle: shield value (0 = none). */
    public int shield;

    /** Match-3 battle: frames the shield icon still blinks. */
    public int shieldBlink;

    /** Match-3 battle: -1 walking to attack or back, 0 standing. */
    public int mode;

    public int pose;

    public int state;

    public int animFrame;

    public int height;

    public int homeY;

    /** Match-3 battle: the x the player walks to. */
    public int targetX;

    /** Match-3 battle: the direction the player faces when standing at home. */
    public int baseDirection;

    public boolean selected;

    public boolean inCombat;

    public final void setState(final int state) {
        this.state = state;
        this.animFrame = 0;
    }

    /** Stand-in: actor animations are not drawn; the animation restarts. */
    public final void playAnimation(final int animation) {
        this.animFrame = 0;
    }

    /** Match-3 battle: starts the walk to the attacked player standing at (x, y). */
    public final void knockBack(final int x, final int y) {
        this.targetX = x;
    }

    /** Match-3 battle: the player leaves the game and stands at home again. */
    public final void reset() {
        this.mode = 0;
        this.state = 0;
        this.hpChange = 0;
        this.mpChange = 0;
        this.hits = 0;
        this.shield = 0;
        this.shieldBlink = 0;
        this.selected = false;
        this.inCombat = false;
        this.direction = this.baseDirection;
    }

    public final int getLevel() {
        return this.level;
    }

    public int money;

    /** Stand-in: draws nothing; MenuRenderer's mode selector calls it. */
    public final void drawAvatar(final Graphics g, final int x, final int y, final boolean flipped) {
    }

    /** The kind of home the player is in (the home editor's mode). */
    public byte areaType;

    /** Movement state; the home editor sets 0 (standing) when it places the player. */
    public int moveState;

    /** The zone (area) of the map the player is in (SpawnTask records it in LastPosition). */
    public int zoneId;
}
