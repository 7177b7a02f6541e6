import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;

/**
 * Test helper: runs AppTHQswfb in MicroEmulator's headless host, as its own JVM's only MIDlet,
 * and drives it the way the host does: keys through the canvas's key handlers, frames through
 * its paint on an off-screen 128x160 image.
 */
public final class Emu {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
            SOFT_RIGHT = -7;

    private static Image SCREEN;

    private Emu() {
    }

    /**
     * Starts the MIDlet with the properties of the test descriptor jad (game.jad, cheats.jad). After
     * restart() the host is running: the MIDlet starts in it again, with its first descriptor.
     */
    public static void boot(String jad) {
        if (MIDletBridge.getMicroEmulator() == null) {
            String path = new File("src/test/resources/" + jad).getAbsolutePath();
            org.microemu.app.Headless.main(new String[] { "--appclassloader", "system",
                    "--resizableDevice", "128", "160", "AppTHQswfb", "--propertiesjad", path });
        } else {
            new AppTHQswfb().startApp();
        }
        long end = System.currentTimeMillis() + 5000;
        while (AppTHQswfb.canvas == null && System.currentTimeMillis() < end) {
            sleep(20);
        }
        if (AppTHQswfb.canvas == null) {
            throw new IllegalStateException("the MIDlet did not start");
        }
        SCREEN = Image.createImage(128, 160);
    }

    /**
     * Ends the MIDlet as the host does, then runs a static method of a test class, with values from
     * the first run, in a new copy of the MIDlet's classes and the tests': a second run of the
     * MIDlet, as after a restart of the handset, that shares only the host and its record stores
     * with the first.
     */
    public static void restart(Class<?> test, String method, int... values) throws Throwable {
        AppTHQswfb.instance.destroyApp(true);
        URL[] urls = { AppTHQswfb.class.getProtectionDomain().getCodeSource().getLocation(),
                Emu.class.getProtectionDomain().getCodeSource().getLocation() };
        ClassLoader fresh = new URLClassLoader(urls, Emu.class.getClassLoader()) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    try {
                        return c != null ? c : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        try {
            fresh.loadClass(test.getName()).getMethod(method, int[].class).invoke(null, values);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Boots, picks the language at the given place of the language menu, waits for the main menu. */
    public static void bootToMenu(String jad, int language) {
        boot(jad);
        waitFor(18, 3000);
        for (int i = 0; i < language; i++) {
            press(DOWN);
        }
        press(FIRE);
        waitFor(3, 15000);
    }

    /** Turns the carousel until the item with this label is selected, then fires it. */
    public static void choose(int label) {
        for (int i = 0; i < 12 && !AppTHQswfb.getString(label).equals(AppTHQswfb.listItemLabel(AppTHQswfb.getListSelection())); i++) {
            press(RIGHT);
        }
        if (!AppTHQswfb.getString(label).equals(AppTHQswfb.listItemLabel(AppTHQswfb.getListSelection()))) {
            throw new AssertionError("no menu item " + AppTHQswfb.getString(label));
        }
        press(FIRE);
    }

    /** Paints one frame and returns the screen. */
    public static Image frame() {
        AppTHQswfb.canvas.paint(SCREEN.getGraphics());
        return SCREEN;
    }

    /** Paints frames 70 ms apart for the given time. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            frame();
            sleep(AppTHQswfb.framePeriod);
        } while (System.currentTimeMillis() < end);
    }

    /** Presses and releases a key, with the frames between that the game needs to see it. */
    public static void press(int keyCode) {
        AppTHQswfb.canvas.keyPressed(keyCode);
        run(150);
        AppTHQswfb.canvas.keyReleased(keyCode);
        run(150);
    }

    /** Presses the keys of a string of digits, '*' and '#'. */
    public static void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            press(keys.charAt(i));
        }
    }

    /** From the main menu into the level selected in the first challenge chapter, running. */
    public static void toChallenge() {
        choose(37);
        waitFor(13, 5000);
        press(FIRE);
        waitFor(14, 3000);
        press(FIRE);
        waitFor(37, 8000);
        toGame();
    }

    /** Skips stories, the level's intro and hints until the level runs. */
    public static void toGame() {
        for (int i = 0; i < 40 && state() != 6; i++) {
            press(SOFT_RIGHT);
        }
        if (state() != 6) {
            throw new AssertionError("state " + state() + " instead of the game");
        }
    }

    /** Dismisses the hints in the way; the game runs again. */
    public static void dismissHints() {
        run(300);
        while (state() == 7) {
            press(FIRE);
        }
        if (state() != 6) {
            throw new AssertionError("state " + state() + " instead of the game");
        }
    }

    /** Types a cheat code in the game, again if a hint took the keys. */
    public static void cheat(String code) {
        for (int i = 0; i < 3; i++) {
            dismissHints();
            tap(code);
            if (state() != 7) {
                return;
            }
        }
    }

    /** Types a cheat code that ends the level, again until the level has ended. */
    public static void endBy(String code) {
        for (int i = 0; i < 3 && (state() == 6 || state() == 7); i++) {
            cheat(code);
            run(300);
        }
    }

    /** Types keys as fast as the game reads them: one tick held, one tick released. */
    public static void tap(String keys) {
        for (char key : keys.toCharArray()) {
            AppTHQswfb.canvas.keyPressed(key);
            run(80);
            AppTHQswfb.canvas.keyReleased(key);
            run(80);
        }
    }

    /** Draws the path of a rune on the grid and casts it with 0. */
    public static void cast(int rune) {
        tap(Integer.toHexString(AppTHQswfb.runeShapes[rune]) + "0");
    }

    /** Casts one rune the player can see: the hero's charge, an enemy's, an orb's or the companion's. */
    public static void play() {
        if (Actor.specialLevel == 0 && Actor.chargesFilled > 0 && AppTHQswfb.hero.runes[0] == 2) {
            cast(2);
            return;
        }
        for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
            Actor lc = (Actor) node;
            int rune = node.entityKind == 9 ? AppTHQswfb.boss.runes[lc.orbSlot] : node.entityKind == 8 || node.entityKind == 12 ? -1 : lc.runes[0];
            if (node.alive && node.entityKind != 0 && rune != -1) {
                cast(rune);
                return;
            }
        }
    }

    /** Until done holds or ms pass: dismisses hints and, when playing, casts the runes in sight. */
    public static void until(java.util.function.BooleanSupplier done, boolean playing, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (state() == 7) {
                press(SOFT_LEFT);
            } else if (playing) {
                play();
            }
            run(100);
        }
    }

    /** The current state of the game's screen flow. */
    public static int state() {
        return AppTHQswfb.getCurrentState();
    }

    /** Paints frames until the game is in the given state; fails after ms. */
    public static void waitFor(int state, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (state() != state) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("state " + state() + " instead of " + state);
            }
            frame();
            sleep(AppTHQswfb.framePeriod);
        }
    }

    /** The RGB colour of a pixel of the last frame. */
    public static int pixel(int x, int y) {
        int[] rgb = new int[1];
        SCREEN.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** How many pixels of the last frame's rectangle have the colour. */
    public static int count(int colour, int x, int y, int w, int h) {
        int n = 0;
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                n += pixel(i, j) == colour ? 1 : 0;
            }
        }
        return n;
    }

    /** How many pixels of the last frame's rectangle differ from the colour at its top left. */
    public static int detail(int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        SCREEN.getRGB(rgb, 0, w, x, y, w, h);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            if (rgb[i] != rgb[0]) {
                n++;
            }
        }
        return n;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
