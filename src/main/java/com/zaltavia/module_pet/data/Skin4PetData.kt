package com.zaltavia.module_pet.data

/** One card of the pet home grid, as read from the asset pet.json. */
data class Skin4PetData(val img: String = "", val title: String = "")
