/*
 * A HashMap of strings that puts four entries into itself when it is constructed. Both keys and
 * values come from decoded strings.
 */
package com.priretec;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.WebBridge;

import java.util.HashMap;

/**
 * 생성 시 기본 항목 4개를 채워 두는 HashMap 서브클래스.
 */
public final class DefaultStringMap extends HashMap<String, String> {
    private static final long serialVersionUID = 8469186029269727876L;

    public DefaultStringMap() {
        super();
        // If two decoded keys are equal, the later put replaces the earlier one, so the map can
        // hold fewer than four entries.
        put(WebBridge.decode(""), Manifest.decode(""));
        put(WebBridge.decode(""), Manifest.decode(""));
        put(WebBridge.decode(""), Manifest.decode(""));
        put(WebBridge.decode(""), Manifest.decode(""));
    }
}
