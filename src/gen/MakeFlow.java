/*
 * Builds the game's flow database and its English and Polish string files. flow() fills the static
 * state table, the transition rows and the named chains through the st, on and chain helpers. db()
 * runs flow(), turns chain names into result ids, and writes every table through table().
 * strings() parses the "id text" lines, adds one generated page for each story entry from story(),
 * and writes the pages sorted by id. main writes db first and stops before any file is written if
 * it exceeds 8295 bytes. Because flow() appends to static lists, db() must run only once per
 * process.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes src/main/resources/db (the screen flow and the load and story tables) and the string
 * files src/main/resources/en and pl. Run from the project root: java src/gen/MakeFlow.java
 */
public class MakeFlow {

    // Events (label = string 11 + event).
    static final int OK = 0, YES = 2, NO = 3, SELECT = 5, RETRY = 6, BACK = 7, RESUME = 8,
            NEW = 10, MORE = 11, SKIP = 12, MENU = 14, LEVELS = 15, DONE17 = 17, PAUSE = 20,
            DONE = 21, CONTINUE = 23, RESTART = 24, CHALLENGE = 26, TUTORIAL = 28, GLYPHS = 29,
            HELP = 30, OPTIONS = 31, DIFFICULTY = 32, SOUND = 33, QUIT = 36, RESET = 38,
            EXTRAS = 39, ABOUT = 40, CREDITS = 41, TIPS = 42, LANGUAGE = 44, EXIT = 47,
            LANG_SELECT = 58, LANG_EXIT = 59, TIMEOUT = 60, ANYKEY = 61, LOADED = 62, DOWN = 63,
            GAMEOVER = 64, HINT = 65, JUMP = 66, BOOTED = 68;
    // Conditions (| NOT negates).
    static final int NOT = 0x80, RANKED = 2, LOCKED = 3, CH_OVER = 4, LANG_MENU = 5,
            INTRO_STORY = 6, OUTRO_STORY = 8, STORY_GOES_ON = 10, MANY_LANGS = 12,
            LANG_CHANGED = 13, LOST = 15, WON = 16, IN_PROGRESS = 17, SETTINGS_CHANGED = 18,
            LAST_LEVEL = 19;
    // Actions.
    static final int INIT = 1, LOAD_CHALLENGE = 2, MENU_MUSIC = 5, KEEP_SEL = 6, UNDO_SEL = 7,
            CAROUSEL = 8, CAROUSEL_RESET = 9, LOAD_EXTRA = 10, HINT_DONE = 11, TUTOR_START = 12,
            TUTOR_INPUT = 13, LOAD_TUTOR = 14, FIRST_POS = 15, CAMPAIGN = 16, CHALLENGE_MODE = 17,
            LANG_APPLY = 18, LANG_KEYS = 19, PREV_LEVEL = 20, STORY_ANY = 21, STORY_INTRO = 22,
            STORY_OUTRO = 23, NEXT_PAGE = 25, PICK_LEVEL_STORY = 26, LOAD_STORY = 27,
            LOAD_LANG = 28, RELOAD = 29, RESCAN = 30, LANG_SEL = 31, LOAD_SAVE = 33,
            NEW_CAMPAIGN = 34, PICK_LEVEL = 35, LOAD_LEVEL = 36, STORE_BEST = 38,
            SAVE_PROGRESS = 39, MAKE_HEROES = 41, DROP_HEROES = 42, LEAVE_LEVEL = 43,
            GAME_TICK = 44, GAME_PAUSE = 45, QUIT_LEVEL = 46, GAME_RESUME = 47, NEXT_LEVEL = 48,
            VOLUME_KEYS = 49, FIRST_LOAD = 50, FREEZE_MENU = 54, RESET_PROGRESS = 56,
            MENU_MUSIC_KEEP = 55, SAVE_SETTINGS = 57, FREE_SPLASH = 58;
    // Results.
    static final int BACK_R = -4, LIST_R = -2, EXIT_R = -1;

    /**
     * One row per state id 0-72, each holding three packed words. A state never passed to st()
     * keeps the defaults set below.
     */
    static int[][] states = new int[73][3];
    static {
        for (int[] row : states) {
            // Sets the thread byte to 255 and leaves repaint and timeout at 0. Unused states
            // therefore match what st() gives every state except 72.
            row[1] = 255 << 8;
        }
    }
    /**
     * rows and rowResults are parallel lists filled by on(). A result can name a chain defined
     * further down, so results are stored as they are and resolved only in db().
     */
    static List<int[]> rows = new ArrayList<>();
    static List<Object> rowResults = new ArrayList<>();
    /**
     * Insertion order fixes each chain's result id as 73 plus its position: "boot" becomes 73 and
     * "language", the eighteenth and last, becomes 90. Putting an existing name again replaces its
     * alternatives but keeps its id.
     */
    static Map<String, List<Object[]>> chains = new LinkedHashMap<>();

    /** Table 0 row: actions, repaint, thread, timeout, layout (1 = text layer, 2 = list). */
    static void st(int s, int tick, int exit, int entry, int timeout, int layout, int layer, int text) {
        // Tick action in the low byte, exit action in the next, entry action in the next. For
        // example, st(6, GAME_TICK, GAME_PAUSE, GAME_RESUME, 0) gives 44 | 45 << 8 | 47 << 16.
        states[s][0] = tick | exit << 8 | entry << 16;
        // Repaint is 0 only for state 65, and the thread byte is 2 only for state 72. The timeout
        // sits in the top 16 bits: st(41, ..., 2000) gives 1 | 255 << 8 | 2000 << 16.
        states[s][1] = (s == 65 ? 0 : 1) | (s == 72 ? 2 : 255) << 8 | timeout << 16;
        states[s][2] = layout | layer << 8 | text << 16;
    }

    /**
     * Writes zeros for layout, layer and text, so calling it after text() for the same state would
     * clear that state's text.
     */
    static void st(int s, int tick, int exit, int entry, int timeout) {
        st(s, tick, exit, entry, timeout, 0, 0, 0);
    }

