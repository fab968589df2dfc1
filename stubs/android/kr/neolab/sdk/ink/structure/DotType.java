// Stand-in for the NeoLAB pen SDK: dot action types.
package kr.neolab.sdk.ink.structure;

public class DotType {
    public static final int PEN_ACTION_DOWN = 0, PEN_ACTION_MOVE = 1, PEN_ACTION_UP = 2;

    public static boolean isPenActionDown(int type) {
        return type == PEN_ACTION_DOWN;
    }

    public static boolean isPenActionMove(int type) {
        return type == PEN_ACTION_MOVE;
    }

    public static boolean isPenActionUp(int type) {
        return type == PEN_ACTION_UP;
    }
}
