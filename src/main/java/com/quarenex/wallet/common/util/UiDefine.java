/*
 * Constant holder for request and result codes, card type numbers and string keys. Every field of
 * an interface is implicitly public, static and final, so MEMBER_STORE_DEF and isGiftCard are
 * constants too and cannot be reassigned. Classes can implement the interface to use the names
 * unqualified. The string fields are computed once, when the interface is initialized, by decode
 * calls on WebBridge and SuperSecurity.
 */
package com.quarenex.wallet.common.util;

import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.WebBridge;

public interface UiDefine
{
	/**
	 * These string values alternate between WebBridge.decode and SuperSecurity.decode and stay
	 * fixed for the life of the process once computed.
	 */
	public static final String SNIMG_STORE_COUPON = WebBridge.decode("");

	public static final String TMONEY = SuperSecurity.decode("");
	public static final String HOMEPLUS = WebBridge.decode("");

	public static final String LT_CNT = SuperSecurity.decode("");
	public static final String GD_LT_CNT = WebBridge.decode("");
	public static final String WL_URL = SuperSecurity.decode("");
	public static final String WL_PCID = WebBridge.decode("");
	public static final String WL_UID = SuperSecurity.decode("");
	public static final String WL_APP_KEY = WebBridge.decode("");

	public int MEMBER_STORE_DEF = 8;

	// front 카드 타입 값
	// 1: 신용카드 / 2: 멤버쉽 / 3: 쿠폰 / 4: 기프트카드 / 5: DC쿠폰
	public static final int CARD_TYPE_CREDIT = 1;
	/**
	 * The card type numbers run from 1 to 7 without gaps, while the comment above lists only the
	 * first five.
	 */
	public static final int CARD_TYPE_MEMBERSHIP = 2;
	public static final int CARD_TYPE_COUPON = 3;
	public static final int CARD_TYPE_GIFT = 4;
	public static final int CARD_TYPE_DC_COUPON = 5;
	public static final int CARD_TYPE_KICC = 6;
	public static final int CARD_TYPE_STAMP = 7;

	public static boolean isGiftCard = true;

	/**
	 * The intro and wallet request codes together use 2000 to 2005, each value once.
	 */
	public static final int ACTIVITY_REQUEST_INTRO_APPLOCK = 2002;
	public static final int ACTIVITY_REQUEST_INTRO_NOTICE = 2003;


	public static final int ACTIVITY_REQUEST_IN_MYWALLET = 2000;
	public static final int ACTIVITY_REQUEST_MYWALLET_MYFOLDER = 2001;
	public static final int ACTIVITY_REQUEST_UPDATE_USER_OLD_PASSWORD = 2004;

	/**
	 * Values repeat across groups: 1000 and 1001 appear both here and among the ACTIVITY_RESULT_DC
	 * constants, so a bare number does not tell which constant it came from.
	 */
	public static final int ACTIVITY_REQUEST_DC_04_02_S001 = 1000;
	public static final int ACTIVITY_REQUEST_DC_04_02_S002 = 1001;
	public static final int ACTIVITY_REQUEST_DC_04_02_S003 = 1001;

	public static final int ACTIVITY_REQUEST_GO_MYWALLET = 101;
	public static final int ACTIVITY_REQUEST_UPDATE_USER_INTRO = 2005;

	///////////////////////////////////////////////////////////////////////

	public static final int ACTIVITY_RESULT_DC_DELETED = 1000;
	public static final int ACTIVITY_RESULT_DC_DOWNLOADED = 1001;
	public static final int ACTIVITY_RESULT_DC_UPDATED = 1002;

	public static final int ACTIVITY_CLIP_RESULT_DETAIL = 3000;
	/** 상세보기 ActivityResult 요청 **/
	public static final int ACTIVITY_RESULT_DETAIL = 0;
	public static final int ACTIVITY_RESULT_DETAIL_GD_CARD = 1;
	public static final int
			ACTIVITY_RESULT_DETAIL_GD_MEMBER = 2;
	public static final int ACTIVITY_RESULT_DETAIL_GD_APPRAOSAL = 3;
	public static final int ACTIVITY_RESULT_DETAIL_GD_COUPON = 4;

	/**
	 * Together with the detail codes above and the codes below, the values 0 through 15 are each
	 * used exactly once, followed by 18 and 100.
	 */
	public static final int ACTIVITY_RESULT_GD21S0_GD21S3 = 7;
	public static final int ACTIVITY_RESULT_MY_GD21S3 = 8;
	public static final int ACTIVITY_RESULT_GD31S0_GD21S3 = 5;
	public static final int ACTIVITY_RESULT_GD41S0_GD21S3 = 6;
	public static final int ACTIVITY_RESULT_GD31S0_GD41S0 = 9;
	public static final int ACTIVITY_RESULT_GD24S4_GD21S3 = 10;
	public static final int ACTIVITY_RESULT_GD21S0_GD24S0 = 11;


	public static final int ACTIVITY_RESULT_ISSUANCE = 100;

	/** 썸네일 이미지 변경 **/
	public static final int ACTIVITY_RESULT_CHANGE_THUMB_IMG = 12;
	/** 카드 이미지 썸네일 변경 **/
	public static final int ACTIVITY_RESULT_CARDIMG_CHANGE_THUMB_IMG = 13;
	/** 쿠폰 조회 **/
	public static final int ACTIVITY_RESULT_COUPON_SEARCH = 14;
	/** 갤러리 사용 **/
	public static final int ACTIVITY_RESULT_GALLERY = 15;
	public static final int ACTIVITY_RESULT_GIFT_REGI = 18;


	/**
	 * These codes, with 101 above, form a 101 to 104 block apart from the 1000 and 2000 ranges.
	 */
	public static final int ACTIVITY_REQCODE_CAMERA = 102;
	public static final int ACTIVITY_REQCODE_START_BLANK = 103;
	public static final int ACTIVITY_REQCODE_SLIDEINGMENU = 104;
}
