/*
 * Serializable tool model whose flags come from the effects string list and whose display details
 * come from toolEffectExt. Each ext getter takes the first entry of type "imageShow" or "memo" and
 * returns one of its fields. Equality uses the numeric id only, and the no-argument copy carries
 * over constructor fields alone.
 */
package com.bribevex.data.network.response

import java.io.Serializable

data class WorldToolSO(
    var id: Long =-1,
    var effects:List<String>? = null,
    val icon:String?=null,
    val limitCount:Int?=null,
    val music:String?=null,
    val name:String?=null,
    val video:String?=null,
    var emoji:String? = null,
):Serializable {
    var mapId:String? = null
    var toolEffectExt: List<ToolEffectExt>? = null

    // Property forms of the getters below, for callers that read them as properties.
    val extImgDisplayName: String? @JvmName("extImgDisplayName") get() = getExtImgDisplayName()
    val extImgThumb: String? @JvmName("extImgThumb") get() = getExtImgThumb()
    val extImgUrl: String? @JvmName("extImgUrl") get() = getExtImgUrl()
    val extImgDesc: String? @JvmName("extImgDesc") get() = getExtImgDesc()
    val extMemoThumb: String? @JvmName("extMemoThumb") get() = getExtMemoThumb()
    val extMemoUrl: String? @JvmName("extMemoUrl") get() = getExtMemoUrl()
    val extMemoDesc: String @JvmName("extMemoDesc") get() = getExtMemoDesc()
    val madeBy: String @JvmName("madeBy") get() = getMadeBy()

    /**
     * A null effects list makes this and the next two flags false rather than throwing.
     */
    val isBlock: Boolean get() {
       return effects?.contains("blockMove")?:false
    }
    val isMic: Boolean get() {
        return effects?.contains("loudVoice")?:false
    }

    val isBoard: Boolean get() {
        return effects?.contains("memo")?:false
    }

    /**
     * getExtMemoDesc yields "" when no memo entry exists, so a tool with no memo entry, or one
     * with empty thumbVal and desc, counts as empty.
     */
    val isBoardEmpty: Boolean get() {
        return getExtMemoThumb().isNullOrEmpty() && getExtMemoDesc().isNullOrEmpty()
    }

    fun getExtImgDisplayName(): String? {
        val imageShow = toolEffectExt?.firstOrNull { it.type == "imageShow" }
        // With no imageShow entry the tool's own name is shown; if one exists, a fixed label
        // replaces it.
        imageShow ?: return name
        return  "This is a Photo"
    }

    fun getExtImgThumb(): String? {
        return toolEffectExt?.firstOrNull { it.type == "imageShow" }?.thumbVal
    }

    fun getExtImgUrl(): String? {
        return toolEffectExt?.firstOrNull { it.type == "imageShow" }?.valX
    }

    fun getExtImgDesc(): String? {
        return toolEffectExt?.firstOrNull { it.type == "imageShow" }?.desc
    }

    fun getExtMemoThumb(): String? {
        return toolEffectExt?.firstOrNull { it.type == "memo" }?.thumbVal
    }
    fun getExtMemoUrl(): String? {
        return toolEffectExt?.firstOrNull { it.type == "memo" }?.valX
    }
    fun getExtMemoDesc(): String {
        return toolEffectExt?.firstOrNull { it.type == "memo" }?.desc ?:""
    }

    fun getMadeBy() :String{
        // A missing entry, a missing user or a blank simpleName all end in the default handle
        // below.
        val name = toolEffectExt?.firstOrNull { it.type == "imageShow" }?.user?.simpleName
        return "Made by @${if(name.isNullOrBlank()) "LivehouseAPP" else name}"
    }

    /**
     * mapId and toolEffectExt are not passed on, so they are null in the result; effects gets a
     * new list.
     */
    fun copy(): WorldToolSO {
        return WorldToolSO(id,effects?.toList(),icon,limitCount,music,name,video,emoji)
    }

    // Identity is based on the tool id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WorldToolSO
        return id == other.id
    }

    /**
     * Matches equals: tools left at the default id of -1 are equal to each other and hash alike.
     */
    override fun hashCode(): Int = id.hashCode()
}
