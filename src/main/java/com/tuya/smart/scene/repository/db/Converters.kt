/*
 * Room type converters that let list-typed columns, such as LogEntity.detail, be stored as JSON
 * text via fastjson. Each from method turns a list into a JSON string for writing, and the
 * matching to method parses that string back into a list of the same element class when reading.
 * Room chooses the pair by the column's declared list type, so both methods of a pair must use the
 * same element type or stored rows will not read back correctly.
 */
package com.tuya.smart.scene.repository.db

import androidx.room.TypeConverter
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.model.action.SceneAction
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.scene.model.log.LogDetail

class Converters {

    /**
     * Room calls this when writing a List<SceneAction> column; the stored text is a JSON array of
     * the serialized actions.
     */
    @TypeConverter
    fun fromActionList(data: List<SceneAction>?): String? {
        return JSON.toJSONString(data)
    }

    @TypeConverter
    fun fromConditionList(data: List<SceneCondition>?): String? {
        return JSON.toJSONString(data)
    }


    @TypeConverter
    fun fromLogDetailList(data: List<LogDetail>?): String? {
        return JSON.toJSONString(data)
    }

    @TypeConverter
    fun fromPreConditionList(data: List<PreCondition>?): String? {
        return JSON.toJSONString(data)
    }

    /**
     * Reverse of fromActionList; the element class is passed explicitly because the list's generic
     * type is erased at runtime and fastjson needs it to build SceneAction objects.
     */
    @TypeConverter
    fun toActionList(actionJson: String?): List<SceneAction>? {
        return JSON.parseArray(actionJson, SceneAction::class.java)
    }


    @TypeConverter
    fun toConditionList(conditionJson: String?): List<SceneCondition>? {
        return JSON.parseArray(conditionJson, SceneCondition::class.java)
    }

    @TypeConverter
    fun toLogDetailList(detailJson: String?): List<LogDetail>? {
        return JSON.parseArray(detailJson, LogDetail::class.java)
    }


    @TypeConverter
    fun toPreConditionList(preConditionJson: String?): List<PreCondition>? {
        return JSON.parseArray(preConditionJson, PreCondition::class.java)
    }

}
