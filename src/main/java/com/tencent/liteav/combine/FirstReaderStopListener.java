/*
 * When either reader reports that it has stopped, marks the readers stopped so DecodeThread exits,
 * and then stops both readers.
 */
package com.tencent.liteav.combine;

import com.tencent.liteav.basic.log.TXCLog;

class FirstReaderStopListener implements CombineListeners.OnStopListener {
    final CombineManager manager;

    FirstReaderStopListener(CombineManager combinemanager) {
        manager = combinemanager;
    }

    @Override
    public void onStop() {
        manager.readerStopped = true;
        manager.firstReader.stop();
        manager.secondReader.stop();
        TXCLog.e(manager.logTag, "==TXCombineReader onStop===");
    }
}
