/*
 * Renders the game's scenes and drives its menu selection, all through static state shared by
 * every method. drawScene composes a 176x220 back buffer, created lazily by getBackGraphics, and
 * copies it to the screen. It re-renders the buffer when forceRedraw is set, the scene differs
 * from lastScene or the layer mode has changed, and repaints the status and overlay only while
 * their dirty or animating flags are set. A fade level steps toward its target in updateFade and
 * picks the hero's middle sprite frame in fadedFrame. Horizon lines set by setHorizon and
 * animateHorizon shape the three wave bands of drawWaves, whose phase drift follows the direction
 * and start time of the latest menu scroll begun in startScroll. updateMenu reads input on each
 * call, and finishScroll commits the wrapped selection.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMidlet
        extends MIDlet
        implements Runnable {

    public static int state;

    public static GameMidlet instance;

    public static Graphics screenGraphics;

    public static int screenWidth;

    public static int screenHeight;

    public static int tickCount;

    private static int[] valueTable = new int[72];

    private static final int[] scratch = new int[16];

    public static final String[] strings = new String[341];

    public static int hudMode;

    private static boolean initialized;

    private static boolean loaded;

    private static boolean started;

    private static short[][] shortTables;

    public static int levelIndex;

    public static int chapterIndex;

    public static int optionIndex;

    /**
     * Its parity makes the hero blink: drawHero skips the hero on even frames while the hit flash
     * lasts.
     */
    public static int frameNumber;

    public static int topWaveHeight;

    public static int middleWaveHeight;

    public static int bottomWaveHeight;

    public static boolean altSkin;

    public static byte[][] byteTables;

    /**
     * Clock that drives the two drifting effect sprites in drawEffects.
     */
    public static int animTime;

    public static String[] labels;

    public static boolean soundOn;

    public static boolean vibrationOn;

    public static boolean hintsOn;

    public static boolean cheatsOn;

    public static boolean demoMode;

    public static byte[] levelParams;

    public static byte[] levelThemes;

    public static byte[] levelFlags;

    public static byte[] levelScores;

    /**
     * These three tables are indexed by rank and each has 19 entries, so rank runs from 0 to 18;
     * getRankUpText also reads rank - 1, so there it must be at least 1.
     */
    public static final byte[] powerLevels = {0, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 5, 5, 5};

    public static final byte[] healthLevels = {30, 30, 35, 35, 35, 45, 45, 50, 50, 50, 55, 55, 55, 60, 60, 65, 65, 70, 80};

    public static final byte[] rechargeLevels = {8, 8, 8, 8, 7, 7, 7, 7, 6, 6, 6, 5, 5, 5, 4, 4, 3, 3, 3};

    public static int rank;

    public static int earnedPoints;

    public static int maxPoints;

    public static String hudText;

    public static int spentPoints;

    public static int worldIndex;

    public static int sceneKind;

    public static int sceneIndex;

    /**
     * fadeLevel moves one step toward fadeTarget each time more than fadeInterval ms have passed
     * since fadeTime; setFadeTarget reads the same fadeTime.
     */
    public static int fadeTarget;

    public static int fadeLevel;

    public static int fadeTime;

    public static int fadeInterval;

    public static Image backBuffer;

    public static Graphics backGraphics;

    /**
     * Both are reset to -1 when the back buffer is created, so the next drawScene sees the scene
     * as changed.
     */
    public static int lastScene;

    public static int lastArea;

    /**
     * In mode 1, effects, foreground, status, overlay and messages are baked into the back buffer;
     * in mode 0 they are painted straight onto the screen on every call after the buffer is
     * copied.
     */
    public static int layerMode;

    public static int previousLayerMode;

    /**
     * Read by drawScene, which redraws the whole buffer when this is set and then clears it.
     */
    public static boolean forceRedraw;

    public static boolean statusDirty;

    public static boolean statusAnimating;

    public static boolean overlayDirty;

    public static boolean overlayAnimating;

    /**
     * -1 means no wave frame has been drawn yet; otherwise it holds the highest y the waves
     * reached last frame, so the next frame clears from there.
     */
    public static int skyTop;

    public static int previousHorizon;

    /**
     * Holds the top, middle and bottom wave lines written by setHorizon; it needs at least three
     * entries.
     */
    public static int[] horizonLines;

    public static int layerSpacing;

    public static int baseHorizon;

    public static int baseSpacing;

    /**
     * Accumulated wave phase; dividing by 10, 12 and 15 gives each band its own speed.
     */
    public static int wavePhase;

    public static int previousSelection;

    /**
     * Menu scroll state: scrollOffset eases from 0 toward scrollDistance over scrollDuration ms,
     * counted from scrollStartTime.
     */
    public static int scrollOffset;

    public static int scrollDistance;

    public static int scrollDirection;

    public static int lastDirection;

    public static int scrollStartTime;

    public static int scrollDuration;

    public static int savedSelection;

    public static boolean inputLocked;

    public static int savedMenuSelection;

    public static int savedMenuCount;

    public static final void drawEffects(Graphics graphics) {
        // Only scenes of kind 3 show the two drifting sprites. levelParams holds two bytes per
        // scene and the second one sets the height; a value of 50 gives amplitude 110.
        if (sceneKind == 3) {
            int amplitude = levelParams[(sceneIndex << 1) + 1] * 220 / 100;
            // Bobbing height is a quarter of the amplitude and is drawn as an absolute value, so
            // the sprite only ever moves down from y = 0.
            int y = sin(animTime >> 1, amplitude >> 2);
            // Subtracting from Integer.MAX_VALUE keeps the dividend positive while it decreases,
            // so x moves left and wraps within 629 pixels, shifted 6 to the left.
            drawSprite(graphics, 248, (Integer.MAX_VALUE - animTime * 3) % 629 - 6, y < 0 ? -y : y, getTime());
        }
        if (sceneKind == 3) {
            int amplitude = levelParams[(sceneIndex << 1) + 1] * 220 / 100;
            int y = sin(animTime / 3, amplitude / 3);
            // The second sprite moves right at twice animTime, wrapping every 1245 pixels.
            drawSprite(graphics, 249, (animTime << 1) % 1245 - 6, y < 0 ? -y : y, getTime());
        }
    }

    public static final void drawLabel(Graphics graphics, int x, int y, int labelIndex) {
        drawText(3, graphics, labels[labelIndex], x, y, 3);
    }

    public static final void drawShadow(Graphics graphics, int altitude, int x, int y, int baseWidth) {
        // Shadows shrink as altitude grows but never below 10 pixels: baseWidth 30 at altitude 8
        // gives width 26 and height 8.
        int width = max(10, baseWidth - (altitude >> 1));
        int height = width / 3;
        // The oval is centred 3 pixels left of x and sits altitude + 1 pixels below y.
        fillOval(graphics, -3 + x - (width >> 1), 1 + altitude + y - (height >> 1), width, height);
    }

    public static final void drawHero(Graphics graphics, Actor actor, int x, int y) {
        int time = actor.animTime();
        // blink while recently hit
        if (Actor.hitTime != -1 && Actor.hitFlash && getTime() - Actor.hitTime < 400 && (frameNumber & 1) == 0 && getPlayerState() == 32) {
            return;
        }
        int kind = actor.kind;
        // Each kind owns three consecutive sprites (lower, middle, upper) in one of two sprite
        // sets chosen by altSkin; kind 2 without altSkin starts at 144.
        int baseSprite = (altSkin ? 114 : 138) + kind * 3;
        int middleSprite = baseSprite + 1;
        int lowerSprite = baseSprite;
        int upperSprite = baseSprite + 2;
        // Only the middle layer follows the fade level; the other two animate by time.
        int middleFrame = fadedFrame(middleSprite, time);
        // The order of the three draw calls sets which layer covers which, and it differs by kind
        // and skin.
        if (kind == 6) {
            if (!altSkin) {
                drawSprite(graphics, upperSprite, x, y, time);
                drawSprite(graphics, lowerSprite, x, y, time);
                drawSprite(graphics, middleSprite, x, y, middleFrame);
            } else {
                drawSprite(graphics, upperSprite, x, y, time);
                drawSprite(graphics, middleSprite, x, y, middleFrame);
                drawSprite(graphics, lowerSprite, x, y, time);
            }
        } else if (kind == 5 && altSkin) {
            drawSprite(graphics, middleSprite, x, y, middleFrame);
            drawSprite(graphics, lowerSprite, x, y, time);
            drawSprite(graphics, upperSprite, x, y, time);
        } else if (altSkin) {
            drawSprite(graphics, lowerSprite, x, y, time);
            drawSprite(graphics, middleSprite, x, y, middleFrame);
            drawSprite(graphics, upperSprite, x, y, time);
        } else {
            drawSprite(graphics, upperSprite, x, y, time);
            drawSprite(graphics, middleSprite, x, y, middleFrame);
            drawSprite(graphics, lowerSprite, x, y, time);
        }
        // Power-up 0 adds four sprites 21 pixels above the figure, drawn from index 3 down with
        // frames offset by i, swaying one pixel sideways.
        if (hasPowerUp(0)) {
            for (int i = 3; i >= 0; i--) {
                drawSprite(graphics, 109, x + sin(i * time + 128, 1), y - 21, (time << 1) + i);
            }
        }
    }

    public static final void drawEnemy(Graphics graphics, Actor actor, int x, int y) {
        int time = actor.animTime();
        int kind = actor.kind;
        int direction = actor.direction;
        if (actor.reversed) {
            // Directions run 0 to 3, so adding 2 and masking gives the opposite facing.
            direction = direction + 2 & 3;
        } else {
            Unit target;
            // face the target while channeling
            if (actor.channeling && getTime() - actor.channelStart > 1000 && kind != 10 && (target = Actor.findById(actor.targetId)) != null) {
                long targetPosition = target.position;
                long ownPosition = ((Unit) actor).position;
                // Each position packs one coordinate in the high 32 bits and the other in the low
                // 32; the two differences are packed the same way, and angleOf's result shifted
                // right by 7 and masked to 0..3 picks the facing.
                direction = angleOf((long) ((int) (targetPosition >> 32) - (int) (ownPosition >> 32)) << 32 | (int) targetPosition - (int) ownPosition & 0xffffffffL) >> 7 & 3;
            }
        }
        // Sprites are grouped four per pose, one for each direction.
        int frame = (getPoseIndex(actor, kind) << 2) + direction;
        boolean channeling;
        if (channeling = actor.channeling) {
            // Orbit particles behind the figure are drawn before it and those in front after it,
            // giving a 3D ring.
            drawOrbit(graphics, x, y, getTime() - actor.channelStart, true);
        }
        byte theme;
        int baseSprite;
        // The world's theme picks one of three sprite sets: theme 1 uses 186, theme 2 uses 210,
        // any other 162.
        if ((theme = levelThemes[worldIndex]) == 1) {
            baseSprite = 186;
        } else if (theme == 2) {
            baseSprite = 210;
        } else {
            baseSprite = 162;
        }
        // Kind 57 always draws frame 0 of its sprite and shows timing through its pose instead.
        drawSprite(graphics, baseSprite + frame, x, y, kind == 57 ? 0 : time);
        if (kind == 12) {
            drawSprite(graphics, 235, x, y, direction);
        }
        if (channeling) {
            drawOrbit(graphics, x, y, getTime() - actor.channelStart, false);
        }
        // Between 100 and 3400 ms kind 57 shows three white 2x2 dots circling 29 pixels above y,
        // spaced a third of a turn apart and shifted by the actor's phase.
        if (kind == 57 && time > 100 && time < 3400) {
            graphics.setColor(16777215);
            int angle = time + actor.phase;
            for (int i = 2; i >= 0; i--) {
                fillRect(graphics, x + sin(angle + (i << 9) / 3 + 128, 7), y + sin(angle + (i << 9) / 3, 2) - 29, 2, 2);
            }
        }
    }

    // Draws the half of the orbiting particles that lies behind or in front of the figure.
    public static final void drawOrbit(Graphics graphics, int x, int y, int duration, boolean behind) {
        // Nothing shows during the first 500 ms of a channel.
        if (duration < 500) {
            return;
        }
        // Angles here take 512 as a full turn, as the 0x1ff mask shows, so adding 128 turns a sine
        // into a cosine.
        int rotation = getTime() / 10 & 0x1ff;
        // The radius grows with duration and stops at 1500 ms: 750 ms gives 7 pixels and 1500 ms
        // or more gives 14.
        int radius = (min(1500, duration) * 23 * 5 >> 3) / 1500;
        int centerY = y - 19;
        for (int i = 5; i >= 0; i--) {
            int angle = rotation + (i << 9) / 6 & 0x1ff;
            // Particles in the lower half of the turn count as behind, and each call draws only
            // the half matching the behind flag.
            boolean back = angle >= 256 && angle <= 512;
            if (behind && back || !behind && !back) {
                int particleX = x + sin(angle + 128, radius);
                int particleY = centerY + sin(angle, radius >> 1);
                drawSprite(graphics, 237, particleX, particleY, 2);
                drawSprite(graphics, 237, particleX, particleY, 1);
                // Particles in front get an extra frame-2 copy offset by two pixels down and
                // right.
                if (!back) {
                    drawSprite(graphics, 237, particleX + 2, particleY + 2, 2);
                }
            }
        }
    }

    public static final int getPoseIndex(Actor actor, int kind) {
        // Maps an actor kind onto a pose from 0 to 5 by first turning special kinds into kinds 10
        // to 15 and then subtracting 10. Kinds 50, 53, 56 and 58 always give pose 1, 51 gives 0,
        // 52 gives 5, 54 and 59 give 3, and any other kind is used as it stands (12 gives 2).
        if (kind != 50 && kind != 53 && kind != 58 && kind != 56) {
            if (kind != 55 && kind != 14) {
                // Kind 57 is timed: pose 3 before 100 ms, 4 until 3400 ms, then 0.
                if (kind == 57) {
                    int time;
                    if ((time = actor.animTime()) < 100) {
                        kind = 13;
                    } else if (time > 3400) {
                        kind = 10;
                    } else {
                        kind = 14;
                    }
                } else if (kind == 51) {
                    kind = 10;
                } else if (kind == 52) {
                    kind = 15;
                } else if (kind == 54 || kind == 59) {
                    kind = 13;
                }
            } else {
                // Kinds 55 and 14 show pose 3 for their first 100 ms and pose 4 after.
                kind = actor.animTime() < 100 ? 13 : 14;
            }
        } else {
            kind = 11;
        }
        return kind - 10;
    }

    public static final void updateFade() {
        if (fadeLevel == fadeTarget) {
            return;
        }
        int time;
        // A step happens only once more than fadeInterval ms have passed, so the fade moves at one
        // level per interval however often this is called.
        if ((time = getTime()) - fadeTime > fadeInterval) {
            fadeLevel += sign(fadeTarget - fadeLevel);
            fadeTime = time;
        }
    }

    public static final int fadedFrame(int sprite, int time) {
        // A sprite's frames are split into five equal groups, one per fade level; with 20 frames
        // each level has 4.
        int frameCount = getFrameCount(sprite) / 5;
        int variants;
        if ((variants = getVariantCount(sprite)) > 0) {
            int span = frameCount * (variants > 0 ? variants : 1);
            // With variants, each level's group animates by time within its span, e.g. 4 frames, 2
            // variants, level 1, time 11 gives 8 + 3 = 11.
            return fadeLevel * span + time % span;
        }
        // Without variants the first frame of the level's group is shown: level 2 of a 20-frame
        // sprite gives frame 8.
        return fadeLevel * frameCount;
    }

    public static final void setFadeTarget(int target) {
        int time;
        // A new target is accepted only 500 ms after the last fade step or target change, because
        // updateFade also moves fadeTime forward.
        if ((time = getTime()) - fadeTime > 500) {
            fadeTarget = target;
            fadeTime = time;
        }
    }

    public static final Graphics getBackGraphics() {
        if (backGraphics == null) {
            // Created on first use only; the -1 markers force the next drawScene to redraw
            // everything.
            backBuffer = Image.createImage(176, 220);
            backGraphics = backBuffer.getGraphics();
            lastScene = -1;
            lastArea = -1;
            layerMode = -1;
            previousLayerMode = -1;
        }
        return backGraphics;
    }

    public static final void setLayerMode(int mode) {
        // The buffer is made first because creating it resets layerMode, which would otherwise
        // wipe out the mode set below.
        getBackGraphics();
        previousLayerMode = layerMode;
        layerMode = mode;
    }

    public static final void drawScene(boolean animated, boolean showStatus, boolean showHudText, boolean showHints) {
        Graphics screen = screenGraphics;
        Graphics buffer = getBackGraphics();
        Image image = backBuffer;
        boolean unclipped;
        // Unless unclipped, drawing is kept to the top 203 rows and the clip is restored at the
        // end.
        if (!(unclipped = isUnclipped())) {
            pushClip(screen);
            clipTo(screen, 0, 0, 176, 203);
        }
        boolean changed = forceRedraw || sceneIndex != lastScene || layerMode != previousLayerMode;
        if (changed) {
            // A full redraw also makes the status and overlay repaint into the fresh buffer.
            statusDirty = true;
            overlayDirty = true;
            forceRedraw = false;
            drawBackground(buffer, sceneIndex, worldIndex, animated, false);
            if (layerMode == 1) {
                drawEffects(buffer);
                drawForeground(buffer);
            }
        }
        // The status is only baked into the buffer in layer mode 1; mode 0 paints it on the screen
        // further down.
        if ((changed || statusDirty || statusAnimating) && layerMode == 1 && showStatus) {
            drawStatus(buffer, getTime(), 60, 4, true);
        }
        if (changed || overlayDirty || overlayAnimating) {
            if (layerMode == 1 && showStatus) {
                drawOverlay(buffer, showHints, showHudText);
            }
            if (layerMode == 1) {
                // Messages are drawn with render layer 1 selected, then layer 0 is selected again
                // so later drawing is unaffected.
                RenderLayer.select(1);
                drawMessages(buffer);
                RenderLayer.select(0);
            }
        }
        // Anchor 20 is TOP | LEFT, so the buffer covers the screen from the origin.
        screen.drawImage(image, 0, 0, 20);
        if (layerMode == 0) {
            // In mode 0 these layers are repainted on the screen on every call, after the buffer
            // is copied.
            RenderLayer.select(1);
            drawEffects(screen);
            drawForeground(screen);
        }
        if (layerMode == 0 && showStatus) {
            drawStatus(screen, getTime(), 60, 4, true);
            drawOverlay(screen, showHints, showHudText);
        }
        if (layerMode == 0) {
            drawMessages(screen);
            RenderLayer.select(0);
        }
        if (!unclipped) {
            popClip(screen);
        }
    }

    private static void drawHudText(Graphics graphics) {
        // The translation is undone afterwards so later drawing keeps its origin; anchor 24 is TOP
        // | RIGHT, which right-aligns the text at screen x 168.
        graphics.translate(126, 3);
        drawText(0, graphics, hudText, 42, 0, 24);
        graphics.translate(-126, -3);
    }

    private static void drawOverlay(Graphics graphics, boolean showHints, boolean showHudText) {
        if (overlayDirty) {
            // A dirty overlay always shows its hints and text; an overlay only marked animating
            // skips them for this call.
            overlayAnimating = false;
        }
        drawPanel(graphics, true);
        if (hasLowerPanel()) {
            drawPanel(graphics, false);
        }
        if (!overlayAnimating) {
            if (showHints) {
                drawHints(graphics);
            }
            if (showHudText) {
                drawHudText(graphics);
            }
        }
        // Both flags are cleared, so the overlay repaints only when marked again.
        overlayDirty = false;
        overlayAnimating = false;
    }

    public static final int easeIn(int from, int to, int elapsed, int duration) {
        // Starts slow and ends fast: the angle runs from 384 to 512, so the sine goes from
        // -distance to 0 and the added distance shifts that to 0..distance. From 0 to 100 this
        // gives 0 at the start and 100 at the end; duration is a divisor and must not be zero.
        int step = min(elapsed, duration);
        int delta = to - from;
        int distance = delta < 0 ? -delta : delta;
        return from + sign(delta) * (sin(384 + (step << 7) / duration, distance) + distance);
    }

    public static final int easeOut(int from, int to, int elapsed, int duration) {
        // Starts fast and ends slow: the angle covers a quarter turn, 0 to 128, so from 10 to 50
        // the result climbs from 10 to 50.
        int step = min(elapsed, duration);
        int delta = to - from;
        int angle = (step << 7) / duration;
        return from + sin(angle, delta < 0 ? -delta : delta) * sign(delta);
    }

    // Scales each RGB channel of the color by level / max, clamped to 255.
    public static final int scaleColor(int color, int level, int max) {
        // A level of zero or less gives black; max is a divisor and must not be zero.
        if (level <= 0) {
            return 0;
        }
        // For example, 0x808080 at level 3 of max 2 gives 192 per channel, or 0xC0C0C0; going past
        // 255 is clamped per channel.
        return min(255, level * ((0xff0000 & color) >> 16) / max) << 16 | min(255, level * ((0xff00 & color) >> 8) / max) << 8
                | min(255, level * (0xff & color) / max);
    }

    // Draws a stepped triangular wipe; direction selects the edge it grows from.
    public static void drawWipe(Graphics graphics, int x, int y, int width, int height, int color, int direction) {
        graphics.setColor(color);
        // Directions 1 and 4 draw horizontal lines, any other vertical ones; each line is two
        // pixels shorter and one pixel further in, so they form a triangle.
        int length = direction != 1 && direction != 4 ? height - 1 : width - 1;
        int step = 0;
        while (length >= 0) {
            // Directions 2 and 4 start at the near edge and step inward; the others start at the
            // far edge and step back.
            int offset = direction != 4 && direction != 2 ? height - step - 1 : step;
            if (direction != 1 && direction != 4) {
                // With width 5 and direction 4, the rows drawn have lengths 4, 2 and 0 at steps 0,
                // 1 and 2.
                drawLine(graphics, x + offset, y + step, x + offset, y + step + length);
            } else {
                drawLine(graphics, x + step, y + offset, x + step + length, y + offset);
            }
            length -= 2;
            step++;
        }
    }

    public static final void setHorizon(int y) {
        // The old top line is kept in previousHorizon before the three lines are rebuilt from the
        // current layerSpacing.
        previousHorizon = horizonLines[0];
        horizonLines[0] = y;
        horizonLines[1] = y + layerSpacing;
        horizonLines[2] = y + layerSpacing * 3;
    }

    /**
     * 275 is the resting horizon; drawWaves stops drawing once it settles there.
     */
    public static final void resetHorizon() {
        setHorizon(275);
        layerSpacing = 4;
        lastDirection = -1;
        baseHorizon = 275;
        baseSpacing = 4;
    }

    public static final boolean animateHorizon(int elapsed, int duration, int horizon, int spacing) {
        // While time remains and the top line is not yet at the target, spacing and horizon move
        // along a half-turn cosine curve. From base 275 to 96 over 1000 ms, 500 ms gives a delta
        // of -179, halved to -90, or 185.
        if (elapsed < duration && horizonLines[0] != horizon) {
            int spacingDelta = spacing - baseSpacing;
            layerSpacing = baseSpacing + (spacingDelta + sin(384 + (elapsed << 8) / duration, spacingDelta) >> 1);
            int horizonDelta = horizon - baseHorizon;
            setHorizon(baseHorizon + (horizonDelta + sin(384 + (elapsed << 8) / duration, horizonDelta) >> 1));
            return false;
        }
        // The target becomes the new base for the next animation, and true reports that it is
        // done.
        baseHorizon = horizon;
        baseSpacing = spacing;
        layerSpacing = spacing;
        setHorizon(horizon);
        return true;
    }

    public static final boolean drawWaves(int clipHeight, int horizon) {
        if (needsClear()) {
            clearScreen(0);
        }
        boolean settled;
        // The target horizon sets the band spacing: 0 for 275, 14 for 96, 4 otherwise. Once
        // settled at 275 nothing is drawn and true is returned.
        if ((settled = animateHorizon(getTransitionTime(), 1000, horizon, horizon == 275 ? 0 : horizon == 96 ? 14 : 4)) && horizon == 275) {
            return true;
        }
        int scrollTime;
        // During the first second after a scroll the drift gets a boost from 180 down to 60 per
        // call, then stays at 60 in the scroll's direction.
        if ((scrollTime = getMenuTime() - scrollStartTime) < 1000) {
            wavePhase += sign(lastDirection) * (60 + sin(128 + (scrollTime << 7) / 1000, 120));
        } else {
            wavePhase += sign(lastDirection) * 60;
        }
        // The clip is narrowed only when the height is not the full 220 rows, and restored
        // afterwards.
        boolean clipped = clipHeight != 220;
        if (clipped) {
            saveClip(screenGraphics);
            screenGraphics.setClip(0, 0, screenWidth, clipHeight);
        }
        int topAmplitude = topWaveHeight;
        int middleAmplitude = middleWaveHeight;
        int bottomAmplitude = bottomWaveHeight;
        int topWave = sin(wavePhase / 10, topAmplitude);
        int middleWave = -sin(wavePhase / 12, middleAmplitude);
        int bottomWave = sin(wavePhase / 15, bottomAmplitude);
        // A full wave repeats every period pixels: 110, 154 and 220 when screenWidth is 176.
        int topPeriod = screenWidth * 10 >> 4;
        int middlePeriod = screenWidth * 14 >> 4;
        int bottomPeriod = screenWidth * 20 >> 4;
        int middleLine = horizonLines[1];
        int topLine = horizonLines[0];
        int bottomLine = horizonLines[2];
        int topColor = 198993;
        int middleColor = 2240642;
        int bottomColor = 4477613;
        // Clearing starts at last frame's highest crest, or at the top band minus its amplitude on
        // the first frame, and removes crests that moved down.
        int clearTop = skyTop != -1 ? skyTop : topLine - topAmplitude;
        int clearBottom = topLine + topAmplitude;
        screenGraphics.setColor(0);
        fillRect(screenGraphics, 0, clearTop, screenWidth, clearBottom - clearTop);
        int topShift = sin(200 + wavePhase / 100, screenWidth * 7 >> 1);
        int middleShift = sin((10000 - wavePhase) / 70, screenWidth << 1);
        int bottomShift = sin((wavePhase - 5000) / 40, screenWidth);
        // The bottom band ends one full amplitude below its line, and everything under it is
        // filled with the bottom colour.
        int seaTop = bottomLine + (bottomWave < 0 ? -bottomWave : bottomWave);
        // Each column draws the three bands as touching vertical segments from the top line's
        // crest down to seaTop.
        for (int x = 175; x >= 0; x--) {
            int topY = topLine + sin((x + topShift << 9) / topPeriod, topWave);
            int middleY = middleLine + sin((x + middleShift << 9) / middlePeriod, middleWave);
            int bottomY = bottomLine + sin((x + bottomShift << 9) / bottomPeriod, bottomWave);
            screenGraphics.setColor(topColor);
            drawLine(screenGraphics, x, topY, x, middleY);
            screenGraphics.setColor(middleColor);
            drawLine(screenGraphics, x, middleY + 1, x, bottomY);
            screenGraphics.setColor(bottomColor);
            drawLine(screenGraphics, x, bottomY + 1, x, seaTop);
        }
        screenGraphics.setColor(bottomColor);
        fillRect(screenGraphics, 0, seaTop + 1, screenWidth, 220 - seaTop);
        // The highest possible crest of the three bands is stored for the next frame's clear.
        skyTop = min(topLine - topAmplitude, min(middleLine - middleAmplitude, bottomLine - bottomAmplitude));
        if (clipped) {
            restoreClip(screenGraphics);
        }
        setRedraw(false);
        return settled;
    }

    public static final void drawStack(Graphics graphics, int sprite, int count, int spacing, boolean centered, boolean alignEnd, int x, int y) {
        // Centred with count 3 and spacing 10 gives offset -10, so sprites land at x - 10, x and x
        // + 10; alignEnd gives -20, so the last sprite ends at x.
        int offset = centered ? -((spacing * count >> 1) - (spacing >> 1)) : alignEnd ? -spacing * count + spacing : 0;
        for (int i = count - 1; i >= 0; i--) {
            drawSprite(graphics, sprite, x + i * spacing + offset, y, i);
        }
    }

    public static boolean transitionOpening() {
        // With no transition active, the screen is not treated as opening.
        if (getTransition() == null) {
            return false;
        }
        return Transition.isOpening();
    }

    public static final boolean drawTransition(long time, long backgroundScreen, long openingScreen, long closingScreen, int x, int y, boolean instant, boolean redrawBackground) {
        Transition transition;
        // Returns false when there is no transition so the caller can draw normally.
        if ((transition = getTransition()) == null) {
            return false;
        }
        transition.instant = instant;
        // -1 means no background screen is given.
        if (redrawBackground && backgroundScreen != -1L) {
            renderScreen(backgroundScreen);
            clearToBackground();
            popClipStack();
        }
        transition.draw(screenGraphics);
        if (Transition.isOpening()) {
            renderScreenAt(openingScreen, x, y);
            // Unless the style is 2, four black wipes offset one pixel each way form an outline,
            // and a white wipe inset by one pixel goes on top; opening grows from direction 4.
            if (transition.style != 2) {
                drawWipe(screenGraphics, -1, 0, screenWidth, screenHeight, 0, 4);
                drawWipe(screenGraphics, 1, 0, screenWidth, screenHeight, 0, 4);
                drawWipe(screenGraphics, 0, -1, screenWidth, screenHeight, 0, 4);
                drawWipe(screenGraphics, 0, 1, screenWidth, screenHeight, 0, 4);
                drawWipe(screenGraphics, 1, 1, screenWidth - 2, screenHeight - 2, 16777215, 4);
            }
            popClipStack();
        }
        if (Transition.isClosing()) {
            renderScreenAt(closingScreen, x, y);
            // Closing uses the same outlined wipe from direction 1.
            if (transition.style != 2) {
                drawWipe(screenGraphics, -1, 0, screenWidth, screenHeight, 0, 1);
                drawWipe(screenGraphics, 1, 0, screenWidth, screenHeight, 0, 1);
                drawWipe(screenGraphics, 0, -1, screenWidth, screenHeight, 0, 1);
                drawWipe(screenGraphics, 0, 1, screenWidth, screenHeight, 0, 1);
                drawWipe(screenGraphics, 1, 1, screenWidth - 2, screenHeight - 2, 16777215, 1);
            }
            popClipStack();
        }
        return true;
    }

    public static final void clearToBackground() {
        clearScreen(1614);
    }

    public static int getRankCount() {
        return 5;
    }

    public static String helpText(int index) {
        return getString(307 + index);
    }

    public static String chapterTitle() {
        return getString(60 + chapterIndex);
    }

    public final String getChapterTitle() {
        return chapterTitle();
    }

    public final String getAboutText() {
        return aboutText();
    }

    private static String aboutText() {
        String name;
        // MIDlet-Name and MIDlet-Version come from the application descriptor or manifest; when
        // either is missing, fixed text takes its place before the text is formatted.
        if ((name = instance.getAppProperty("MIDlet-Name")) == null) {
            name = "Star Wars: The Force Unleashed";
        }
        String version;
        if ((version = instance.getAppProperty("MIDlet-Version")) == null) {
            version = "Not available";
        }
        return formatString(305, name, version, null, null);
    }

    // Picks the message describing what improved with the current rank.
    public static String getRankUpText() {
        int previous = GameMidlet.rank - 1;
        byte oldPower = powerLevels[previous];
        byte oldHealth = healthLevels[previous];
        byte oldRecharge = rechargeLevels[previous];
        int current = GameMidlet.rank;
        byte newPower = powerLevels[current];
        byte newHealth = healthLevels[current];
        byte newRecharge = rechargeLevels[current];
        int textIndex = -1;
        // A power increase wins over health, and health over recharge. Rank 1 raises power from 0
        // to 1 and picks index 2 (string 158), rank 2 raises health only (string 156), and rank 4
        // only lowers recharge from 8 to 7 (string 157).
        if (newPower > oldPower) {
            textIndex = 2 + (newPower - 1);
        } else if (newHealth > oldHealth) {
            textIndex = 0;
        } else if (newRecharge < oldRecharge) {
            textIndex = 1;
        }
        // With nothing improved, the recharge message is used.
        if (textIndex == -1) {
            textIndex = 1;
        }
        return getString(156 + textIndex);
    }

    public static String getRankStatsText() {
        int current = GameMidlet.rank;
        byte power = powerLevels[current];
        byte health = healthLevels[current];
        int recharge = rechargeLevels[current] * 100;
        // Each stat is shown as a percentage of its top value: power out of 5, health out of 80,
        // and recharge mapped so 8 gives 37 and 3 gives 100. Rank 0 shows 0, 37 and 37.
        return formatString(74, numberText(power * 100 / 5), numberText(health * 100 / 80), numberText((1100 - recharge) * 100 / 800), null);
    }

    public final String getPointsText() {
        return pointsText();
    }

    public static String pointsText() {
        // The first number is points still available to spend (earned minus spent), then total
        // earned and the maximum.
        return formatString(68, numberText(earnedPoints - spentPoints), numberText(earnedPoints), numberText(maxPoints), null);
    }

    public static void saveSelection() {
        savedSelection = getSelection();
    }

    public static void restoreSelection() {
        // Clamped to the last item in case the list has shrunk; an empty list gives -1.
        setSelection(min(savedSelection, getItemCount() - 1));
    }

    public static void rememberMenuState() {
        savedMenuSelection = getSelection();
        savedMenuCount = getItemCount();
    }

    public static void lockInput() {
        inputLocked = true;
    }

    public static void unlockInput() {
        inputLocked = false;
    }

    public final void updateMenu() {
        int input;
        int confirm;
        // Confirm and back clear the keys and key repeat before the command runs, so the same
        // press is not handled twice.
        if ((confirm = getConfirmDirection(input = readInput(false))) != 0) {
            clearKeys();
            resetKeyRepeat();
            if (confirm > 0) {
                handleCommand(63);
                return;
            }
            if (confirm < 0) {
                handleCommand(5);
            }
            return;
        }
        if (isBackPressed()) {
            handleCommand(5);
            return;
        }
        int direction = getScrollDirection(input);
        int time = getMenuTime();
        if (direction != 0) {
            startScroll(direction, time);
        }
        // A running scroll eases its offset over a quarter sine turn from 0 toward scrollDistance,
        // and finishScroll resets it once the duration ends.
        if (scrollDistance != 0) {
            int elapsed;
            if ((elapsed = time - scrollStartTime) >= scrollDuration) {
                finishScroll();
                return;
            }
            scrollOffset = sin((elapsed << 7) / scrollDuration, scrollDistance);
        }
    }

    public final void startScroll(int direction, int time) {
        // An empty list is skipped, which also keeps finishScroll away from a modulo by zero.
        if (getItemCount() == 0) {
            return;
        }
        setRedraw(true);
        scrollDirection = direction;
        lastDirection = direction;
        // The selection moves as soon as the scroll starts; the offset then animates toward the
        // new item.
        finishScroll();
        int elapsed;
        if ((elapsed = time - scrollStartTime) > scrollDuration) {
            int spacing = getItemSpacing();
            // Duration is twice the item spacing in ms: spacing 30 gives 60 ms and a distance of
            // -30 for direction 1.
            scrollDuration = 200 * spacing / 100;
            scrollDistance = -spacing * direction;
            scrollStartTime = time;
            resetKeyRepeat();
            clearKeys();
            return;
        }
        int spacing = getItemSpacing();
        scrollDuration = 200 * spacing / 100;
        scrollDistance = -spacing * direction;
        scrollStartTime = time;
        resetKeyRepeat();
        clearKeys();
    }

    public final void cancelScroll() {
        // -1 marks the scroll start as far in the past, and finishScroll commits any pending
        // direction.
        scrollStartTime = -1;
        finishScroll();
        resetKeyRepeat();
        clearKeys();
    }

    private static void finishScroll() {
        int count = getItemCount();
        previousSelection = getSelection();
        // Adding count before the modulo keeps the index from going negative: with 5 items, 0
        // minus 1 gives 4 and 4 plus 1 gives 0. It needs a non-empty list.
        setSelection((count + getSelection() + scrollDirection) % count);
        // Clearing the direction makes a later call at the end of the scroll keep the selection
        // and only reset the offset.
        scrollDirection = 0;
        scrollOffset = 0;
        scrollDistance = 0;
    }
}
