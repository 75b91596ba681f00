/*
 * Fills the profile picture view in the head row from a HeadTextBean, after the base text binding
 * has run. Every call looks up ty_profile_view by id again, so the layout must contain that view.
 */
package com.tuya.smart.personal.plug

import android.text.TextUtils
import android.view.View

import com.tuya.smart.personal.R
import com.tuya.smart.uibizcomponents.profilePicture.TYProfilePictureView
import com.tuya.smart.uispec.list.plug.text.AbsTextViewHolder
import com.syteno.stencil.utils.PadUtil

class HeadTextViewHolder(itemView: View) :
    AbsTextViewHolder<HeadTextBean>(itemView) {

    override fun update(dataBean: HeadTextBean) {
        super.update(dataBean)
        val headUrl = dataBean.headUrl
        // A null or empty URL shows the bundled default icon instead of loading a picture.
        if (TextUtils.isEmpty(headUrl)) {
            itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).mIvHeadPicture
                .setActualImageResource(R.drawable.personal_user_icon_default)
        } else {
            itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setHeadPictureIcon(headUrl)
        }
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setCircleHeadPicture()
        // The arrow shows only when PadUtil reports a non-pad device.
        if (!PadUtil.isPad()) {
            itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setShowArrowIcon(true)
        } else {
            itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setShowArrowIcon(false)
        }

        // A null nickname or user name is shown as an empty string.
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setNickName(dataBean.nickName?:"")
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setPhoneNo(dataBean.userName?:"")

        // The red badge on the head picture follows isTemporary on every bind.
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).shouldShowHeadPictureRedBadge(dataBean.isTemporary)

    }

}
