// Stand-in for the NeoLAB pen SDK: written dots.
package kr.neolab.sdk.pen.penmsg;

import kr.neolab.sdk.ink.structure.Dot;

public interface IPenDotListener {
    void onReceiveDot(Dot dot);
}
