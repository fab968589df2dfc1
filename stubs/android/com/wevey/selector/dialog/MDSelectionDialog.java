// Stand-in for com.wevey.selector (not served): the app only declares a field of this type.
package com.wevey.selector.dialog;

public class MDSelectionDialog {
}
