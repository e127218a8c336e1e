// Stand-in for the security engine SDK's "patch required" exception (checked; never thrown by the stand-in).
package com.ahnlab.enginesdk.exception;

public class PatchRequiredException extends Exception {
}
