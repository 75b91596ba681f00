// Stand-in for the smart-home cloud SDK's scene library (not served): the models of its extension
// service (limits, banners, styles, product pages).
package com.tuya.smart.scene.model.ext

import java.io.Serializable

data class CountLimit(
    var sceneLimit: Int = 0,
    var sceneCount: Int = 0,
    var automationLimit: Int = 0,
    var automationCount: Int = 0
) : Serializable

/** one page of the scene tab's first-use guide: its text and picture */
data class GuideBanner(var context: String? = null, var iconUrl: String? = null) : Serializable

data class BannerList(var bannerLeadList: List<GuideBanner>? = null) : Serializable

data class ProductUrl(var url: String? = null, var title: String? = null) : Serializable
