/*
 * Converts scene, city and log-detail models into their database row types, copying fields one to
 * one. The list position, country code, relation id and event id are passed in by the caller.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.repository.db.LocationEntity
import com.tuya.smart.scene.repository.db.LogEntity
import com.tuya.smart.scene.repository.db.SceneEntity

/**
 * The cached row of a scene at the given list position.
 */
fun NormalScene.mapToEntity(index: Int): SceneEntity = SceneEntity(
    matchType = matchType,
    ownerId = ownerId,
    sceneId = id,
    coverIcon = coverIcon,
    name = name,
    conditions = conditions,
    displayColor = displayColor,
    actions = actions,
    enabled = isEnabled,
    boundForPanel = isBoundForPanel,
    stickyOnTop = isStickyOnTop,
    boundForWiFiPanel = isBoundForWiFiPanel,
    newLocalScene = isNewLocalScene,
    localLinkage = isLocalLinkage,
    arrowIconUrl = arrowIconUrl,
    preConditions = preConditions,
    panelType = panelType,
    disableTime = disableTime,
    fullData = isFullData,
    index = index,
    outOfWork = outOfWork
)

/**
 * The arguments are positional, so their order must match LocationEntity's constructor, with the
 * caller's countryCode last.
 */
fun LocationCity.mapToEntity(countryCode: String): LocationEntity =
    LocationEntity(area, province, city, cityId, pinyin, countryCode)

/**
 * Stamps the row with the given relationId and eventId alongside the detail's own fields.
 */
fun ExecuteLogDetail.mapToEntity(relationId: Long, eventId: String): LogEntity = LogEntity(
    actionId = actionId,
    actionEntityId = actionEntityId,
    actionEntityName = actionEntityName,
    executeTime = executeTime,
    errorCode = errorCode,
    execStatus = execStatus,
    errorMsg = errorMsg,
    actionEntityUrl = actionEntityUrl,
    actionExecutor = actionExecutor,
    detail = detail,
    relationId = relationId,
    eventId = eventId
)
