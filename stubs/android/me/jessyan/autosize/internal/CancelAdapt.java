// Stand-in for AndroidAutoSize (me.jessyan, not served): marks a screen that keeps the system's
// own density; the app applies no screen adaptation, so the mark changes nothing.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
