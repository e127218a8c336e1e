/*
 * Empty class with no fields or methods.
 */
package com.priretec;

public class IntroTaskMarker {
}
