/**
 * Colour per scene kind (AppTHQswfb.sceneKind, 0..3): the background fill and the ground shadows.
 */
public class Palette {

    public static final int[] sceneColors = { 0x2a3b52, 0x3d5230, 0x4a3a2a, 0x23233a };
}
