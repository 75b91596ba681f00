/*
 * Maps order and goods codes from the order detail data to things the screen can show: a drawable
 * for the lock type and colour, the colour-specific string held by the goods image bean, and a
 * localized status label. All three methods are static and keep no state. They compare with
 * TextUtils.equals, so a null argument simply matches nothing. Each falls back to a default value
 * instead of throwing.
 */
package com.fenlanor.community.service.shoppermall;

import android.content.Context;
import android.text.TextUtils;

import com.fenlanor.community.R;
import com.fenlanor.community.beans.OrderDetailBean;

public class GoodsTypeUtil {

    /**
     * Only the "zhiwen" type varies by colour; any other type, including null, yields lock_hongmo.
     * Example: ("zhiwen", "blue") matches no colour and falls through to the red drawable. The
     * colour key "sliver" selects the silver drawable.
     */
    public static int getLockImageResource(String locktype,String color){

        if(TextUtils.equals(locktype,"zhiwen")){

            if(TextUtils.equals(color,"black")){
                return R.drawable.lock_zhiwen_black;
            }
            else if(TextUtils.equals(color,"gold")){
                return R.drawable.lock_zhiwen_gold;
            }
            else if(TextUtils.equals(color,"red")){
                return R.drawable.lock_zhiwen_red;
            }
            else if(TextUtils.equals(color,"sliver")){
                return R.drawable.lock_zhiwen_silver;
            }
            else {
                return R.drawable.lock_zhiwen_red;
            }
        }
        else if(TextUtils.equals(locktype,"hongmo")){
            return R.drawable.lock_hongmo;
        }

        return R.drawable.lock_hongmo;

    }

    public static String getColourImage(String color, OrderDetailBean.GoodsImageBean goodsImageBean){

        // With no image bean, the colour code itself comes back, so the caller still gets
        // non-empty text. With a bean, an unknown colour gives the empty string.
        if(goodsImageBean == null){
            return color;
        }

        if(TextUtils.equals("black",color)){
            return goodsImageBean.getBlack();
        }
        else if(TextUtils.equals("gold",color)){
            return goodsImageBean.getGold();
        }
        else if(TextUtils.equals("red",color)){
            return goodsImageBean.getRed();
        }
        else if(TextUtils.equals("sliver",color)){
            return goodsImageBean.getSliver();
        }

        return "";

    }


    /**
     * Status codes "0" through "10" each map to one string resource; anything else, including
     * null, returns the empty string. The context is used only to resolve resources.
     */
    public static String getLockStateText(Context context, String lockstate){

        if(TextUtils.equals("0",lockstate)){
            return context.getResources().getString(R.string.lockstate_tobeinstalled);
        }
        else if(TextUtils.equals("1",lockstate)){
            return context.getResources().getString(R.string.lockstate_inthetrial);
        }
        else if(TextUtils.equals("2",lockstate)){
            return context.getResources().getString(R.string.lockstate_tobedismantled);
        }
        else if(TextUtils.equals("3",lockstate)){
            return context.getResources().getString(R.string.lockstate_hasbeenremoved);
        }
        else if(TextUtils.equals("4",lockstate)){
            return context.getResources().getString(R.string.lockstate_completed);
        }
        else if(TextUtils.equals("5",lockstate)){
            return context.getResources().getString(R.string.lockstate_cancel);
        }
        else if(TextUtils.equals("6",lockstate)){
            return context.getResources().getString(R.string.lockstate_payinstallation);
        }
        else if(TextUtils.equals("7",lockstate)){
            return context.getResources().getString(R.string.lockstate_payrefund);
        }
        else if(TextUtils.equals("8",lockstate)){
            return context.getResources().getString(R.string.lockstate_havearefund);
        }
        else if(TextUtils.equals("9",lockstate)){
            return context.getResources().getString(R.string.lockstate_payment);
        }
        else if(TextUtils.equals("10",lockstate)){
            return context.getResources().getString(R.string.lockstate_fail);
        }

        return "";
    }

}
