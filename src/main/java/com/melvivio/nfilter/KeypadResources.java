/*
 * Holds typed constants for resource kinds, and name() returns the type string passed to resource
 * lookup. G is the same instance as ID, and drawableType is the same instance as DRAWABLE. So
 * identity comparisons treat each pair as equal.
 */
package com.melvivio.nfilter;

/**
 * getResourceId에 전달하는 resource 종류. name()이 resource type 이름("id", "drawable", "layout")을 돌려준다.
 */
public final class KeypadResources {
   public static final KeypadResources ID = new KeypadResources("id");
   public static final KeypadResources G = ID;
   public static final KeypadResources DRAWABLE = new KeypadResources("drawable");
   public static final KeypadResources drawableType = DRAWABLE;
   public static final KeypadResources LAYOUT = new KeypadResources("layout");

   private final String type;

   /**
    * The private constructor means only these static instances can exist.
    */
   private KeypadResources(String type) {
      this.type = type;
   }

   public String name() {
      return this.type;
   }
}
