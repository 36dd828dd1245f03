/*
 * Room type converter pair that stores a nullable string list as JSON text in one column via
 * JsonUtils2, and parses it back when read.
 */
package com.elrera.zone.bean

import androidx.room.TypeConverter
import com.mellaro.baseservice.utils.JsonUtils2

class TopicListConverter {

    @TypeConverter
    fun toDbString(typeList: List<String>?) : String?{
        return JsonUtils2.toJson(typeList)
    }

    @TypeConverter
    fun fromDbString(typeList: String?): List<String>? {
        return JsonUtils2.parseList(typeList, String::class.java)
    }
}
