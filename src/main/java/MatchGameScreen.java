import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * 三消类游戏中处理游戏玩法的类，含各游戏状态的主要处理，包括每个消除动画的绘制
 */
public final class MatchGameScreen extends GameScreen3 {
    public static MatchGameScreen instance;

    private Tile[][] tiles = new Tile[8][8]; //8x8的块的布局
    private int originX; //块布局原点X坐标
    private int originY; //y坐标
    private int cellSize; //块的大小
    private int swapIndex; //当前被选择 要交换的块的index
    private int cascadeTimer = -1; //连锁动画计时器

    private int playerBarX;
    private int opponentBarX;

    private byte attackPhase = -1; //攻击动画阶段标志
    private Vector effects = new Vector();
    private boolean swapPending = false; //交换块动画等待标志
    private boolean animating = false; //消除块动画中标志

    private MenuCommand selectCommand; //选择块的命令
    private MenuCommand skipCommand; //结束回合的命令

    private SpriteSheet effectSheet; //动画精灵表

    private byte tileDrawSize; //块绘制大小，根据不同屏幕分辨率设定
    private int cursorIndex = 0; //光标所在块的index
    public int attackerId = -1; //攻击方的玩家id
    private boolean menuOpen = false; //结果对话框已打开标志
    public boolean specialActive = false; //技能效果激活标志
    private boolean firstTurn = false; //第一个操作

    private int[][] colOffsets = {
            {1, -2}, {1, -1}, {1, -1}, {1, 3}, {1, 2}, {1, 2}, {0, 0}, {0, -1},
            {0, 1}, {0, 0}, {0, -1}, {0, 1}, {-1, 1}, {-1, 1}, {-1, -1}, {1, 1}
    };
    private int[][] rowOffsets = {
            {0, 0}, {0, -1}, {0, 1}, {0, 0}, {0, -1}, {0, 1}, {1, 3}, {1, 2},
            {1, 2}, {1, -2}, {1, -1}, {1, -1}, {-1, -1}, {1, 1}, {-1, 1}, {-1, 1}
    };

    private int[][] colPairs = {{-1, -2}, {0, 0}, {1, 2}, {0, 0}, {-1, 1}, {0, 0}};
    private int[][] rowPairs = {{0, 0}, {-1, -2}, {0, 0}, {1, 2}, {0, 0}, {-1, 1}};
    private boolean dragging = false; //触屏拖动标志
    private static final String[] encStrings;
    private int barWidth; //角色血槽的宽度

