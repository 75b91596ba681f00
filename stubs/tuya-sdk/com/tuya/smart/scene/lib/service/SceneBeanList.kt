// Part of the stand-in for the smart-home cloud SDK's scene library (not served): one home's
// scenes of SceneLibCloud as the home SDK's scene beans, so that TuyaCloud's scene manager
// (TuyaHomeSdk.getSceneManagerInstance / newSceneInstance) and the scene library keep one store.
// A bean written here is stored as a scene of the library; the home SDK's bean has no condition
// content, so a written bean keeps the conditions the stored scene already had.
package com.tuya.smart.scene.lib.service

import com.alibaba.fastjson.JSON
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.scene.model.NormalScene
import java.util.function.LongSupplier

class SceneBeanList(private val homeId: LongSupplier) : java.util.AbstractList<SceneBean>() {

    private val store get() = SceneLibCloud.homeScenes(homeId.asLong)

    private fun toBean(scene: NormalScene): SceneBean = JSON.parseObject(JSON.toJSONString(scene), SceneBean::class.java)

    private fun toScene(bean: SceneBean): NormalScene {
        val scene = JSON.parseObject(JSON.toJSONString(bean), NormalScene::class.java)
        scene.conditions = store.firstOrNull { it.id == bean.id }?.conditions
        scene.ownerId = homeId.asLong.toString()
        return scene
    }

    override val size: Int get() = store.size

    override fun get(index: Int): SceneBean = toBean(store[index])

    override fun set(index: Int, element: SceneBean): SceneBean = toBean(store.set(index, toScene(element)))

    override fun add(index: Int, element: SceneBean) {
        store.add(index, toScene(element))
        SceneLibCloud.post { SceneLibCloud.changeListener?.onAddScene(element.id) }
    }

    override fun removeAt(index: Int): SceneBean {
        val removed = store.removeAt(index)
        SceneLibCloud.post { SceneLibCloud.changeListener?.onDeleteScene(removed.id) }
        return toBean(removed)
    }

    /** beans are made afresh on each read, so one is found by its id */
    override fun remove(element: SceneBean?): Boolean {
        val index = store.indexOfFirst { it.id == element?.id }
        if (index < 0) return false
        removeAt(index)
        return true
    }
}
