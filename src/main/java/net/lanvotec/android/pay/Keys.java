/*
 * Holds the payment partner ID, seller account and RSA private and public key strings as
 * constants.
 */
package net.lanvotec.android.pay;

public final class Keys {

	// 合作商户ID
	public static final String DEFAULT_PARTNER = "";

	// 商户收款账号
	public static final String DEFAULT_SELLER = "";

	// 商户（RSA）私钥
	public static final String PRIVATE = "";

	// （RSA）公钥
	public static final String PUBLIC = "";

}
