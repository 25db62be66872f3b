/*
 * Maps enum ordinals to case numbers for the switch in PCSDK.init: ordinal 1 gives 1, 0 gives 2, 3
 * gives 3 and 2 gives 4. Entries that are never set stay 0.
 */
package tech.brisavik.sdk.v5;

import app.dispatch.EnumUtil;

public final class OrdinalSwitchMap {

   public static final int[] ordinals = new int[EnumUtil.values(4).length];

   static {
      try {
         ordinals[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[0] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[3] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[2] = 4;
      } catch (NoSuchFieldError ignored) {
      }
   }
}
