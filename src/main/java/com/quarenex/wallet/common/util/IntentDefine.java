package com.quarenex.wallet.common.util;

import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.push.PushData;

public interface IntentDefine {
	public static final String ACTION_MAIN = "";
	public static final String INTENT_VALUE_KEY = PushData.xorDecode(""); // Intent Key
	public static final String INTENT_VALUE_DEFINENAME = WebBridge.decode(""); // Intent Key Define

    public static final String INTENT_VALUE_SELECTED_VALUE = PushData.xorDecode(""); // 선택된 값을 넘길 때
    public static final String INTENT_VALUE_SELECTED_VALUE_STRING = WebBridge.decode(""); // 선택된 값을 넘길 때 ('Value' Type의 String)

	public static final String INTENT_VALUE_BITMAP = PushData.xorDecode(""); // 비트맵 인스턴스 넘길때
	public static final String INTENT_VALUE_STRING_VALUE = WebBridge.decode(""); // 단순 String 값을 넘길 때
	public static final String INTENT_VALUE_TITLE_STRING = PushData.xorDecode(""); // 타이틀 String을 넘길때
	public static final String INTENT_VALUE_SUB_TITLE_STRING = WebBridge.decode("");	// 서브 타이틀 String을 넘길때
	
	public static final String INTENT_VALUE_INIT_DATA = PushData.xorDecode(""); // 초기 데이터 값
	public static final String INTENT_VALUE_VD_TRM = WebBridge.decode(""); // 결과값
	public static final String INTENT_VALUE_CHK_CRD_CCD = PushData.xorDecode(""); // 결과값
	public static final String INTENT_VALUE_CARD_NUMBER = WebBridge.decode(""); // Card Number
	public static final String INTENT_VALUE_UNIQU_NUMBER = PushData.xorDecode(""); // Unique Number
	public static final String INTENT_VALUE_AFL_CD = WebBridge.decode("");
	public static final String INTENT_VALUE_CRD_ID = PushData.xorDecode("");
	public static final String INTENT_VALUE_INDEX = WebBridge.decode(""); // Index
	public static final String INTENT_VALUE_INDEX_GROUP = PushData.xorDecode(""); // Index Group
	public static final String INTENT_VALUE_OPTION = WebBridge.decode(""); // Option 값
	
	public static final String INTENT_VALUE_MMSREGYN = PushData.xorDecode("");
	public static final String INTENT_VALUE_CRDID = WebBridge.decode(""); 
	public static final String INTENT_VALUE_MOBILEF = PushData.xorDecode(""); 

	public static final String INTENT_VALUE_OTCNUMBER = WebBridge.decode("");  
	public static final String INTENT_VALUE_PAYMENT_MODE = PushData.xorDecode(""); // 구안카드 결제 모드
	public static final String INTENT_VALUE_APPCARD_PWD = WebBridge.decode(""); // 앱카드 비밀번호
	public static final String INTENT_VALUE_APPCARD_YN = PushData.xorDecode(""); // 앱카드 여부
	public static final String INTENT_VALUE_APPCARD_ID = WebBridge.decode(""); // 앱카드 ID
	public static final String INTENT_SHARE_MESSAGE = PushData.xorDecode(""); // 공유하기 메세지

	public static final String INTENT_KEY_FROM_TIMELINE = WebBridge.decode(""); // 타임라인으로 부터 온경우

	// 캐시백 상가번호
	public static final String INTENT_SHOP_NUMBER = PushData.xorDecode(""); 
	public static final String INTENT_SHOP_APVNUMBER = WebBridge.decode(""); //상점바로결제 수신한 승인번호
	public static final String INTENT_SHOP_NUMBERNAME = PushData.xorDecode(""); 
	public static final String INTENT_SHOP_MOVE = WebBridge.decode("");

	//위도/경도
	public static final String INTENT_MAP_ONEPOI_LAT = PushData.xorDecode(""); //위도한개
	public static final String INTENT_MAP_ONEPOI_LNG = WebBridge.decode(""); //경도한개
	public static final String INTENT_MAP_ONEPOI_TITLE = PushData.xorDecode(""); //접수한개시설명
	
	//T-DC 정보
	public static final String INTENT_DC_SERIAL = WebBridge.decode(""); //Serial Num
	public static final String INTENT_DC_ISOWNED = PushData.xorDecode(""); //소지여부
	public static final String INTENT_DC_DETAIL_TYPE = WebBridge.decode(""); //상세
	public static final String INTENT_DC_TITLE_TYPE = PushData.xorDecode(""); //타이틀
	public static final String INTENT_DC_SHOP_SHOPLIST = WebBridge.decode(""); //접수매장
	public static final String INTENT_DC_SHOP_SHOPLIST_SHOPNAME = PushData.xorDecode(""); //접수매장명
	public static final String INTENT_DC_USER_LOGIN_MOVE = WebBridge.decode(""); //43DC로그인에서 복귀값
	public static final String INTENT_DC_USER_LOGIN_MOVE_VALUE = PushData.xorDecode(""); //43DC로그인에서 복귀값
	
	//긴급공지 이벤트에 대한 DC코드 처리
	public static final String INTENT_DC_EVENT_VALUE_DCTCD = WebBridge.decode(""); //이벤트에 대한 dc코드값 저장	

	
	//지도 관련 값
	public static final String INTENT_MAP_TITLE = PushData.xorDecode(""); //타이틀값
	public static final String INTENT_MAP_MULTIPOI = WebBridge.decode(""); //지도에 찍을 데이터들.
	public static final String INTENT_MAP_FROM = PushData.xorDecode(""); //어디서오는지
	public static final String INTENT_MAP_INVISIBLE_MY_POSITION_BUTTON = WebBridge.decode(""); //내위치 표시버튼 감추기
	