    /**
     * A carousel drops the keys it is left with, so the key that selected acts only once. Those
     * entered from a page that any key leaves (38 from 12) or from a confirmation (29 from 43)
     * drop them on entry too.
     */
    static void carousel(int s, int entry) {
        // The exit action CAROUSEL_RESET is what drops the leftover keys when the carousel is
        // left.
        st(s, CAROUSEL, CAROUSEL_RESET, entry, 0);
    }

    static void list(int s, int tick, int entry) {
        // Same tick and exit actions as a carousel, but with layout 2 and a caller-chosen entry
        // action.
        st(s, tick, CAROUSEL_RESET, entry, 0, 2, 0, 0);
    }

    static void text(int s, int layer, int stringId) {
        // A text state has no actions and no timeout. Non-zero string ids are stored less 59 (312
        // becomes 253), and 0 stays 0. The call overwrites all three words of the state.
        st(s, 0, 0, 0, 0, 1, layer, stringId == 0 ? 0 : stringId - 59);
    }

    /** Table 4 row: in state s, event e, if cond holds run action, then result (int or chain name). */
    static void on(int s, int e, int cond, int action, Object result) {
        // State in the low 16 bits and event in the high 16. Condition in the low byte, NOT being
        // bit 0x80, and action in the next byte. db() later ORs the result in at bit 16. Example:
        // on(3, NEW, IN_PROGRESS | NOT, CAMPAIGN, "newGame") stores {3 | 10 << 16, 145 | 16 << 8},
        // and "newGame" later adds 74 << 16.
        rows.add(new int[] { s | e << 16, cond | action << 8 });
        rowResults.add(result);
    }

    static void on(int s, int e, Object result) {
        // Condition 0 and action 0.
        on(s, e, 0, 0, result);
    }

    /** A conditional chain (tables 2 and 3): rows of {cond, action, result}; the first that holds runs. */
    static void chain(String name, Object[]... alternatives) {
        chains.put(name, java.util.Arrays.asList(alternatives));
    }

    /**
     * Packed later as cond | action << 8 | result << 16. The result may itself be a chain name.
     */
    static Object[] alt(int cond, int action, Object result) {
        return new Object[] { cond, action, result };
    }

    /**
     * Integers pass through unchanged, including the negative results BACK_R, LIST_R and EXIT_R.
     * Shifted left by 16 in db(), these fill the upper half of the word with their sign bits.
     */
    static int result(Object r) {
        if (r instanceof Integer) {
            return (Integer) r;
        }
        // Copies the key set on every call to find the chain's position. A name that was never
        // defined throws here, during db().
        int i = new ArrayList<>(chains.keySet()).indexOf(r);
        if (i < 0) {
            throw new IllegalArgumentException("no chain " + r);
        }
        // 73 is the number of state rows, so chain ids start right after the last state id, 72.
        return 73 + i;
    }

