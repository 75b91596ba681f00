/*
 * Splits a raw latitude or longitude into a coarse value of at most 4 decimal places and a fine
 * value of 6, stored on the bean. complianceLat and complianceLon skip a zero input, then use
 * isCoarse: input that already has 1 to 4 decimals is stored as coarse only, while other input is
 * rounded to 4 places for coarse and 6 for fine. The preciseDecimalPoints overloads chain down to
 * the three-argument form, with scale 4 and HALF_UP as the defaults.
 */
package com.syteno.stencil.bean.location;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.IBean;

import java.math.BigDecimal;

public class LocationComplianceBean implements IBean {

  private static final String DOUBLE_0_DOT_0_STR = "0.0000000000000";

  private static final String TAG = "LocationComplianceBean";

  private double coarseLat;
  private double coarseLon;
  private double fineLat;
  private double fineLon;

  public static void complianceLat (LocationComplianceBean bean, double lat) {
    L.d(TAG,"complianceLat, lat: " + lat);

    // compareTo ignores scale, so any zero input matches; the method then returns and leaves the
    // bean's fields unchanged.
    if (BigDecimal.valueOf(lat).compareTo(new BigDecimal(DOUBLE_0_DOT_0_STR)) == 0) {
      L.e(TAG, "complianceLat, NO LAT VALUE.");
      return;
    }

    // Example: 31.23 has scale 2 and is stored unchanged with fine left as it was, while
    // 31.2345678 gives coarse 31.2346 and fine 31.234568.
    if (isCoarse(lat)) {
      bean.setCoarseLat(lat);
    } else {
      bean.setCoarseLat(preciseDecimalPoints(lat));
      bean.setFineLat(preciseDecimalPoints(lat, 6, BigDecimal.ROUND_HALF_UP));
    }
  }

  public static void complianceLon (LocationComplianceBean bean, double lon) {
    L.d(TAG,"complianceLon, lon: " + lon);

    if (BigDecimal.valueOf(lon).compareTo(new BigDecimal(DOUBLE_0_DOT_0_STR)) == 0) {
      L.e(TAG, "complianceLon, NO LON VALUE.");
      return;
    }

    if (isCoarse(lon)) {
      bean.setCoarseLon(lon);
    } else {
      bean.setCoarseLon(preciseDecimalPoints(lon));
      bean.setFineLon(preciseDecimalPoints(lon, 6, BigDecimal.ROUND_HALF_UP));
    }
  }

  public static boolean isCoarse (double coordinate) {
    BigDecimal bigDecimal = new BigDecimal(String.valueOf(coordinate));
    // Scale comes from the double's printed form, so a whole number such as 31.0 has scale 1 and
    // counts as coarse.
    return  bigDecimal.scale() > 0 && bigDecimal.scale() <= 4 ;
  }

  public static boolean isFine (double coordinate) {
    BigDecimal bigDecimal = new BigDecimal(String.valueOf(coordinate));
    return  bigDecimal.scale() > 4 && bigDecimal.scale() <= 6 ;
  }

  public static double preciseDecimalPoints (double coordinate) {
    return preciseDecimalPoints(coordinate, BigDecimal.ROUND_HALF_UP);
  }

  public static double preciseDecimalPoints (double coordinate, int roundingMode) {
    return preciseDecimalPoints(coordinate, 4, roundingMode);
  }

  public static double preciseDecimalPoints (double coordinate, int scale, int roundingMode) {
    // valueOf works from Double.toString, so rounding applies to the printed decimal rather than
    // the binary expansion.
    return BigDecimal.valueOf(coordinate).setScale(scale, roundingMode).doubleValue();
  }

  public double getCoarseLat () {
    return coarseLat;
  }

  public double getCoarseLon () {
    return coarseLon;
  }

  public double getFineLat () {
    return fineLat;
  }

  public double getFineLon () {
    return fineLon;
  }

  public void setCoarseLat (double coarseLat) {
    this.coarseLat = coarseLat;
  }

  public void setCoarseLon (double coarseLon) {
    this.coarseLon = coarseLon;
  }

  public void setFineLat (double fineLat) {
    this.fineLat = fineLat;
  }

  public void setFineLon (double fineLon) {
    this.fineLon = fineLon;
  }

  @Override public String toString () {
    return "LocationComplianceBean{" +
      "coarseLon=" + coarseLon +
      ", coarseLat=" + coarseLat +
      ", fineLon=" + fineLon +
      ", fineLat=" + fineLat +
      '}';
  }
}
