// Stand-in for the security engine SDK's verification exceptions (checked; initialize throws InvalidDataException for every key).
package com.ahnlab.enginesdk;

public class SDKVerify {

    public static class IntegrityException extends Exception {
    }

    public static class InvalidDataException extends Exception {
    }
}
