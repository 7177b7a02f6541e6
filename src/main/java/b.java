/**
 * Colour per scene kind (AppTHQswfb.aB, 0..3): the background fill and the ground shadows.
 */
public class b {

    public static final int[] a = { 0x2a3b52, 0x3d5230, 0x4a3a2a, 0x23233a };
}
