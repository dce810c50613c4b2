import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeechBubble
{
    private int lifetime;
    public int posX;
    public int posY;
    public int height;
    private int width;
    private static short borderSize;
    public String[] lines;
    private static SpriteSheet[] cornerSprites;
    private static Image[] tailImages;
    private byte style = 0;
    
    public SpeechBubble() {
    }
    
    public SpeechBubble(final int lifetime, final String content, final byte style) {
        this.style = style;
        this.setContent(lifetime, content);
    }
    
    public final void setPosition(final int x, final int y) {
        this.posX = x;
        this.posY = y;
    }
    
    public final boolean tick() {
        if (this.lifetime > 0) {
            --this.lifetime;
        }
        if (this.lifetime == 0) {
            return true;
        }
        if (GameCanvas.currentScreen == GameScreen3.instance) {
            if (this.posY - this.height < 0) {
                this.posY = this.height + 10;
            }
            if (this.posX - 30 < 0) {
                this.posX = 32;
            }
            if (this.posX + 30 > GameCanvas.screenWidth) {
                this.posX = GameCanvas.screenWidth - 40;
            }
        }
        return false;
    }
    
    public final void setContent(final int lifetime, final String text) {
        this.width = 80 * Layout.scale;
        this.lines = GameCanvas.font.wrapText(text, this.width - 25);
        this.height = Layout.lineHeight * this.lines.length + 4 + 4;
        if (this.height < SpeechBubble.borderSize << 1) {
            this.height = SpeechBubble.borderSize << 1;
        }
        if (this.lines.length == 1) {
            this.width = GameCanvas.font.stringWidth(this.lines[0]) + 20;
        }
        if (this.width < 30 * Layout.scale) {
            this.width = 30 * Layout.scale;
        }
        this.lifetime = lifetime;
    }
    
    public final void paint(final Graphics g) {
        int scale = Layout.scale;
        if (GameCanvas.currentScreen == GameScreen3.instance) {
            scale = 1;
        }
        drawFrame(g, this.posX * scale - this.width / 2, this.posY * scale - this.height, this.width, this.height, (this.style == 1) ? 16773580 : 16777215, (this.style == 1) ? 14957056 : 1, this.style);
        g.drawImage(SpeechBubble.tailImages[this.style], this.posX * scale, this.posY * scale - 1, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < this.lines.length; ++i) {
            GameCanvas.font.drawString(g, this.lines[i], this.posX * scale, this.posY * scale - this.height / 2 + i * Layout.lineHeight - this.lines.length * Layout.lineHeight / 2, 2);
        }
    }
    
    public static void drawFrame(final Graphics g, final int x, final int y, final int width, final int height, final int fillColor, final int borderColor, final byte style) {
        SpeechBubble.cornerSprites[style].drawFrame(0, x, y, 0, g);
        SpeechBubble.cornerSprites[style].drawFrame(1, x + width - SpeechBubble.borderSize, y, 0, g);
        SpeechBubble.cornerSprites[style].drawFrame(3, x, y + height - SpeechBubble.borderSize, 0, g);
        SpeechBubble.cornerSprites[style].drawFrame(2, x + width - SpeechBubble.borderSize, y + height - SpeechBubble.borderSize, 0, g);
        g.setColor(fillColor);
        g.fillRect(x + SpeechBubble.borderSize, y, width - (SpeechBubble.borderSize << 1), SpeechBubble.borderSize);
        g.fillRect(x + SpeechBubble.borderSize, y + height - SpeechBubble.borderSize, width - (SpeechBubble.borderSize << 1), SpeechBubble.borderSize - 1);
        g.fillRect(x, y + SpeechBubble.borderSize, width, height - (SpeechBubble.borderSize << 1));
        g.setColor(borderColor);
        g.fillRect(x + SpeechBubble.borderSize, y, width - (SpeechBubble.borderSize << 1), 1);
        g.fillRect(x + SpeechBubble.borderSize, y + height - 1, width - (SpeechBubble.borderSize << 1), 1);
        g.fillRect(x, y + SpeechBubble.borderSize, 1, height - (SpeechBubble.borderSize << 1));
        g.fillRect(x + width - 1, y + SpeechBubble.borderSize, 1, height - (SpeechBubble.borderSize << 1));
    }
    
    static {
        final String s = "\uE201\uE202\uE203\u0004\uE204\uE205\uE206\uE207\u0005\uE208\uE209\uE20A\uE20B\uE20C";
        final String[] decoded = new String[3];
        int index = 0;
        int segmentLength = 3;
        int pos = -1;
        while (true) {
            ++pos;
            final char[] chars = s.substring(pos, pos + segmentLength).toCharArray();
            final int length = chars.length;
            int i = 0;
            // each character is xored with a key repeating every seven characters
            do {
                switch (i % 7) {
                    case 0: {
                        chars[i] ^= 0x62;
                        break;
                    }
                    case 1: {
                        chars[i] ^= 0x71;
                        break;
                    }
                    case 2: {
                        chars[i] ^= 0x4A;
                        break;
                    }
                    case 3: {
                        chars[i] ^= 0x16;
                        break;
                    }
                    case 4: {
                        chars[i] ^= 0x37;
                        break;
                    }
                    case 5: {
                        chars[i] ^= 0xF;
                        break;
                    }
                    default: {
                        chars[i] ^= 0x69;
                        break;
                    }
                }
                ++i;
            } while (i < length);
            decoded[index++] = new String(chars).intern();
            // the next segment is prefixed by its length
            if ((pos += segmentLength) < s.length()) {
                segmentLength = s.charAt(pos);
                continue;
            }
            break;
        }
        final String[] strings = decoded;
        SpeechBubble.cornerSprites = new SpriteSheet[2];
        SpeechBubble.tailImages = new Image[2];
        ResourcePack.open(Texts.bubblePack);
        SpeechBubble.borderSize = 8;
        SpeechBubble.cornerSprites[0] = SpriteSheet.load("", SpeechBubble.borderSize, SpeechBubble.borderSize);
        SpeechBubble.cornerSprites[1] = SpriteSheet.load(strings[1], SpeechBubble.borderSize, SpeechBubble.borderSize);
        SpeechBubble.tailImages[0] = ResourcePack.loadImage(strings[2]);
        SpeechBubble.tailImages[1] = ResourcePack.loadImage(strings[0]);
        ResourcePack.close();
    }
}