    /**
     * Targets may be states or chains defined further down. Only chain names must exist by the
     * time db() resolves them.
     */
    static void flow() {
        // Boot, language, splash, first load.
        st(65, 0, 0, INIT, 1);
        // State 65 has a 1 ms timeout. The "boot" chain sends it to language choice (18) when
        // LANG_MENU holds, and otherwise straight to 72.
        on(65, TIMEOUT, "boot");
        chain("boot", alt(LANG_MENU, 0, 18), alt(0, 0, 72));
        st(18, LANG_KEYS, 0, 0, 0);
        on(18, LANG_SELECT, 0, LANG_APPLY, 72);
        on(18, LANG_EXIT, EXIT_R);
        st(72, 0, FREE_SPLASH, 0, 0);
        on(72, BOOTED, 5);
        st(5, FIRST_LOAD, 0, 0, 0);
        on(5, LOADED, 3);

        // Main menu and exit.
        carousel(3, MENU_MUSIC);
        on(3, SELECT, LIST_R);
        // NEW applies only while no campaign is in progress, through the NOT flag. With a campaign
        // in progress, RESTART goes through the confirmation in state 50 instead.
        on(3, NEW, IN_PROGRESS | NOT, CAMPAIGN, "newGame");
        on(3, CONTINUE, IN_PROGRESS, CAMPAIGN, 35);
        on(3, RESTART, IN_PROGRESS, CAMPAIGN, 50);
        on(3, CHALLENGE, 0, CHALLENGE_MODE, 32);
        on(3, TUTORIAL, 34);
        on(3, HELP, 36);
        on(3, OPTIONS, 29);
        on(3, EXTRAS, 57);
        // State 4 is the exit confirmation: YES ends with EXIT_R and NO returns with BACK_R.
        on(3, EXIT, 4);
        st(4, 0, 0, 0, 0);
        on(4, YES, EXIT_R);
        on(4, NO, BACK_R);

        // Campaign start: confirm, prologue, intro stories, level load.
        st(50, 0, 0, 0, 0);
        on(50, YES, "newGame");
        on(50, NO, BACK_R);
        // A chain alternative may lead to another chain. Here NEW_CAMPAIGN runs first, then
        // "newGame2" runs PICK_LEVEL_STORY and goes to 49.
        chain("newGame", alt(0, NEW_CAMPAIGN, "newGame2"));
        chain("newGame2", alt(0, PICK_LEVEL_STORY, 49));
        st(49, LOAD_STORY, 0, 0, 0);
        on(49, LOADED, 0, STORY_ANY, 28);
        text(28, 1, 0);
        on(28, OK, "prologueNext");
        on(28, SKIP, "nextLevel");
        // Pages while STORY_GOES_ON holds, running NEXT_PAGE each time. After the last page it
        // goes on through "nextLevel", the same way SKIP does.
        chain("prologueNext", alt(STORY_GOES_ON, NEXT_PAGE, 28), alt(0, 0, "nextLevel"));
        chain("nextLevel", alt(INTRO_STORY, PICK_LEVEL_STORY, 9), alt(0, PICK_LEVEL, 2));
        st(35, LOAD_SAVE, 0, 0, 0);
        on(35, LOADED, "nextLevel");
        st(9, LOAD_STORY, 0, 0, 0);
        on(9, LOADED, 0, STORY_INTRO, 23);
        text(23, 1, 0);
        on(23, OK, "introNext");
        on(23, SKIP, 0, PICK_LEVEL, 2);
        chain("introNext", alt(STORY_GOES_ON, NEXT_PAGE, 23), alt(0, PICK_LEVEL, 2));
        // Runs MAKE_HEROES on entry and LOAD_LEVEL on each tick until LOADED moves on to the level
        // text in 37.
        st(2, LOAD_LEVEL, 0, MAKE_HEROES, 0);
        on(2, LOADED, 37);
        text(37, 1, 0);
        on(37, OK, 6);
        on(37, SKIP, 6);

        // The game, its messages and its pause menu.
        st(6, GAME_TICK, GAME_PAUSE, GAME_RESUME, 0);
        on(6, PAUSE, 38);
        on(6, HINT, 7);
        // The "gameOver" chain tries WON, LOST and CH_OVER in that order. If none holds, the
        // result is 0.
        on(6, GAMEOVER, "gameOver");
        on(6, JUMP, 0, LEAVE_LEVEL, "jump");
        chain("jump", alt(0, PICK_LEVEL, 2));
        text(7, 1, 0);
        // HINT_DONE runs whichever key closes the hint, before the return to the game.
        on(7, OK, 0, HINT_DONE, BACK_R);
        on(7, SKIP, 0, HINT_DONE, BACK_R);
        carousel(38, CAROUSEL_RESET);
        on(38, SELECT, LIST_R);
        on(38, BACK, BACK_R);
        on(38, DOWN, BACK_R);
        on(38, RESUME, BACK_R);
        on(38, GLYPHS, 12);
        on(38, HELP, 69);
        // FREEZE_MENU runs before the volume state 52 is entered.
        on(38, SOUND, 0, FREEZE_MENU, 52);
        on(38, QUIT, 39);
        st(12, 0, 0, 0, 0);
        on(12, ANYKEY, BACK_R);
        list(69, CAROUSEL, CAROUSEL_RESET);
        on(69, SELECT, 70);
        on(69, BACK, BACK_R);
        on(69, DOWN, BACK_R);
        // Waits 600 ms, then shows the text page 71, whose BACK returns to the list in 69.
        st(70, 0, 0, 0, 600);
        on(70, TIMEOUT, 71);
        text(71, 0, 0);
        on(71, BACK, 69);
        st(52, VOLUME_KEYS, 0, 0, 0);
        on(52, DONE17, BACK_R);
        on(52, BACK, BACK_R);
        on(52, DOWN, BACK_R);
        st(39, 0, 0, 0, 0);
        on(39, YES, 0, QUIT_LEVEL, 1);
        on(39, NO, BACK_R);
        // Drops the heroes on entry and returns to the main menu after 500 ms.
        st(1, 0, 0, DROP_HEROES, 500);
        on(1, TIMEOUT, 3);

        // End of a level: campaign won, lost, challenge run over.
        chain("gameOver", alt(WON, STORE_BEST, 41), alt(LOST, 0, 15),
                alt(CH_OVER, STORE_BEST, 40), alt(0, 0, 0));
        // Short messages over the ended battle: victory, defeat, the challenge run over.
        st(41, 0, 0, 0, 2000);
        // Both the 2 s timeout and any key lead to "wonRank".
        on(41, TIMEOUT, "wonRank");
        on(41, ANYKEY, "wonRank");
        st(15, 0, 0, 0, 2000);
        on(15, TIMEOUT, 42);
        on(15, ANYKEY, 42);
        st(40, 0, 0, 0, 2000);
        on(40, TIMEOUT, "challengeRank");
        on(40, ANYKEY, "challengeRank");
        // When RANKED holds, page 8 is shown first, and its OK runs NEXT_LEVEL. Otherwise
        // NEXT_LEVEL runs right here. Either way NEXT_LEVEL runs once before "afterWin".
        chain("wonRank", alt(RANKED, 0, 8), alt(0, NEXT_LEVEL, "afterWin"));
        // The last level goes 46 then 44. Other levels go 19, 20, 45, then 27. Both 44 and 27 save
        // with LEAVE_LEVEL on entry and then join "afterSave".
        chain("afterWin", alt(LAST_LEVEL, 0, 46), alt(0, 0, 19));
        text(8, 1, 0);
        on(8, OK, 0, NEXT_LEVEL, "afterWin");
        text(19, 1, 0);
        on(19, OK, 20);
        text(20, 1, 0);
        on(20, OK, 45);
        text(45, 1, 0);
        on(45, OK, 27);
        text(46, 1, 0);
        on(46, OK, 44);
        st(27, SAVE_PROGRESS, 0, LEAVE_LEVEL, 0);
        on(27, LOADED, "afterSave");
        st(44, SAVE_PROGRESS, 0, LEAVE_LEVEL, 0);
        on(44, LOADED, "afterSave");
        // An outro story runs first, through PREV_LEVEL and the load in 48. Otherwise the last
        // level ends in 25, and any other level goes on to the next.
        chain("afterSave", alt(OUTRO_STORY, PREV_LEVEL, 48), alt(LAST_LEVEL, 0, 25),
                alt(0, 0, "nextLevel"));
        st(48, LOAD_STORY, 0, 0, 0);
        on(48, LOADED, 0, STORY_OUTRO, 26);
        text(26, 1, 0);
        on(26, OK, "outroNext");
        on(26, SKIP, "afterOutro");
        chain("outroNext", alt(STORY_GOES_ON, NEXT_PAGE, 26), alt(0, 0, "afterOutro"));
        chain("afterOutro", alt(LAST_LEVEL, 0, 25), alt(0, 0, "nextLevel"));
        // Final state of the campaign: drops the heroes on entry and returns to the main menu
        // after 1.5 s.
        st(25, 0, 0, DROP_HEROES, 1500);
        on(25, TIMEOUT, 3);
        st(42, 0, 0, 0, 0);
        // Both choices run QUIT_LEVEL. Retry waits 500 ms in 24 and reloads through PICK_LEVEL
        // into 2. Menu drops the heroes in 10 and returns to 3 after 1 s.
        on(42, RETRY, 0, QUIT_LEVEL, 24);
        on(42, MENU, 0, QUIT_LEVEL, 10);
        st(24, 0, 0, 0, 500);
        on(24, TIMEOUT, 0, PICK_LEVEL, 2);
        st(10, 0, 0, DROP_HEROES, 1000);
        on(10, TIMEOUT, 3);
        chain("challengeRank", alt(RANKED, 0, 21), alt(0, 0, 17));
        text(21, 1, 0);
        on(21, OK, 17);
        text(17, 1, 0);
        on(17, OK, 31);
        st(31, SAVE_PROGRESS, 0, LEAVE_LEVEL, 0);
        on(31, LOADED, 47);
        st(47, 0, 0, 0, 0);
        // After a challenge run, retry reloads through 22, and LEVELS drops the heroes and returns
        // to the level list 14.
        on(47, RETRY, 0, PICK_LEVEL, 22);
        on(47, LEVELS, 0, DROP_HEROES, 14);

        // Challenge: chapters and levels; locked ones are refused.
        st(32, LOAD_CHALLENGE, 0, 0, 0);
        on(32, LOADED, 13);
        list(13, CAROUSEL, CAROUSEL_RESET);
        // FIRST_POS runs before the chain. A locked chapter yields result 0 instead of opening the
        // level list 14.
        on(13, SELECT, 0, FIRST_POS, "chapter");
        on(13, BACK, 3);
        on(13, DOWN, 3);
        chain("chapter", alt(LOCKED, 0, 0), alt(0, 0, 14));
        list(14, CAROUSEL, MENU_MUSIC_KEEP);
        on(14, SELECT, "level");
        on(14, BACK, BACK_R);
        on(14, DOWN, BACK_R);
        chain("level", alt(LOCKED, 0, 0), alt(0, PICK_LEVEL, 22));
        // Mirrors state 2: LOAD_LEVEL on each tick, MAKE_HEROES on entry, and on to the level text
        // in 37.
        st(22, LOAD_LEVEL, 0, MAKE_HEROES, 0);
        on(22, LOADED, 37);

        // Tutorial.
        text(34, 0, 0);
        on(34, YES, 33);
        on(34, NO, BACK_R);
        st(33, LOAD_TUTOR, 0, MAKE_HEROES, 0);
        on(33, LOADED, 11);
        // The tutorial reads input each tick and runs LEAVE_LEVEL when its DONE event returns to
        // the menu.
        st(11, TUTOR_INPUT, LEAVE_LEVEL, TUTOR_START, 0);
        on(11, DONE, 3);

        // Help.
        st(36, LOAD_EXTRA, 0, 0, 0);
        on(36, LOADED, 66);
        list(66, CAROUSEL, CAROUSEL_RESET);
        on(66, SELECT, 67);
        on(66, BACK, 3);
        on(66, DOWN, 3);
        st(67, 0, 0, 0, 600);
        on(67, TIMEOUT, 68);
        text(68, 0, 0);
        on(68, BACK, 66);

        // Options: difficulty, volume, reset progress, language; saved on the way out.
        carousel(29, CAROUSEL_RESET);
        on(29, SELECT, LIST_R);
        // BACK and DOWN both leave through "optionsOut". Settings are saved in state 16 only when
        // SETTINGS_CHANGED holds.
        on(29, BACK, "optionsOut");
        on(29, DOWN, "optionsOut");
        on(29, DIFFICULTY, 55);
        on(29, SOUND, 0, FREEZE_MENU, 51);
        on(29, RESET, 56);
        // The language list can be reached only when MANY_LANGS holds.
        on(29, LANGUAGE, MANY_LANGS, 0, 30);
        chain("optionsOut", alt(SETTINGS_CHANGED, 0, 16), alt(0, 0, 3));
        st(16, SAVE_SETTINGS, 0, 0, 0);
        on(16, LOADED, 3);
        // KEEP_SEL runs on entry. Leaving without SELECT runs UNDO_SEL, which is the only
        // difference between these exits.
        list(55, CAROUSEL, KEEP_SEL);
        on(55, SELECT, BACK_R);
        on(55, BACK, 0, UNDO_SEL, BACK_R);
        on(55, DOWN, 0, UNDO_SEL, BACK_R);
        st(51, VOLUME_KEYS, 0, 0, 0);
        on(51, DONE17, BACK_R);
        on(51, BACK, BACK_R);
        on(51, DOWN, BACK_R);
        st(56, 0, 0, 0, 0);
        on(56, YES, 43);
        on(56, NO, BACK_R);
        st(43, RESET_PROGRESS, 0, 0, 0);
        on(43, LOADED, 29);
        list(30, CAROUSEL, LANG_SEL);
        on(30, SELECT, "language");
        on(30, BACK, BACK_R);
        on(30, DOWN, BACK_R);
        // A changed language is loaded in 53 and reloaded with RESCAN in 54 before returning to
        // options. An unchanged one returns at once.
        chain("language", alt(LANG_CHANGED, 0, 53), alt(0, 0, 29));
        st(53, LOAD_LANG, 0, 0, 0);
        on(53, LOADED, 54);
        st(54, RELOAD, 0, RESCAN, 0);
        on(54, LOADED, 29);

        // Extras: about, credits, tips.
        st(57, LOAD_EXTRA, 0, 0, 0);
        on(57, LOADED, 58);
        carousel(58, 0);
        on(58, SELECT, LIST_R);
        on(58, BACK, 3);
        on(58, DOWN, 3);
        on(58, ABOUT, 59);
        on(58, CREDITS, 61);
        on(58, TIPS, 63);
        // s takes the values 59, 61 and 63. Each waits 600 ms and then opens s + 1 (60, 62, 64),
        // whose BACK returns to the extras carousel 58. The text() calls below set up those three
        // pages.
        for (int s = 59; s <= 63; s += 2) {
            st(s, 0, 0, 0, 600);
            on(s, TIMEOUT, s + 1);
            on(s + 1, BACK, 58);
        }
        text(60, 0, 0);
        // String 312 is stored as 253 and 313 as 254 by text().
        text(62, 0, 312);
        text(64, 0, 313);
    }

