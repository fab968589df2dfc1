/*
 * Abstract ABCIPDFPlugin base; subclasses supply its methods, and the constructor accepts a
 * Context without storing it.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;

import com.norletia.core.listener.pub.pdf.ABCIPDFPlugin;

/**
 * Describe: PDF消息处理实现类
 */

public abstract class ABCBasePDFPush implements ABCIPDFPlugin {

  public ABCBasePDFPush(Context context) {
  }

}
