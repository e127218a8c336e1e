// Stand-in for the security engine SDK's verification exceptions (checked; the stand-in never throws them).
package com.ahnlab.enginesdk;

public class SDKVerify {

    public static class IntegrityException extends Exception {
    }

    public static class InvalidDataException extends Exception {
    }
}