	//전국 프리미엄 데이터 Pars. 전국 매장 매장 List 있는지 여부
	public static final String INTENT_GD_PREM_SHOP= PushData.xorDecode(""); // 매장List
	public static final String INTENT_GD_PREM_SHOP_LISTYN = WebBridge.decode(""); 	// 매장List 존재 여부	
	
	// URL 이동
	public static final String INTENT_WEBVIEW_URL = PushData.xorDecode(""); 
	
	//내카드 가맹점 상세 조회에 전문 관리값
	public static final String INTENT_MY_04_01_S002_VALUE_CRD_CCD = WebBridge.decode(""); //카드코드정보
	
	// 영수증 List 에서 내역 상세 화면으로 던지는 Data
	public static final String INTENT_MY_RECEIPT_EXTRA_ITEM = PushData.xorDecode(""); 	// 영수증 내역Data
	public static final String INTENT_MY_RECEIPT_EXTRA_LISTINDEX = WebBridge.decode(""); 	// 영수증 인덱스
	
	//갤러리 전화번호
	public static final String INTENT_GD_03_02_S001_VALUE_NUMBER = PushData.xorDecode(""); //갤러리 전화번호
	
	//갤러리 바코드용 동적쿠폰번호, 상태값
	public static final String INTENT_GD21S3_MY_VALUE_NUMBER = WebBridge.decode(""); //갤러리 바코드용 동적쿠폰번호
	public static final String INTENT_GD21S3_MY_VALUE_STATE = PushData.xorDecode(""); //갤러리 바코드용 상태
	
	//위치 기반 갤러리, 매장 -> 이벤트자세히보기: 선택쿠폰, 쿠폰명, 쿠폰종류, 지도구분, 유효기간, 매장정보, 리스트포지션
	public static final String INTENT_GD41S0_GD31S0_VALUE_LISTSTRING = WebBridge.decode(""); 
	public static final String INTENT_GD41S0_GD31S0_VALUE_VA_N = PushData.xorDecode(""); 
	
	//기프티콘 갤러리, 이벤트 -> 단독 이벤트자세히보기: 이벤트번호
	public static final String INTENT_GD21S3_GD_VALUE_LISTSTRING = WebBridge.decode(""); 
	public static final String INTENT_GD21S3_GD_VALUE_VA_N = PushData.xorDecode(""); 
	
	//가상계좌
	public static final String INTENT_KICC_VALUE_KEY = WebBridge.decode(""); 
	public static final String INTENT_KICC_VALUE_COUNT = PushData.xorDecode(""); 
	public static final String INTENT_KICC_VALUE_GEOSINAME = WebBridge.decode(""); 
	public static final String INTENT_KICC_VALUE_GEOGUNAME = PushData.xorDecode(""); 
	public static final String INTENT_KICC_VALUE_GEO_IS_JUNKUK = WebBridge.decode(""); 
	
	public static final String INTENT_EX_GCM = PushData.xorDecode(""); // 외부 GCM
	public static final String INTENT_EX_GCM_DATA = WebBridge.decode(""); // 외부 GCM DATA
	
	public static final String INTENT_WIDGET_CALLED = PushData.xorDecode(""); // 타임라인 위젯 expand
	public static final String EXTRA_SLIDING_MENU_HIDE = WebBridge.decode("");
	public static final String EXTRA_CH_TERM_VER_INFOS = PushData.xorDecode(""); // 약관 버전
	public static final String EXTRA_SETTINGS_CALLED = WebBridge.decode(""); // 모바일 약관 호출

	public static final String INTENT_WISELOG_LINK = PushData.xorDecode(""); // 외부 WISELOG LINK
	
	public static final String INTENT_INTEREST_STORE_COUNT = WebBridge.decode(""); // 관심매장 등록수
	public static final String INTENT_RATED_STORE_COUNT = PushData.xorDecode(""); // 가맹점 평가 등록수
	
	public static final String INTENT_VALUE_CARD_MEMBER = WebBridge.decode("");
	public static final String INTENT_VALUE_WEB_MEMBER = PushData.xorDecode("");
	public static final String INTENT_VALUE_ALTH_MEMBER = WebBridge.decode("");
	public static final String INTENT_VALUE_USERTYPE = PushData.xorDecode("");
	public static final String INTENT_VALUE_INTRO_START = WebBridge.decode(""); // 인트로에서 시작된경우
	public static final String INTENT_VALUE_MEMBERSHIP_CARDNO = PushData.xorDecode(""); // 멤버쉽 바코드번호

	public static final String INTENT_CLEAR_INTRO = WebBridge.decode(""); // INTRO가 제거될때
	public static final String INTENT_CLEAR_LOGIN = PushData.xorDecode(""); // LOGIN이 제거될때
	public static final String INTENT_CLEAR_MAIN = WebBridge.decode(""); // MAIN이 제거될때
	
	// 모바일 쿠폰에 대하여 받으려다 받기 실패하였을 시
	public static final String INTENT_COUPON_DOWNLOAD_STATUS = PushData.xorDecode(""); // 쿠폰 다운로드 상태
}
