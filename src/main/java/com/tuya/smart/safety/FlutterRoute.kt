/*
 * Opens named pages through UrlRouter. Each helper builds a new Bundle keyed by FlutterParams,
 * passes it to UrlRouter.makeBuilder with one of the route name constants, and executes the result
 * at once. The helpers share no state and need no call order.
 */
package com.tuya.smart.safety

import android.content.Context
import android.os.Bundle

import com.tuya.smart.api.router.UrlRouter

class FlutterRoute {
    companion object {
        const val ACTIVITY_CHANGE_PHONE_EMAIL = "change_phone_email"
        const val ACTIVITY_BIND_PHONE_OR_EMAIL = "completeInformation"
        const val ROUTE_VERIFY_CODE = "modifyPasswordVerify"
        const val ROUTE_CHANGE_PASSWORD_ACCOUNT_VERIFY = "modifyPassword"

        fun bindRoute(context: Context,isMobile : Boolean,phoneOrEmail : String){
            val bundle = Bundle()
            // Exactly one of the mobile or email keys is set, so the target page can tell which
            // kind of account it is binding.
            if(isMobile) {
                bundle.putString(FlutterParams.MOBILE,phoneOrEmail)
            } else {
                bundle.putString(FlutterParams.EMAIL,phoneOrEmail)
            }
            // The bind helper always sends view type 3, while changePasswordRoute always sends 2.
            bundle.putInt(FlutterParams.VIEW_TYPE,3)
            UrlRouter.execute(UrlRouter.makeBuilder(context, ACTIVITY_BIND_PHONE_OR_EMAIL, bundle))
        }

        fun changeBindRoute(context: Context,isMobile : Boolean){
            val bundle = Bundle()
            if(isMobile) {
                bundle.putString(FlutterParams.CHANGE_TYPE,"mobile")
            } else {
                bundle.putString(FlutterParams.CHANGE_TYPE,"email")
            }
            UrlRouter.execute(UrlRouter.makeBuilder(context, ACTIVITY_CHANGE_PHONE_EMAIL, bundle))
        }

        fun changePasswordRoute(context: Context){
            val bundle = Bundle()
            bundle.putInt(FlutterParams.VIEW_TYPE,2)
            UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_CHANGE_PASSWORD_ACCOUNT_VERIFY, bundle))
        }

        /**
         * Unlike the other helpers, this one takes the view type from the caller, together with
         * the country code and account for the verification page.
         */
        fun validateCode(context: Context,countryCode : String,account : String,viewType :Int){
            val bundle = Bundle()
            bundle.putString(FlutterParams.COUNTRY_CODE,countryCode)
            bundle.putString(FlutterParams.ACCOUNT,account)
            bundle.putInt(FlutterParams.VIEW_TYPE,viewType)
            UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_VERIFY_CODE, bundle))
        }
    }
}
