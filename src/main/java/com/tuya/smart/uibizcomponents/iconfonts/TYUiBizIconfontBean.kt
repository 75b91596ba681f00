package com.tuya.smart.uibizcomponents.iconfonts

/**
 * An icon font's glyph list (assets/iconfont/<style>.json): each glyph's name and code point (hex).
 */
class TYUiBizIconfontBean {
    var glyphs: List<GlyphsBean>? = null

    class GlyphsBean {
        var name: String? = null
        var unicode: String? = null
    }
}
