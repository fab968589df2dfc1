// Stand-in for the NeoLAB pen SDK: one dot in N-code units on a note page.
package kr.neolab.sdk.ink.structure;

public class Dot {
    public int pageId;
    public int noteId;
    private final float x;
    private final float y;
    private final int pressure;
    private final int dotType;

    public Dot(float x, float y, int pressure, int dotType, int noteId, int pageId) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.dotType = dotType;
        this.noteId = noteId;
        this.pageId = pageId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getPressure() {
        return pressure;
    }

    public int getDotType() {
        return dotType;
    }
}
