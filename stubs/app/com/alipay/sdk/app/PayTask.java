/*
 * Stand-in for the Alipay payment SDK, which cannot be had here and is not rebuilt: whatever
 * order it is given, it answers not paid (resultStatus 6001, the payer cancelled). See README.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("memo", "操作已经取消");
		result.put("result", "");
		return result;
	}
}
