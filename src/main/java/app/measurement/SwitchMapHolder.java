/*
 * Builds two lookup tables, indexed by enum ordinal, that turn constants of r0_2 and s0_2 into
 * small positive case numbers. Both are filled once when the class loads, and a slot left at 0
 * means no number was assigned.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;

public final class SwitchMapHolder {
   /**
    * Sized by r0_2.values().length, so every ordinal has a slot. The eighteen named constants get
    * the numbers 1 to 18 in the order listed, so DOUBLE maps to 1 and ENUM to 18.
    */
   public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$r0_2 = new int[r0_2.values().length];
   /**
    * Assigned in the static block rather than here, after the first table is filled.
    */
   public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$s0_2;

   static {
      // Each assignment sits in its own try. A constant missing from the runtime enum raises
      // NoSuchFieldError, which is swallowed and leaves that slot at 0, while the remaining
      // entries still fill in.
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.DOUBLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.FLOAT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.INT64.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.UINT64.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.INT32.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.FIXED64.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.FIXED32.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         // The numbers come from the listing order here and are independent of each constant's
         // ordinal, so reordering the enum moves slots but keeps the numbers.
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.BOOL.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.GROUP.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.MESSAGE.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.STRING.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.BYTES.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.UINT32.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.SFIXED32.ordinal()] = 14;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.SFIXED64.ordinal()] = 15;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.SINT32.ordinal()] = 16;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.SINT64.ordinal()] = 17;
      } catch (NoSuchFieldError e) {
      }
      try {
         // ENUM takes 18, the last number; any r0_2 constant not listed here reads as 0.
         $SwitchMap$com$google$android$gms$internal$measurement$r0_2[r0_2.ENUM.ordinal()] = 18;
      } catch (NoSuchFieldError e) {
      }
      // The second table follows the same scheme for s0_2's nine named constants, numbered 1 to 9
      // from INT to MESSAGE.
      $SwitchMap$com$google$android$gms$internal$measurement$s0_2 = new int[s0_2.values().length];
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.INT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.LONG.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.FLOAT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.DOUBLE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.BOOLEAN.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         // STRING gets 6 here but 11 in the first table; the two numberings are separate.
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.STRING.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.BYTE_STRING.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.ENUM.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         // MESSAGE takes 9; any further s0_2 constants would keep slot value 0.
         $SwitchMap$com$google$android$gms$internal$measurement$s0_2[s0_2.MESSAGE.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
   }
}
