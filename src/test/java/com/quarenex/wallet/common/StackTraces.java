package com.quarenex.wallet.common;

/** Where a stop happened: the tests pin stops by method name or by file line. */
public final class StackTraces {

    private StackTraces() {
    }

    public static boolean stackHas(Throwable t, String method) {
        for (StackTraceElement element : t.getStackTrace()) {
            if (element.getMethodName().equals(method)) return true;
        }
        return false;
    }

    public static int lineIn(Throwable t, String file) {
        for (StackTraceElement element : t.getStackTrace()) {
            if (file.equals(element.getFileName())) return element.getLineNumber();
        }
        return -1;
    }
}
