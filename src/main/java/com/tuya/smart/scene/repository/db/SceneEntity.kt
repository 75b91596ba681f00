/*
 * Defines one row of the full-text-searchable scenes table in Room and converts between that row
 * and the NormalScene model. Reading goes through mapToNormalScene. Writing back from the model
 * goes through updateFields, which changes the entity in place. rowid, position and outOfWork stay
 * in the row across updateFields, and rowid and position are never passed to NormalScene.
 * sceneType classifies the stored row as manual or automation from its conditions.
 */
package com.tuya.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.ConditionMatch
import com.tuya.smart.scene.model.constant.PanelType
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.edit.PreCondition

/**
 * Room requires an FTS4 entity's primary key to be the integer rowid; with autoGenerate, a value
 * of 0 lets SQLite assign the key on insert.
 */
@Entity(tableName = "scenesFts")
@Fts4
data class SceneEntity(
    @PrimaryKey(autoGenerate = true)
    var rowid: Int = 0,
    @ColumnInfo(name = "match_type")
    var matchType: Int = ConditionMatch.MATCH_TYPE_OR.type,
    @ColumnInfo(name = "owner_id")
    var ownerId: String? = null,
    @ColumnInfo(name = "scene_id")
    var sceneId: String? = null,
    @ColumnInfo(name = "cover_icon")
    var coverIcon: String? = null,
    @ColumnInfo(name = "name")
    var name: String? = null,
    @ColumnInfo(name = "conditions")
    var conditions: List<SceneCondition>? = null,
    @ColumnInfo(name = "display_color")
    var displayColor: String? = null,
    @ColumnInfo(name = "actions")
    var actions: List<SceneAction>? = null,
    @ColumnInfo(name = "enabled")
    var enabled: Boolean = false,
    @ColumnInfo(name = "bound_for_panel")
    var boundForPanel: Boolean = false,
    @ColumnInfo(name = "stick_on_top")
    var stickyOnTop: Boolean = false,
    @ColumnInfo(name = "bound_for_wifi_panel")
    var boundForWiFiPanel: Boolean = false,
    @ColumnInfo(name = "new_local_scene", defaultValue = "false")
    var newLocalScene: Boolean = false,
    @ColumnInfo(name = "local_linkage")
    var localLinkage: Boolean = false,
    @ColumnInfo(name = "arrow_icon_url")
    var arrowIconUrl: String? = null,
    @ColumnInfo(name = "preconditions")
    var preConditions: List<PreCondition>? = null,
    @ColumnInfo(name = "panel_type")
    var panelType: Int = PanelType.NOT_ALL_DEVICES.ordinal,
    @ColumnInfo(name = "disable_time")
    var disableTime: Long = 0,
    @ColumnInfo(name = "full_data")
    var fullData: Boolean = false,
    @ColumnInfo(name = "position")
    var index: Int = 0,
    @ColumnInfo(name = "outOfWork")
    var outOfWork: Int = 0
) {

    // Arguments are positional, so adding or reordering a column here must follow the NormalScene
    // constructor's parameter order.
    fun mapToNormalScene(): NormalScene {
        return NormalScene(
            matchType,
            ownerId,
            sceneId,
            coverIcon,
            name,
            conditions,
            displayColor,
            actions,
            enabled,
            boundForPanel,
            stickyOnTop,
            boundForWiFiPanel,
            newLocalScene,
            localLinkage,
            arrowIconUrl, preConditions, panelType, disableTime, fullData,
            outOfWork
        )
    }

    // Manual when there are no conditions or only one condition of entity type 99.
    fun sceneType(): SceneType {
        // For example, null conditions count as size 0 and give manual, and one condition with
        // entityType 99 also gives manual, while one condition of any other type, or two
        // conditions of any type, give automation.
        return if ((conditions?.size ?: 0) == 0 || ((conditions?.size ?: 0) == 1) && conditions?.get(0)?.entityType == 99) SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION
    }

    // fullData is forced to true whatever the source carries, and outOfWork is not copied, so the
    // row's existing value survives the update.
    fun updateFields(normalScene: NormalScene) {
        matchType = normalScene.matchType
        ownerId = normalScene.ownerId
        sceneId = normalScene.id
        coverIcon = normalScene.coverIcon
        name = normalScene.name
        conditions = normalScene.conditions
        displayColor = normalScene.displayColor
        actions = normalScene.actions
        enabled = normalScene.isEnabled
        boundForPanel = normalScene.isBoundForPanel
        stickyOnTop = normalScene.isStickyOnTop
        boundForWiFiPanel = normalScene.isBoundForWiFiPanel
        newLocalScene = normalScene.isNewLocalScene
        localLinkage = normalScene.isLocalLinkage
        arrowIconUrl = normalScene.arrowIconUrl
        preConditions = normalScene.preConditions
        panelType = normalScene.panelType
        disableTime = normalScene.disableTime
        fullData = true
    }
}
