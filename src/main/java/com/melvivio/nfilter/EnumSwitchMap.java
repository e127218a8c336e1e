/*
 * Maps each KeypadMode ordinal to a case number, FIRST to 1 and SECOND to 2, leaving other
 * ordinals at 0.
 */
package com.melvivio.nfilter;

public class EnumSwitchMap {
   public static final int[] map = new int[KeypadMode.values().length];

   static {
      try {
         map[KeypadMode.FIRST.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         map[KeypadMode.SECOND.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
