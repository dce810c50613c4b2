import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EditorScreen extends BaseScreen implements MessageListener {

	public static EditorScreen instance;

	private int cursorTileX;  // cursor tile column
	private int cursorTileY;  // cursor tile row
	private int selectedItem = -1;

	// Menu components
	private MenuCommand placeCommand;
	private MenuCommand okCommand;
	private MenuCommand menuCommand;

	static short tileThreshold = 0;
	public static boolean editing = false;
	private Vector placedItems;
	public byte mode = -1;
	private int selectedTileClass = -1;
	public int selectedSlot = -1;

	private int ownerId;
	public static boolean levelActive = false;

	ItemType[] itemTypes;		 // Tile types that can be painted onto the map

	private Location cursorPos;
	Location startPos;			 // Default starting position on the map

	Record levelData;
	private Image cursorImage;
	private int lastCursorX = -1, lastCursorY = -1;
	private int[] highlightColors =
	{
		0x19C407,     // free cell highlight
		0xE0FA01      // cursor frame
	};
	public int scrollX, scrollY;

	private short specialTileA = 69;
	private short specialTileB = 68;
	short[] savedTiles;          // Copy of the map taken before tile editing starts
	private int cursorFrame = 0;
	Vector storageItems;
	Vector inventoryItems;
	private int menuPage;
	private byte menuFlag;

	private static final String[] stringsCipher;
	private static final String[] stringsCache;

	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "\uE101\uE102\uE103\uE104\uE105\uE106\uE107\uE108\uE109\uE10A\uE10B\uE10C\uE10D\u0006\uE141\uE142\uE143\uE144\uE145\uE146";
		int packedLength = packed.length();
		char partLength = '\r';
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int n;
				switch (j % 7) {
					case 0: {
						n = 100;
						break;
					}
					case 1: {
						n = 57;
						break;
					}
					case 2: {
						n = 119;
						break;
					}
					case 3: {
						n = 98;
						break;
					}
					case 4: {
						n = 42;
						break;
					}
					case 5: {
						n = 114;
						break;
					}
					default: {
						n = 124;
						break;
					}
				}
				chars[j] = (char) (chars[j] ^ n);
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			// Each further part is preceded by its length
			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			break;
		}
		stringsCipher = decoded;
		stringsCache = new String[2];
	}

	private static String decodeString (final int key, final int init) {
		final int index = (key ^ 0x15E4) & 0xffff;
		if (stringsCache[index] == null) {
			final char[] d = stringsCipher[index].toCharArray();
			int k = 215;
			switch (d[0] & 0xff) {
				case 0: { k = 0x8D; break; }
				case 1: { k = 0x3E; break; }
				case 2: { k = 0x17; break; }
				case 3: { k = 0x44; break; }
				case 4: { k = 0xBC; break; }
				case 5: { k = 0x45; break; }
				case 6: { k = 0x86; break; }
				case 7: { k = 0x95; break; }
				case 8: { k = 0x89; break; }
				case 9: { k = 0x6; break; }
				case 10: { k = 0xBB; break; }
				case 11: { k = 0x31; break; }
				case 12: { k = 0x3; break; }
				case 13: { k = 0xA6; break; }
				case 14: { k = 0xAB; break; }
				case 15: { k = 0x98; break; }
				case 16: { k = 0xC9; break; }
				case 17: { k = 0x81; break; }
				case 18: { k = 0xB1; break; }
				case 19: { k = 0x83; break; }
				case 20: { k = 0xFA; break; }
				case 21: { k = 0xC4; break; }
				case 22: { k = 0x48; break; }
				case 23: { k = 0xD9; break; }
				case 24: { k = 0x93; break; }
				case 25: { k = 0xFC; break; }
				case 26: { k = 0xB4; break; }
				case 27: { k = 0x2F; break; }
				case 28: { k = 0x90; break; }
				case 29: { k = 0x42; break; }
				case 30: { k = 0x3D; break; }
				case 31: { k = 0x7D; break; }
				case 32: { k = 0x6E; break; }
				case 33: { k = 0xD1; break; }
				case 34: { k = 0xFB; break; }
				case 35: { k = 0xA0; break; }
				case 36: { k = 0x24; break; }
				case 37: { k = 0x7A; break; }
				case 38: { k = 0x72; break; }
				case 39: { k = 0x8; break; }
				case 40: { k = 0x88; break; }
				case 41: { k = 0xC3; break; }
				case 42: { k = 0xDD; break; }
				case 43: { k = 0x43; break; }
				case 44: { k = 0x16; break; }
				case 45: { k = 0x3C; break; }
				case 46: { k = 0xD6; break; }
				case 47: { k = 0x74; break; }
				case 48: { k = 0x71; break; }
				case 49: { k = 0x3B; break; }
				case 50: { k = 0x22; break; }
				case 51: { k = 0xB6; break; }
				case 52: { k = 0x19; break; }
				case 53: { k = 0x1A; break; }
				case 54: { k = 0xE0; break; }
				case 55: { k = 0x14; break; }
				case 56: { k = 0xA4; break; }
				case 57: { k = 0x9A; break; }
				case 58: { k = 0xB3; break; }
				case 59: { k = 0x27; break; }
				case 60: { k = 0xA3; break; }
				case 61: { k = 0x40; break; }
				case 62: { k = 0xCC; break; }
				case 63: { k = 0xEB; break; }
				case 64: { k = 0xCA; break; }
				case 65: { k = 0x4B; break; }
				case 66: { k = 0x2E; break; }
				case 67: { k = 0x23; break; }
				case 68: { k = 0x59; break; }
				case 69: { k = 0xC5; break; }
				case 70: { k = 0x4A; break; }
				case 71: { k = 0x8E; break; }
				case 72: { k = 0xA8; break; }
				case 73: { k = 0x99; break; }
				case 74: { k = 0x32; break; }
				case 75: { k = 0x94; break; }
				case 76: { k = 0x78; break; }
				case 77: { k = 0xF2; break; }
				case 78: { k = 0x6B; break; }
				case 79: { k = 0x7B; break; }
				case 80: { k = 0xF0; break; }
				case 81: { k = 0xFD; break; }
				case 82: { k = 0xED; break; }
				case 83: { k = 0xE5; break; }
				case 84: { k = 0xCF; break; }
				case 85: { k = 0xBD; break; }
				case 86: { k = 0x5D; break; }
				case 87: { k = 0xF9; break; }
				case 88: { k = 0xBA; break; }
				case 89: { k = 0xA1; break; }
				case 90: { k = 0x0; break; }
				case 91: { k = 0x8F; break; }
				case 92: { k = 0x5; break; }
				case 93: { k = 0x76; break; }
				case 94: { k = 0x3A; break; }
				case 95: { k = 0xEA; break; }
				case 96: { k = 0x7C; break; }
				case 97: { k = 0x37; break; }
				case 98: { k = 0xDF; break; }
				case 99: { k = 0x26; break; }
				case 100: { k = 0xCB; break; }
				case 101: { k = 0x96; break; }
				case 102: { k = 0xE1; break; }
				case 103: { k = 0x5A; break; }
				case 104: { k = 0xD5; break; }
				case 105: { k = 0x7F; break; }
				case 106: { k = 0xBE; break; }
				case 107: { k = 0xC2; break; }
				case 108: { k = 0x7; break; }
				case 109: { k = 0x2D; break; }
				case 110: { k = 0x64; break; }
				case 111: { k = 0xEE; break; }
				case 112: { k = 0xF3; break; }
				case 113: { k = 0x58; break; }
				case 114: { k = 0xC1; break; }
				case 115: { k = 0x5F; break; }
				case 116: { k = 0x4D; break; }
				case 117: { k = 0xA; break; }
				case 118: { k = 0x51; break; }
				case 119: { k = 0x35; break; }
				case 120: { k = 0x68; break; }
				case 121: { k = 0xCE; break; }
				case 122: { k = 0x9B; break; }
				case 123: { k = 0x34; break; }
				case 124: { k = 0x30; break; }
				case 125: { k = 0x13; break; }
				case 126: { k = 0xF7; break; }
				case 127: { k = 0xBF; break; }
				case 128: { k = 0x8A; break; }
				case 129: { k = 0x9E; break; }
				case 130: { k = 0x1F; break; }
				case 131: { k = 0x38; break; }
				case 132: { k = 0x91; break; }
				case 133: { k = 0x25; break; }
				case 134: { k = 0x29; break; }
				case 135: { k = 0x79; break; }
				case 136: { k = 0xC7; break; }
				case 137: { k = 0xD4; break; }
				case 138: { k = 0x20; break; }
				case 139: { k = 0x70; break; }
				case 140: { k = 0xAD; break; }
				case 141: { k = 0x55; break; }
				case 142: { k = 0x6C; break; }
				case 143: { k = 0x2C; break; }
				case 144: { k = 0x7E; break; }
				case 145: { k = 0xAF; break; }
				case 146: { k = 0xF4; break; }
				case 147: { k = 0x8B; break; }
				case 148: { k = 0xE4; break; }
				case 149: { k = 0x92; break; }
				case 150: { k = 0x36; break; }
				case 151: { k = 0x75; break; }
				case 152: { k = 0x1D; break; }
				case 153: { k = 0xB2; break; }
				case 154: { k = 0xE8; break; }
				case 155: { k = 0x8C; break; }
				case 156: { k = 0x4F; break; }
				case 157: { k = 0x1; break; }
				case 158: { k = 0x82; break; }
				case 159: { k = 0x1C; break; }
				case 160: { k = 0x11; break; }
				case 161: { k = 0xEF; break; }
				case 162: { k = 0x85; break; }
				case 163: { k = 0xE9; break; }
				case 164: { k = 0x2B; break; }
				case 165: { k = 0x47; break; }
				case 166: { k = 0xB; break; }
				case 167: { k = 0x49; break; }
				case 168: { k = 0xB0; break; }
				case 169: { k = 0x84; break; }
				case 170: { k = 0x5B; break; }
				case 171: { k = 0x63; break; }
				case 172: { k = 0x39; break; }
				case 173: { k = 0xDB; break; }
				case 174: { k = 0xA9; break; }
				case 175: { k = 0x4; break; }
				case 176: { k = 0x10; break; }
				case 177: { k = 0x33; break; }
				case 178: { k = 0xA7; break; }
				case 179: { k = 0xB5; break; }
				case 180: { k = 0x9D; break; }
				case 181: { k = 0x15; break; }
				case 182: { k = 0x50; break; }
				case 183: { k = 0x61; break; }
				case 184: { k = 0xA2; break; }
				case 185: { k = 0x6F; break; }
				case 186: { k = 0xC; break; }
				case 187: { k = 0x66; break; }
				case 188: { k = 0xE; break; }
				case 189: { k = 0xB8; break; }
				case 190: { k = 0x53; break; }
				case 191: { k = 0xAA; break; }
				case 192: { k = 0x9F; break; }
				case 193: { k = 0x1B; break; }
				case 194: { k = 0x67; break; }
				case 195: { k = 0xDE; break; }
				case 196: { k = 0xFF; break; }
				case 197: { k = 0xC8; break; }
				case 198: { k = 0xF8; break; }
				case 199: { k = 0xF1; break; }
				case 200: { k = 0x5C; break; }
				case 201: { k = 0xC6; break; }
				case 202: { k = 0x57; break; }
				case 203: { k = 0xEC; break; }
				case 204: { k = 0xFE; break; }
				case 205: { k = 0xE2; break; }
				case 206: { k = 0xE7; break; }
				case 207: { k = 0x28; break; }
				case 208: { k = 0xE6; break; }
				case 209: { k = 0xAE; break; }
				case 210: { k = 0xDA; break; }
				case 211: { k = 0xF6; break; }
				case 212: { k = 0xD2; break; }
				case 213: { k = 0x41; break; }
				case 214: { k = 0x87; break; }
				case 215: { k = 0x69; break; }
				case 216: { k = 0xF5; break; }
				case 217: { k = 0x2A; break; }
				case 218: { k = 0x62; break; }
				case 219: { k = 0xB9; break; }
				case 220: { k = 0xE3; break; }
				case 221: { k = 0x65; break; }
				case 222: { k = 0x3F; break; }
				case 223: { k = 0x18; break; }
				case 224: { k = 0x77; break; }
				case 225: { k = 0xD; break; }
				case 226: { k = 0x56; break; }
				case 227: { k = 0x97; break; }
				case 228: { k = 0xDC; break; }
				case 229: { k = 0xF; break; }
				case 230: { k = 0x60; break; }
				case 231: { k = 0x80; break; }
				case 232: { k = 0xA5; break; }
				case 233: { k = 0x9; break; }
				case 234: { k = 0x54; break; }
				case 235: { k = 0xCD; break; }
				case 236: { k = 0x6A; break; }
				case 237: { k = 0x1E; break; }
				case 238: { k = 0x5E; break; }
				case 239: { k = 0xD8; break; }
				case 240: { k = 0x73; break; }
				case 241: { k = 0x52; break; }
				case 242: { k = 0xAC; break; }
				case 243: { k = 0x46; break; }
				case 244: { k = 0x6D; break; }
				case 245: { k = 0xC0; break; }
				case 246: { k = 0x9C; break; }
				case 247: { k = 0x2; break; }
				case 248: { k = 0x4E; break; }
				case 249: { k = 0xD0; break; }
				case 250: { k = 0x21; break; }
				case 251: { k = 0xB7; break; }
				case 252: { k = 0xD3; break; }
				case 253: { k = 0x4C; break; }
				case 254: { k = 0x12; break; }
			}
			int key2 = init & 0xff;
			key2 -= k;
			if (key2 < 0) {
				key2 += 256;
			}
			int key3 = (init & 0xffff) >>> 8;
			key3 -= k;
			if (key3 < 0) {
				key3 += 256;
			}
			for (int i = 0; i < d.length; ++i) {
				if (i % 2 == 0) {
					int tmp = i;
					d[tmp] ^= key2;
					key2 = ((key2 << 5 | key2 >>> 3) ^ d[i]) & 0xff;
				}
				else {
					int tmp = i;
					d[tmp] ^= key3;
					key3 = ((key3 << 5 | key3 >>> 3) ^ d[i]) & 0xff;
				}
			}
			stringsCache[index] = new String(d).intern();
		}
		return stringsCache[index];
	}

	public static EditorScreen getInstance() {
		if(instance==null) {
			instance=new EditorScreen();
		}
		return instance;
	}

	public final void show()
	{
		super.show();
		resetCommands();
	}

	public EditorScreen()
	{
		placeCommand = new MenuCommand(Texts.labelPlace, 0);
		okCommand = new MenuCommand(Texts.okLabel, 1);
		menuCommand = new MenuCommand(Texts.menuLabel, 2);
		ResourcePack.open(Texts.imagePack);
		cursorImage = ResourcePack.loadImage(decodeString(5605, -20910));
		ResourcePack.close();
	}

	private void resetCommands()
	{
		if (ownerId == DucHuy.player.id)
		{
			leftCommand = GameScreen2.getInstance().leftCommand;
			leftCommand.label=Texts.selectLabel;
			centerCommand = menuCommand;
			return;
		}
		centerCommand = menuCommand;
		if(GameCanvas.menuStyle==0){
			leftCommand = GameScreen2.getInstance().leftCommand;
		}
	}

	private void applyLevelState()
	{
		World.addPlayer(DucHuy.player);
		DucHuy.player.x = startPos.col;
		DucHuy.player.y = startPos.row;
		DucHuy.player.moveState = 0;
		Camera.getInstance().moveTo(startPos.col * Layout.scale, startPos.row * Layout.scale);
	}

	public final void close()
	{
		GameScreen2.getInstance().close();
	}

	// -----------------------------------------------------------------------
	// Methods concerning the map layers.
	// -----------------------------------------------------------------------

	private void enterLevel()
	{
		leftCommand = new MenuCommand(Texts.selectLabel, 3);
		rightCommand = new MenuCommand(Texts.okLabel, 4);
		centerCommand = null;
		levelActive=true;
		cursorTileX = (DucHuy.player.x / 24);
		cursorTileY = (DucHuy.player.y / 24);
		World.removePlayer(DucHuy.player);
	}

	private void refreshCursor()
	{
		ResourceCache.clear();
		cursorTileX = (DucHuy.player.x / 24);
		cursorTileY = (DucHuy.player.y / 24);
		World.removePlayer(DucHuy.player);
	}

	private static void buildVisitMenu()
	{
		Vector menu = new Vector();
		for (int i=0; i < World.objects.size(); i++)
		{
			GameObject object = (GameObject)World.objects.elementAt(i);
			if (object.type == 0 && ((Player) object).id != DucHuy.player.id)
			{
				menu.addElement(new MenuCommand(((Player) object).name, 16, ((Player) object).id)); // the id: the objects are sorted again each frame
			}
		}
		PopupMenu.getInstance().show(menu, 0);
	}

	void openTileTypeList()
	{
		refreshCursor();
		if (savedTiles == null)
		{
			savedTiles = new short[World.tileMap.length];
			for (int i=0; i < World.tileMap.length; i++) {
				savedTiles[i] = World.tileMap[i];
			}
		}
		editing=false;
		leftCommand = placeCommand;
		rightCommand = okCommand;
		centerCommand = new MenuCommand(Texts.selectLabel, 5);

		Vector tileTypeRows = new Vector();
		for (int i =0; i < itemTypes.length; i++)
		{
			if (itemTypes[i].price == -1 && itemTypes[i].secondPrice == -1) {
				continue;
			}
			tileTypeRows.addElement(new TextEntry(itemTypes[i].label + "" +
					GameCanvas.formatCell(itemTypes[i].price, itemTypes[i].secondPrice, true) + "", i, i));
		}
		if (tileTypeRows.size() > 0) {
			PopupMenu.getInstance().showList(tileTypeRows, GameCanvas.listStyle);
		}
	}

	private void exitLevel()
	{
		selectedSlot = -1;
		selectedItem = -1;
		levelActive=false;
		editing=false;
		resetCommands();
		rightCommand =null;
		if (World.findPlayer(DucHuy.player.id) == null)
		{
			applyLevelState();
		}
	}


	private void showItemMenu()
	{
		Vector menuItems = new Vector();
		for (int i=0;i<GameDataManager.tasks.size();i++)
		{
			TaskDef node = (TaskDef)GameDataManager.tasks.elementAt(i);
			if (node.kind == 0 || !(mode != 4 && (node.kind == 1 || node.kind == 2) || mode == 4))
				continue;
			int j = node.name.indexOf("\uE000"); // "category<separator>name"; the emptied separator is a filler character
			if (j == -1)
			{
				continue;
			}
			boolean match = false;
			String category = node.name.substring(0, j);
			for (int k = 0; k < menuItems.size(); k++)
				if ( ((MenuCommand)menuItems.elementAt(k)).label.equals(category) )
					match = true;
			if (!match || menuItems.size() == 0)
			{
				menuItems.addElement(new MenuCommand(category, 18, i));
			}
		}
		PopupMenu.getInstance().show(menuItems, 2);
	}

	private void showSearchResults(String searchText)
	{
		exitLevel();
		Vector searchResults = new Vector();
		for (int i=0;i<GameDataManager.tasks.size();i++)
		{
			TaskDef node = (TaskDef)GameDataManager.tasks.elementAt(i);
			int j = node.name.indexOf(searchText);
			if ( node.kind == 0 || j == -1 || !(mode != 4 && (node.kind == 1 || node.kind == 2) || mode == 4) )
				continue;
			String desc = node.name.substring( node.name.indexOf("\uE000") + 1 );
			String priceText = GameCanvas.formatCell(node.price, node.secondPrice, true);
			searchResults.addElement(new TaskEntry("", new SelectTaskAction(this, i, searchText), node, priceText, desc));
		}
		if (searchResults.size() > 0)
		{
			PopupMenu.getInstance().showList(searchResults, GameCanvas.listStyle);
			PopupMenu.callback=new TaskListCloser(this);
		}
	}

	// -----------------------------------------------------------------------
	// Methods dealing with placed items
	// -----------------------------------------------------------------------
	private boolean isPlacementBlocked(TaskDef node)
	{
		if (node.kind != 2 && node.kind != 4 )
		{
			if (World.cellTypes[cursorTileY * World.mapWidth + cursorTileX] != 80)
			{
				GameCanvas.showMessage(Texts.cannotPlaceHere);
				return true;
			}
			for (int i=0;i<node.cells.size();i++)
			{
				Location tile = (Location)node.cells.elementAt(i);
				int col = tile.col + cursorTileX;
				int row = tile.row + cursorTileY;
				if (col < 0 || row < 0 || col >= World.mapWidth || row >= World.mapHeight ||
						World.cellTypes[row * World.mapWidth + col] != 80)
				{
					GameCanvas.showMessage(Texts.cannotPlaceHere);
					return true;
				}
			}
		}
		else
		{
			String message = "";
			for (int i=0;i<placedItems.size();i++)
			{
				Binding item = (Binding)placedItems.elementAt(i);
				if ( i == selectedSlot || item.code != node.id )
					continue;
				if ( cursorTileX == (item.x / 24) && cursorTileY == (item.y / 24) )
				{
					message = Texts.itemAlreadyHere;
					break;
				}
			}
			if (!message.equals(""))
			{
				GameCanvas.showMessage(message);
				return true;
			}
			if (node.kind == 2 || node.kind == 4)
			{
				int top = (cursorTileY - 1) * World.mapWidth + cursorTileX;
				if(	top >= 0 && World.tileMap[top] >= tileThreshold &&
						World.tileMap[cursorTileY * World.mapWidth + cursorTileX] < tileThreshold  	)
				{
					return false;
				}
				GameCanvas.showMessage(Texts.invalidWallPosition);
				return true;
			}
		}
		return false;
	}

	public final void addItem(Binding item)
	{
		if ( isBlockedEdge(item) )
		{
			item.y += 1;
		}
		placedItems.addElement(item);
		World.objects.addElement( item );
		markFootprint(item);
		World.sortObjects( World.objects );
	}

	public final void updateKeys()
	{
		super.updateKeys();
		if(!levelActive){
			GameCanvas.scene.handleInput();
			DucHuy.player.processInput();
			return;
		}
		boolean updateNeeded = false;
		if (GameCanvas.isKeyPressed(2)) // UP
		{
			if (!isBlockedCell(cursorTileX, cursorTileY-1)) {
				cursorTileY -= 1;
			}
			if (cursorTileY < 0) {
				cursorTileY = 0;
			}
			updateNeeded = true;
		}
		else if (GameCanvas.isKeyPressed(4)) // LEFT
		{
			if (!isBlockedCell(cursorTileX -1, cursorTileY)) {
				cursorTileX -= 1;
			}
			if (cursorTileX < 0) {
				cursorTileX = 0;
			}
			updateNeeded = true;
			DucHuy.player.direction = Actor.leftDirection;
		}
		else if (GameCanvas.isKeyPressed(6)) // RIGHT
		{
			if (!isBlockedCell(cursorTileX+1, cursorTileY)) {
				cursorTileX += 1;
			}
			if (cursorTileX >= World.mapWidth) {
				cursorTileX = World.mapWidth - 1;
			}
			updateNeeded = true;
			DucHuy.player.direction = 0;
		}
		else if (GameCanvas.isKeyPressed(8)) // DOWN
		{
			if (!isBlockedCell(cursorTileX, cursorTileY + 1)) {
				cursorTileY += 1;
			}
			if (cursorTileY >= World.mapHeight) {
				cursorTileY = World.mapHeight - 1;
			}
			updateNeeded = true;
		}
		if (GameCanvas.pointerPressed)
		{
			int screenTileX = (Camera.getInstance().x + GameCanvas.pointerX) / (World.tileSize * Layout.scale);
			int screenTileY = (Camera.getInstance().y + GameCanvas.pointerY) / (World.tileSize * Layout.scale);
			// Tapping the cursor cell again triggers the left command
			if (screenTileX == cursorTileX && screenTileY == cursorTileY && leftCommand != null) {
				leftCommand.perform();
			}
			cursorTileX = Math.max(0, Math.min(screenTileX, World.mapWidth - 1)); // a tap off the map stops at its edge, as the keys do
			cursorTileY = Math.max(0, Math.min(screenTileY, World.mapHeight - 1));
			updateNeeded = true;
			GameCanvas.pointerPressed = false;
		}
		if(updateNeeded)
		{
			// Update main player's position
			DucHuy.player.x = (cursorTileX * 24) + 12;
			DucHuy.player.y = (cursorTileY * 24) + 12;
			// Move the item that is being moved along with the cursor
			if (selectedSlot != -1 && placedItems.size() > 0)
			{
				Binding movedItem = (Binding)placedItems.elementAt(selectedSlot);
				movedItem.x = cursorTileX * 24;
				movedItem.y = cursorTileY * 24;
				World.sortObjects( World.objects );
			}
		}
	}

	// True for cells the cursor may not enter
	private static boolean isBlockedCell(int x, int y)
	{
		if (x < 0 || y < 0 || x >= World.mapWidth || y >= World.mapHeight ||
				World.tileMap[(y * World.mapWidth + x)] == World.tileSheet.frameCount - 2 ||
				World.tileMap[(y * World.mapWidth + x)] == -1)
		{
			return true;
		}
		return false;
	}

	public final void update()
	{
		GameScreen2.getInstance().update();
		if(!levelActive && !editing && rightCommand==null && GameScreen2.getInstance().rightCommand != null) {
			rightCommand=World.focusCommand;
		}
	}

	public final void paint(Graphics g) {
		paintGrid(g);
		super.paint(g);
		GameCanvas.paintOverlay(g);
	}

	public final void paintGrid(Graphics g)
	{
		GameCanvas.scene.paintBackground(g);
		// the frames and markers below are in map coordinates; Scene draws with the camera offset itself
		g.translate(-Camera.getInstance().x, -Camera.getInstance().y);
		if (levelActive && GameCanvas.activeDialog == null)
		{
			if (!editing && selectedSlot == -1)
			{
				if (selectedItem != -1)
				{
					/* Draw rectangle around cells that accept the selected tile type */
					for (int i=0; i < World.cellTypes.length; i++)
					{
						if (selectedTileClass == 0 &&
								World.tileMap[i] >= tileThreshold &&
								World.tileMap[i] < itemTypes.length &&
									( itemTypes[World.tileMap[i]].secondPrice != -1 || itemTypes[World.tileMap[i]].price != -1) ||
								selectedTileClass == 1 && World.tileMap[i] < tileThreshold )
						{
							drawFrame(g, 2 + i % World.mapWidth * 24,
									2 + i / World.mapWidth * 24,
									0, 20);
						}
					}
					World.tileSheet.drawFrameAnchored(selectedItem, cursorTileX * 24 * Layout.scale, cursorTileY * 24 * Layout.scale, 0, 0, g);
				}
			}
			else if (selectedItem != -1)
			{
				TaskDef node = (TaskDef)GameDataManager.tasks.elementAt(selectedItem);
				if (node.kind != 2 && node.kind != 4)
				{
					/* Draw rectangle around free positions */
					for (int i=0; i < World.cellTypes.length; i++)
					{
						if (World.cellTypes[i] == 80 &&
								(i % World.mapWidth != cursorTileX ||
								i / World.mapWidth != cursorTileY))
						{
							drawFrame(g, 2 + i % World.mapWidth * 24,
									2 + i / World.mapWidth * 24,
									0, 20);
						}
					}
				}
				else
				{
					/* Draw rectangle around free positions below a wall */
					for (int i=0; i < World.tileMap.length; i++)
					{
						if (i >= World.mapWidth &&
								World.tileMap[i] < tileThreshold &&
								World.tileMap[i - World.mapWidth] >= tileThreshold)
						{
							drawFrame(g, 2 + i % World.mapWidth * 24,
									2 + (i / World.mapWidth) * 24,
									0, 20);
						}
					}
				}
			}
			/* Draw square to show the cursor position */
			drawFrame(g, cursorTileX * 24, cursorTileY * 24, 1, 24);
		}
		g.translate(Camera.getInstance().x, Camera.getInstance().y);
		GameCanvas.scene.paintForeground(g);
		g.translate(-Camera.getInstance().x, -Camera.getInstance().y);
		if (levelActive)
		{
			/* Draw the whole selected item */
			if (editing && selectedItem != -1)
			{
				TaskDef task = (TaskDef)GameDataManager.tasks.elementAt(selectedItem);
				GameDataManager.drawNodeIcon( g, task.spriteId, (cursorTileX * 24 + task.offsetX) * Layout.scale,
						(cursorTileY * 24 + task.offsetY) * Layout.scale,
						0
						);
			}
			if (GameCanvas.activeDialog == null) {
				g.drawImage( cursorImage, (cursorTileX * 24 + 12) * Layout.scale,
						(cursorTileY * 24 + cursorFrame) * Layout.scale, Graphics.HCENTER | Graphics.BOTTOM );
			}
			if (selectedTileClass != -1)
			{
				GameCanvas.font.drawString( g, itemTypes[selectedItem].label + "" +
						GameCanvas.formatCell(itemTypes[selectedItem].price, itemTypes[selectedItem].secondPrice, true) + "",
					(cursorTileX * 24 + 12) * Layout.scale,
					(cursorTileY * 24 - 40) * Layout.scale,
					2
				);
			}
			cursorFrame++;
			if (cursorFrame>5) cursorFrame=0;
		}
		g.translate(Camera.getInstance().x, Camera.getInstance().y);

		GameCanvas.drawMessages(g);
		World.drawEffects(g);
	}

	private void drawFrame(Graphics g, int x, int y, int colorIndex, int size)
	{
		g.setColor( highlightColors[colorIndex] );
		g.drawRect( x * Layout.scale, y * Layout.scale, (size -1) * Layout.scale, (size -1) * Layout.scale );
	}

	/**
	 * Prepares the screen for editing of a level.
	 */
	public final void setupLevel(byte editorMode, int aOwnerId, short[] aMap, byte aWidth, Vector aPlacedItems, Vector aActors)
	{
		mode = editorMode;
		ownerId = aOwnerId;
		placedItems = aPlacedItems;
		World.mapWidth = aWidth;
		World.mapHeight = (short) (aMap.length / aWidth);
		World.tileMap = aMap;
		World.cellTypes = new short[aMap.length];
		if (mode == 4)
		{
			GameCanvas.scene.setBackground( 111 );
		}
		else
		{
			GameCanvas.scene.setBackground( 68 + mode );
		}
		World.loadedPhase = -1;
		int startX = -1;
		int entranceCells = 0;
		for (int col=0; col < aWidth; col++)
		{
			for (int row = 0; row < World.mapHeight; row++)
			{
					if (World.tileMap[row * aWidth + col] < tileThreshold)
					{
						World.cellTypes[row * aWidth + col] = 80;
					}
					else
					{
						World.cellTypes[row * aWidth + col] = 88;
					}
			}
			if (World.tileMap[(World.mapHeight -1) * aWidth + col] == levelData.image.getHeight() / (24 * Layout.scale) -1)
			{
				World.tileMap[(World.mapHeight -1) * aWidth + col] = World.tileMap[(World.mapHeight -2) * aWidth + col];
				World.cellTypes[(World.mapHeight -1) * aWidth + col] = 21;
				entranceCells += 1;
				if (startX == -1) {
					startX = col * 24;
				}
			}
		}
		startPos = new Location( startX + (entranceCells * 24) / 2, World.mapHeight * 24 - 30);
		DucHuy.player.x = startPos.col;
		DucHuy.player.y = startPos.row;
		Pet pet = World.findPet(DucHuy.player.id);
		if (pet != null)
		{
			pet.setPosition(DucHuy.player.x,DucHuy.player.y);
			pet.refresh();
		}
		Camera.getInstance().setStyle(70 + mode);
		World.tileSheet = new SpriteSheet(levelData.image, 24 * Layout.scale,
				24 * Layout.scale);
		for (int p=0;p<aActors.size();p++)
		{
			Player actor = (Player)aActors.elementAt(p);
			actor.destX =  actor.x;
			actor.destY =  actor.y;
			if ( actor.id != DucHuy.player.id )
			{
				World.addPlayer(actor);
			}
		}
		int lastX = 0;
		int lastY = 0;
		for (int s=0;s<placedItems.size();s++)
		{
			Binding item = (Binding)placedItems.elementAt(s);
			if (item.x == 0 && item.y == 0 )
			{
				// Items without a position go to the first free cell
				boolean placed = false;
				for (int i =0; i< World.tileMap.length; i++) {
					if (World.cellTypes[i] == 80)
					{
						placed = true;
						item.x = (i%World.mapWidth)*24;
						item.y = (i/World.mapWidth)*24;
						lastX = item.x;
						lastY = item.y;
						markFootprint(item);
						GameService.getInstance().sendItemPosition(item.code, 0, 0, item.x / 24, item.y / 24, item.state);
						break;
					}
				}
				if (!placed)
				{
					item.x = lastX;
					item.y = lastY;
					GameService.getInstance().sendItemPosition(item.code, 0, 0, item.x / 24, item.y / 24, item.state);
				}
			}
			if ( isBlockedEdge(item) )
			{
				item.y++;
			}
		}
		GameScreen2.getInstance();
		GameScreen2.syncPosition();
		for (int i=0; i < placedItems.size(); i++)
		{
			Binding item = (Binding)placedItems.elementAt(i);
			World.objects.addElement( item );
			markFootprint(item);
		}
		World.sortObjects( World.objects );
		show();

		GameCanvas.refresh();
	}

	private static boolean isBlockedEdge(Binding item)
	{
		if ( GameDataManager.findTask(item.code).kind != 2 && GameDataManager.findTask(item.code).kind != 4 )
		{
			int top = (item.y / 24 - 1) * World.mapWidth + item.x / 24;
			if(	top >= 0 && World.tileMap[top] >= tileThreshold &&
					World.tileMap[(item.y / 24) * World.mapWidth + item.x / 24] < tileThreshold )
			{
				return true;
			}
		}
		return false;
	}

	// -----------------------------------------------------------------------
	// Methods dealing with commands and menu handling.
	// -----------------------------------------------------------------------

	/** The -73 reply: keeps the tile-sheet record (short revision, short threshold, image bytes) and loads it. */
	final void storeLevelData(byte[] data) {
		MathUtil.save(decodeString(5604, -14959), data);
		loadLevelData();
		if (GameCanvas.pendingResult == 1 && GameScreen2.pendingEvent != -1) // onResult waited for the sheet: the home asked for goes on
		{
			GameCanvas.pendingResult = 0;
			GameService.getInstance().requestEnter(GameScreen2.pendingEvent);
			GameScreen2.pendingEvent = -1;
		}
	}

	private Record loadLevelData() {
		final DataInputStream dis = GameDataManager.openStream(decodeString(5604, -14959));
		if (dis == null) {
			return null;
		}
		levelData = new Record();
		try {
			levelData.revision = dis.readShort();
			tileThreshold = dis.readShort();
			final byte[] imgData = new byte[dis.available()];
			dis.read(imgData);
			levelData.image = MathUtil.decodeImage(imgData);
			dis.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			levelData = null; // a sheet that can't be read is asked for again
		}
		return levelData;
	}

	public final void onDialogCommand(int commandId, int value)
	{
		switch (commandId)
		{
		case 0:
			// Paint the selected tile type onto the cursor cell
			if (selectedItem != -1)
			{
				int cell = cursorTileY * World.mapWidth + cursorTileX;
				if (itemTypes[World.tileMap[cell]].secondPrice == -1 && itemTypes[World.tileMap[cell]].price == -1)
				{
					GameCanvas.showMessage(Texts.cannotPlaceHere);
					return;
				}
				if (selectedItem < tileThreshold && World.tileMap[cell] >= tileThreshold ||
						selectedItem >= tileThreshold && World.tileMap[cell] < tileThreshold)
				{
					GameCanvas.showMessage(Texts.cannotPlaceHere);
					return;
				}
				lastCursorX = cursorTileX;
				lastCursorY = cursorTileY;
				World.tileMap[cursorTileY * World.mapWidth + cursorTileX] = (short) selectedItem;
			}
			return;
		case 1:
		{
			selectedItem = -1;
			selectedTileClass = -1;
			lastCursorX = -1;
			lastCursorY = -1;
			boolean changed = false;
			for (int i = 0; i < savedTiles.length; i++)
			{
				if (savedTiles[i] != World.tileMap[i])
				{
					changed = true;
					break;
				}
			}
			if (changed)
			{
				GameService.getInstance().sendTiles(World.tileMap, 0);
				GameCanvas.closeDialog();
			}
			applyLevelState();
			levelActive = false;
			resetCommands();
			rightCommand = null;
			return;
		}
		case 2:
		{
			Vector menuItems = new Vector();
			if (ownerId == DucHuy.player.id)
			{
				menuItems.addElement(new MenuCommand(Texts.labelStorage, 1));
				menuItems.addElement(new MenuCommand(Texts.labelEdit, 2));
				int playerCount = 0;
				for (int i=0;i<World.objects.size();i++)
				{
					if (((GameObject)World.objects.elementAt(i)).type == 0)
						playerCount++;
				}
				if (playerCount > 1)
				{
					menuItems.addElement(new MenuCommand(Texts.labelVisit, 3));
				}
				menuItems.addElement(new MenuCommand(Texts.labelFindByName, 4));
			}
			menuItems.addElement(new MenuCommand(Texts.labelExit, 5));
			PopupMenu.getInstance().show(menuItems, 0);
			return;
		}
		case 3:
		{
			Vector menuItems = new Vector();
			menuItems.addElement(new MenuCommand(Texts.labelMove, 11));
			menuItems.addElement(new MenuCommand(Texts.labelFlip, 12));
			menuItems.addElement(new MenuCommand(Texts.removeLabel, 13));
			PopupMenu.getInstance().show(menuItems, 2);
			// Place the popup above the cursor, inside the screen
			PopupMenu popup = PopupMenu.getInstance();
			popup.left = cursorTileX * 24 * Layout.scale - Camera.getInstance().x - PopupMenu.getInstance().width / 2 + 12;
			popup.top = cursorTileY * 24 * Layout.scale - Camera.getInstance().y - PopupMenu.getInstance().height - 12;
			if (popup.left < 0) {
				popup.left = 0;
			}
			if (popup.top < 0) {
				popup.top = 0;
			}
			return;
		}
		case 4:
			exitLevel();
			return;
		case 5:
			openTileTypeList();
			return;
		case 8:
			ChoiceDialog.getInstance();
			GameCanvas.activeDialog = null;
			return;
		case 50:
			// Save the edited tiles
			GameService.getInstance().sendTiles(World.tileMap, 1);
			savedTiles = null; // the saved tiles are the next edit's snapshot
			GameCanvas.closeDialog();
			return;
		case 51:
			// Discard the edited tiles
			World.tileMap = savedTiles;
			savedTiles = null;
			Saver.save();
			return;
		case 53:
			GameService.getInstance().sendDelete(0);
			GameCanvas.closeDialog();
			return;
		case 100:
			GameService.getInstance().sendFind(GameCanvas.input.selectedItem.text, 0, 0);
			GameCanvas.refresh();
			return;
		case 101:
			GameService.getInstance().sendName(GameCanvas.input.selectedItem.text, (byte)0);
			break;
		default:
			break;
		}
	}

	private void clearFootprint(Binding item)
	{
		int total = 0;
		for (int i=0; i < placedItems.size(); i++)
		{
			Binding other = (Binding)placedItems.elementAt(i);
			if( other.x / 24 == item.x / 24 &&
					( other.y / 24 ) == (item.y / 24) )
			{
				total ++;
			}
		}
		if (total == 1)
		{
			TaskDef node = GameDataManager.findTask(item.code);
			for (int r=0;r<node.cells.size();r++)
			{
				Location mapCell = (Location)node.cells.elementAt(r);
				World.cellTypes[(item.y / 24 + mapCell.row) * World.mapWidth + (mapCell.col + (item.x / 24))] = 80;
			}
		}
	}

	public final void removeItem(Binding removed)
	{
		Binding result = null;
		for (int j = 0; j < placedItems.size(); j++)
		{
			Binding placed = (Binding)placedItems.elementAt(j);
			if (placed.x / 24 == removed.x &&
				placed.y / 24 == removed.y &&
				placed.code == removed.code)
			{
				result = placed;
				break;
			}
		}
		if (result != null) {
			clearFootprint(result);
		}
		World.objects.removeElement(result);
		placedItems.removeElement(result);
		Saver.save();
		GameCanvas.refresh();
	}

	public final void markFootprint(Binding item)
	{
		TaskDef node = GameDataManager.findTask(item.code);
		int cellValue = 88;
		if(node.id==specialTileB)
			cellValue =  112;
		else if( node.id == specialTileA)
			cellValue =  111;
		else if(node.footprintType==1)
			cellValue =  79;
		else if(node.footprintType==2)
			cellValue =  67;
		for (int r=0; r < node.cells.size(); r++)
		{
			Location mapCell = (Location)node.cells.elementAt(r);
			World.cellTypes[(item.y / 24 + mapCell.row) * World.mapWidth + (item.x / 24 + mapCell.col)] = (short)cellValue;
		}
	}

	public final void onResult(int requestId, int areaType, short revision, Vector actors)
	{
		if (requestId == 0)
		{
			DucHuy.player.areaType = (byte)areaType;
			GameScreen2.getInstance().show();
			boolean ok = true;
			if (levelData == null)
			{
				loadLevelData();
				if ( levelData == null || revision != levelData.revision )
				{
					ok = false;
					if (levelData == null)
					{
						levelData = new Record();
						levelData.revision = revision;
					}
					BaseHandler service = GameService.getInstance();
					service.beginRequest( (byte)-73 );
					service.send();
				}
			}
			if ( ok )
			{
				if (GameScreen2.pendingEvent != -1)
				{
					GameService.getInstance().requestEnter(GameScreen2.pendingEvent);
					GameScreen2.pendingEvent = -1;
					return;
				}
				GameCanvas.pendingResult=1;
				GameCanvas.refresh();
				return;
			}
			GameCanvas.pendingResult=1;
			return;
		}
		for (int i=0;i<actors.size();i++) {
			Player reported = (Player)actors.elementAt(i);
			Player player = ActorRegistry.findActor(reported.id);
			if (reported != null && player != null) {
				player.areaType = reported.areaType;
			}
		}
		GameCanvas.refresh();
		showActorList();
	}

	public final void keyPressed(int keyCode) {
		KeyBindings.getInstance().handle(keyCode, this);
		super.keyPressed(keyCode);
	}

	public final void onMessage(String message) {
		if ( message.trim().equals("") ) {
			return;
		}
		GameService.getInstance().sendChat(message);
	}

	// No packets are routed to the editor: packets reach GameMessageHandler and its sub-handlers.
	public final void onEvent(StreamBuffer stream) {
	}

	public final void showActorList()
	{
		if (ActorRegistry.actors == null)
		{
			GameCanvas.closeDialog();
			GameService.getInstance().loadActors();
			ActorRegistry.state = 2;
		}
		else if ( ActorRegistry.reloadPending )
		{
			ActorRegistry.reloadPending = false;
			GameCanvas.closeDialog();
			GameService.getInstance().requestActors(1);
		}
		else
		{
			Vector actorsHere = new Vector();
			for (int i=0;i<ActorRegistry.actors.size();i++)
			{
				Player actor = (Player)ActorRegistry.actors.elementAt(i);
				if ( actor.areaType != mode )
					continue;
				actorsHere.addElement(actor);
			}
			if (actorsHere.size() == 0)
			{
				if (GameCanvas.currentScreen == ActorRegistry.getCurrent())
				{
					ActorRegistry.getCurrent().popup.close();
				}
				GameCanvas.showMessage( Texts.nobodyHere );
			}
			else
			{
				ActorRegistry.getCurrent().show();
				ActorRegistry.shownActors=actorsHere;
				ActorRegistry.getCurrent().buildList();
				ActorRegistry.getCurrent().display();
			}
		}
	}

	public final void onMenuCommand(int command, int index)
	{
		int itemSlot = -1;
		for (int i=0;i<placedItems.size();i++)
		{
			Binding binding = (Binding)placedItems.elementAt(i);
			if ( (binding.x / 24) == cursorTileX && (binding.y / 24) == cursorTileY)
			{
				itemSlot = i;
				break;
			}
		}
		Binding item = null;
		if (itemSlot != -1)
		{
			item = (Binding)placedItems.elementAt(itemSlot);
		}
		switch (command)
		{
		case 1: {
			BaseHandler service = GameService.getInstance();
			service.beginRequest( (byte)-87 );
			service.send();
			return;
		}
		case 2: {
			final Vector menuItems = new Vector();
			menuItems.addElement(new MenuCommand(Texts.labelAddItem, 6));
			menuItems.addElement(new MenuCommand(Texts.labelEditTiles, 7));
			if (this.placedItems.size() > 0) {
				menuItems.addElement(new MenuCommand(Texts.labelArrange, 8));
			}
			PopupMenu.getInstance().show(menuItems, 2);
			return;
		}
		case 3: {
			buildVisitMenu();
			return;
		}
		case 4: {
			GameCanvas.input.showInput(Texts.promptName + "", 100, 2);
			return;
		}
		case 5: {
			GameScreen2.getInstance().close();
			return;
		}
		case 6: {
			this.showItemMenu();
			return;
		}
		case 7: {
			levelActive = true;
			if (this.itemTypes == null) {
				ResourceCache.clear();
				final BaseHandler service = GameService.getInstance();
				service.beginRequest((byte)(-43));
				service.send();
				GameCanvas.closeDialog();
				return;
			}
			this.openTileTypeList();
			return;
		}
		case 8: {
			this.enterLevel();
			return;
		}
		case 11: {
			if (itemSlot == -1) {
				GameCanvas.showMessage(Texts.noItemHere);
				return;
			}
			this.selectedSlot = itemSlot;
			for (int j = 0; j < GameDataManager.tasks.size(); ++j) {
				if (((TaskDef)GameDataManager.tasks.elementAt(j)).id == item.code) {
					this.selectedItem = j;
					break;
				}
			}
			this.centerCommand = null;
			this.rightCommand = null;
			this.clearFootprint(item);
			this.cursorPos = new Location(this.cursorTileX, this.cursorTileY, item.code);
			this.leftCommand = new MenuCommand(Texts.confirmLabel, new GameUpdateTask(this, item));
			return;
		}
		case 12: {
			if (itemSlot == -1) {
				GameCanvas.showMessage(Texts.noItemHere);
				return;
			}
			if (item.state == 0) {
				item.state = 2;
			}
			else {
				item.state = 0;
			}
			GameService.getInstance().sendItemPosition(item.code, this.cursorTileX, this.cursorTileY, this.cursorTileX, this.cursorTileY, item.state);
			return;
		}
		case 13: {
			if (itemSlot != -1 && item.code != specialTileA) {
				GameCanvas.showConfirm(Texts.confirmRemove, new RemoveFurnitureAction(item));
				return;
			}
			GameCanvas.showMessage(Texts.noItemHere);
			return;
		}
		case 14: {
			ListScreen.getInstance().close();
			GameCanvas.showConfirm(Texts.confirmDelete, 53);
			return;
		}
		case 15: {
			MenuItem[] menuEntries=new MenuItem[3];
			for(int j=0;j<3;j++){
				menuEntries[j]=new MenuItem();
				menuEntries[j].kind=2;
			}
			menuEntries[0].setEnabled(true);
			MenuCommand menuHandler=new MenuCommand(Texts.okLabel,new ChoiceHandler(menuEntries));
			ListScreen.getInstance().close();
			ChoiceDialog.getInstance().show(menuEntries,Texts.chooseTitle,Texts.chooseText,menuHandler);
			GameCanvas.activeDialog=ChoiceDialog.getInstance();
			ChoiceDialog.getInstance().leftCommand=new MenuCommand(Texts.backLabel,8);
			return;
		}
		case 16: {
			final Player visited = World.findPlayer(index);
			if (visited != null) {
				GameService.getInstance().sendVisit(visited.id);
				return;
			}
			break;
		}
		case 17: {
			for (int j = 0; j < this.itemTypes.length; ++j) {
				if (j == index) {
					/* Return to the last edited cell */
					if (this.lastCursorX != -1) {
						this.cursorTileX = this.lastCursorX;
						this.cursorTileY = this.lastCursorY;
						DucHuy.player.x = this.lastCursorX * 24;
						DucHuy.player.y = this.lastCursorY * 24;
						Camera.getInstance().moveTo(DucHuy.player.x * Layout.scale, DucHuy.player.y * Layout.scale);
					}
					this.selectedItem = j;
					if (this.selectedItem < EditorScreen.tileThreshold) {
						this.selectedTileClass = 1;
					}
					else {
						this.selectedTileClass = 0;
					}
				}
			}
			return;
		}
		case 18: {
			for (int j = 0; j < GameDataManager.tasks.size(); ++j) {
				if (j != index) {
					continue;
				}
				final TaskDef node = (TaskDef)GameDataManager.tasks.elementAt(j);
				if (node.kind != 0 && (this.mode != 4 && (node.kind == 1 || node.kind == 2) || this.mode == 4)) {
					final int i = node.name.indexOf("\uE000");
					if (i != -1) {
						this.showSearchResults(node.name.substring(0, i));
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Shows the two item lists in the tabbed screen.
	 */
	public final void showStorageTabs(Vector inventory, Vector storage, int page, byte flag)
	{
		inventoryItems = inventory;
		storageItems = storage;
		menuPage = page;
		menuFlag = flag;
		Vector inventoryRows = GameScreen2.getInstance().buildItemRows(inventory, DucHuy.player.id, 3);
		Vector storageRows = GameScreen2.getInstance().buildItemRows(storage, DucHuy.player.id, 2);
		if (GameCanvas.currentScreen == HudMenu.current)
		{
			return;
		}
		ListScreen.getInstance().modal = true;
		ListScreen.getInstance().setTabs( new String[] { Texts.inventoryTab, Texts.labelStorage }, new Vector[] { inventoryRows, storageRows}, null);
		MenuCommand inventoryCommand = GameScreen2.getInstance().createItemCommand(inventory, 1, 1, false);
		MenuCommand closeCommand = new MenuCommand(Texts.menuLabel, new CloseAction());
		ListScreen.getInstance().tabCommands[0] = inventoryCommand;
		ListScreen.getInstance().tabCommands[1] = closeCommand;
		if (GameCanvas.currentScreen != ListScreen.getInstance())
		{
			ListScreen.getInstance().show();
		}
	}

	public static void showPrompt()
	{
		GameCanvas.input.showInput(Texts.promptName, 101, 2);
	}

	/** The server's answer (96) to the tiles OK sent: keep them (command 50) or discard them (51). */
	static void showSavePrompt(String text)
	{
		MessageBox box = new MessageBox("", 0, new MenuCommand(Texts.okLabel, 50), new MenuCommand(Texts.cancelLabel, 51), true);
		box.setText(text);
		GameCanvas.openDialog(box);
	}

	public final void onConfirm(boolean accepted, String message)
	{
		if (!accepted)
		{
			GameCanvas.showMessage(message);
			return;
		}
		int tab = ListScreen.selectedTab;
		int selected = ListScreen.selectedIndex;
		// Move the selected entry to the other list
		if (tab == 0 )
		{
			Item item = (Item)inventoryItems.elementAt(selected);
			storageItems.addElement(item);
			inventoryItems.removeElement( item );
		}
		else
		{
			Item item = (Item)storageItems.elementAt(selected);
			inventoryItems.addElement(item);
			storageItems.removeElement( item );
		}
		refreshMenu();
		GameCanvas.refresh();
	}

	public final void refreshMenu()
	{
		int tab = ListScreen.selectedTab;
		int index = ListScreen.selectedIndex;
		ListScreen.getInstance().close();
		showStorageTabs(inventoryItems, storageItems, menuPage, menuFlag);
		ListScreen.selectedTab = tab;
		ListScreen.getInstance().rebuildList();
		if (index >= ListScreen.getInstance().tabItems[tab].size()) {
			index =0;
		}
		ListScreen.selectedIndex = index;
		ListScreen.getInstance().updateSelection();
		GameCanvas.listView.setSelected(ListScreen.selectedIndex);
	}

	public final void showResults(byte type, String label, String[] names, short[] prices, short[] itemIds, String[] descriptions, String[] sprites, int[] slots, short[] costs)
	{
		GameScreen2.getInstance();
		GameScreen2.copyToPreview(DucHuy.player);
		Vector menuItems = new Vector();
		for (int i=0;i<names.length;i++)
		{
			menuItems.addElement(new ResultEntry(Texts.selectLabel,
					new ResultAction(type, itemIds[i], sprites[i]),
					i,
					names[i],
					prices[i],
					descriptions[i],
					slots == null ? -1 : slots[i],
					costs[i] ));
		}
		if (menuItems.size() > 0)
		{
			ListScreen.getInstance().show();
			ListScreen.resultMode = true;
			ListScreen.getInstance().setTabs( new String[] {label}, new Vector[] {menuItems}, null);
		}
	}

	// -----------------------------------------------------------------------
	// Accessors used by the action classes.
	// -----------------------------------------------------------------------

	static void callRefreshCursor(EditorScreen screen) {
		screen.refreshCursor();
	}

	static int getLastCursorX(EditorScreen screen) {
		return screen.lastCursorX;
	}

	static void setCursorTileX(EditorScreen screen, int value) {
		screen.cursorTileX = value;
	}

	static int getLastCursorY(EditorScreen screen) {
		return screen.lastCursorY;
	}

	static void setCursorTileY(EditorScreen screen, int value) {
		screen.cursorTileY = value;
	}

	static void setSelectedItem(EditorScreen screen, int value) {
		screen.selectedItem = value;
	}

	static int getCursorTileX(EditorScreen screen) {
		return screen.cursorTileX;
	}

	static void setLastCursorX(EditorScreen screen, int value) {
		screen.lastCursorX = value;
	}

	static int getCursorTileY(EditorScreen screen) {
		return screen.cursorTileY;
	}

	static void setLastCursorY(EditorScreen screen, int value) {
		screen.lastCursorY = value;
	}

	// Asks for payment of the chosen task when it can be placed at the cursor
	static void selectTask(EditorScreen screen, int index, String searchText) {
		TaskDef node = (TaskDef)GameDataManager.tasks.elementAt(index);
		if (!screen.isPlacementBlocked(node)) {
			GameCanvas.showPriceDialog(node.price, node.secondPrice, new PayAction(screen, node, searchText),
					new PayAltAction(screen, node, searchText), new ClearSessionAction(screen));
		}
	}

	static void callShowItemMenu(EditorScreen screen) {
		screen.showItemMenu();
	}

	static boolean callIsPlacementBlocked(EditorScreen screen, TaskDef node) {
		return screen.isPlacementBlocked(node);
	}

	static Location getCursorPos(EditorScreen screen) {
		return screen.cursorPos;
	}

	static boolean callIsBlockedEdge(Binding item) {
		return isBlockedEdge(item);
	}

	static void callEnterLevel(EditorScreen screen) {
		screen.enterLevel();
	}

	static void callShowSearchResults(EditorScreen screen, String searchText) {
		screen.showSearchResults(searchText);
	}

	static void callExitLevel(EditorScreen screen) {
		screen.exitLevel();
	}
}
