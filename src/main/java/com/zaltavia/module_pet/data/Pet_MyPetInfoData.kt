package com.zaltavia.module_pet.data

/** The user's own pet, saved as JSON under "skin4_pet_information". */
data class Pet_MyPetInfoData(
    val img_head: String = "",
    val name: String = "",
    val appellation: String = "",
    val tag_1: String = "",
    val tag_2: String = ""
)
