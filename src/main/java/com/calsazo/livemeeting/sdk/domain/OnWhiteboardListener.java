/*
 * Declares the callbacks a whiteboard consumer receives. They cover initial and last-shared
 * detail, loaded commands, documents, images, segments and laser data, share, watch and page
 * changes, the end of a page sync with its cached commands, parse errors, and finished document
 * processing. canCallBack lets the receiver accept or refuse callbacks for each whiteboard id.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.List;

public interface OnWhiteboardListener {

    void onInitWb(ABCWBDetailMo current, ABCWBDetailMo lastShareInfo);

    void onWbCMDLoad(ABCCMDData cmdData);

    void onWbPdfLoad(ABCPdfData pdfData);

    void onWbImageData(ABCImageData imageData);

    void onWbSegmentData(ABCSegmentData cmdData);


    void onShareChange(ABCWBDetailMo wbDetailMo, boolean isAdd);

    void onWatchChange(ABCWBDetailMo wbDetailMo);

    void onShareStop(ABCWBDetailMo wbDetailMo);

    void onWBPageChange(ABCWBDetailMo detailMo);

    void onWBLaserData(ABCLaserData laserData);

    /**
     * Receives the whiteboard id, the page index and the list of base data collected for that
     * page.
     */
    void onWhiteboardSyncEnd(String wbid, int pageIndex, List<ABCWBBaseData> cacheCmds);

    void onParseError(Exception e);

    void onProcessWBDocEnd(String whiteboardId, ABCPdfData response);

    boolean canCallBack(String whiteboardId);
}
