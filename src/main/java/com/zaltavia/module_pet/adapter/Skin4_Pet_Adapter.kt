/*
 * Binds each pet card by setting its title and passing the card's picture address and its
 * ImageView to the shared image loader.
 */
package com.zaltavia.module_pet.adapter

import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_pet.R
import com.zaltavia.module_pet.data.Skin4PetData

/** The cards of the pet home grid: picture and title. */
class Skin4_Pet_Adapter(data: ArrayList<Skin4PetData>) :
    BaseQuickAdapter<Skin4PetData, BaseViewHolder>(R.layout.item_skin4_pet, data) {
    override fun convert(holder: BaseViewHolder, item: Skin4PetData) {
        holder.setText(R.id.tv_pet_title, item.title)
        // Every bind asks for the picture again, so a recycled row requests the image of the card
        // it now shows.
        ImageLoader.getInstance().loadImage(context, item.img, holder.getView<ImageView>(R.id.iv_pet_img))
    }
}
