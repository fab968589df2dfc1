/*
 * Receives the output of whiteboard data parsing, one callback for each decoded kind: PDF,
 * command, segment, laser point, image and page change. onUnParseEndData passes on a WbProto3
 * command builder, and onParseError reports a failure as its exception.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.wbkit.proto.WbProto3;

public interface IWhiteBoardParseCallBack {

    void onWbPdfLoad(final ABCPdfData pdfData);

    void onWbCMDLoad(final ABCCMDData cmdData);

    void onWbSegmentData(final ABCSegmentData segmentData);

    void onWbLaserPoint(final ABCLaserData laserData);

    void onWbImageData(final ABCImageData imageData);

    void onWBPageChange(ABCWBDetailMo wbDetailMo);

    void onUnParseEndData(WbProto3.WLNewCommand.Builder sketchData);

    void onParseError(Exception e);

}