    /** Table 1: the slot of each event (0/5 left soft key or fire, 1/3 right soft key, 2 list). */
    static int slot(int e) {
        // db() asks this for every event id from 0 to 68.
        switch (e) {
        case OK: case YES: case SELECT: case RETRY: case MORE: case DONE17: case LANG_SELECT:
            return 5;
        case NO: case BACK: case SKIP: case MENU: case LEVELS: case PAUSE: case DONE: case LANG_EXIT:
            return 1;
        case RESUME: case NEW: case CONTINUE: case RESTART: case CHALLENGE: case TUTORIAL:
        case GLYPHS: case HELP: case OPTIONS: case DIFFICULTY: case SOUND: case QUIT: case RESET:
        case EXTRAS: case ABOUT: case CREDITS: case TIPS: case LANGUAGE: case EXIT:
            return 2;
        default:
            // TIMEOUT, ANYKEY, LOADED, DOWN, GAMEOVER, HINT, JUMP, BOOTED and every unnamed id
            // fall here.
            return 4;
        }
    }

    // Story: a prologue (kind 0) before level 0, then per level an intro (kind 2) and an outro (kind 3).
    static final byte[] SCENE = { 9, 10, 11, 0, 1, 2, 6, 7, 8, 31, 32, 33, 3, 4, 5, 12, 13, 14, 30 };
    /**
     * Pages per part: 9 + 19 × (4 + 3) = 142 entries in all.
     */
    static final int PROLOGUE = 9, INTRO = 4, OUTRO = 3;
    static final int[] PORTRAIT = { 0, 1, 2, 4 };

