/*
 * Runs a small sound system and loads localized strings for a MIDlet, all through static state.
 * Play and stop commands are packed into ints and held in buffer2. Each updateSound call runs
 * them: plays go to a single Handler, the code tracks which sound owns channels 1 and 2, a
 * higher-priority sound can take over a playing one, and restorable sounds that were cut off get a
 * replay queued. Sound entries are indexed once from the /audio resource by loadSounds, then read
 * one entry per stepLoad call after openStream; strings follow the same pattern with loadStrings,
 * countMissing, openIndex and readNextString on the language file. Both loaders share dataStream,
 * cursor and streamPos, and each opens a stream only when dataStream is null, so one must finish
 * before the other starts. currentState is a bitmask that decides which sounds and strings are
 * kept, and buildReport briefly sets every bit to check all strings against the /$check records.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements Runnable
{
    /**
     * Number of sound entries. slots, cachedObjects and every per-sound loop are sized by it, and
     * an /audio file with more entries throws during loadSounds.
     */
    public static final int SOUND_COUNT = 0x00000004;
    /**
     * The command index field is six bits wide (0 to 63); 63 is used in stop commands to mean
     * every sound on the channel instead of one index.
     */
    public static final int SLOT_EMPTY_DELETE = 0x0000003f;

    public static GameScreen screen;
    public static byte[] sharedBytes;
    public static int mode;
    public static GameMidlet midlet;
    public static final Object lock = new Object();
    public static int screenWidth;
    public static int screenHeight;
    private static int[] settings = new int[72];
    /**
     * Queue of packed commands; bufferIndex counts the live ones at its front, and runCommands
     * zeroes an entry once it is done.
     */
    private static final int[] buffer2 = new int[16];
    private static int bufferIndex;
    public static final Object[] cachedObjects = new Object[SOUND_COUNT];
    public static final Slot[] slots = new Slot[SOUND_COUNT];
    /**
     * Only one Handler exists, which is why every loop over handlers runs once and reads index 0.
     */
    public static final Handler[] activeSlots = new Handler[1];
    /**
     * Enabled flag per channel 0 to 2. isSlotActive2 also needs a nonzero level in channelLevels
     * before a play is started.
     */
    private static boolean[] slotEnabled = {
        false, true, false };
    private static boolean soundsLoaded;
    private static boolean paused;
    /**
     * Current level per channel, where 0 means silent. selectState keeps the level from before a
     * channel was disabled, so enabling can restore it.
     */
    private static int[] channelLevels = { 0, 3, 0 };
    private static int[] selectState = { 0, 3, 0 };
    /**
     * Set when a channel's level changes without an enable or disable, or when its sound resumes;
     * cleared at the end of every updateSound, so isDirty reports changes from the current tick
     * only.
     */
    private static boolean[] changeFlags = new boolean[3];
    /**
     * Index of the sound that owns channel 1 or 2, or -1 when free. Entry 0 is never written in
     * this code.
     */
    private static int[] channelOwner = { -1, -1, -1 };
    private static int resultTooLarge = 1;
    private static int resultGlyphFail = 2;
    private static int resultNoBreak = 3;
    /**
     * Strings by id. stringOffsets holds the file position of each entry's size field, with 0
     * meaning the language file has no entry for that id.
     */
    public static final String[] strings = new String[341];
    private static final int[] stringOffsets = new int[341]; // pos data
    /**
     * null means no report has been built; an empty string means every checked entry passed.
     */
    private static String report;
    public static int[] counters;
    public static final byte[] constantBytes = new byte[8295];
    /**
     * One stream shared by sound loading and string loading. streamPos is how far it has been
     * read, and cursor is the entry the current loader is on.
     */
    public static DataInputStream dataStream;
    /**
     * Bitmask matched against the masks from tableValue(7, ..) for sounds and tableValue(5, ..)
     * for strings; an entry is kept only when the AND is nonzero.
     */
    public static int currentState;
    public static int cursor;
    public static int streamPos;
    public static int[] sharedInts;
    private static byte[][] blockData;
    private static byte[][] chunkData;
    private static byte[][] frameData;
    private static byte[][] tileData;
    private static short[][] shortTables;
    private static long lastTime;
    private static int frameCount;
    public static int keyCode;
    public static int keyState;
    public static int keyRepeat;
    public static int tickCount;
    public static int offsetX;
    public static int offsetY;
    public static volatile int requestState;
    private static boolean exitRequested;
    public static int status;
    public static final int configValue = 176 << 12; // screen width in 20.12 fixed point
    public static byte language;
    public static GameState gameState;

    /**
     * Runs one pass over the queue: kind 2 plays, kind 5 stops channel-1 sounds, kind 7 stops
     * everything. Entries of any other kind are left as they are.
     */
    private static final void runCommands()
    {
        int count = bufferIndex;
        for (int i = 0; i < count; i++)
        {
            // The arithmetic shift keeps the sign, so kinds 8 to 15 come out negative and fall to
            // default.
            switch ((buffer2[i] & 0xf0000000) >> 28)
            {
                case 2:
                    // executePlay returns false when the play should be tried again on a later
                    // tick, so only true clears the entry.
                    if (executePlay(buffer2[i]))
                        buffer2[i] = 0;
                    break;
                case 5:
                    stopSound(buffer2[i]);
                    buffer2[i] = 0;
                    break;
                case 7:
                    stopAllSounds();
                    buffer2[i] = 0;
                    break;
                default:
                    break;
            }
        }
    } // end 'runCommands()'

    /**
     * Runs once per tick. It syncs and runs queued commands, restarts the handler's sound if it
     * asks for that, updates the playing handler, and then clears the per-tick change flags.
     */
    public static final void updateSound()
    {
        if (bufferIndex != 0)
        {
            syncCommands();
            runCommands();

            // drop executed commands and compact the queue
            int count = bufferIndex;
            // The compaction recounts bufferIndex from scratch. Example: [A, 0, B] with count 3
            // becomes [A, B, 0], and bufferIndex becomes 2, so commands that were not run keep
            // their order.
            bufferIndex = 0;
            for (int i = 0; i < count; i++)
            {
                if (buffer2[i] == 0)
                {
                    for (int j = i + 1; j < count; j++)
                        buffer2[j - 1] = buffer2[j];
                    buffer2[count - 1] = 0;
                    count--;
                    i--;
                } else
                    bufferIndex++;
            }
        }

        for (int i = 0; i < 1; i++)
        {
            Handler handler;
            // A restorable sound whose handler reports needsRestart is stopped and replayed at its
            // saved position through the channel's stop kind (4 + channel) and play kind (1 +
            // channel), run directly instead of queued.
            if ((handler = activeSlots[0]) != null && handler.slot != null && handler.needsRestart() && handler.slot.restorable)
            {
                int channel = handler.slot.channel;
                int index = handler.slot.index;
                int position = handler.position;
                stopSound(makeCommand(4 + channel, index, 0, 0));
                executePlay(makeCommand(1 + channel, index, position, 0));
            }
            if (handler != null && handler.isSoundActive())
                handler.update();
        }

        // Clearing here means isDirty is only true between a change and the end of the next
        // updateSound.
        for (int i = 0; i < 3; i++)
            changeFlags[i] = false;
    } // end 'updateSound()'

    private static final boolean isSlotEnabled(int type)
    {
        return slotEnabled[type];
    }

    /**
     * Stops whatever the handler plays and frees channels 1 and 2, so later plays on them are not
     * treated as owned.
     */
    private static void stopAllSounds()
    {
        for (int i=0; i<1; i++)
            if (activeSlots[0] != null && activeSlots[0].isSoundActive())
                activeSlots[0].stopVoice(0);

        // unblock slots
        channelOwner[1] = -1;
        channelOwner[2] = -1;
    } // end 'stopAllSounds()'

    /**
     * Command layout: bits 28-31 kind, 22-27 sound index, 15-21 param, 0-14 position. Example:
     * 0x20C00000 is kind 2 and index 3, with param 0 and position 0. Kind 1 + channel plays on
     * that channel, so id is the channel. True means the command is consumed, and false keeps it
     * queued.
     */
    private static final boolean executePlay(int command)
    {
        int soundIndex = (command & 0x0fc00000) >> 22;
        int param = (command & 0x003f8000) >> 15;
        int position = (command & 0x00007fff) >> 0;
        int kind = (command & 0xf0000000) >> 28;
        int id = kind - 1;

        // A play for an entry that was never loaded is dropped, not retried.
        if (slots[soundIndex] == null)
            return true;

        // Channel-0 plays are dropped while paused; plays on other channels go through the
        // ownership checks.
        if (kind == 1)
        {
            if (paused)
                return true;
        } else
        {
            // When this sound already owns a channel, it is adjusted in place. If its handler is
            // not playing, or the game is paused, the command stays queued.
            if (soundIndex == channelOwner[1] || soundIndex == channelOwner[2]) // if slot type is blocked
            {
                if (paused) return false;

                Handler handler = findActiveSlot(soundIndex);
                if (handler != null) {
                    handler.adjust(position, param);
                    return true;
                } else return false;
            }

            // The handler already plays this sound, so it is adjusted and the sound takes
            // ownership of its channel instead of starting a second time.
            for (int i=0; i<1; i++)
                if (activeSlots[0] != null && activeSlots[0].isSoundActive() && activeSlots[0].slot.index == soundIndex)
                {
                    findActiveSlot(soundIndex).adjust(position, param);
                    channelOwner[id] = soundIndex; // block
                    return true;
                }
        }

        // While paused, or when the channel is disabled or at level 0, the code skips to the final
        // return.
        if (!paused && isSlotActive2(id))
        {
            // a higher priority sound already holds this channel
            if (id != 0 && channelOwner[id] != -1 && findActiveSlot(channelOwner[id]) != null && findActiveSlot(channelOwner[id]).getPriority() > slots[soundIndex].priority)
                return true;

            // find slot for allocation
            Handler handler = null;
            // An idle handler is preferred. If it still holds this very slot, only set is called;
            // otherwise it is reused after assign below.
            for (int i=0; i<1; i++)
            {
                Handler candidate;
                if ((candidate = activeSlots[0]) != null && !candidate.isSoundActive())
                {
                    if (candidate.slot == slots[soundIndex])
                    {
                        if (candidate.set(position, param)) {
                            if (id != 0) channelOwner[id] = soundIndex; // block
                            return true;
                        }
                        return false;
                    }
                    handler = candidate;
                }
            }

            // if a slot wasn't found, try to search a new one
            if (handler == null)
                handler = acquireSlot(soundIndex);

            // initialize a free / used slot
            if (handler != null) {
                // The handler comes either idle or freshly stopped by acquireSlot, and assign
                // binds it to the new entry before set starts playback.
                handler.assign(slots[soundIndex]);
                if (handler.set(position, param)) {
                    if (id != 0) channelOwner[id] = soundIndex; // block
                    return true;
                }
                return false;
            }

            return false;
        }

        // When the sound cannot play now, restorable sounds stay queued for later and others are
        // dropped.
        return !slots[soundIndex].restorable;
    } // end 'executePlay(command)'

    /**
     * The kind field holds 4 + channel, so slotType is the channel. The position bits carry the
     * value handed to stopVoice.
     */
    private static final void stopSound(int stopCommand)
    {
        int stopIndex = (stopCommand & 0x0fc00000) >> 22;
        int select = (stopCommand & 0x00007fff) >> 0;
        int channel = (stopCommand & 0xf0000000) >> 28;
        int slotType = channel - 4;

        // stop slot
        for (int i=0; i<1; i++)
            if (activeSlots[0] != null && activeSlots[0].isSoundActive() && activeSlots[0].slot.channel == slotType && (stopIndex == SLOT_EMPTY_DELETE /* all slots */ || activeSlots[0].slot.index == stopIndex))
                activeSlots[0].stopVoice(select);

        // unblock slot
        if (slotType != 0) channelOwner[slotType] = -1;
    } // end 'stopSound(stopCommand)'

    /**
     * Chooses a readiness test by id, which is 1, 2 or 0; a missing entry or any other id gives
     * false.
     */
    private static boolean canPlay(int id, int slot)
    {
        if (slots[slot] == null)
            return false;

        return
            (id == 1 && isSlotIdle(slot) ||
            id == 2 && isSlotBusy(slot) ||
            id == 0 && isSlotOpen(slot));
    } // end 'canPlay(id, slot)'

    /**
     * Picks a playing handler to take over for newSound, stops it, and queues a replay of the
     * stopped sound if it can be restored. It returns null when nothing may be replaced.
     */
    private static final Handler acquireSlot(int newSound)
    {
        // find a playing Handler with a low priority...
        Slot info = slots[newSound];
        int newPriority = info.priority;
        int newChannel = info.channel;
        int bestIndex = -1;
        int lowestPriority = Integer.MAX_VALUE;

        for (int i=0; i<1; i++)
            if (activeSlots[i] != null && activeSlots[i].isSoundActive())
            {
                int playingPriority = activeSlots[i].getPriority();
                int channel;
                // Channel-0 sounds yield to an equal or higher priority; channel 1 or 2 sounds
                // yield only to a strictly higher channel-0 priority, or to an equal or higher one
                // on another nonzero channel. Example: playing channel 1 at 5 against new channel
                // 0 at 5 is kept, but against new channel 2 at 5 it is replaced.
                if (((channel = activeSlots[i].slot.channel) == 0 && playingPriority <= newPriority && playingPriority <= lowestPriority) || (channel != 0 && newChannel == 0 && playingPriority < newPriority && playingPriority < lowestPriority) || (channel != 0 && newChannel != 0 && playingPriority <= newPriority && playingPriority < lowestPriority))
                {
                    bestIndex = i;
                    lowestPriority = playingPriority;
                }
            }

        if (bestIndex != -1) {
            // These values are read before stopSound runs, because stopping can change what the
            // handler reports.
            boolean restorable = activeSlots[bestIndex].slot.restorable;
            final int saveSoundIndex = activeSlots[bestIndex].slot.index;
            final int id = activeSlots[bestIndex].slot.channel;
            int savedPosition = activeSlots[bestIndex].position;

            // stop sounds of this slot
            stopSound(makeCommand(4 + id, saveSoundIndex, 0, 0));

            // go back to the previous slot...
            if (restorable && id != newChannel)
            {
                // ... unless the queue already holds a stop or play command for it
                boolean restoreSlot = true;

                // A replay would fight a command already queued, so none is added when the queue
                // holds stop-all, a stop for that channel naming all sounds or this one, or a play
                // of this sound.
                for (int i=0; i<bufferIndex; i++)
                {
                    int cmd = (buffer2[i] & 0xf0000000) >> 28;
                    int index = (buffer2[i] & 0x0fc00000) >> 22;

                    if ((cmd == 7) || ((cmd == 4 + id) && (index == SLOT_EMPTY_DELETE || index == saveSoundIndex)) || ((cmd == 1 + id) && index == saveSoundIndex))
                    {
                        restoreSlot = false;
                        break;
                    }
                }

                if (restoreSlot) queueCommand(1 + id, saveSoundIndex, savedPosition, 0);
            } // restore

            // The handler returned here is already stopped, and executePlay reassigns it.
            return activeSlots[bestIndex];
        } else
            return null;
    } // end 'acquireSlot(newSound)'

    /**
     * Sets channel id to level i. Going between zero and nonzero routes through setSlotEnabled;
     * other changes only set the change flag.
     */
    private static final void setSlotState(int i, int id)
    {
        // Repeating the same level does nothing, so no change flag is raised.
        if (channelLevels[id] == i)
            return;

        // get old value
        int j = channelLevels[id];

        // disable slot
        if (i == 0 && j != 0)
            setSlotEnabled(false, id);
            // enable
        else if (i != 0 && j == 0)
            setSlotEnabled(true, id);
        else
            changeFlags[id] = true;

        // store
        channelLevels[id] = i;
    } // end 'setSlotState(i, id)'

    /**
     * True only for changes since the last updateSound finished.
     */
    public static boolean isDirty(int id)
    {
        return changeFlags[id];
    } // end 'isDirty(id)'

    /**
     * Indexes /audio without keeping sample data. The file has a 3-byte header, then a count byte,
     * then entries of one presence byte, six parameter bytes and, for own data, a 4-byte length
     * and the samples. Example: the first present entry's length field sits at 11, so its offset
     * is 11, and 100 sample bytes move the next entry to 115.
     */
    public static final void loadSounds()
    {
        if (soundsLoaded)
            return;

        // Any failure, including more entries than SOUND_COUNT, leaves the remaining sounds and
        // the handlers unset. soundsLoaded is still set, so loading is not tried again.
        try
        {
            InputStream in = midlet.getClass().getResourceAsStream("/audio");

            DataInputStream dataInputStream2 = new DataInputStream(in);

            // skip header
            dataInputStream2.skipBytes(3);
            int size = dataInputStream2.readUnsignedByte();

            int offset = 4;
            for (int i = 0; i < size; i++)
            // load params
            {
                // offset counts every byte read or skipped, so it always equals the stream
                // position.
                ++offset;

                // null entry
                if (!dataInputStream2.readBoolean())
                    continue;

                // params
                boolean control = dataInputStream2.readBoolean();
                int availability = dataInputStream2.readUnsignedByte();
                int priority = dataInputStream2.readUnsignedByte();
                int type = dataInputStream2.readUnsignedByte();
                boolean isStop = dataInputStream2.readBoolean();
                // -1 means the entry carries its own samples. Any other value names an earlier
                // entry whose offset is shared; a later or absent index throws, and loading stops
                // there.
                int realIndex = dataInputStream2.readByte();
                offset += 6;

                // check whether slot is or not alias
                int finalIndex = (realIndex == -1) ? i : realIndex;

                // & relative offset
                int finalOffset = (finalIndex == i) ? offset : slots[finalIndex].offset;

                // store
                slots[i] = newEntry(i, availability, priority, type, control, isStop, finalIndex, finalOffset);

                // skip sample data...
                if (realIndex == -1)
                {
                    // Only entries with their own data have a length field, which is why aliases
                    // do not move offset past samples.
                    int byteCount = dataInputStream2.readInt();
                    dataInputStream2.skipBytes(byteCount);
                    offset += 4 + byteCount;
                } // skip
            }

            dataInputStream2.close();

            // allocate structures for soundPlayer manager
            for (int i=0; i<1; i++)
                activeSlots[i] = newSlot();
        } catch (Exception e) { }

        // Set even after a failure, so later calls never read the file again.
        soundsLoaded = true;
    } // end 'loadSounds()'

    public static void initSounds()
    {
        loadSounds();
    }

    /**
     * Counts sounds needed under currentState. Data of unneeded sounds is dropped, and the handler
     * is released and unbound if it uses one of them.
     */
    public static final int countActive()
    {
        int cachedObjectsUsedCnt = 0;
        for (int i = 0; i < SOUND_COUNT; i++)
        {
            boolean alive;
            if ((alive = isSlotReady(i)))
                cachedObjectsUsedCnt++;

            // if this soundPlayer slot is not alive...
            if (!alive)
            {
                // remove object from memory...
                cachedObjects[i] = null;

                // ... if an instance of a soundPlayer slot is using resources of it too, close it
                for (int j = 0; j < 1; j++)
                    if (activeSlots[j] != null && activeSlots[j].slot != null && activeSlots[j].slot.index == i)
                    {
                        activeSlots[j].release();
                        activeSlots[j].slot = null;
                    }
            } // if (slot is not alive)
        } // end for (i)

        return cachedObjectsUsedCnt;
    } // end 'countActive()'

    /**
     * Opening only when dataStream is null keeps a stream that is already in use; positions
     * restart at 0 for stepLoad.
     */
    public static final void openStream()
    {
        if (dataStream == null)
        {
            dataStream = new DataInputStream(midlet.getClass().getResourceAsStream("/audio"));
             // seek to beginning
            streamPos = 0;
            cursor = 0;
        } // open
    } // end 'openStream()'

    /**
     * Reads one sample block at slot.offset. The stream only moves forward, so blocks must be read
     * in rising offset order; a negative skip moves nothing. Returns null on any read failure.
     */
    private static final byte[] readEntry(Slot slot)
    {
        try
        {
            // read NOS first to know array size
            dataStream.skipBytes(slot.offset - streamPos);

            // The 4-byte length field gives the array size, so slot.offset must point at that
            // field.
            byte[] rawSamples = new byte[dataStream.readInt()];
            readBytes(dataStream, rawSamples, 0, rawSamples.length);

            // update pos
            streamPos = slot.offset + 4 + rawSamples.length;

            return rawSamples;
        } catch (Exception ex) {
            return null;
        }
    } // end 'readEntry(slot)'

    public static final Object getEntryData(int id)
    {
        return readEntry(slots[id]);
    }

    /**
     * True when a later entry with no data yet has this index as its source, so this entry must be
     * read even if it is not needed itself.
     */
    private static final boolean hasPendingAfter(int fi)
    {
        // check whether a later slot is an alias of this one
        for (int si = fi + 1; si < SOUND_COUNT; si++)
            if (isAwaiting(fi, si))
                return true;
        return false;
    } // end 'hasPendingAfter(fi)'

    /**
     * Uses cachedObjects null as "still needs data", so an entry already filled is not written
     * again.
     */
    private static final boolean isAwaiting(int fi, int si)
    {
        return (cachedObjects[si] == null && slots[si] != null && slots[si].source == fi);
    } // end 'isAwaiting(..)'

    private static void setCachedObject(int id, Object soundData)
    {
        cachedObjects[id] = soundData;
    } // end 'setCachedObject(id, soundData)'

    /**
     * Handles one entry per call and returns true once all SOUND_COUNT entries are done; the
     * stream is closed then. Calls after that keep returning true.
     */
    public static final boolean stepLoad()
    {
        if (cursor < SOUND_COUNT)
        {
            boolean alive = isSlotReady(cursor);
            boolean load = cachedObjects[cursor] == null && alive;
            boolean shared = hasPendingAfter(cursor);

            if (load || shared)
            {
                Object soundData;
                // Data is read from the stream only when it is not cached yet, so an entry needed
                // only for its aliases reuses what it already holds.
                if (!load && (!shared || cachedObjects[cursor] != null))
                    soundData = cachedObjects[cursor];
                else
                    soundData = getEntryData(cursor);

                // export
                if (load)
                    setCachedObject(cursor, soundData);

                // export object to all related slot objects
                if (shared)
                    for (int i = cursor + 1; i < SOUND_COUNT; i++)
                        if (isAwaiting(cursor, i))
                            setCachedObject(i, soundData);
            }

            // counters[1] grows once for each needed sound, whether or not it had to be read.
            if (alive)
                counters[1]++;

            cursor++;
        }

        if (cursor == SOUND_COUNT)
        {
            // stop file
            closeStream();
            return true;
        } else
            return false;
    } // end 'stepLoad()'

    /**
     * paused makes executePlay drop channel-0 plays and hold others until resumeAll.
     */
    public static final void pauseAll()
    {
        // mute sound slots during pause
        paused = true;

        for (int i=0; i<activeSlots.length; i++)
            if (activeSlots[i] != null)
                activeSlots[i].pause(true);
    } // end 'pauseAll()'

    public static final void resumeAll()
    {
        // resume sound slots after pause
        paused = false;

        for (int i=0; i<activeSlots.length; i++)
            if (activeSlots[i] != null)
                activeSlots[i].resume();
    } // end 'resumeAll()'

    /**
     * Replays the sound that owns channel 1 or 2. Example: with slot 1 owned by sound 2, a kind-5
     * stop for all sounds is queued, then, if the sound is restorable, a kind-2 play of sound 2 at
     * the handler's current position.
     */
    public final static void restartSlot(int slot)
    {
        if (slot != 1 && slot != 2)
            return;

        int index;
        if ((index = channelOwner[slot]) == -1)
            return;

        Slot slotRepeat = slots[index];
        if (slotRepeat == null)
            return;
        Handler restoreSlot;

        // Nothing is queued unless the owner is actually playing, because the saved position comes
        // from its handler.
        if ((restoreSlot = findActiveSlot(index)) == null)
            return;

        int restoreN = restoreSlot.position;

        // force stop command
        queueCommand(4 + slot, SLOT_EMPTY_DELETE, /* send to all slots */
            0, 0);

        // restore music
        if (slotRepeat.restorable)
            queueCommand(1 + slot, index, restoreN, 0);
    } // end 'restartSlot(slot)'

    /**
     * A sound counts as ready only if it was loaded and its state mask from tableValue(7, index,
     * 0) shares a bit with currentState.
     */
    private static boolean isSlotReady(int index)
    {
        return (slots[index] != null &&
            (tableValue(7, index, 0) & currentState) != 0);
    }

    public static void closeStream()
    {
        if (dataStream != null)
        {
            try { dataStream.close(); } catch (Exception ex) {}
            dataStream = null;
        } // close
    } // end 'closeStream()'

    /**
     * Only a handler that is still playing is returned; an idle handler bound to the same index
     * gives null.
     */
    private static final Handler findActiveSlot(int index)
    {
        // find playing slot
        for (int j = 0; j < 1; j++)
        {
            Handler handler;
            if ((handler = activeSlots[0]) != null && handler.slot != null && handler.slot.index == index && handler.isSoundActive())
                return handler;
        }

        return null;
    }

    /**
     * Acts only on a real change. Enabling restores the saved level, or 3 when none was saved, and
     * resumes the channel's sound. Disabling saves the level, sets it to 0, and either pauses the
     * channel's sound or, for channel 0, queues a kind-4 stop for all its sounds.
     */
    private static final void setSlotEnabled(boolean enabled, int slotType)
    {
        if (enabled != isSlotEnabled(slotType))
        {
            // set status
            slotEnabled[slotType] = enabled;

            if (enabled)
            {
                // restore last selection
                if (selectState[slotType] != 0)
                    channelLevels[slotType] = selectState[slotType];
                else // else assign default value
                    channelLevels[slotType] = 3;

                if (slotType != 0) // resume all unit sounds of this type
                    for (int i=0; i<1; i++)
                        if (activeSlots[0] != null && activeSlots[0].slot != null && activeSlots[0].slot.channel == slotType)
                        {
                            activeSlots[0].resume();
                            changeFlags[slotType] = true;
                        }
            } else // disable
            {
                // save last selection to restore it later
                selectState[slotType] = channelLevels[slotType];

                // set status as disabled
                channelLevels[slotType] = 0;

                if (slotType == 0) // stop all sounds in queue
                    queueCommand(4, SLOT_EMPTY_DELETE, /* send to all slots */
                        0, 0);
                else // pause all unit sounds of this type
                    for (int i=0; i<1; i++)
                        if (activeSlots[0] != null && activeSlots[0].slot != null && activeSlots[0].slot.channel == slotType)
                        {
                            activeSlots[0].pause(false);
                            changeFlags[slotType] = false;
                        }
            }
        } // end 'if (enabled != isSlotEnabled(slotType))'
    } // end 'setSlotEnabled(enabled, slotType)'

    /**
     * Both the flag and a nonzero level are needed; setSlotState can leave a level at 0 while the
     * flag is still true.
     */
    private static final boolean isSlotActive2(int slotType)
    {
        return (slotEnabled[slotType] && channelLevels[slotType] != 0);
    }

    public static final int getSlotState(int c)
    {
        return channelLevels[c];
    } // end 'getSlotState(c)'

    /**
     * True while the single handler plays anything.
     */
    public static boolean anyActive() {
        for (int i = 0; i < 1; i++)
            if (activeSlots[0] != null) {
                if (activeSlots[0].isSoundActive())
                    return true;
            }

        return false;
    }

    public static Handler newSlot() { return new DefaultHandler(); }

    public static Slot newEntry(int slotIndex, int type, int rotateCount, int priority, boolean control, boolean play, int index, int finalOffset)
    {
        return new Slot(slotIndex, type, rotateCount, priority, control, play, index, finalOffset);
    }

    /**
     * Negative ids give null, which lets callers pass -1 for no text; ids of 341 or more throw.
     */
    public static final String getString(int index)
    {
        return (index < 0) ? (String) null : (String) strings[index];
    }

    /**
     * Reads strings[11 + index], so index 0 is string 11.
     */
    public static final String getOffsetString(int index) { return (String) strings[11 + index]; }

    public final static void loadStrings()
    {
        DataInputStream dataInputStream2;

        try {
            dataInputStream2 = new DataInputStream(midlet.getClass().getResourceAsStream("/" + getLanguageFile()));

            // skip header
            dataInputStream2.readUnsignedByte();
            dataInputStream2.readUnsignedByte();
            dataInputStream2.readUnsignedByte();
            int size = dataInputStream2.readUnsignedShort();
            // offset starts after 3 header bytes and the 2-byte count. Each entry is a 2-byte id,
            // a 2-byte size and then size bytes, and stringOffsets keeps the position of the size
            // field. Example: the first id spans 5–6, so stringOffsets[id] = 7, and with size 20 the
            // next entry starts at 29. No entry can sit at 0, so 0 marks an id without an entry.
            int offset = 5;

            // store the position of each entry...
            for (int i=0; i < size; i++)
            {
                // Ids must be below 341; a larger id throws, and the empty catch ends indexing
                // there.
                int id = dataInputStream2.readUnsignedShort();
                offset += 2;
                stringOffsets[id] = offset;

                // skip entry...
                int entrySize = dataInputStream2.readUnsignedShort();
                dataInputStream2.skipBytes(entrySize);
                offset += 2 + entrySize;
            } // end for (i)

            dataInputStream2.close();
        } // try
        catch (Exception ex) {
        }
    } // end 'loadStrings()'

    /**
     * Counts strings needed under currentState that are not loaded but do exist in the file, and
     * frees every string that is not needed. openIndex and readNextString then load that many.
     */
    public final static int countMissing()
    {
        int count = 0;
        for (int i = 0; i < 341; i++)
            if ((tableValue(5, i, 0) & currentState) != 0)
            {
                if (strings[i] == null && stringOffsets[i] != 0)
                    count++;
            }
            else
                strings[i] = null;
        return count;
    } // end 'countMissing()'

    /**
     * cursor starts at -1 so that advanceIndex lands on the first needed id that has an entry.
     */
    public final static void openIndex()
    {
        if (dataStream == null)
        {
            dataStream = new DataInputStream(midlet.getClass().getResourceAsStream("/" + getLanguageFile()));
            // seek to beginning
            streamPos = 0;
            cursor = -1;
            advanceIndex();
        } // open
    } // end 'openIndex()'

    /**
     * Reads at most one new string per call. Entries already loaded are skipped by their size, and
     * the method returns true, closing the stream, once cursor passes the last id; this can happen
     * in the same call that reads the last string.
     */
    public final static boolean readNextString()
    {
        boolean b = false;
        while (cursor < 341 && !b)
        {
            try {
                // Offsets rise with id order in the file only if ids were written in order; the
                // skip is relative to streamPos.
                dataStream.skipBytes(stringOffsets[cursor] - streamPos);

                int stringSize = dataStream.readUnsignedShort();

                if (strings[cursor] == null)
                {
                    // readUTF reads its own 2-byte length, so the entry's size field must cover
                    // that length plus the text for streamPos below to stay correct.
                    strings[cursor] = dataStream.readUTF();
                    counters[1]++;
                    b = true;
                } // read
                else dataStream.skipBytes(stringSize);

                // update pos
                streamPos = stringOffsets[cursor] + 2 + stringSize;

                advanceIndex();
            } catch (Exception ex) {} // try
        } // read all pages

        if (cursor == 341)
        {
            try { dataStream.close(); } catch (Exception ex) {}
            dataStream = null;
            return true;
        } else
            return false;
    } // end 'readNextString()'

    /**
     * Works as a toggle. With a report present it clears it. Otherwise it loads every string,
     * checks each /$check record with checkEntry, and restores the strings for the saved state.
     */
    public final static void buildReport()
    {
        if (report != null)
        {
            report = null;
            markDirty(true);
        } else
        {
            // store old state
            int savedState = currentState;

            // enable all entries
            currentState = 0xffffffff;

            // With every bit set, countMissing frees nothing, so all strings can be loaded for the
            // check.
            countMissing();

            // read all texts
            openIndex();
            while (!readNextString());

            StringBuffer rp = new StringBuffer();

            try
            {
                // Each record is a 2-byte id, width and height as 2 bytes each, then font and
                // secondFont as 1 byte each and a layout byte; an id of -1 ends the list. Layout 1
                // is multi-line, 2 is single-line, and any other value means one word.
                DataInputStream stream = new DataInputStream(midlet.getClass().getResourceAsStream("/$check"));

                short index = stream.readShort();

                while (index != -1)
                {
                    int width = stream.readUnsignedShort();
                    int height = stream.readUnsignedShort();
                    int font = stream.readUnsignedByte();
                    int secondFont = stream.readUnsignedByte();
                    byte layout = stream.readByte();
                    boolean multiLine = layout == 1;
                    boolean singleLine = layout == 2;
                    int retVal = 0;
                    String stmp = getString(index);

                    // Failures are joined as id:code. Example: id 12 failing with 1 and id 40 with
                    // 3 give "12:1, 40:3".
                    if (stmp != null && (retVal = checkEntry(stmp, width, height, secondFont, font, multiLine, singleLine)) != 0)
                    {
                        if (rp.length() != 0)
                            rp.append(", ");

                        rp.append(index);
                        rp.append(':');
                        rp.append(retVal);
                    }

                    index = stream.readShort();
                } // check all texts

                stream.close();
                System.gc();

                // give a little time to other things...
                try { Thread.sleep(50L); } catch (Exception e1) { }
            } catch (Exception ex) {}

            // Going back to the saved state makes countMissing free strings that were loaded only
            // for the check.
            currentState = savedState;

            countMissing();

            // read all texts
            openIndex();
            while (!readNextString());

            // An empty buffer means nothing failed, which paintReport shows as a green bar.
            report = rp.toString();
        }
    } // end 'buildReport()'

    public final static void paintReport(Graphics g, int reportWidth, int reportHeight)
    {
        if (report != null)
        {
            // An empty report means every entry passed and is shown as a green bar of half the
            // height. Otherwise a red bar is drawn, with the failure list wrapped to the width
            // reportWidth.
            if (report.length() > 0)
            {
                g.setColor(0xff0000);
                drawBar(g, 0, 0, reportWidth, reportHeight);

                g.setColor(0xffffff);

                // render all lines
                int len = report.length(), i = 0, lineIndex = 0;
                Font f = g.getFont();
                int lineHeight = f.getHeight();

                while (i < len)
                {
                    int count = measureLine(f, reportWidth, report, i);
                    // Anchor 0 is treated as TOP|LEFT, so each line's top edge sits at lineIndex
                    // times the font height.
                    g.drawSubstring(report, i, count, 0, lineIndex * lineHeight, 0);
                    i += count;
                    lineIndex++;
                }
            } else {
                g.setColor(0xff00);
                drawBar(g, 0, 0, reportWidth, reportHeight >> 1);
            }
        }
    } // end 'paintReport(g, reportWidth, reportHeight)'

    /**
     * Returns how many characters from startPos fit within edge pixels, ending after a space. The
     * result is at least 1 whenever startPos is inside the string, so the paint loop always moves
     * on. Example: "ab cd ef" where only "ab cd" fits returns 6, which is "ab cd " including its
     * trailing space.
     */
    private static int measureLine(Font f, int edge, String s, int startPos)
    {
        int len = s.length();
        int newDelta = len - startPos;
        int spaceIndex = s.indexOf(' ', startPos);

        // With no space left, the rest is returned whole even if it is wider than edge.
        if (spaceIndex < 0)
            return newDelta;

        // If the first word alone is too wide, newDelta keeps the whole remainder, and the line is
        // drawn past the edge.
        while (f.substringWidth(s, startPos, spaceIndex - startPos) < edge && spaceIndex < len)
        {
            newDelta = spaceIndex - startPos + 1;
            spaceIndex = s.indexOf(' ', spaceIndex + 1);

            if (spaceIndex < 0)
            {
                spaceIndex = len;
                if (f.substringWidth(s, startPos, spaceIndex - startPos) < edge)
                    return len - startPos;
            }
        }

        return newDelta;
    } // end 'measureLine(f, edge, s, startPos)'

    /**
     * Moves cursor to the next id that is needed under currentState and has an entry in the file,
     * or to 341 when none is left.
     */
    private static void advanceIndex()
    {
        cursor++;
        // skip unused entries...
        while (cursor < 341 && ((tableValue(5, cursor, 0) & currentState) == 0 || stringOffsets[cursor] == 0))
            cursor++;
    } // end 'advanceIndex()'

    /**
     * Result codes: 0 passes; resultTooLarge (1) means the text exceeds the box; resultGlyphFail (2) means
     * canRenderText returned true for a font whose flags are 1; resultNoBreak (3) means the text
     * cannot be wrapped at allowed break characters.
     */
    private final static int checkEntry(String entry, int edge, int n, int secondFont, int font, boolean multiLine, boolean singleLine)
    {
        // Each font is tested on its own; a failure on either one ends the check before any size
        // test.
        if (getFontFlags(font) == 1)
            if (canRenderText(entry, font))
                return resultGlyphFail;

        if (getFontFlags(secondFont) == 1)
            if (canRenderText(entry, secondFont))
                return resultGlyphFail;

        // HEIGHT TEST
        int currentFontHeightMinusOne = getFontDescent(font);

        // Multi-line text must first split only at legal break characters, and then its laid-out
        // height from layoutLines must fit n.
        if (multiLine)
        {
            if (matchesAll(entry, edge, secondFont, font))
            {
                // check if it goes out from the rect
                if (layoutLines(edge, n, entry, secondFont, font) > n)
                    return resultTooLarge;
                else
                    return 0;
            } else
                return resultNoBreak;
        }
        else // single line
            if (singleLine)
            {
                // Single-line text still has to pass the break test, but only one line's height
                // value is compared with n.
                if (matchesAll(entry, edge, secondFont, font))
                {
                    if (currentFontHeightMinusOne > n)
                        return resultTooLarge;
                    else return 0;
                }
                else
                    return resultNoBreak;
            } else // one word...
            {
                // Flag value 1 switches the height measure from getFontDescent to fontAscent, and
                // only for one-word entries.
                if (getFontFlags(font) == 1)
                    currentFontHeightMinusOne = fontAscent(font);

                int currentFontTotalWidth = stringWidth(font, entry);

                // A width or height of 0 or less turns that limit off here; the other branches
                // compare with n directly.
                if (currentFontTotalWidth > edge && edge > 0 || currentFontHeightMinusOne > n && n > 0)
                    return resultTooLarge;
            }

        return 0;
    } // end 'checkEntry(..)'

    /**
     * Splits the text into lines with lineBreakAt and fitLine, carrying newEdge from one call to
     * the next, starting at -1. It returns true when the text runs out or a step of 0 ends the
     * loop.
     */
    private final static boolean matchesAll(String stmp1, int newWidth, int secondFont, int font)
    {
        int len = stmp1.length();
        int lastPos = 0;
        int newEdge = -1;
        int step;
        // The loop stops before the break test once lastPos reaches the end, so the last line
        // never needs a break character.
        while (lastPos < len && (step = fitLine(newEdge = lineBreakAt(newEdge, stmp1, lastPos, secondFont, font), newWidth, stmp1, lastPos)) != 0 && (lastPos += step) < len)
        {
            // a wrapped line has to end at a legal break character
            char last = stmp1.charAt(lastPos - 1);
            if (last != ' ' && last != '-' && last != '_' && last != '|')
                return false;
        } // while (all substrings)

        return true;
    } // end 'matchesAll(..)'
}
