package com.calsazo.livemeeting.sdk.biz.core;

/**
 * Stream quality levels from lowest to highest.
 */
public enum ResolutionType {
  STANDARD, // 标清
  HEIGHT,  // 高清
  SUPER,  // 超清
}