    /**
     * Each entry is {1 on the first page of a part, level + 1 (1 for the prologue), kind,
     * portrait, scene}.
     */
    static List<int[]> story() {
        List<int[]> e = new ArrayList<>();
        for (int p = 0; p < PROLOGUE; p++) {
            // Prologue portraits alternate between 0 and 2, and every prologue page uses scene
            // SCENE[0], which is 9.
            e.add(new int[] { p == 0 ? 1 : 0, 1, 0, p % 2 == 0 ? 0 : 2, SCENE[0] });
        }
        for (int level = 0; level < 19; level++) {
            for (int p = 0; p < INTRO; p++) {
                e.add(new int[] { p == 0 ? 1 : 0, level + 1, 2, PORTRAIT[p], SCENE[level] });
            }
            for (int p = 0; p < OUTRO; p++) {
                // The three outro pages use portraits 1, 2, 1.
                e.add(new int[] { p == 0 ? 1 : 0, level + 1, 3, p == 1 ? 2 : 1, SCENE[level] });
            }
        }
        return e;
    }

    static byte[] db() throws IOException {
        // Must run before any result is resolved, and only once, since it appends to the static
        // lists.
        flow();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The last byte, 10, matches the number of table() calls that follow.
        out.write(new byte[] { 'D', 'B', 1, 10 });
        int[][] t0 = states;
        table(out, new int[] { 4, 4, 4 }, t0);
        // 69 rows, because BOOTED (68) is the highest event id.
        int[][] t1 = new int[69][];
        for (int e = 0; e < 69; e++) {
            t1[e] = new int[] { slot(e) };
        }
        table(out, new int[] { 1 }, t1);
        List<int[]> t2 = new ArrayList<>(), t3 = new ArrayList<>();
        for (List<Object[]> c : chains.values()) {
            // A t2 row holds the index in t3 where its chain starts: "boot" at 0, "newGame" at 2,
            // "newGame2" at 3.
            t2.add(new int[] { t3.size() });
            for (Object[] a : c) {
                t3.add(new int[] { (Integer) a[0] | (Integer) a[1] << 8 | result(a[2]) << 16 });
            }
        }
        table(out, new int[] { 2 }, t2.toArray(new int[0][]));
        table(out, new int[] { 4 }, t3.toArray(new int[0][]));
        int[][] t4 = new int[rows.size()][];
        for (int i = 0; i < t4.length; i++) {
            // The row's condition and action, with the resolved result added at bit 16.
            t4[i] = new int[] { rows.get(i)[0], rows.get(i)[1] | result(rowResults.get(i)) << 16 };
        }
        table(out, new int[] { 4, 4 }, t4);
        // Load masks of strings, sprites and tunes: all ones, so the first load takes everything.
        for (int n : new int[] { 335, 235, 4 }) {
            int[][] masks = new int[n][];
            for (int i = 0; i < n; i++) {
                masks[i] = new int[] { -1 };
            }
            table(out, new int[] { 1 }, masks);
        }
        List<int[]> s = story();
        int[] five = { 1, 1, 1, 1, 1 };
        // 107 = 9 prologue pages + 14 levels × 7. The first table ends after level 13, and the
        // second holds the 35 pages of levels 14 to 18.
        table(out, five, s.subList(0, 107).toArray(new int[0][]));
        table(out, five, s.subList(107, 142).toArray(new int[0][]));
        return bytes.toByteArray();
    }

    /**
     * Writes the column count, each column's byte width, the row count, then every value
     * big-endian in its width. A width-2 value 0x1234 is written as 0x12 0x34, and a width-1 value
     * of -1 as 0xFF.
     */
    static void table(DataOutputStream out, int[] sizes, int[][] rows) throws IOException {
        out.writeByte(sizes.length);
        for (int size : sizes) {
            out.writeByte(size);
        }
        out.writeShort(rows.length);
        for (int[] row : rows) {
            for (int c = 0; c < sizes.length; c++) {
                for (int b = sizes[c] - 1; b >= 0; b--) {
                    // Takes byte b of the value, highest byte first. Bits above the width are
                    // dropped.
                    out.writeByte(row[c] >> (b << 3));
                }
            }
        }
    }

