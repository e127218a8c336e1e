// Stand-in for the services-repairable exception of the advertising-id client (never thrown by the stand-in).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
