/*
 * Builds a payment order for the exam sprint and runs the Alipay payment during onCreate. It then
 * finishes straight away, handing back the result status and the order number it made. Nothing is
 * shown, and the caller gets the result as soon as payV2 returns.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import com.alipay.sdk.app.PayTask;

import net.lanvotec.android.pay.Keys;

/**
 * 考前冲刺支付: pays the sprint's order and returns to MainActivity with result code 100, the
 * payment's "ResultStatus" and the order's "OuttradeNo".
 */
public class AlipayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order number is twelve digits of the current time followed by nextInt(10000) without
		// padding. That adds one to four more digits, so the total length varies from 13 to 16.
		String outTradeNo = new SimpleDateFormat("yyMMddHHmmss").format(new Date())
				+ new Random().nextInt(10000);
		String orderInfo = "partner=\"" + Keys.DEFAULT_PARTNER + "\"&seller_id=\""
				+ Keys.DEFAULT_SELLER + "\"&out_trade_no=\"" + outTradeNo
				+ "\"&subject=\"" + getString(R.string.main_exam_sprint) + "\"";
		// Only the resultStatus entry of the map that payV2 returns is kept and passed back.
		String status = new PayTask(this).payV2(orderInfo, true).get("resultStatus");

		Intent data = new Intent();
		data.putExtra("ResultStatus", status);
		data.putExtra("OuttradeNo", outTradeNo);
		setResult(100, data);
		finish();
	}
}
