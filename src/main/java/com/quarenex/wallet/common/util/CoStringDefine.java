package com.quarenex.wallet.common.util;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.WebBridge;

/**
 * 공통 문자열 정의
 */
public class CoStringDefine {
    /** 사용자 데이터 삭제 시 비우는 환경설정 파일 (CoUtils, AppData 가 쓰는 파일) */
    public static final String[] NAMES = { PushMessage.decodeString(""), WebBridge.decode("") };
}
