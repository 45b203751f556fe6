/*
 * Holds one constant table of twelve integer attribute ids and no other members.
 */
package d.a.a;

/**
 * Attribute resource ids.
 */
public final class m {
  public static final int[] a =
      new int[] {
          2130969237,
          2130969238,
          2130969239,
          2130969240,
          2130969241,
          2130969242,
          2130969243,
          2130969244,
          2130969245,
          2130969246,
          2130969247,
          2130969248,
      };
}
