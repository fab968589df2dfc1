/*
 * Factory helper: createDefaultLivingImpl returns a new ABCLivingCoreImpl for the given context
 * and liveType on every call, typed as ABCLivingInterface.
 */
package com.calsazo.livemeeting.sdk.util;

import android.content.Context;

import com.calsazo.livemeeting.sdk.biz.core.ABCLivingCoreImpl;
import com.calsazo.livemeeting.sdk.biz.core.ABCLivingInterface;

/**
 * 直播实现工具类
 */
public class ABCLivingImplUtil {

	public static ABCLivingInterface createDefaultLivingImpl(Context context, int liveType) {
		return new ABCLivingCoreImpl(context, liveType);
	}
}
