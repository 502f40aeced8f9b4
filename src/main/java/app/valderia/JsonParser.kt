/*
 * Wraps one shared Gson instance. toJson writes any object as JSON text; parse, parseJson and
 * GsonToBean all pass straight to fromJson to read one object of the given class. parseList and
 * its two aliases build a List type of the element class at run time, so Gson knows what each
 * element should be.
 */
package app.valderia

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Gson 读写: 对象转 JSON 文本, JSON 文本转对象或对象列表
 */
object JsonParser {

    private val gson = Gson()

    @JvmStatic
    fun toJson(src: Any?): String = gson.toJson(src)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

    @JvmStatic
    fun <T> parseJson(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

    @JvmStatic
    fun <T> GsonToBean(json: String?, clazz: Class<T>): T = fromJson(json, clazz)

    /**
     * JSON 数组转列表, 空文本得到空列表
     */
    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): MutableList<T> =
        gson.fromJson<MutableList<T>>(json, TypeToken.getParameterized(List::class.java, clazz).type) ?: mutableListOf()

    /**
     * Same as parseList: null or empty text gives an empty, mutable list.
     */
    @JvmStatic
    fun <T> fromJsonList(json: String?, clazz: Class<T>): MutableList<T> = parseList(json, clazz)

    @JvmStatic
    fun <T> jsonToList(json: String?, clazz: Class<T>): MutableList<T> = parseList(json, clazz)
}
