/*
 * Supplies the theme base class with a color table of two rows of 23 integer colors, indexed by
 * row and then by slot.
 */
package com.draveno.wooltasia.common.context;

public final class ThemeColors extends app.theme.ThemeColors {

  @Override
  public Integer[][] createColorTable() {
    // The two rows are parallel, so each slot number means the same position in both. Changing the
    // length or order of one row breaks that pairing with the other.
    Integer[][] table = new Integer[2][];
    table[0] = new Integer[23];
    table[0][0] = -12566464;
    table[0][1] = -13092808;
    table[0][2] = -15000805;
    table[0][3] = -8698185;
    table[0][4] = -7710780;
    // In each row, slots 5 and 6 repeat slots 3 and 4.
    table[0][5] = -8698185;
    table[0][6] = -7710780;
    table[0][7] = -1;
    table[0][8] = -15198184;
    table[0][9] = -2449417;
    table[0][10] = -5789785;
    table[0][11] = -10757520;
    table[0][12] = -2378763;
    table[0][13] = -41089;
    table[0][14] = -13790209;
    table[0][15] = -7829761;
    table[0][16] = -9474193;
    table[0][17] = -1011082;
    table[0][18] = -1;
    table[0][19] = -10592674;
    table[0][20] = Integer.MIN_VALUE;
    table[0][21] = -1;
    table[0][22] = -16777216;
    // The second row copies the first except at slots 3, 4, 5, 6, 9 and 12.
    table[1] = new Integer[23];
    table[1][0] = -12566464;
    table[1][1] = -13092808;
    table[1][2] = -15000805;
    table[1][3] = -12142704;
    table[1][4] = -11090784;
    table[1][5] = -12142704;
    table[1][6] = -11090784;
    table[1][7] = -1;
    table[1][8] = -15198184;
    table[1][9] = -6364681;
    table[1][10] = -5789785;
    table[1][11] = -10757520;
    table[1][12] = -4989963;
    table[1][13] = -41089;
    table[1][14] = -13790209;
    table[1][15] = -7829761;
    table[1][16] = -9474193;
    table[1][17] = -1011082;
    table[1][18] = -1;
    table[1][19] = -10592674;
    table[1][20] = Integer.MIN_VALUE;
    table[1][21] = -1;
    table[1][22] = -16777216;
    return table;
  }
}
