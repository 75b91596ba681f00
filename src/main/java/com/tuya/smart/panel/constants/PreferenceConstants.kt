/*
 * Holds a mutable preference key string shared through the companion object.
 */
package com.tuya.smart.panel.constants

class PreferenceConstants {

    companion object{
      var redDotShow = "shared_data_recommend_products_red_points"
    }
}
