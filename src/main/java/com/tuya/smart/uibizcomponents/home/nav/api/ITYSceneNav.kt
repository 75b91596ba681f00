/*
 * Exposes a readable and writable home name for scene navigation.
 */
package com.tuya.smart.uibizcomponents.home.nav.api

interface ITYSceneNav {
    var homeName: CharSequence?
}
