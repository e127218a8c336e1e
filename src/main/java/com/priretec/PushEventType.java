package com.priretec;

/**
 * 플러그인 실행 결과 상태
 */
public enum PushEventType {
    NONE, SUCCESS, INSTALL_REQUIRED, INSTALL_FAILED, RUN_FAILED, UNSUPPORTED
}