    static byte[] strings(String text, String[] places, String[] foes, String[] story)
            throws IOException {
        // The TreeMap writes ids in ascending order, and a repeated id keeps its last text.
        Map<Integer, String> s = new TreeMap<>();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // The id part ends at the first space. A line with no space makes substring throw.
            int space = line.indexOf(' ');
            String[] range = line.substring(0, space).split("-");
            int first = Integer.parseInt(range[0]);
            int last = range.length > 1 ? Integer.parseInt(range[1]) : first;
            for (int id = first; id <= last; id++) {
                // '#' becomes the position in the range, so "157-161 ... # power(s)." gives 1 for
                // id 157 and 5 for id 161.
                s.put(id, line.substring(space + 1).replace("#", String.valueOf(id - first + 1)));
            }
        }
        // Story pages 162-303 follow the entries of tables 8 and 9.
        List<int[]> entries = story();
        int page = 0;
        for (int i = 0; i < entries.size(); i++) {
            int[] e = entries.get(i);
            int level = e[1] - 1;
            // Restarts at 0 on each entry whose first flag is 1, so page counts pages within the
            // current part.
            page = e[0] == 1 ? 0 : page + 1;
            // Kind 0 uses story[page] (0-8), kind 2 uses story[9 + page] (9-12), and kind 3 uses
            // story[13 + page] (13-15).
            String t = e[2] == 0 ? story[page] : story[PROLOGUE + (e[2] == 2 ? page : INTRO + page)];
            // Level 18 has no next place, so {next} becomes empty.
            String next = level < 18 ? places[level + 1] : "";
            // Level 3, intro page 0 in English: "Battle {n}: {place}." becomes "Battle 4: the dark
            // forest."
            t = t.replace("{n}", String.valueOf(level + 1)).replace("{place}", places[level])
                    .replace("{foe}", foes[level]).replace("{next}", next);
            // The third outro page of the last level is replaced by the final story line,
            // story[16].
            if (e[2] == 3 && page == OUTRO - 1 && level == 18) {
                t = story[story.length - 1];
            }
            // Entry i gets id 162 + i, which covers 162 to 303.
            s.put(162 + i, t);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[] { 'S', 'T', 1 });
        out.writeShort(s.size());
        for (Map.Entry<Integer, String> entry : s.entrySet()) {
            ByteArrayOutputStream utf = new ByteArrayOutputStream();
            // The stored length counts writeUTF's own 2-byte prefix, so "OK" is stored with length
            // 4 followed by 0, 2, 'O', 'K'. Polish letters take two bytes each.
            new DataOutputStream(utf).writeUTF(entry.getValue());
            out.writeShort(entry.getKey());
            out.writeShort(utf.size());
            out.write(utf.toByteArray());
        }
        return bytes.toByteArray();
    }

    static void write(String name, byte[] data) throws IOException {
        // Paths are relative, so the program must run from the project root.
        try (FileOutputStream out = new FileOutputStream("src/main/resources/" + name)) {
            out.write(data);
        }
        System.out.println(name + ": " + data.length + " bytes");
    }

    public static void main(String[] args) throws IOException {
        byte[] db = db();
        // Checked before any file is written, so an oversized flow leaves the db, en and pl files
        // unwritten.
        if (db.length > 8295) {
            throw new IllegalStateException("db is over 8295 bytes");
        }
        write("db", db);
        write("en", strings(EN, EN_PLACES, EN_FOES, EN_STORY));
        write("pl", strings(PL, PL_PLACES, PL_FOES, PL_STORY));
    }

    // Strings: "id text" or "first-last text" ('#' = 1, 2, ... along the range).
    static final String EN = String.join("\n",
            "0 PAUSED",
            "1 Loading...",
            "2 Saving...",
            "9 {0}",
            "10 Keys 1-9 draw on the grid, 0 casts. Any key: back.",
            "11 OK", "13 Yes", "14 No", "16 Select", "17 Retry", "18 Back", "19 Resume",
            "21 New game", "22 More", "23 Skip", "25 Menu", "26 Levels", "28 OK", "31 Pause",
            "32 Done", "34 Continue", "35 New game", "37 Challenge", "39 Tutorial", "40 Glyphs",
            "41 Help", "42 Options", "43 Difficulty", "44 Sound", "47 Quit", "49 Reset",
            "50 Extras", "51 About", "52 Credits", "53 Tips", "55 Language", "58 Exit",
            "60 Defeat every wave of enemies to finish a level. Keep your health above zero.",
            "61 Draw a glyph on the 3x3 grid with keys 1-9, or with the arrows and fire. Press 0 to cast it.",
            "62 Each glyph casts a power. Powers need charge: the ring shows what is left.",
            "63 Pick up orbs for short boosts. Bosses have a second health bar.",
            "64 Right soft key: pause. Fire: middle cell. 0: cast.",
            "67 This level: {0}|Total: {1}|Best: {2}",
            "68 Score: {0}|Best: {1}",
            "69 New record: {0}!",
            "70 Bronze", "71 Silver", "72 Gold",
            "73 Powers: {0}%|Health: {1}%|Speed: {2}%",
            "74 {0}|Bronze: {1}|Silver: {2}|Gold: {3}",
            "79 Exit the game?",
            "80 Reset all progress?",
            "81 The battle is over.",
            "82 Tutorial",
            "83 Play this level again?",
            "84 Victory!",
            "85 Results",
            "86 Quit this level? Its points will be lost.",
            "87 You have been defeated.",
            "88 New power!",
            "89 Your stats",
            "90 Level complete!",
            "91 Level {0}",
            // Status labels over the hero: slot s shows string 91 + s.
            "92 Miss", "93 Combo", "94 Special", "95 Boss hit",
            "104 Shield", "105 Heal", "106 Points x2", "107 Focus",
            "108 New foes", "109 Flyers", "110 Stronger foes", "111 Hazards", "112 Final battle",
            "113 Rank",
            "114 Armoured foes come now. Use stronger glyphs.",
            "115 Flyers attack from above. Cast fast.",
            "116 The enemies are stronger here.",
            "117 Hazards cross the field. Keep away from them.",
            "118 The last battle. Hold on as long as you can.",
            "119 Foes carry runes. Draw 2, 5 and 8, then press 0 to cast that rune.",
            "120 Draw 2, 5 and 8, then press 0.",
            "121 Well done! The foe is beaten.",
            "122 Another foe. Cast the same rune.",
            "123 Draw 2, 5 and 8, then press 0.",
            "124 Good. Watch your health on the left.",
            "125 This foe's rune is a flat line: draw 4, 5 and 6, then press 0.",
            "126 Draw 4, 5 and 6, then press 0.",
            "127 Good. Now two foes at once.",
            "128 One cast of the line strikes every foe that carries it.",
            "129 Draw 4, 5 and 6, then press 0.",
            "130 Well done!",
            "131 The ring around the grid fills with charges. Draw your own rune 1, 8, 3 to gather them into a power.",
            "132 Draw 1, 8 and 3, then press 0.",
            "133 A foe comes. Beat it with your power.",
            "134 Release the power: draw 1, 5 and 9, then press 0.",
            "135 Draw 1, 5 and 9, then press 0.",
            "136 Good. Clear the field.",
            "137 A big foe comes. Its health is the bar on the right.",
            "138 It throws orbs. Cast the rune an orb carries to stop it.",
            "139 Good. Three rune orbs wait by the foe.",
            "140 Cast the rune shown on an orb to take it.",
            "141 A taken rune flies at the foe. Take the others.",
            "142 Cast the runes on the orbs.",
            "143 Now gather a power: draw 1, 8 and 3.",
            "144 Draw 1, 8 and 3, then press 0.",
            "145 Release it on the foe: 1, 5, 9, then 0.",
            "146 Great. You know the basics now.",
            "147 Draw a glyph.",
            "148 A power-up dropped! Draw 3, 5 and 7, then press 0 to take it.",
            "155 Your health has grown.",
            "156 Your powers recharge faster.",
            "157-161 You can now hold # power(s).",
            "304 {0}|Version {1}|A glyph-drawing battle game.",
            "305 Learn to draw glyphs? The tutorial shows you the grid step by step.",
            "306 Goal", "307 Glyphs", "308 Powers", "309 Enemies", "310 Controls",
            "311 Erase your progress?",
            "312 Made by the game team. Thanks for playing!",
            "313 Short glyphs are fast. Long glyphs are strong. Watch your health.",
            "314 Level", "315 Score", "316 Locked",
            "317 Easy", "318 Normal", "319 Hard",
            "320 The Border", "321 The Forest", "322 The River", "323 The Citadel", "324 The Peaks",
            "325 Well done! Press 0 to cast.",
            "326 Press 1 to start a glyph.",
            "328 Now press 3.",
            "333 Now press 8.");

    /**
     * Indexed by level 0-18 for {place}, and by level + 1 for {next}.
     */
    static final String[] EN_PLACES = { "the border outpost", "the old mill", "the watchtower",
            "the dark forest", "the forest shrine", "the hunters' camp", "the river ford",
            "the stone bridge", "the marsh", "the mine entrance", "the deep caves",
            "the crystal hall", "the citadel gate", "the citadel walls", "the throne hall",
            "the mountain path", "the ice cliffs", "the storm peak", "the Legion's lair" };
    /**
     * Indexed by level 0-18 for {foe}.
     */
    static final String[] EN_FOES = { "Legion scouts", "raiders", "the raider chief", "wolves",
            "forest spirits", "the beast master", "bandits", "bridge guards", "swamp crawlers",
            "miners", "cave bats", "the crystal golem", "Legion soldiers", "siege engines",
            "the dark knight", "mountain trolls", "ice wraiths", "the storm giant",
            "the Legion lord" };
    static final String[] EN_STORY = {
            "Long ago the old runes kept the land at peace.",
            "Then the Shadow Legion broke the seals.",
            "Towns fell one by one and the runes went dark.",
            "Only one mage still knows how to draw them.",
            "You are that mage. Your guide goes with you.",
            "Draw a glyph and the runes answer.",
            "Each victory makes you stronger.",
            "Nineteen battles lie between you and the Legion.",
            "The journey starts at the border outpost.",
            "Battle {n}: {place}.",
            "Waiting here: {foe}.",
            "Guide: Stay calm and draw clean glyphs.",
            "Drive them out!",
            "Beaten: {foe}.",
            "Guide: The runes glow a little brighter.",
            "On to {next}.",
            "The Legion is broken. Peace returns to the land." };

    /**
     * Uses the same ids as EN. Its Polish letters all fall within the character ranges that
     * MakeArt renders.
     */
    static final String PL = String.join("\n",
            "0 PAUZA",
            "1 Wczytywanie...",
            "2 Zapisywanie...",
            "9 {0}",
            "10 Rysuj 1-9, rzucaj 0. Dowolny klawisz: wstecz.",
            "11 OK", "13 Tak", "14 Nie", "16 Wybierz", "17 Jeszcze raz", "18 Wstecz", "19 Wznów",
            "21 Nowa gra", "22 Dalej", "23 Pomiń", "25 Menu", "26 Poziomy", "28 OK", "31 Pauza",
            "32 Gotowe", "34 Kontynuuj", "35 Nowa gra", "37 Wyzwanie", "39 Samouczek", "40 Glify",
            "41 Pomoc", "42 Opcje", "43 Trudność", "44 Dźwięk", "47 Wyjdź", "49 Reset",
            "50 Dodatki", "51 O grze", "52 Twórcy", "53 Porady", "55 Język", "58 Wyjście",
            "60 Pokonaj każdą falę wrogów, aby ukończyć poziom. Nie trać całego zdrowia.",
            "61 Rysuj glif na siatce 3x3 klawiszami 1-9 albo strzałkami i ogniem. Wciśnij 0, aby go rzucić.",
            "62 Każdy glif rzuca moc. Moce muszą się naładować: pierścień pokazuje, ile zostało.",
            "63 Zbieraj kule, by dostać krótkie wzmocnienia. Bossowie mają drugi pasek zdrowia.",
            "64 Prawy klawisz: pauza. Ogień: środkowe pole. 0: rzut.",
            "67 Ten poziom: {0}|Razem: {1}|Rekord: {2}",
            "68 Wynik: {0}|Rekord: {1}",
            "69 Nowy rekord: {0}!",
            "70 Brąz", "71 Srebro", "72 Złoto",
            "73 Moce: {0}%|Zdrowie: {1}%|Szybkość: {2}%",
            "74 {0}|Brąz: {1}|Srebro: {2}|Złoto: {3}",
            "79 Wyjść z gry?",
            "80 Skasować cały postęp?",
            "81 Bitwa skończona.",
            "82 Samouczek",
            "83 Zagrać ten poziom jeszcze raz?",
            "84 Zwycięstwo!",
            "85 Wyniki",
            "86 Opuścić poziom? Jego punkty przepadną.",
            "87 Zostałeś pokonany.",
            "88 Nowa moc!",
            "89 Twoje cechy",
            "90 Poziom ukończony!",
            "91 Poziom {0}",
            "92 Pudło", "93 Kombo", "94 Moc", "95 Trafienie",
            "104 Tarcza", "105 Leczenie", "106 Punkty x2", "107 Skupienie",
            "108 Nowi wrogowie", "109 Latacze", "110 Silniejsi wrogowie", "111 Zagrożenia",
            "112 Ostatnia bitwa",
            "113 Ranga",
            "114 Nadchodzą opancerzeni wrogowie. Użyj silniejszych glifów.",
            "115 Latacze atakują z góry. Rzucaj szybko.",
            "116 Tutaj wrogowie są silniejsi.",
            "117 Przez pole przelatują zagrożenia. Unikaj ich.",
            "118 Ostatnia bitwa. Wytrzymaj jak najdłużej.",
            "119 Wrogowie noszą runy. Narysuj 2, 5 i 8, potem wciśnij 0, aby rzucić runę.",
            "120 Narysuj 2, 5 i 8, potem wciśnij 0.",
            "121 Brawo! Wróg pokonany.",
            "122 Kolejny wróg. Rzuć tę samą runę.",
            "123 Narysuj 2, 5 i 8, potem wciśnij 0.",
            "124 Dobrze. Twoje zdrowie jest po lewej.",
            "125 Runa tego wroga to pozioma linia: narysuj 4, 5 i 6, potem wciśnij 0.",
            "126 Narysuj 4, 5 i 6, potem wciśnij 0.",
            "127 Dobrze. Teraz dwaj wrogowie naraz.",
            "128 Jeden rzut linii trafia każdego wroga, który ją nosi.",
            "129 Narysuj 4, 5 i 6, potem wciśnij 0.",
            "130 Brawo!",
            "131 Pierścień wokół siatki zbiera ładunki. Narysuj swoją runę 1, 8, 3, aby zamienić je w moc.",
            "132 Narysuj 1, 8 i 3, potem wciśnij 0.",
            "133 Nadchodzi wróg. Pokonaj go swoją mocą.",
            "134 Uwolnij moc: narysuj 1, 5 i 9, potem wciśnij 0.",
            "135 Narysuj 1, 5 i 9, potem wciśnij 0.",
            "136 Dobrze. Oczyść pole.",
            "137 Nadchodzi wielki wróg. Jego zdrowie to pasek po prawej.",
            "138 Rzuca kulami. Rzuć runę, którą niesie kula, aby ją zatrzymać.",
            "139 Dobrze. Przy wrogu czekają trzy kule z runami.",
            "140 Rzuć runę z kuli, aby ją zabrać.",
            "141 Zabrana runa leci we wroga. Zabierz pozostałe.",
            "142 Rzuć runy z kul.",
            "143 Teraz zbierz moc: narysuj 1, 8 i 3.",
            "144 Narysuj 1, 8 i 3, potem wciśnij 0.",
            "145 Uwolnij ją na wroga: 1, 5, 9, potem 0.",
            "146 Świetnie. Znasz już podstawy.",
            "147 Narysuj glif.",
            "148 Wypadło wzmocnienie! Narysuj 3, 5 i 7, potem wciśnij 0, aby je zabrać.",
            "155 Twoje zdrowie wzrosło.",
            "156 Twoje moce ładują się szybciej.",
            "157-161 Możesz mieć teraz mocy: #.",
            "304 {0}|Wersja {1}|Gra o rysowaniu glifów.",
            "305 Nauczyć się rysować glify? Samouczek pokaże siatkę krok po kroku.",
            "306 Cel", "307 Glify", "308 Moce", "309 Wrogowie", "310 Sterowanie",
            "311 Skasować postęp?",
            "312 Stworzone przez zespół gry. Dziękujemy za grę!",
            "313 Krótkie glify są szybkie. Długie glify są silne. Pilnuj zdrowia.",
            "314 Poziom", "315 Wynik", "316 Zablokowany",
            "317 Łatwy", "318 Normalny", "319 Trudny",
            "320 Granica", "321 Las", "322 Rzeka", "323 Cytadela", "324 Szczyty",
            "325 Brawo! Wciśnij 0, aby rzucić.",
            "326 Wciśnij 1, aby zacząć glif.",
            "328 Teraz wciśnij 3.",
            "333 Teraz wciśnij 8.");

    /**
     * Follows the same order as EN_PLACES, one place per level.
     */
    static final String[] PL_PLACES = { "posterunek graniczny", "stary młyn", "strażnica",
            "ciemny las", "leśna kaplica", "obóz łowców", "bród na rzece", "kamienny most",
            "bagna", "wejście do kopalni", "głębokie jaskinie", "kryształowa sala",
            "brama cytadeli", "mury cytadeli", "sala tronowa", "górska ścieżka", "lodowe urwiska",
            "szczyt burz", "leże Legionu" };
    /**
     * Follows the same order as EN_FOES, one foe per level.
     */
    static final String[] PL_FOES = { "zwiadowcy Legionu", "rabusie", "wódz rabusiów", "wilki",
            "leśne duchy", "pan bestii", "bandyci", "straż mostu", "bagienne stwory", "górnicy",
            "nietoperze", "kryształowy golem", "żołnierze Legionu", "machiny oblężnicze",
            "mroczny rycerz", "górskie trolle", "lodowe widma", "olbrzym burz",
            "władca Legionu" };
    /**
     * Follows the same 17-line layout as EN_STORY, which strings() relies on when it picks page
     * indices.
     */
    static final String[] PL_STORY = {
            "Dawno temu stare runy strzegły pokoju.",
            "Wtedy Legion Cienia złamał pieczęcie.",
            "Miasta padały jedno po drugim, a runy zgasły.",
            "Tylko jeden mag wciąż umie je rysować.",
            "Ty jesteś tym magiem. Przewodnik idzie z tobą.",
            "Narysuj glif, a runy odpowiedzą.",
            "Każde zwycięstwo daje ci siłę.",
            "Dziewiętnaście bitew dzieli cię od Legionu.",
            "Wyprawa zaczyna się na posterunku granicznym.",
            "Bitwa {n}: {place}.",
            "Czekają tu na ciebie: {foe}.",
            "Przewodnik: Spokojnie. Rysuj czyste glify.",
            "Przegoń ich!",
            "Pokonani: {foe}.",
            "Przewodnik: Runy świecą trochę jaśniej.",
            "Dalej: {next}.",
            "Legion jest rozbity. Pokój wraca na ziemię." };
}