    private Vector comboMarks = new Vector(); //连锁动画标志游戏对象集合
    private boolean clearRequested = false; //无可消除块时结束回合
    private boolean awaitingMove = false; //等待服务器指令标志
    private static final String[] decStrings;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "\uE101\uE102\u0004\uE103\uE104\uE105\uE106";
        int packedLength = packed.length();
        int chunkLength = 2;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 59;
                        break;
                    case 1:
                        key = 53;
                        break;
                    case 2:
                        key = 7;
                        break;
                    case 3:
                        key = 94;
                        break;
                    case 4:
                        key = 72;
                        break;
                    case 5:
                        key = 27;
                        break;
                    default:
                        key = 51;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            // 下一段的长度写在段前
            chunkLength = packed.charAt(pos);
        }
        encStrings = decoded;
        decStrings = new String[2];
    }

    public static MatchGameScreen getInstance() {
        if (instance == null) {
            instance = new MatchGameScreen();
        }
        return instance;
    }

    public MatchGameScreen() {
        selectCommand = new MenuCommand(Resources.selectLabel,
                20); //游戏区选择命令

        skipCommand = new MenuCommand(Resources.skipLabel, //结束回合命令
                21);
        ResourcePack.open(Resources.matchPack);

        effectSheet = SpriteSheet.load(decodeString(9067, -8062), 11 * //消除动画精灵表
                Layout.scale, 11 * Layout.scale);
        ResourcePack.close();
    }

    public final void onDialogCommand(int cmd, int param) {
        switch (cmd) {
            case 21:
                endTurn();
                break;
            case 20: {
                if (!swapPending) {
                    if (swapIndex == -1) {
                        if (leftCommand ==
                                selectCommand && currentTurn == DucHuy.player.id &&
                                !animating) {
                            swapIndex = cursorIndex;
                        } else {
                            swapIndex = -1;
                        }
                    } else {
                        swapIndex = -1;
                    }
                }
            }
            break;
        }
        super.onDialogCommand(cmd, param);
    }

    /**
     * ends the turn: notifies the server and disables the board
     */
    private void endTurn() {
        GameService service = GameService.getInstance();
        try {
            service.send((byte) 49);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        service.flush();
        currentTurn = -1; //不设置当前执行
        leftCommand = GameScreen3.emptyCommand;
        rightCommand = null;
    }

    public final void updateLayout() {
        super.updateLayout();
        if (GameCanvas.canvasHeight > 250) {
            cellSize = 24 *
                    Layout.scale;
            tileDrawSize = (byte) (24 * Layout.scale);
        } else {
            cellSize = 16;
            tileDrawSize = 16;
        }

        barWidth = 40 * Layout.scale;

        if (attackPhase == -1 || !inGame) {
            originX =
                    (GameCanvas.screenWidth - (cellSize << 3)) / 2;
        }
        originY = cellSize / 2 + 2;

        if (GameCanvas.screenWidth < 160) {
            originY = 0;
        }
    }

    public final void startGame(int turnPlayer, int seconds,
                                byte[][] tileIds) {
        BaseScreen.clearState();
        resetScreen();

        menuOpen = false; //set menu closed
        currentTurn = turnPlayer;

        turnSeconds = seconds;
        leftCommand = null;
        rightCommand = null;

        attackerId = -1;

        turnDeadline = System.currentTimeMillis() + turnSeconds * 1000;
        if (DucHuy.player.id == currentTurn) {
            firstTurn = true;
        }

        updateLayout();
        layoutPlayers();
        inGame = true;
        swapIndex = -1;
        fillBoard(tileIds);
        GameCanvas.refresh();
    }

    public final void layoutPlayers() {
        Camera.getInstance().clear();
        int left = originX;
        int boardSize = cellSize << 3;

        if (GameCanvas.canvasHeight < 250) {
            boardSize = GameCanvas.screenWidth - 50;
            left = 25;
        }

        for (int i = 0; i < playerCount; i++) {
            Player unit = (Player) players.elementAt(i);
            if (unit.id == -1) {
                continue;
            }
            if (unit.id != DucHuy.player.id) {
                World.addPlayer(unit);
            }
            unit.y =
                    unit.homeY = GameCanvas.canvasHeight - GameCanvas.softKeyHeight -
                            Layout.fontHeight / 2;

            if (unit.homeY < (cellSize << 3)) {
                left = originX - barWidth - 15 * Layout.scale;
                if (left < 0) {
                    left = 0;
                }
            }

            if (GameCanvas.screenWidth < 160) {
                unit.y = unit.homeY =
                        GameCanvas.canvasHeight - 10;
            }
            if (GameCanvas.layoutMode == 0 && GameCanvas.screenWidth > 200) {
                unit.y =
                        unit.homeY = unit.y - 10;
            }

            if (unit.id == DucHuy.player.id) {
                playerBarX = left + 15 * Layout.scale + barWidth;
                unit.x = unit.targetX = playerBarX;
                unit.direction =
                        0;
                unit.baseDirection = 0;
            } else {
                opponentBarX =
                        left + boardSize - 15 * Layout.scale -
                                barWidth;
                unit.x = unit.targetX = opponentBarX;
                unit.baseDirection = Actor.leftDirection;
                unit.direction =
                        Actor.leftDirection;
            }

            unit.animFrame = 0;
            unit.state = 0;
            unit.setState(unit.state);
        }
    }

    private void fillBoard(byte[][] tileIds) {
        animating = true;
        for (int row = 7; row >= 0; --row) {
            int fallSpeed = 20;
            for (int col = 7; col >= 0; --col) {
                tiles[row][col] = new Tile(col *
                        cellSize, row * cellSize, tileIds[row][col]);

                tiles[row][col].aux =
                        tiles[row][col].y;
                tiles[row][col].vy = -fallSpeed;
                --fallSpeed;
                tiles[row][col].falling = true;
                tiles[row][col].y = -(col * cellSize + 24);
            }
        }
    }

    public final void update() {
        super.update();

        if (inGame || forceUpdate) {
            if (turnDeadline != 0L) {
                currentTime = System.currentTimeMillis();
                if (currentTime > turnDeadline) {
                    turnDeadline = 0L;
                    if (currentTurn == DucHuy.player.id &&
                            leftCommand == selectCommand) {
                        endTurn();
                    }
                }
            }

            boolean swapMoving = false; //交换动画进行中标志
            boolean swapLanded = false;
            for (int i = 63; i >= 0; --i) {
                if (tiles[i / 8][i % 8] != null) {
                    if (tiles[i / 8][i % 8].state == 1) {
                        int moveState = 0;

                        Tile tile = tiles[i / 8][i % 8];
                        if (tile.x == tile.destX && tile.y == tile.destY) {
                            moveState = -1;
                        } else {
                            if (Math.abs((tile.destX - tile.x) / 2) <= 1 &&
                                    Math.abs((tile.destY - tile.y) / 2) <= 1) {
                                tile.x = tile.destX;
                                tile.y = tile.destY;
                                moveState = 0;
                            } else {
                                if (tile.x != tile.destX) {
                                    tile.x += (tile.destX - tile.x) / 2;
                                }
                                if (tile.y != tile.destY) {
                                    tile.y += (tile.destY - tile.y) / 2;
                                }

                                moveState =
                                        MathUtil.distance(tile.x, tile.y, tile.destX,
                                                tile.destY) <= tile.kind / 5 ? 2 : 1;
                            }
                        }

                        if (moveState == -1) {
                            tiles[i / 8][i % 8].state = 0;
                            swapLanded = true;
                        } else {
                            swapMoving = true;
                        }
                    }
                }
            }

            if (swapLanded && swapPending) {
                if (!formsMatch(cursorIndex) &&
                        !formsMatch(swapIndex)) {
                    int temp = cursorIndex;
                    cursorIndex = swapIndex;
                    swapIndex = temp;
                    swapTiles();
                    if (currentTurn == DucHuy.player.id) { // own turn: select again (not in the opponent's, nor over the result)
                        leftCommand = selectCommand;
                        rightCommand = skipCommand;
                    }
                } else if (currentTurn == DucHuy.player.id) { //本方回合且可消除时发送到服务器
                    GameService.getInstance().sendSwap(swapIndex,
                            cursorIndex);
                }
                swapPending = false;
                swapIndex = -1;
            }

            if (!swapMoving) {
                boolean stillFalling = false;

                for (int i = 63; i >= 0; --i) {
                    if (tiles[i / 8][i % 8] != null && tiles[i / 8][i % 8].falling) {
                        tiles[i / 8][i % 8].x += tiles[i / 8][i % 8].vx;

                        if (tiles[i / 8][i % 8].vx > 1 ||
                                tiles[i / 8][i % 8].vx < -1) {
                            tiles[i / 8][i % 8].vx -=
                                    tiles[i / 8][i % 8].vx / MathUtil.abs(tiles[i / 8][i % 8].vx);
                        }

                        tiles[i / 8][i % 8].y += tiles[i / 8][i % 8].vy;
                        tiles[i / 8][i % 8].vy += 2;

                        if (tiles[i / 8][i % 8].y >= tiles[i / 8][i % 8].aux) {
                            tiles[i / 8][i % 8].y = tiles[i / 8][i % 8].aux;
                            tiles[i / 8][i % 8].falling = false;
                        } else {
                            stillFalling = true;
                        }
                    }
                }

                if (!stillFalling && animating) { //所有块动画均已结束
                    if (currentTurn == DucHuy.player.id) {
                        if (!firstTurn) {
                            if (awaitingMove) {
                                markMatches();
                            }
                        } else {
                            if (hasValidMove()) {
                                leftCommand = selectCommand;
                                rightCommand = skipCommand;
                            } else {
                                GameService.getInstance().sendNoMoves();
                            }
                            firstTurn = false;
                        }
                    }
                    animating = false;
                }
            }
            //连锁动画处理
            if (cascadeTimer != -1) {
                if (cascadeTimer % 10 == 0) {
                    for (int i = 4 - cascadeTimer / 10; i < 4 + cascadeTimer / 10; ++i) {
                        for (int j = 4 - cascadeTimer / 10; j < 4 + cascadeTimer / 10; ++j) {
                            spawnFlyingParticles(tiles[i][j].x + 12,
                                    tiles[i][j].y + 12, tiles[i][j].type);
                            tiles[i][j].type = -1;
                        }
                    }
                }
                cascadeTimer += 2;
                if (cascadeTimer >= 50) {
                    collapseTiles();
                    cascadeTimer = -1;
                }
            }

            Tile curEffect;
            //效果 particles
            for (int num = 0; num < effects.size(); ++num) {
                curEffect = (Tile) effects.elementAt(num);
                if (curEffect.life > 0) {
                    curEffect.life++;
                    if (curEffect.life == 3) {
                        effects.removeElementAt(num--);
                        continue;
                    }
                }
                if (curEffect.falling) {
                    curEffect.x += curEffect.vx;
                    if (curEffect.vx > 1 || curEffect.vx < -1) {
                        curEffect.vx -=
                                curEffect.vx / MathUtil.abs(curEffect.vx);
                    }
                    curEffect.y += curEffect.vy;
                    curEffect.vy++;

                    if (curEffect.state == 1 && curEffect.aux < 19) {
                        curEffect.aux = curEffect.aux + 1;
                    }

                    if (curEffect.y + originY > GameCanvas.screenHeight) {
                        effects.removeElementAt(num--);
                    }
                } else {
                    int targetAngle = MathUtil.angle(curEffect.destX -
                            curEffect.x, -(curEffect.destY - curEffect.y));

                    if (MathUtil.abs(targetAngle - curEffect.vy) > 10) {
                        curEffect.vy -= curEffect.turnRate * curEffect.state;
                        curEffect.vy =
                                MathUtil.normalizeAngle(curEffect.vy);
                    } else {
                        curEffect.vy = targetAngle;
                        curEffect.speed += 2;
                    }

                    if (curEffect.aux >= 4) {
                        curEffect.aux = 0;
                    }
                    curEffect.aux = curEffect.aux + 1;

                    int dx = curEffect.speed * MathUtil.cos(curEffect.vy) >>
                            10;
                    int dy =
                            -(curEffect.speed * MathUtil.sin(curEffect.vy)) >>
                                    10;

                    if (MathUtil.distance(curEffect.x, curEffect.y,
                            curEffect.destX, curEffect.destY) >=
                            curEffect.speed) {
                        curEffect.x += dx;
                        curEffect.y += dy;
                    } else {
                        effects.removeElementAt(num--);
                    }
                }
            }
            //角色动画
            for (int num = 0; num < 2; ++num) {
                Player character = (Player) players
                        .elementAt(num);

                if (character.mode == -1 &&
                        MathUtil.abs(character.targetX - character.x) < 10) {
                    if (attackPhase == -2) {
                        attackPhase = -1;
                        character.mode = 0;

                        if (character.id == attackerId) { //攻击者
                            character.setAction((byte) 10);
                            character.playAnimation(10);
                        } else { //防守者 fall back
                            character.state = 0;

                            if (attackerId != -1) {
                                character.playAnimation(9);
                            }
                        }
                        specialActive = false;
                        if (character.id ==
                                DucHuy.player.id) { //自己return
                            character.direction = 0;
                        }
                    } else {
                        if (character.selected) {
                            if (GameCanvas.frameCount % 6 == 3) { //add particle effect for
                                // selected unit
                                spawnBurst(character.x,
                                        character.y -
                                                character.height, 0);
                            }
                        }

                        if (attackPhase == -1) {
                            for (int otherNum = 0; otherNum < 2; ++otherNum) {
                                Player otherCharacter = (Player)
                                        players.elementAt(otherNum);
                                if (otherCharacter.id !=
                                        character.id) {
                                    otherCharacter.playAnimation(20);
                                    otherCharacter.state = 4;
                                    otherCharacter.inCombat =
                                            true;
                                    character.inCombat = true;
                                }
                            }
                            attackPhase = 20;
                            if (specialActive) {
                                attackPhase = 30;
                            }
                        } else if (attackPhase >= 0) {
                            attackPhase--;
                            if (attackPhase == -1) {
                                attackPhase = -2;
                                if (character.id ==
                                        DucHuy.player.id) {
                                    character.targetX = playerBarX;
                                } else {
                                    character.targetX = opponentBarX;
                                }
                            }
                        }
                    }
                }
                if (character.hpChange > 0) {
                    int step = character.maxHp /
                            100 + 1;
                    if (character.hpChange - step < 0) {
                        step = character.hpChange;
                    }
                    character.hpChange -= step;
                    character.hp += step;
                } else if (character.hpChange < 0) {
                    int step = character.maxHp /
                            100 + 1;
                    if (character.hpChange + step > 0) {
                        step = -character.hpChange;
                    }
                    character.hp -= step;
                    character.hpChange += step;
                }
                if (character.mpChange > 0) {
                    int step =
                            character.maxMp / 100 + 1;
                    if (character.mpChange - step < 0) {
                        step = character.mpChange;
                    }
                    character.mpChange -= step;
                    character.mp += step;
                } else if (character.mpChange < 0) {
                    int step =
                            character.maxMp / 100 + 1;
                    if (character.mpChange + step > 0) {
                        step = -character.mpChange;
                    }
                    character.mp -= step;
                    character.mpChange += step;
                }
            }

            //广播连锁数字动画
            for (int num = 0; num < comboMarks.size(); ++num) {
                Tile markedTile =
                        (Tile) comboMarks.elementAt(num);

                markedTile.life--;
                if (markedTile.life <= 0) {
                    comboMarks.removeElement(markedTile);
                }
            }
        } else
            updateIdle();
    }

    private boolean hasValidMove() {
        for (int row = 0; row < 8; ++row) {
            for (int col = 0; col < 8; ++col) {
                for (int i = 0; i < colOffsets.length; ++i) {
                    if ((row + rowOffsets[i][0] < 0) ||
                            (row + rowOffsets[i][0] >= 8)) {
                        continue;
                    }
                    if ((row + rowOffsets[i][1] < 0) ||
                            (row + rowOffsets[i][1] >= 8)) {
                        continue;
                    }

                    if ((col + colOffsets[i][0] < 0) ||
                            (col + colOffsets[i][0] >= 8)) {
                        continue;
                    }
                    if ((col + colOffsets[i][1] < 0) ||
                            (col + colOffsets[i][1] >= 8)) {
                        continue;
                    }

                    if (tiles[row][col].type ==
                            tiles[row + rowOffsets[i][0]][col +
                                    colOffsets[i][0]].type) {
                        if (tiles[row][col].type ==
                                tiles[row + rowOffsets[i][1]][col +
                                        colOffsets[i][1]].type) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void spawnFlyingParticles(int x, int y, int type) {
        if (type == -1) {
            return;
        }

        Player target = GameScreen3.getPlayer(currentTurn);
        if (target == null) {
            return;
        }

        int targetX = 0;
        int targetY = 0;
        switch (type) {
            case 0: //burst
                spawnBurst(x + originX, y + originY, 0);
                return;
            case 1: //add attack animation
                targetX = target.x;
                targetY =
                        target.y - target.height / 2;

                if (target.shield > 0) {
                    if (target.id ==
                            DucHuy.player.id) {
                        targetX = playerBarX - 20 - 7;
                    } else {
                        targetX = opponentBarX + 7 + 20;
                    }
                    targetY = target.y - 22;
                }
                break;
            case 2: //add hp animation
                if (target.id ==
                        DucHuy.player.id) {
                    targetX = playerBarX - 20 - barWidth + target.hp *
                            barWidth / target.maxHp;
                } else {
                    targetX = opponentBarX + (barWidth - target.hp *
                            barWidth / target.maxHp) + 20;
                }

                targetY = target.y - 2 -
                        10 * Layout.scale;
                break;
            case 3: //add mp animation
                if (target.id ==
                        DucHuy.player.id) {
                    targetX = playerBarX - 20 - barWidth +
                            target.mp * barWidth / target.maxMp;
                } else {
                    targetX =
                            opponentBarX +
                                    (barWidth -
                                            target.mp * barWidth /
                                                    target.maxMp) + 20;
                }

                targetY = target.y - 5 * Layout.scale;
                break;
            case 4:
                spawnBurst(x + originX, y + originY, 4);
                return;
            case 5:
                return;
        }
        Tile particle = new Tile(x + originX, y + originY);
        particle.life = 1;
        effects.addElement(particle);

        for (int i = 0; i < ((type != 1) ? 3 : 1); ++i) {
            particle = new Tile(x + originX, y + originY);
            particle.kind = (short) type;
            particle.aux = MathUtil.random(3);
            particle.vx = MathUtil.angle(targetX - x, -(targetY - y));
            particle.state = (byte) MathUtil.randomRange(-1, 1);
            particle.vy = MathUtil.normalizeAngle(particle.vx + particle.state * 90);

            int dx = 10 * MathUtil.cos(particle.vy) >> 10;
            int dy = -(10 * MathUtil.sin(particle.vy)) >> 10;

            particle.destX = (short) targetX;
            particle.destY = (short) targetY;
            particle.x += dx;
            particle.y += dy;
            particle.aux = 0;

            particle.speed = (byte) (MathUtil.random(4) + 4);
            particle.turnRate = (short) (10 + MathUtil.random(5));
            effects.addElement(particle);
        }
    }

    private void spawnBurst(int x, int y, int type) { //添加动画
        if (type == -1) {
            return;
        }
        Tile particle = new Tile(x, y);
        particle.life = 1;
        effects.addElement(particle);

        for (int i = 0; i < 3; ++i) {
            int direction = MathUtil.randomRange(-1, 1);

            particle = new Tile(x, y);
            particle.falling = true;
            particle.aux = MathUtil.random(3);
            particle.vx =
                    direction * (MathUtil.random(100) / 10);
            particle.vy = -MathUtil.random(100) / 10;
            particle.speed = (byte) type;
            particle.state = 1;
            particle.life = 0;
            effects.addElement(particle);
        }
    }

    private boolean formsMatch(int tileIndex) {
        if (swapIndex == -1 || animating) {
            return false;
        }
        for (int i = 0; i < colPairs.length; ++i) {
            if ((tileIndex / 8 + rowPairs[i][0] < 0) ||
                    (tileIndex / 8 + rowPairs[i][0] >= 8)) {
                continue;
            }
            if ((tileIndex / 8 + rowPairs[i][1] < 0) ||
                    (tileIndex / 8 + rowPairs[i][1] >= 8)) {
                continue;
            }

            if ((tileIndex % 8 + colPairs[i][0] < 0) ||
                    (tileIndex % 8 + colPairs[i][0] >= 8)) {
                continue;
            }
            if ((tileIndex % 8 + colPairs[i][1] < 0) ||
                    (tileIndex % 8 + colPairs[i][1] >= 8)) {
                continue;
            }

            if (tiles[tileIndex / 8][tileIndex % 8].type ==
                    tiles[tileIndex / 8 + rowPairs[i][0]][tileIndex % 8 +
                            colPairs[i][0]].type) {
                if (tiles[tileIndex / 8][tileIndex % 8].type ==
                        tiles[tileIndex / 8 + rowPairs[i][1]][tileIndex % 8 +
                                colPairs[i][1]].type) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void updateKeys() {
        super.updateKeys();

        if (GameCanvas.pointerPressed &&
                GameCanvas.isPointerIn(originX, originY,
                        (cellSize << 3), (cellSize << 3)) && swapIndex == -1) {
            GameCanvas.pointerPressed = false;
            dragging = true;

            int row = (GameCanvas.pointerY - originY) / cellSize;
            int col = (GameCanvas.pointerX - originX) / cellSize;

            cursorIndex = (row << 3) +
                    col;
        }

        if (!swapPending && !animating && leftCommand ==
                selectCommand && leftCommand != GameScreen3.emptyCommand) {
            if (dragging) {
                if (GameCanvas.pointerDragged) {
                    int dx = GameCanvas.dragDeltaX();
                    int dy = GameCanvas.dragDeltaY();

                    if (dx < -cellSize / 2) {
                        if (cursorIndex % 8 < 7) {
                            swapIndex = cursorIndex;
                            cursorIndex++;
                            dragging = false;
                            swapTiles();
                        }
                    } else if (dx > cellSize / 2) {
                        if (cursorIndex % 8 > 0) {
                            swapIndex = cursorIndex;
                            cursorIndex--;
                            dragging = false;
                            swapTiles();
                        }
                    } else if (dy < -cellSize / 2) {
                        if (cursorIndex / 8 < 7) {
                            swapIndex = cursorIndex;
                            cursorIndex += 8;
                            dragging = false;
                            swapTiles();
                        }
                    } else if (dy > cellSize / 2) {
                        if (cursorIndex >= 8) {
                            swapIndex = cursorIndex;
                            cursorIndex -= 8;
                            dragging = false;
                            swapTiles();
                        }
                    }
                }
                if (GameCanvas.pointerReleased) {
                    GameCanvas.pointerReleased = false;
                    dragging = false;
                }
            }
        }

        if (inGame && !menuOpen) {
            //光标键盘操作
            if (leftCommand != GameScreen3.emptyCommand) {
                if (GameCanvas.isKeyPressed(2)) {
                    if (!swapPending && !animating) {
                        if (cursorIndex >= 8) {
                            cursorIndex -= 8;
                        }
                    } else {
                        return;
                    }

                    swapTiles();
                } else if (GameCanvas.isKeyPressed(4)) {
                    if (!swapPending && !animating) {
                        if (cursorIndex % 8 > 0) {
                            cursorIndex--;
                        }
                    } else
                        return;

                    swapTiles();
                } else if (GameCanvas.isKeyPressed(6)) {
                    if (!swapPending && !animating) {
                        if (cursorIndex % 8 < 7) {
                            cursorIndex++;
                        }
                    } else
                        return;

                    swapTiles();
                } else if (GameCanvas.isKeyPressed(8)) {
                    if (!swapPending && !animating) {
                        if (cursorIndex / 8 < 7) {
                            cursorIndex += 8;
                        }
                    } else {
                        return;
                    }

                    swapTiles();
                }
            }
        }
    }

    private void swapTiles() {
        if (swapIndex == -1 || animating) {
            return;
        }
        leftCommand = GameScreen3.emptyCommand;
        rightCommand = null;
        swapPending = true;
        dragging = false;

        Tile cursorTile = tiles[cursorIndex / 8][cursorIndex % 8];
        Tile selectedTile = tiles[swapIndex / 8][swapIndex % 8];

        int tempX = cursorTile.x;
        int tempY = cursorTile.y;
        short tempType = cursorTile.type;

        cursorTile.x = selectedTile.x;
        cursorTile.y = selectedTile.y;
        cursorTile.type = selectedTile.type;
        selectedTile.x = tempX;
        selectedTile.y = tempY;
        selectedTile.type = tempType;

        selectedTile.state = 1;
        cursorTile.state = 1;
    }

    private void markMatches() {
        boolean foundMatch = false;
        for (int startTile = 0; startTile < 64; ++startTile) {
            if (tiles[startTile / 8][startTile % 8].type ==
                    -2) { //不检查空白块
                continue;
            }

            int matches = 0;
            for (int i = startTile + 1; (i % 8 < 8) && (i < 64) &&
                    (i / 8 == startTile / 8); ++i) {
                if (tiles[startTile / 8][startTile % 8].type !=
                        tiles[i / 8][i % 8].type) {
                    break;
                } else {
                    matches++;
                }
            }

            if (matches > 1) { //横向三个以上相同

                for (int i = startTile; i < startTile + matches + 1; ++i) {
                    tiles[i / 8][i % 8].marked = true;
                    foundMatch = true;
                }
            }

            matches = 0;

            for (int i = startTile + 8; (i < 64) && ((i % 8) == (startTile % 8));
                 i += 8) {
                if (tiles[startTile / 8][startTile % 8].type ==
                        tiles[i / 8][i % 8].type) {
                    matches++;
                } else {
                    break;
                }
            }

            if (matches > 1) {

                for (int i = startTile; i < startTile + (matches + 1 << 3); i
                        += 8) {
                    tiles[i / 8][i % 8].marked = true;
                    foundMatch = true;
                }
            }

        }
        if (foundMatch) {
            GameService.getInstance().sendMatches(tiles);
        } else if (clearRequested) {
            clearRequested = false;
            endTurn();
        }
    }

    private void collapseTiles() {
        for (int col = 0; col < 8; ++col) {
            for (int row = 7; row >= 0; --row) {
                int index = (row << 3) + col;
                if (tiles[index / 8][index % 8].type != -1) {
                    continue;
                }
                int fallSpeed = 4;

                animating = true;

                for (int i = index; i / 8 > 0; i -= 8) {
                    tiles[i / 8][i % 8].type = tiles[(i - 8) / 8][(i - 8) % 8].type;
                    tiles[i / 8][i % 8].aux =
                            (i / 8) * cellSize;

                    if (!tiles[i / 8][i % 8].falling) {
                        tiles[i / 8][i % 8].vy = -fallSpeed;
                        ++fallSpeed;
                        tiles[i / 8][i % 8].falling = true;
                    }
                    tiles[i / 8][i % 8].y = tiles[(i - 8) / 8][(i - 8) % 8].y;
                }

                tiles[0][index % 8].type = -2;
                tiles[0][index % 8].aux = 0;

                if (!tiles[0][index % 8].falling) {
                    tiles[0][index % 8].vy = -fallSpeed;
                    tiles[0][index % 8].falling = true;
                    tiles[0][index % 8].y = 0;
                }
                tiles[0][index % 8].y -= 24;
                ++row;
            }
        }
    }

    public final void paint(Graphics g) {
        paintContent(g);
        super.paint(g);
    }

    public final void paintContent(Graphics g) {
        //绘制背景
        super.paintContent(g);
        //绘制前景
        if (inGame) {
            GameCanvas.resetClip(g);
            g.translate(originX, originY);

            if (GameDataManager.getBufferEntry((short) 0x36c).timestamp != -1) {
                for (int i = 0; i < comboMarks.size(); ++i) {
                    Tile markedMatch = (Tile) comboMarks.elementAt(i);
                    int x = i * 17 - cellSize / 2 + 8;
                    int y = (cellSize << 3) + cellSize;

                    if (markedMatch.aux != DucHuy.player.id) {
                        x =
                                (cellSize << 3) - i * 17 + cellSize / 2 - 8;
                    }

                    g.drawRegion(GameDataManager.getBufferEntry((short) 0x36c).image, 0,
                            (markedMatch.type << 4), 16, 16, 0,
                            x, y, Graphics.HCENTER | Graphics.VCENTER);

                    GameCanvas.smallFont.drawString(g, "" + markedMatch.speed, x,
                            (y - Layout.fontHeight / 2), 2);
                }
            }

            g.setClip(-cellSize / 2, -cellSize / 2,
                    (cellSize << 3) + cellSize,
                    (cellSize << 3) + cellSize);

            if (cursorIndex >= 0 &&
                    tiles[cursorIndex / 8][cursorIndex % 8] != null &&
                    !(currentTurn == DucHuy.player.id &&
                            GameCanvas.frameCount % 10 == 5)) {
                Blob ring =
                        GameDataManager.getBufferEntry((short) (GameCanvas.canvasHeight > 250 ?
                                0x36e : 0x36f));
                //描绘 selection ring
                if (ring.timestamp !=
                        -1) {
                    g.drawRegion(ring.image, 0,
                            ((swapIndex != -1 && GameCanvas.frameCount % 6 < 3)
                                    ? 1 : 0) * cellSize,
                            cellSize,
                            cellSize,
                            0,
                            tiles[cursorIndex / 8][cursorIndex % 8].x,
                            tiles[cursorIndex / 8][cursorIndex % 8].y, 0);
                }
            }

            Blob sheet = GameDataManager.getBufferEntry((short) (GameCanvas.canvasHeight >
                    250 ? 0x36b : 0x36c));

            if (sheet.timestamp != -1) {
                for (int i = 0; i < 8; ++i) {
                    for (int j = 0; j < 8; ++
                            j) {
                        if (this.tiles[i][j] != null && this.tiles[i][j].type >= 0) {
                            g.drawRegion(sheet.image, 0,
                                    this.tiles[i][j].type * tileDrawSize,
                                    tileDrawSize, tileDrawSize,
                                    0, this.tiles[i][j].x,
                                    this.tiles[i][j].y,
                                    0);
                        }
                    }
                }
            }

            GameCanvas.resetClip(g);

            if (GameCanvas.screenWidth > 160) {
                paintScene(g);
            }
            //绘制角色 and HP/MP bars
            drawPlayers(g);
            GameCanvas.resetClip(g);
            String countdown = "";
            if (turnDeadline != 0L) {
                long pastDeadline = (currentTime -
                        turnDeadline) / 1000;
                countdown += -pastDeadline;

            }
            GameCanvas.titleFont.drawString(g, countdown,
                    originX + (cellSize <<
                            3) / 2, originY + (cellSize << 3) + GameCanvas.titleFont.getHeight() + 2,
                    2);
            //绘制消除特效
            drawEffects(g);
        } else {
            paintScene(g);
        }
    }

    public final void paintBackground(Graphics g) {
        //绘制游戏背景
        //绘制棋盘
        g.setClip(originX - cellSize / 2, originY - cellSize / 2,
                (cellSize << 3) + cellSize + 1,
                (cellSize << 3) + cellSize + 1);

        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 10; ++j) {
                if (j % 2 == i % 2) {
                    g.setColor(0x4F4F4F);
                } else {
                    g.setColor(0x292929);
                }
                //绘制游戏区方格
                g.fillRect(originX - cellSize + i * cellSize,
                        originY - cellSize + j * cellSize, cellSize, cellSize);
            }
        }

        g.setColor(0x000000);
        g.drawRect(originX - cellSize / 2, originY - cellSize / 2,
                (cellSize << 3) + cellSize, (cellSize << 3) + cellSize);

        g.drawRect(originX - cellSize / 2 + 1, originY - cellSize / 2 + 1,
                (cellSize << 3) + cellSize - 2, (cellSize << 3) + cellSize - 2);
    }

    private void drawPlayers(Graphics g) {
        int hpOffset = 0; //血槽填充起点偏移
        int mpOffset = 0; //蓝槽填充起点偏移

        for (int i = 0; i < 2; ++i) {
            Player player = (Player) players.
                    elementAt(i);

            Blob arrow;
            //玩家技能释放箭头指示
            if (attackPhase != -1 && player.mode == -1 && player.state == 0
                    && (arrow = GameDataManager.getBufferEntry((short) (specialActive ? 882 :
                    881))).timestamp != -1) {
                g.drawRegion(arrow.image, 0, 48 * Layout.scale *
                        ((GameCanvas.frameCount % 6 < 3) ? 0 : 1), 48 * Layout.scale,
                        48 * Layout.scale, 0, player.x,
                        player.y -
                                player.height / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            int barX; //血槽绘制的原点x坐标
            int mpGainOffset;
            int hpGainOffset;
            int textOffset;
            int textAnchor;
            int iconOffset;
            int valueOffset;
            if (player.id == DucHuy.player.id) {
                barX = playerBarX - (10 + 10 *
                        Layout.scale + barWidth);
                hpOffset = 0;
                mpGainOffset = 0;
                hpGainOffset = 0;
                mpOffset = 0;
                textOffset = -2;
                textAnchor = 1;
                iconOffset = barWidth - 7;
                valueOffset = barWidth - 16 * Layout.scale;
                if (GameCanvas.screenWidth > 160) {

                    GameCanvas.smallFont.drawString(g, player.getLevel() +
                            " " + Resources.levelLabel(), barX + barWidth, player.y,
                            1);
                }
            } else {
                barX = opponentBarX + (10 + 10 * Layout.scale);
                hpOffset += barWidth - player.hp * barWidth / player.maxHp;
                mpOffset += barWidth - player.mp * barWidth / player.maxMp;

                hpGainOffset = barWidth - (player.hp + player.hpChange) * barWidth / player.maxHp; //总血槽位移
                mpGainOffset = barWidth - (player.mp + player.mpChange) * barWidth / player.maxMp;
                textOffset = barWidth + 2;
                iconOffset = 8;
                textAnchor = 0;
                valueOffset = 16 * Layout.scale;

                if (GameCanvas.screenWidth > 160) {
                    GameCanvas.smallFont.drawString(g, player.getLevel() +
                            " " + Resources.levelLabel(), barX, player.y,
                            0);
                }
            }

            int y = player.y;

            GameCanvas.smallFont.drawString(g, player.hp + "",
                    barX + textOffset,
                    y - (Layout.fontHeight << 1) + 3 * Layout.scale -
                            Layout.fontHeight / 2, textAnchor);

            GameCanvas.smallFont.drawString(g, player.mp + "",
                    barX + textOffset,
                    y - Layout.fontHeight + 3 * Layout.scale - Layout.fontHeight / 2,
                    textAnchor);
            //绘制角色 defense 图标
            if (player.shield > 0 && player.shieldBlink <= 0 ||
                    player.shieldBlink > 0 && GameCanvas.frameCount % 6 < 3) {
                GameDataManager.drawNodeIcon(g, 0x370, barX +
                                iconOffset,
                        player.y - Layout.fontHeight * 3, Graphics.HCENTER | Graphics.VCENTER);
                //标注defense值
                GameCanvas.smallFont.drawString(g, player.shield + "",
                        barX + valueOffset,
                        player.y - Layout.fontHeight * 3 - Layout.fontHeight / 2,
                        textAnchor);
                if (player.shieldBlink > 0) {
                    player.shieldBlink--;
                }
            }

            if (player.hpChange != 0 && GameCanvas.frameCount % 6 >= 3) {
                g.setColor(0x1D1E1E);
            } else {
                g.setColor(0x000000);
            }

            //绘制血槽背景色
            g.fillRect(barX, y - (Layout.fontHeight << 1), barWidth,
                    6 * Layout.scale);

            g.fillRect(barX, y - Layout.fontHeight, barWidth,
                    6 * Layout.scale);

            if (player.hpChange > 0) {
                g.setColor(0xFD0A0A);
                g.fillRect(barX + hpGainOffset, y - 4 -
                                10 * Layout.scale,
                        (player.hp + player.hpChange) * barWidth / player.maxHp,
                        6 * Layout.scale);
            }

            if (player.hpChange != 0 && GameCanvas.frameCount % 6 >= 3) {
                g.setColor(0xFF5959);
            } else {
                g.setColor(0xFF0000);
            }

            //绘制实际血槽
            g.fillRect(barX + hpOffset,
                    y - (Layout.fontHeight << 1),
                    player.hp * barWidth / player.maxHp,
                    6 * Layout.scale);

            g.setColor(0xD7B7B9);
            //绘制血槽边框
            g.drawRect(barX,
                    y - (Layout.fontHeight << 1), barWidth, 6 * Layout.scale);

            g.drawRect(barX, y - Layout.fontHeight,
                    barWidth, 6 * Layout.scale);
            //绘制蓝量增长部分
            if (player.mpChange > 0) {
                g.setColor(0x398DFF);
                g.fillRect(barX + mpGainOffset, y - Layout.fontHeight + 1,
                        (player.mp + player.mpChange) * barWidth / player.maxMp,
                        6 *
                                Layout.scale -
                                1);
            }
            if (player.mpChange == 0 && !player.selected || GameCanvas.frameCount % 6 < 3) {
                g.setColor(0x0490EF);
            } else {
                g.setColor(0x67C1FF);
            }

            //绘制实际蓝槽
            g.fillRect(barX + mpOffset, y - Layout.fontHeight + 1,
                    player.mp * barWidth / player.maxMp,
                    6 * Layout.scale - 1);
        }
    }

    private void drawEffects(Graphics g) {
        //绘制特效动画
        for (int i = 0; i < effects.size(); ++i) {
            Tile particle = (Tile)
                    effects.elementAt(i);

            if (particle.life > 0) {
                GameDataManager.drawNodeIcon(g, 0x36d,
                        particle.x, particle.y,
                        Graphics.HCENTER | Graphics.VCENTER);
            } else if (particle.falling) {
                effectSheet.drawFrameAnchored(particle.aux / 5,
                        particle.x, particle.y, 0,
                        Graphics.HCENTER | Graphics.VCENTER, g);
            } else if (particle.speed >= 0) {
                effectSheet.drawFrameAnchored(particle.aux / 2 + 1, particle.x, particle.y, 0,
                        Graphics.HCENTER | Graphics.VCENTER, g);
            }
        }
    }

    public final void applyMatches(byte[] indexes, Location[] newTiles,
                                   byte multiplier, Vector messages) {
        int row, col, index;
        for (int i = 0; i < indexes.length; ++i) {
            tiles[indexes[i] / 8][indexes[i] % 8].marked = true;
            //添加 combo animation
            if (GameCanvas.screenHeight > 300) {
                boolean foundSameIcon = false;
                Tile markedMatch;
                for (int num = 0; num < comboMarks.size(); ++num) {
                    markedMatch = (Tile)
                            comboMarks.elementAt(num);
                    if (markedMatch.type !=
                            tiles[indexes[i] / 8][indexes[i] % 8].type) {
                        continue;
                    }
                    markedMatch.life += 20;
                    foundSameIcon = true;
                    ++markedMatch.speed;
                    break;
                }

                if (!foundSameIcon) {
                    markedMatch = new Tile();
                    markedMatch.type =
                            tiles[indexes[i] / 8][indexes[i] % 8].type;
                    markedMatch.life = 40; //40 frames 总动画时间
                    markedMatch.speed = 1;
                    markedMatch.aux = currentTurn;
                    comboMarks.addElement(markedMatch);
                }
            }
        }

        //开始块动画
        for (row = 0; row < 8; ++row) {
            for (col = 0; col < 8; ++col) {
                if (tiles[row][col].marked) {
                    tiles[row][col].marked = false;
                    spawnFlyingParticles(tiles[row][col].x +
                                    12,
                            tiles[row][col].y + 12, tiles[row][col].type);

                    tiles[row][col].type = -1; //空白块
                }
            }
        }
        collapseTiles();

        for (int i = 0; i < newTiles.length; ++i) {
            index = newTiles[i].index;
            tiles[index / 8][index % 8].type =
                    newTiles[i].value;
        }

        if (multiplier > 1) {
            GameCanvas.showFloatingText(decodeString(9066, 22332) +
                    multiplier, GameCanvas.halfWidth, GameCanvas.halfHeight, 1, 20);
        }

        if (messages.size() > 0) {
            for (int i = 0; i < messages.size(); ++i) {
                GameCanvas.showFloatingText((String)
                        messages.elementAt(i), GameCanvas.halfWidth,
                        GameCanvas.halfHeight +
                                40, 1, i * 30);
            }
        }

        for (int i = 0; i < 2; ++i) {
            Player player = (Player) players.
                    elementAt(i);

            player.pose = 4;

            if (player.id != currentTurn && player.hits > 0) {
                Player attacker = GameScreen3.getPlayer(currentTurn);

                if (attacker.mode != -1) {
                    attacker.knockBack(player.x, player.y);
                }
                attacker.mode = -1;

                if (player.shield > 0) {
                    player.shieldBlink = 20;
                }
            }
        }

        GameCanvas.refresh();
    }

    public final void onMove(int playerId, int fromIndex,
                             int toIndex) {
        if (menuOpen) {
            return;
        }

        Player mover = GameScreen3.getPlayer(playerId);
        if (mover != null && mover.state == 4) {
            mover.state = 0;
        }

        if (playerId == DucHuy.player.id) {
            clearRequested = true;
            markMatches();
            awaitingMove = true;
            return;
        }
        //closed status, waiting response
        leftCommand = GameScreen3.emptyCommand;
        rightCommand = null;

        swapIndex = fromIndex;
        cursorIndex = toIndex;

        swapTiles();
        if (playerId == -1) {
            swapPending = false;
            swapIndex = -1;
        }
    }

    public final void onTurnChange(int newTurn) {
        if (menuOpen) {
            return;
        }
        swapIndex = -1;
        turnDeadline = System.currentTimeMillis() +
                turnSeconds * 1000;
        currentTurn = newTurn;
        awaitingMove = false; //awaiting move flag
        if (newTurn == DucHuy.player.id) {
            if (hasValidMove()) {
                rightCommand = skipCommand;
                leftCommand = selectCommand;
            } else {
                GameService.getInstance().sendNoMoves();
            }
            return;
        }
        clearRequested = false; //cancel clear
        leftCommand = null;
        rightCommand = null;
    }

    public final void resetBoard(int turnPlayer,
                                 byte[][] tileIds) {
        currentTurn = turnPlayer;
        if (turnPlayer == DucHuy.player.id) {
            firstTurn = true;
        }
        fillBoard(tileIds);
    }

    public final void close() { //close down game screen
        super.close();
        inGame = false;
        menuOpen = false;

        //Close dialogue
        DialogManager.getInstance().close();
        attackerId = -1;
        for (int i = 0; i < players.size(); ++i) {
            Player character = (Player)
                    players.elementAt(i);
            character.reset();
            character.pose = 4;
        }
    }

    public final void showResult(Vector lines) {
        //Open end state of the game
        DialogManager dialog = DialogManager.getInstance();
        dialog.title =
                "";

        dialog.titleWidth = GameCanvas.font.stringWidth(dialog.title) + 20 * Layout.scale;

        if (dialog.titleWidth < 50 + 20 * Layout.scale) {
            dialog.titleWidth = 50 + 20 * Layout.scale;
        }

        dialog.lines = lines;
        //设置 height and width
        //对话框高度基于文字行数
        dialog.height =
                dialog.lines.size() * Layout.lineHeight + (Layout.padding << 1) +
                        10 + DisplayInfo.footerHeight;

        dialog.width = 0;
        String line;
        for (int i = 0; i < dialog.lines.size(); ++
                i) {
            line = (String) dialog.lines.elementAt(i);
            if (GameCanvas.font.stringWidth(line) + 20 > dialog.width) {
                dialog.width = GameCanvas.font.stringWidth(line) + 20;
            }
        }

        //最小宽度176px
        if (dialog.width < 176) {
            dialog.width = 176;
        }

        // set the width to 240 for large screens
        if (GameCanvas.screenWidth >= 240 && dialog.width < 240 *
                Layout.scale) {
            dialog.width = 240 * Layout.scale;
        }

        dialog.x = (GameCanvas.screenWidth - dialog.width) / 2; //center horizontally

        dialog.y = GameCanvas.screenHeight -
                GameCanvas.softKeyHeight -
                dialog.height - 10;

        dialog.command =
                new MenuCommand(Resources.okLabel,
                        -1, this);

        leftCommand = GameScreen3.resultCommand;
        rightCommand = null;
        currentTurn = -1;

        GameScreen3.releaseInput();
        GameCanvas.activeDialog = null;
        menuOpen = true;
    }

    public final void setBoard(byte[][] newBoard) {
        for (int i = 7; i >= 0; --i) {
            for (int j = 7; j >= 0; --j) {
                tiles[i][j].type = newBoard[i][j];
            }
        }
    }

    private static String decodeString(int i, int i2) {
        i = (i ^ 9067) & 0xffff;
        char[] chars;
        String str;
        if ((decStrings[i] == null)) {
            chars = encStrings[i].toCharArray();
            // decrypt
            int offset = chars[0] & 255;

            switch (offset) {
                case 0:
                    offset = 124;
                    break;
                case 1:
                    offset = 63;
                    break;
                case 2:
                    offset = 232;
                    break;
                case 3:
                    offset = 166;
                    break;
                case 4:
                    offset = 239;
                    break;
                case 5:
                    offset = 32;
                    break;
                case 6:
                    offset = 2;
                    break;
                case 7:
                    offset = 87;
                    break;
                case 8:
                    offset = 40;
                    break;
                case 9:
                    offset = 173;
                    break;
                case 10:
                    offset = 95;
                    break;
                case 11:
                    offset = 177;
                    break;
                case 12:
                    offset = 17;
                    break;
                case 13:
                    offset = 215;
                    break;
                case 14:
                    offset = 146;
                    break;
                case 15:
                    offset = 5;
                    break;
                case 16:
                    offset = 157;
                    break;
                case 17:
                    offset = 158;
                    break;
                case 18:
                    offset = 233;
                    break;
                case 19:
                    offset = 47;
                    break;
                case 20:
                    offset = 241;
                    break;
                case 21:
                    offset = 46;
                    break;
                case 22:
                    offset = 81;
                    break;
                case 23:
                    offset = 31;
                    break;
                case 24:
                    offset = 93;
                    break;
                case 25:
                    offset = 176;
                    break;
                case 26:
                    offset = 39;
                    break;
                case 27:
                    offset = 230;
                    break;
                case 28:
                    offset = 203;
                    break;
                case 29:
                    offset = 3;
                    break;
                case 30:
                    offset = 126;
                    break;
                case 31:
                    offset = 105;
                    break;
                case 32:
                    offset = 223;
                    break;
                case 33:
                    offset = 143;
                    break;
                case 34:
                    offset = 69;
                    break;
                case 35:
                    offset = 117;
                    break;
                case 36:
                    offset = 136;
                    break;
                case 37:
                    offset = 76;
                    break;
                case 38:
                    offset = 98;
                    break;
                case 39:
                    offset = 51;
                    break;
                case 40:
                    offset = 57;
                    break;
                case 41:
                    offset = 171;
                    break;
                case 42:
                    offset = 211;
                    break;
                case 43:
                    offset = 62;
                    break;
                case 44:
                    offset = 35;
                    break;
                case 45:
                    offset = 213;
                    break;
                case 46:
                    offset = 113;
                    break;
                case 47:
                    offset = 214;
                    break;
                case 48:
                    offset = 181;
                    break;
                case 49:
                    offset = 167;
                    break;
                case 50:
                    offset = 249;
                    break;
                case 51:
                    offset = 11;
                    break;
                case 52:
                    offset = 123;
                    break;
                case 53:
                    offset = 102;
                    break;
                case 54:
                    offset = 129;
                    break;
                case 55:
                    offset = 187;
                    break;
                case 56:
                    offset = 193;
                    break;
                case 57:
                    offset = 16;
                    break;
                case 58:
                    offset = 178;
                    break;
                case 59:
                    offset = 23;
                    break;
                case 60:
                    offset = 204;
                    break;
                case 61:
                    offset = 234;
                    break;
                case 62:
                    offset = 109;
                    break;
                case 63:
                    offset = 208;
                    break;
                case 64:
                    offset = 85;
                    break;
                case 65:
                    offset = 200;
                    break;
                case 66:
                    offset = 30;
                    break;
                case 67:
                    offset = 89;
                    break;
                case 68:
                    offset = 221;
                    break;
                case 69:
                    offset = 147;
                    break;
                case 70:
                    offset = 154;
                    break;
                case 71:
                    offset = 247;
                    break;
                case 72:
                    offset = 246;
                    break;
                case 73:
                    offset = 222;
                    break;
                case 74:
                    offset = 198;
                    break;
                case 75:
                    offset = 161;
                    break;
                case 76:
                    offset = 231;
                    break;
                case 77:
                    offset = 242;
                    break;
                case 78:
                    offset = 33;
                    break;
                case 79:
                    offset = 128;
                    break;
                case 80:
                    offset = 78;
                    break;
                case 81:
                    offset = 254;
                    break;
                case 82:
                    offset = 79;
                    break;
                case 83:
                    offset = 160;
                    break;
                case 84:
                    offset = 179;
                    break;
                case 85:
                    offset = 74;
                    break;
                case 86:
                    offset = 29;
                    break;
                case 87:
                    offset = 224;
                    break;
                case 88:
                    offset = 243;
                    break;
                case 89:
                    offset = 210;
                    break;
                case 90:
                    offset = 28;
                    break;
                case 91:
                    offset = 207;
                    break;
                case 92:
                    offset = 142;
                    break;
                case 93:
                    offset = 244;
                    break;
                case 94:
                    offset = 68;
                    break;
                case 95:
                    offset = 189;
                    break;
                case 96:
                    offset = 137;
                    break;
                case 97:
                    offset = 115;
                    break;
                case 98:
                    offset = 84;
                    break;
                case 99:
                    offset = 100;
                    break;
                case 100:
                    offset = 202;
                    break;
                case 101:
                    offset = 90;
                    break;
                case 102:
                    offset = 56;
                    break;
                case 103:
                    offset = 14;
                    break;
                case 104:
                    offset = 195;
                    break;
                case 105:
                    offset = 67;
                    break;
                case 106:
                    offset = 248;
                    break;
                case 107:
                    offset = 253;
                    break;
                case 108:
                    offset = 18;
                    break;
                case 109:
                    offset = 168;
                    break;
                case 110:
                    offset = 131;
                    break;
                case 111:
                    offset = 22;
                    break;
                case 112:
                    offset = 103;
                    break;
                case 113:
                    offset = 72;
                    break;
                case 114:
                    offset = 65;
                    break;
                case 115:
                    offset = 150;
                    break;
                case 116:
                    offset = 201;
                    break;
                case 117:
                    offset = 45;
                    break;
                case 118:
                    offset = 199;
                    break;
                case 119:
                    offset = 216;
                    break;
                case 120:
                    offset = 44;
                    break;
                case 121:
                    offset = 184;
                    break;
                case 122:
                    offset = 212;
                    break;
                case 123:
                    offset = 151;
                    break;
                case 124:
                    offset = 145;
                    break;
                case 125:
                    offset = 188;
                    break;
                case 126:
                    offset = 111;
                    break;
                case 127:
                    offset = 99;
                    break;
                case 128:
                    offset = 82;
                    break;
                case 129:
                    offset = 186;
                    break;
                case 130:
                    offset = 13;
                    break;
                case 131:
                    offset = 235;
                    break;
                case 132:
                    offset = 125;
                    break;
                case 133:
                    offset = 55;
                    break;
                case 134:
                    offset = 34;
                    break;
                case 135:
                    offset = 134;
                    break;
                case 136:
                    offset = 217;
                    break;
                case 137:
                    offset = 92;
                    break;
                case 138:
                    offset = 107;
                    break;
                case 139:
                    offset = 36;
                    break;
                case 140:
                    offset = 209;
                    break;
                case 141:
                    offset = 240;
                    break;
                case 142:
                    offset = 194;
                    break;
                case 143:
                    offset = 169;
                    break;
                case 144:
                    offset = 59;
                    break;
                case 145:
                    offset = 130;
                    break;
                case 146:
                    offset = 60;
                    break;
                case 147:
                    offset = 228;
                    break;
                case 148:
                    offset = 255;
                    break;
                case 149:
                    offset = 21;
                    break;
                case 150:
                    offset = 71;
                    break;
                case 151:
                    offset = 15;
                    break;
                case 152:
                    offset = 61;
                    break;
                case 153:
                    offset = 19;
                    break;
                case 154:
                    offset = 6;
                    break;
                case 155:
                    offset = 75;
                    break;
                case 156:
                    offset = 94;
                    break;
                case 157:
                    offset = 8;
                    break;
                case 158:
                    offset = 112;
                    break;
                case 159:
                    offset = 114;
                    break;
                case 160:
                    offset = 138;
                    break;
                case 161:
                    offset = 155;
                    break;
                case 162:
                    offset = 66;
                    break;
                case 163:
                    offset = 164;
                    break;
                case 164:
                    offset = 139;
                    break;
                case 165:
                    offset = 12;
                    break;
                case 166:
                    offset = 110;
                    break;
                case 167:
                    offset = 70;
                    break;
                case 168:
                    offset = 1;
                    break;
                case 169:
                    offset = 135;
                    break;
                case 170:
                    offset = 116;
                    break;
                case 171:
                    offset = 140;
                    break;
                case 172:
                    offset = 174;
                    break;
                case 173:
                    offset = 108;
                    break;
                case 174:
                    offset = 225;
                    break;
                case 175:
                    offset = 205;
                    break;
                case 176:
                    offset = 162;
                    break;
                case 177:
                    offset = 197;
                    break;
                case 178:
                    offset = 10;
                    break;
                case 179:
                    offset = 149;
                    break;
                case 180:
                    offset = 165;
                    break;
                case 181:
                    offset = 132;
                    break;
                case 182:
                    offset = 133;
                    break;
                case 183:
                    offset = 180;
                    break;
                case 184:
                    offset = 185;
                    break;
                case 185:
                    offset = 196;
                    break;
                case 186:
                    offset = 58;
                    break;
                case 187:
                    offset = 7;
                    break;
                case 188:
                    offset = 83;
                    break;
                case 189:
                    offset = 41;
                    break;
                case 190:
                    offset = 24;
                    break;
                case 191:
                    offset = 37;
                    break;
                case 192:
                    offset = 190;
                    break;
                case 193:
                    offset = 9;
                    break;
                case 194:
                    offset = 219;
                    break;
                case 195:
                    offset = 52;
                    break;
                case 196:
                    offset = 20;
                    break;
                case 197:
                    offset = 152;
                    break;
                case 198:
                    offset = 238;
                    break;
                case 199:
                    offset = 192;
                    break;
                case 200:
                    offset = 252;
                    break;
                case 201:
                    offset = 245;
                    break;
                case 202:
                    offset = 42;
                    break;
                case 203:
                    offset = 144;
                    break;
                case 204:
                    offset = 156;
                    break;
                case 205:
                    offset = 121;
                    break;
                case 206:
                    offset = 148;
                    break;
                case 207:
                    offset = 122;
                    break;
                case 208:
                    offset = 229;
                    break;
                case 209:
                    offset = 96;
                    break;
                case 210:
                    offset = 0;
                    break;
                case 211:
                    offset = 25;
                    break;
                case 212:
                    offset = 218;
                    break;
                case 213:
                    offset = 88;
                    break;
                case 214:
                    offset = 77;
                    break;
                case 215:
                    offset = 251;
                    break;
                case 216:
                    offset = 159;
                    break;
                case 217:
                    offset = 104;
                    break;
                case 218:
                    offset = 172;
                    break;
                case 219:
                    offset = 182;
                    break;
                case 220:
                    offset = 227;
                    break;
                case 221:
                    offset = 118;
                    break;
                case 222:
                    offset = 141;
                    break;
                case 223:
                    offset = 206;
                    break;
                case 224:
                    offset = 191;
                    break;
                case 225:
                    offset = 183;
                    break;
                case 226:
                    offset = 80;
                    break;
                case 227:
                    offset = 175;
                    break;
                case 228:
                    offset = 4;
                    break;
                case 229:
                    offset = 91;
                    break;
                case 230:
                    offset = 101;
                    break;
                case 231:
                    offset = 27;
                    break;
                case 232:
                    offset = 119;
                    break;
                case 233:
                    offset = 54;
                    break;
                case 234:
                    offset = 53;
                    break;
                case 235:
                    offset = 49;
                    break;
                case 236:
                    offset = 163;
                    break;
                case 237:
                    offset = 153;
                    break;
                case 238:
                    offset = 220;
                    break;
                case 239:
                    offset = 43;
                    break;
                case 240:
                    offset = 120;
                    break;
                case 241:
                    offset = 97;
                    break;
                case 242:
                    offset = 236;
                    break;
                case 243:
                    offset = 106;
                    break;
                case 244:
                    offset = 237;
                    break;
                case 245:
                    offset = 26;
                    break;
                case 246:
                    offset = 50;
                    break;
                case 247:
                    offset = 48;
                    break;
                case 248:
                    offset = 64;
                    break;
                case 249:
                    offset = 127;
                    break;
                case 250:
                    offset = 170;
                    break;
                case 251:
                    offset = 73;
                    break;
                case 252:
                    offset = 86;
                    break;
                case 253:
                    offset = 226;
                    break;
                case 254:
                    offset = 38;
                    break;
                default:
                    offset = 250;
                    break;
            }
            int a0 = offset;

            int a1 = i2 & 255;
            int a2 = (i2 & 65535) >>> 8;
            a1 -= a0;
            if (a1 < 0) {
                a1 += 256;
            }
            a2 -= a0;
            if (a2 < 0) {
                a2 += 256;
            }

            for (int i3 = 0; i3 < chars.length; i3++) {
                if (i3 % 2 == 0) {
                    chars[i3] = (char) (chars[i3] ^ a1);
                    a1 = (a1 >>> 3) | (a1 << 5);
                    a1 = a1 ^ chars[i3];
                    a1 &= 255;
                } else {
                    chars[i3] = (char) (chars[i3] ^ a2);
                    a2 = (a2 >>> 3) | (a2 << 5);
                    a2 = a2 ^ chars[i3];
                    a2 &= 255;
                }
            }
            str = new String(chars).intern();
            decStrings[i] = str;
        } else {
            str = decStrings[i];
        }
        return str;
    }
}
