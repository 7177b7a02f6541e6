/*
 * Holds the game's global state as static fields (display, canvas, screen graphics, level table,
 * camera and background actors, tick counters) and the static routines that draw actors and
 * particle effects onto screenGraphics. Level navigation runs over levelIndices, where -1 marks an
 * entry to skip and indices wrap modulo 19. Each effect routine reads a Layer's position, spread,
 * amount and progress, reseeds Layer's generator from layer.seed and then places particles in
 * 12-bit fixed point, shifting right by 12 only when drawing. drawEntity picks a drawing path by
 * actor.kind, and drawEntityIcons adds the icon stack drawn over an actor.
 */
import java.io.DataInputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements Runnable {
    public static GameCanvas gameCanvas;
    public static Display display;
    public static byte[] buffer;
    public static int tickCount;
    public static Graphics screenGraphics;
    public static int screenWidth;
    public static int screenHeight;
    public static int drawArea1;
    public static final Slot[] slots = new Slot[4];
    private static boolean slotsFlag;
    private static int[] slotDefaults = {
        0, 3, 0
    };
    private static int[] slotState = {
        -1, -1, -1
    };
    private static final int[] stringOffsets = new int[341];
    public static final byte[] header = new byte[8295];
    public static DataInputStream dataStream;
    public static int cursor;
    private static short[][] shortTables;
    public static int currentIndex;
    private static Image[] miscImages;
    private static int[] primaryTable;
    private static int[] secondaryTable;
    private static int[] tertiaryTable;
    private static boolean isLoaded;
    public static final int translateX = 136; // world centre x 224 - 176 / 2
    public static final int translateY = 146; // world centre y 256 - 220 / 2
    public static Actor cameraView;
    public static Actor backWorld;
    public static int lastEvent;
    public static long targetPosition;
    public static int bossSprite;
    public static int bossHeight;
    /**
     * One entry per level slot, 19 in all; -1 marks an entry the navigation methods skip. At least
     * one entry must differ from -1, or nextValidIndex never returns.
     */
    public static final byte[] levelIndices = new byte[1 + 18];
    public static SpriteGroup spriteGroup;
    public static int tickCounter;
    public static boolean enabled;
    public static int stageTimer;
    /**
     * drawEntity subtracts blockStart[4], which is 9, from actor data to get frame numbers
     * relative to that block.
     */
    public static final byte[] blockStart = {0, 1, 2, 7, 9, 13, 18, 23, 28};
    private static int pendingCount;
    private static int pendingIndex;
    public static boolean notAtLast;
    public static int campaignLevel;
    public static int highestLevel;
    public static int previousLevel;
    public static int actorKind;
    public static int worldState;
    public static int score2;
    public static int sceneKind;
    public static int bonusOffset;
    public static int frameValue;
    public static int captureValue;
    public static int tickValue;
    public static int logicValue;
    private static int pendingMode;

    public static void runDisposeWorlds()
    {
        disposeWorlds();
    }

    public static void runUpdateFrame()
    {
        updateFrame2();
    }

    public static void runUpdateLogic()
    {
        updateLogic();
    }

    public static void runCaptureFrame()
    {
        captureFrame();
    }

    public static void runTick()
    {
        // tickFrame runs before clearState, so the tick still sees the state that clearState then
        // resets.
        tickFrame();
        clearState();
    }

    public final void runTickAndSave()
    {
        runTick();
        // Stores score2 once the tick has run, so the saved value includes that tick's changes.
        setScore(score2);
    }

    /**
     * Captures the current entry in previousLevel before advancing. notAtLast is false only when it is
     * the last valid entry found scanning back from 18.
     */
    public static void advanceCampaignLevel()
    {
        // previousLevel keeps the level being left, which isAtSentinel later compares against.
        previousLevel = campaignLevel;
        // Scanning back from 18 finds the last valid entry, so notAtLast is false only when the
        // level being left is that entry.
        notAtLast = previousLevel != nextValidIndex(18, false);
        // Wraps before skipping. For example, from campaignLevel 18 the candidate is 19 % 19 = 0,
        // and if levelIndices[0] is -1 the forward scan moves on to 1.
        campaignLevel = nextValidIndex((campaignLevel + 1) % 19, true);
        // highestLevel only ever grows, keeping the highest campaignLevel reached.
        highestLevel = max(highestLevel, campaignLevel);
    }

    // Steps through the 19 entries (forward or backward) until one is not -1
    public static final byte nextValidIndex(int index, boolean forward)
    {
        // Loops until it meets an entry other than -1; the start index is returned unchanged when
        // it is already valid.
        while(levelIndices[index] == -1)
        {
            if(forward)
            {
                index = (index + 1) % 19;
            } else
            {
                // 19 is added before subtracting because Java's % keeps the sign, so index 0 steps
                // back to 18 rather than to -1.
                index = ((19 + index) - 1) % 19;
            }
        }
        return (byte)index;
    }

    /**
     * Counts the valid entries from index down to 0, inclusive, which gives a valid entry its
     * 1-based position among valid entries. For example, with entries -1, 5, 7 an index of 2
     * returns 2.
     */
    public static final byte countValidUpTo(int index)
    {
        byte count = 0;
        for(int i = index; i >= 0; i--)
        {
            if(levelIndices[i] != -1)
            {
                count++;
            }
        }
        return count;
    }

    public static boolean isAtSentinel()
    {
        // Gives the same answer as !notAtLast from the last advanceCampaignLevel, as long as
        // levelIndices has not changed since.
        if(previousLevel == nextValidIndex(18, false))
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static final void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, int thickness)
    {
        int k = 0;
        int l = 0;
        int dx = x2 - x1;
        int dy = y1 - y2;
        // A mostly horizontal line (|dx| > |dy|) is thickened by stacking copies vertically (l =
        // 1); any other line gets copies side by side (k = 1).
        if(((dx < 0) ? -dx : dx) > ((dy < 0) ? -dy : dy))
        {
            l = 1;
            // Shifting back by half the thickness centres the copies on the line. For thickness 4
            // the copies sit at offsets -1, 0, +1 and +2 from the given line.
            y1 -= thickness >> 1;
            y2 -= thickness >> 1;
        } else
        {
            k = 1;
            x1 -= thickness >> 1;
            x2 -= thickness >> 1;
        }
        for(int i = 1; i < thickness + 1; i++)
        {
            drawLineRect(g, x1 + k * i, y1 + l * i, x2 + k * i, y2 + l * i);
        }
    }

    public static final void drawGradientLine(Graphics g, int x1, int y1, int x2, int y2, int thickness, int color1, int color2)
    {
        int k = 0;
        int l = 0;
        int dx = x2 - x1;
        int dy = y1 - y2;
        if(((dx < 0) ? -dx : dx) > ((dy < 0) ? -dy : dy))
        {
            l = 1;
            y1 -= thickness >> 1;
            y2 -= thickness >> 1;
        } else
        {
            k = 1;
            x1 -= thickness >> 1;
            x2 -= thickness >> 1;
        }
        for(int i = 1; i < thickness + 1; i++)
        {
            // Blend weight rises to the middle of the line, then falls again
            int j;
            // The division happens first, so the step is 512 / thickness rounded down. For
            // thickness 4, i = 1..4 gives 128, 256 → 256, 384 → 128 and 512 → 0. A thickness above
            // 512 gives a step of 0, so every copy gets weight 0.
            if((j = 512 / thickness * i) > 255)
            {
                j = 512 - j;
            }

            // Each copy is drawn with its own colour, so the colour left in g after the call is
            // the one for the last copy.
            g.setColor(interpolateRgb(color2, color1, j));
            drawLineRect(g, x1 + k * i, y1 + l * i, x2 + k * i, y2 + l * i);
        }
    }

    public static final void drawSparkles(Layer layer)
    {
        int i = layer.posX;
        int j = layer.posY;
        int k = layer.getMode();
        Graphics g = screenGraphics;
        // Without an owner, posX and posY are screen coordinates. With an owner they are offsets
        // from the owner's pixel position, raised by its elevation.
        if(layer.owner != null)
        {
            Actor actor = layer.owner;
            i += Entity.xOf(((Entity) (actor)).position);
            j += Entity.toPixel(((Entity) (actor)).position) - actor.elevation;
            // Only a mode-2 layer on the camera actor also follows the Actor offsets.
            if(actor == cameraView && k == 2)
            {
                i += Actor.offsetX();
                j += Actor.offsetY();
            }
        }
        // Every Layer.random draw below follows this reseed, so their order matters: adding or
        // moving a draw changes the values that every later particle gets.
        Layer.setSeed(layer.seed);
        // Spreads become 12-bit fixed point so that a / 100 * b1 keeps precision. For example,
        // spreadX 10 gives 40960, and b1 = 50 gives 409 * 50 = 20450, about 5 pixels.
        int a = layer.spreadX << 12;
        int b = layer.spreadY << 12;
        int d = layer.amount;
        int p = layer.getProgress();
        for(int sparkleId = 0; sparkleId < d; sparkleId++)
        {
            // Calculate sparkle trajectory
            int a1 = Layer.random(128);
            int b1 = Layer.random(100);
            int rangeX = a / 100 * b1;
            int rangeY = b / 100 * b1;
            // Adds a slow rotation that grows with progress, up to a1 steps at progress 1024.
            // Angles here stay in 0..511 (see the 0x1ff masks), so the +128 on the next line
            // shifts the second axis by a quarter of that range.
            int angle = Layer.random(512) + (a1 * p >> 10);
            // The factor 736 / 1024 scales the offset to about 72 percent.
            int c = sinMultiply(angle, rangeX) * 736 >> 10;
            int d1 = sinMultiply(angle + 128, rangeY) * 736 >> 10;

            // Calculate animation frame
            int e1 = currentTime() / 20 * (10 + Layer.random(30)) & 0x3ff;
            e1 = e1 < 0 ? -e1 : e1;
            // Multiplying by 8 and shifting right by 10 maps 0..1023 to 0..7. Values above 3 are
            // mirrored to 7 - e1, so the frames ping-pong 3,2,1,0,0,1,2,3. For example, e1 = 700
            // gives 5, mirrored to 2, which is frame 1.
            e1 = (e1 << 2 << 1) >> 10;
            if (e1 > 3) {
                e1 = 8 - e1 - 1;
            }
            int frameId = 3 - e1;

            // Draw sparkle frame
            int spriteFrame = k == 2 ? 0xed : 0xf0;
            drawFrameScaled(g, spriteFrame, i + (c >> 12), j + (d1 >> 12), frameId);

        }
    }

    public static final void drawTrail(Layer layer)
    {
        int k1 = 0;
        int l1 = 0;
        Graphics g = screenGraphics;
        Layer.setSeed(layer.seed);
        int x = Entity.xOf(((Entity) (layer.owner)).position);
        int y = Entity.toPixel(((Entity) (layer.owner)).position) - 24;
        // From here start, target and step values are 12-bit fixed point; each one is shifted back
        // by 12 only when drawn.
        x <<= 12;
        y <<= 12;
        int xDest = layer.spreadX << 12;
        int yDest = layer.spreadY << 12;
        int b = layer.amount;
        int c = layer.getProgress();
        int d = 1024 - c;
        int maxWidth = mulFixed(75000, 5888);
        // Step of each of the six segments towards the target
        int dx = -(x - xDest) / 6;
        // Integer division by 6 can leave the sixth step short of the target, which the snap at
        // index 5 covers.
        int dy = -(y - yDest) / 6;
        int fromColor = 0xffffff;
        int curX = x, curY = y;

        int color = packRgb(190, 200, 250);
        for(int index = 0; index < 6; index++)
        {
            int prevX = curX;
            int prevY = curY;
            // A random perpendicular offset drawn around zero within maxWidth.
            int segmentLen = -maxWidth + Layer.random(maxWidth << 1);
            // Takes away up to a quarter of the offset as progress rises, so at progress 1024 each
            // bend is three quarters as wide.
            int spread = segmentLen - (segmentLen * c >> 10 >> 2);
            // Random offset perpendicular to the segment direction
            int offsetX = -mulFixed(dy >> 6, spread);
            int offsetY = mulFixed(dx >> 6, spread);
            x = x + dx;
            y = y + dy;
            curX = x + offsetX;
            curY = y + offsetY;
            // Snapping the last point makes the trail end exactly on the spread target whatever
            // the offsets and rounding.
            if(index == 5)
            {
                curX = xDest;
                curY = yDest;
            }
            // Widths run 3, 5, 7, 9, 11, 13 along the trail, each capped at layer.amount.
            segmentLen = (index << 1) + 3;
            if(segmentLen > b)
            {
                segmentLen = b;
            }
            // Below half progress the width factor is 2 * progress. Otherwise it keeps its
            // starting value 1024 - progress, so the bolt thins out as it finishes.
            if(c < 512)
            {
                d = c << 1;
            }
            int curWid = mulFixed(segmentLen << 12, 5888) * d >> 10;
            // Each segment blends from white to the pale blue packed above.
            drawGradientLine(g, prevX >> 12, prevY >> 12, curX >> 12, curY >> 12, curWid >> 12, fromColor, color);
        }
    }

    public static final void drawRing(Layer layer)
    {
        int l = layer.getProgress();
        int i = Entity.xOf(((Entity) (cameraView)).position);
        int j = Entity.toPixel(((Entity) (cameraView)).position) - 24;
        int k = Entity.xOf(((Entity) (layer.owner)).position);
        // Despite its name, actor holds the owner's screen y, raised 24 pixels and by its
        // elevation.
        int actor = (Entity.toPixel(((Entity) (layer.owner)).position) - 24) - layer.owner.elevation;
        int i1 = layer.amount;
        Layer.setSeed(layer.seed);
        for(int k1 = 0; k1 < i1; k1++)
        {
            int angle = 0x1000 + (Layer.random(50) * 81 << 1);
            // Each particle gets its own rate from the random factor, so particles spread out
            // along the path.
            int ang = mulFixed(angle, l);
            // At ang 0 a particle sits on the owner, and at ang 1024 it has covered the whole
            // distance to the camera actor.
            int x = -(((k - i) << 12) * ang) >> 10;
            int y = -(((actor - j) << 12) * ang) >> 10;
            // A particle is drawn only until it reaches the camera actor; past 1024 it is skipped.
            if(ang <= 1024)
            {
                // Adds a circling offset whose radius 20480 is 5 in the 12-bit fixed point used
                // here.
                x = x + sinMultiply((ang >> 1) & 0x1ff, 20480);
                y = y + sinMultiply(((ang >> 1) & 0x1ff) + 128, 20480);
                int jitterX = Layer.random(11) * l >> 10;
                int jitterY = Layer.random(11) * l >> 10;
                int rotAng = l * (Layer.random(40) / 10 + 1) & 0x3ff;
                // Same 0..7 ping-pong mapping as in drawSparkles, but the frame is used directly
                // without inverting it.
                rotAng = (rotAng << 2 << 1) >> 10;
                if (rotAng > 3)
                    rotAng = 8 - rotAng - 1;
                int frameID = rotAng;
                int spriteFrame = 0xf0;
                Graphics g = screenGraphics;
                drawFrameScaled(g, spriteFrame, k + (x >> 12) + jitterX, actor + (y >> 12) + jitterY, frameID);
            }
        }
    }

    public static final void drawTargetPair(Layer layer)
    {
        // i falls from 1024 to 0 as the layer progresses, so every offset scaled by i shrinks to
        // nothing at the end.
        int i = 1024 - layer.getProgress();
        Layer.setSeed(layer.seed);
        int l2 = Entity.xOf(((Entity) (layer.owner)).position);
        int startY = Entity.toPixel(((Entity) (layer.owner)).position) - 24;
        int yStartRange = Layer.random(100);
        int startX = 0;
        // A first random draw below 50 starts the pair just off the left edge, and any other value
        // starts it just off the right edge. A second draw picks a start y in the upper two thirds
        // of the screen.
        startX = yStartRange < 50 ? -10 : screenWidth + 10;
        yStartRange = Layer.random(screenHeight - screenHeight / 3);
        int startZ = l2;
        int startRange = startY;
        int endZ = l2;
        int endRange = startY;

        int x = -(((startZ - startX) << 12) * i) >> 10;
        int x1 = (((x) * 736) >> 10);
        int y = -(((startRange - yStartRange) << 12) * i) >> 10;
        int y1 = (((y) * 736) >> 10);
        // The extra i * i term adds a drop that vanishes as i falls. At i = 1024 it adds 188416,
        // which is 46 pixels.
        y1 += ((i * i >> 2) * 736) >> 10;
        int k3 = 46 * i >> 10;
        // The 0xef frame is drawn below the moving 0xee frame, 81 pixels lower at the start and 35
        // pixels lower at the end.
        int l3 = 35 + k3;
        int spriteFrame = 0xef;
        Graphics g = screenGraphics;
        drawFrame(g, spriteFrame, endZ + (x1 >> 12), endRange + (y1 >> 12) + l3);
        int spriteFrame2 = 0xee;
        Graphics g1 = screenGraphics;
        drawFrame(g1, spriteFrame2, endZ + (x1 >> 12), endRange + (y1 >> 12));
    }

    public static final void drawCross(Layer layer)
    {
        Graphics g = screenGraphics;
        int j = Entity.xOf(((Entity) (cameraView)).position) + Actor.offsetX();
        int k = Entity.toPixel(((Entity) (cameraView)).position) + Actor.offsetY();
        int progress = layer.getProgress();
        // Growth is four times the progress, capped at 1024, so the shape reaches full size a
        // quarter of the way through.
        int l = progress << 2;
        l = l > 1023 ? 1024 : l;
        int i1 = 21 * l >> 10;
        int j1 = 21 * l >> 10;
        // The width and height reach 21 * 15 = 315 at full size, centred on the camera actor
        // below.
        int k1 = i1 * 15;
        int l1 = j1 * 15;
        int i2 = 3 * l >> 10;
        // Gives 0..16 over the progress, and with the -8 below it moves all four start angles from
        // -8 to +8.
        int j2 = progress << 4 >> 10;
        j2 = -8 + j2;
        int k2 = 42 + j2;
        int i3 = 13430527;
        g.setColor(i3);
        // Four arcs share the same bounds and differ only in start angle (42, 137, -30 and -153,
        // each plus the shift).
        fillArcShape(g, j - (k1 >> 1), k - (l1 >> 1), k1, l1, k2, i2);
        k2 = 137 + j2;
        fillArcShape(g, j - (k1 >> 1), k - (l1 >> 1), k1, l1, k2, i2);
        k2 = -30 + j2;
        fillArcShape(g, j - (k1 >> 1), k - (l1 >> 1), k1, l1, k2, i2);
        k2 = -153 + j2;
        fillArcShape(g, j - (k1 >> 1), k - (l1 >> 1), k1, l1, k2, i2);
    }

    public static final void drawDust(Layer layer)
    {
        Graphics g = screenGraphics;
        Layer.setSeed(layer.seed);
        int i1 = layer.spreadX;
        int l = layer.getProgress();
        // Square size is 3 at progress 0, 2 up to progress 512 and 1 after that, because (1024 -
        // l) * 2 >> 10 falls from 2 to 0.
        int k1 = 1 + (1024 - l << 1 >> 10);
        for(int sparkleID = 0; sparkleID < i1; sparkleID++)
        {
                // Shifts each channel by the same random amount in -40..39 around a dusty base
                // colour.
                int r = -40 + Layer.random(80);
                g.setColor(0x77 + r, 0x70 + r, 0x5b + r);
                int dx = Layer.random(256) + 128;
                int dy = Layer.random(400);
                // Particles sink as the effect progresses
                int fall = l * l >> 13;
                int c = sinMultiply(dx, dy) * l * 736 >> 10;
                int d = (sinMultiply(dx + 128, dy) + fall) * l * 736 >> 10;
                int e = layer.posX + (c >> 12);
                int f = layer.posY + (d >> 12);
                drawBar(g, e, f, k1, k1);
        }
    }

    public static final void drawFlakes(boolean flag, Layer layer)
    {
        Graphics g = screenGraphics;
        Layer.setSeed(layer.seed);
        int j1 = layer.spreadX;
        int k1 = layer.getProgress();
        int l1 = 1024 - k1;
        int i2 = layer.spreadY;
        int j2 = layer.amount;
        for(int sparkleID = 0; sparkleID < j1; sparkleID++)
        {
            int shade = Layer.random(55);
            // The flag selects a purple tint; otherwise the flakes are bluish white.
            if (flag)
                g.setColor(200 + shade, 150 + shade, 205 - shade);
            else
                g.setColor(200 + shade, 200 + shade, 255 - shade);

            // Each flake's angle falls between spreadY and amount, and its distance is random
            // within layer.radius.
            int dx = i2 + Layer.random(j2 - i2);
            int dy = Layer.random(layer.radius);
            int fall = k1 * k1 >> 13;
            int c = sinMultiply(dx, dy) * k1 * 736 >> 10;
            int d = (sinMultiply(dx + 128, dy) + fall) * k1 * 736 >> 10;

            int e = layer.posX + (c >> 12);
            int f = layer.posY + (d >> 12);

            // Tail end of the streak, shortening as the effect progresses
            int e1 = c - ((c >> 2) * l1 >> 10);
            int f1 = d - ((d >> 2) * l1 >> 10);

            // Thickness is 2 only at progress 0, because 1 * l1 >> 10 is 0 once l1 drops below
            // 1024.
            drawThickLine(g, e, f, layer.posX + (e1 >> 12), layer.posY + (f1 >> 12), 1 + (1 * l1 >> 10));
        }
    }

    public static final void drawRays(Layer layer)
    {
        Graphics g = screenGraphics;
        int i1 = layer.getProgress();
        int b1 = layer.posX;
        int c1 = layer.posY;
        // Radius grows from 0 to 358 over the progress.
        int j1 = 359 * i1 >> 10;
        int k1 = (currentTime() / 10) & 0x1ff;
        // Thirty frames are spaced evenly over the 512-step angle range, and the whole ring turns
        // with time. The vertical radius is halved, so the ring is drawn as a flat ellipse.
        for(int sparkleID = 29; sparkleID >= 0; sparkleID--)
        {
            int rId = 237;
            int i2 = sinMultiply(k1 + ((sparkleID << 9) / 30) + 128, j1);
            int j2 = sinMultiply(k1 + ((sparkleID << 9) / 30), j1 >> 1);
            drawFrame(g, rId, b1 + i2, c1 + j2);
        }
    }

    public static final void drawEntity(Graphics g, Actor actor)
    {
        if(!actor.visible)
        {
            return;
        }
        Layer effect;
        // Mode-2 effect layers are drawn under the actor. The translation is undone straight after
        // because g is the shared screen Graphics.
        if((effect = actor.effectLayer) != null && effect.getMode() == 2)
        {
            g.translate(translateX, translateY);
            actor.effectLayer.render(true);
            g.translate(-translateX, -translateY);
        }
        int l = actor.elevation;
        // The high 32 bits of position hold x and the low 32 bits hold y. Elevation lifts the
        // sprite, not the ground tile below.
        int x = Entity.toPixel((int)(((Entity) (actor)).position >> 32));
        int y = Entity.toPixel((int)((Entity) (actor)).position) - l;
        int acActor = actor.kind;
        // These kinds get a ground tile under them whose size depends on the kind. Kind 8 scales
        // with bossHeight, kind 12 takes its origin from its frame data, and the listed kinds not
        // given a size use 13.
        if(acActor == 0 || acActor == 1 || acActor >= 2 && acActor <= 5 || acActor == 12 || acActor == 8 || acActor == 13 || acActor == 14 || acActor == 9 || acActor == 16)
        {
            g.setColor(Palette.colors[sceneKind]);
            int min = 0;
            if(acActor == 0)
            {
                min = 31;
            } else
            if(acActor == 1)
            {
                min = 23;
            } else
            if(acActor == 8)
            {
                min = (bossHeight * 3) >> 2;
            } else
            if(acActor == 12)
            {
                min = getOriginX(actor.data);
            } else
            if(acActor == 14)
            {
                min = 29;
            } else
            if(acActor == 13)
            {
                min = 22;
            } else
            {
                min = 13;
            }
            drawTileB(g, l, x, y, min);
        }
        if(acActor == 0)
        {
            drawActorSprite(g, actor, x, y);
        } else
        if(acActor == 1)
        {
            drawActorIcon(g, actor, x, y);
        } else
        if(acActor == 7)
            {
                int age = actor.elapsed();
                // Type 66 shrinks out. The clip window starts at 36 * 166 / 500 / 3 = 3 pixels and
                // reaches 0 at age 166, when the actor is deactivated. Meanwhile its elevation
                // sinks by up to 18 over 500 age units.
                if(actor.type == 66)
                {
                    drawBorder(g);
                    int j = 0;
                    int imgID = max(0, 36 * (166 - age) / 500 / 3);
                    actor.elevation = actor.baseElevation - ((min(age, 500) * 18) / 500);

                    if(imgID == 0)
                    {
                        actor.setActive(false);
                    } else
                    {
                        setClipRect(g, x - (imgID >> 1), y - (imgID >> 1), imgID, imgID);
                        drawShadow(g, actor, x, y);
                    }
                    drawGrid(g);
                    return;
                }
                // Other kind-7 actors grow in through a clip window of 36 * age / 500 (7 pixels at
                // age 99), and are drawn unclipped from age 100 on.
                if(age >= 100)
                {
                    drawShadow(g, actor, x, y);
                    return;
                } else
                {
                    // drawBorder and drawGrid bracket each setClipRect here and in the kind-16
                    // path.
                    drawBorder(g);
                    int k = 0;
                    int imageID = min(36, (36 * age) / 500);
                    setClipRect(g, x - (imageID >> 1), y - (imageID >> 1), imageID, imageID);
                    drawShadow(g, actor, x, y);
                    drawGrid(g);
                }
            } else
           if(acActor == 8)
            {
                int age = actor.elapsed();
                int bonusID = 0;
                int imgID2 = actor.type;

                // Blink for a short time after a hit
                if(imgID2 != 120 && Actor.lastHitTime != -1 && currentTime() - Actor.lastHitTime < 500 && (tickCounter & 1) == 0)
                {
                    return;
                }
                if(imgID2 == 20)
                {
                    bonusID = 90;
                } else
                if(imgID2 == 119)
                {
                    bonusID = 105;
                } else
                {
                    // Type 24 uses the frame after bossSprite.
                    bonusID = bossSprite + (imgID2 != 24 ? 0 : 1);
                }
                drawFrameScaled(g, bonusID, x, y, age);
                int phase;
                // Age / 100 % 7 runs a seven-step cycle, and the extending part is drawn only
                // during steps 2 to 4.
                if(bonusID == 96 && (phase = age / 100 % 7) > 1 && phase < 5)
                {
                    int frameWidth = getFrameArea(92 + bonusOffset) - 60;
                    int distance = Entity.toPixel((int)(targetPosition >> 32) - (int)(((Entity) (backWorld)).position >> 32));
                    distance = distance < 0 ? -distance : distance;
                    // The number of middle pieces follows a sine of age over the frame width,
                    // scaled by the horizontal distance between targetPosition and backWorld, less
                    // 23 pixels.
                    int count = sinMultiply((age << 8) / frameWidth, distance - 6 - 8 - 9);
                    drawFrame(g, 106, x, y);
                    int i = x - 6;
                    for(int i2 = count - 1; i2 >= 0; i2--)
                    {
                        // Pieces are laid one pixel apart leftwards from x - 6, with every fourth
                        // one drawn a pixel lower, and frame 108 closes the row.
                        drawFrame(g, 107, i, y + ((i2 & 3) != 0 ? 0 : 1));
                        i--;
                    }

                    drawFrame(g, 108, i, y);
                }
                return;

        } else
         if(acActor == 9)
            {
                // Frames come from backWorld's icon slot at this actor's slotIndex, and -1 means
                // nothing is drawn.
                int imgID = ((Entity) (backWorld)).iconFrames[actor.slotIndex];
                if(imgID != -1)
                {
                    drawFrameScaled(g, 110, x, y, imgID);
                }
                return;
            } else
            if(acActor == 10 || acActor == 11)
            {
                boolean miniBoss;
                if(miniBoss = acActor == 11)
                {
                    // Kind-11 frames start at 19, so data 10 draws frame 19 + (10 - 9) = 20 of
                    // sprite 112.
                    drawFrameScaled(g, 112, x, y, 19 + (actor.data - blockStart[4]));
                } else
                {
                    if(miniBoss)
                    {
                        drawLabel(g, x, y, actor.data, miniBoss, true);
                        return;
                    }
                    drawFrameScaled(g, 111, x, y, actor.data);
                }
            } else
            if(acActor == 12)
            {
                drawFrame(g, actor.data, x, y);
            } else
            if(acActor == 15)
            {
                // Frame 0 is for positive speed and frame 1 for zero or negative speed, and slow
                // movement (|speed| <= 20) adds 2. For example, speed -5 gives frame 3.
                int i = actor.speed > 0 ? 0 : 1;
                i += (actor.speed < 0 ? -actor.speed : actor.speed) <= 20 ? 2 : 0;
                drawFrameScaled(g, 59, x, y, i);
            } else
            if(acActor == 14)
            {
                // The frame advances with time from a start set by the actor's phase.
                int angle = (actor.phase < 0 ? -actor.phase : actor.phase) + (currentTime() >> 1);
                drawFrameScaled(g, actor.type != 116 ? 88 : 89, x, y, angle);
            } else
            if(acActor == 13)
            {
                drawFrame(g, 69, x, y);
            } else
            if(acActor == 16)
            {
                int age = actor.elapsed();
                drawBorder(g);
                // The clip window grows from 0 to 9 pixels over age 800, then stays there.
                int dimension = min(800, age) * 9 / 800;
                setClipRect(g, x - (dimension >> 1), y - (dimension >> 1), dimension, dimension);
                drawFrameScaled(g, 112, x, y, ((Entity) (actor)).iconFrames[2] - blockStart[4]);
                drawGrid(g);
            } else
               if(acActor == 18)
            {
                // The gauge value sits in the upper 16 bits of data.
                int jGaugePercent = actor.data >> 16;
                drawIndicator(g, x, y, jGaugePercent);
            } else
                if(acActor >= 2 && acActor <= 5)
                {
                int i1 = actor.elapsed();

                 // After age 15000 the sprite blinks, drawn only when tickCounter is even.
                 if(i1 < 15000 || (tickCounter & 1) == 0)
                 drawFrameScaled(g, 113, x, y - 6, acActor - 2);

            }
    }

    public static final void drawEntityIcons(Graphics g, Entity entity)
    {
        Actor actor = (Actor) entity;
        boolean flag = true;
        // A kind-8 actor's icons are hidden while hideTimer runs. Every type except 25 also blinks
        // once more than 7500 has passed since lastEvent.
        if(actor.kind == 8)
        {
            if(Actor.hideTimer > 0)
            {
                flag = false;
            }
            if(actor.type != 25 && (currentTime() - lastEvent) > 7500 && (tickCounter & 1) == 0)
            {
                flag = false;
            }
        } else
         if(actor.kind == 16)
        {
            flag = false;
        }
        if(flag == true)
        {
            int i = actor.elevation;
            int j = Entity.toPixel((int)(((Entity) (actor)).position >> 32));
            int k = Entity.toPixel((int)((Entity) (actor)).position);
            k -= i;
            int l = 0;
            // Slots are read from 2 down to 0, and each filled slot takes the next stacking
            // position from iconOffset, so empty slots leave no gap.
            for(int i1 = 2; i1 >= 0; i1--)
            {
                int frame;
                if((frame = ((Entity) (actor)).iconFrames[i1]) != -1)
                {
                    drawFrameScaled(g, 110, j, k + actor.iconOffset(l), frame);
                    l++;
                }
            }
            int tempTime;
            // The mark appears 500 after markTime, stays steady until 13000 and then blinks on
            // even ticks. It takes the stack position after the last icon.
            if(actor.kind == 1 && actor.marked && (tempTime = currentTime() - actor.markTime) > 500 && (tempTime < 13000 || (tickCounter & 1) == 0))
            {
                drawFrameScaled(g, 236, j, k + actor.iconOffset(l), 0);
            }
        }
    }

    public static final void drawText(Graphics g, int x, int y, String text, int anchor)
    {
        // Always uses glyph set 3.
        drawGlyphString(3, g, text, x, y, anchor);
    }

    private static void drawShadow(Graphics g, Actor actor, int x, int y)
    {
        // The frame comes from the reversed direction (512 - direction, masked to 0..511) run
        // through scaleAngle and multiplied by 10.
        drawFrameScaled(g, 234, x, y, scaleAngle(512 - actor.direction & 0x1ff) * 10);
    }
}
