/*
 * Switches the status bar between dark and light icons and sets its color across Android versions
 * and the Flyme and MIUI ROMs. enableDarkStatusBar and disableDarkStatusBar try, in order, the API
 * 23 light-status flag, then Flyme's flag and then MIUI's flag, both through reflection, and
 * return 3, 2, 1 or 0 for the route that worked. The ByMode variants take that code and apply only
 * the matching route, so a caller can probe once and reuse the result. setStatusBarColor colors
 * the bar directly on API 21+, and on API 19-20 makes it translucent and paints it with a
 * SystemBarTintManager.
 */
package com.fenlanor.openui.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlanor.mclient.client.utils.UtilsLib;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Flyme：通过反射设置或清除状态栏黑色字体图标
     *
     * @return 设置成功返回 true
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        // Stays false for a null window or when any reflective step throws, such as on a build
        // lacking these fields, which lets callers move on to the next route.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null receiver, while
                // meizuFlags is read from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only that one bit changes and other flags are kept; with value 0b0100 and bit
                // 0b0001, dark gives 0b0101 and clearing gives 0b0100.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the attributes back is what makes the window apply the changed flags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * MIUI route: reads a flag from a hidden layout-params class and calls the window's
     * setExtraFlags through reflection, returning true only if every step succeeds.
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is the flag as a mask in both calls, so only that bit is set
                // or cleared.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//设置黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏黑色字体图标，
     * 适配4.4以上版本MIUI、Flyme和6.0以上版本其他Android
     *
     * @return 1:MIUI 2:Flyme 3:android6.0 0:未设置
     */
    public static int enableDarkStatusBar(Activity activity) {
        // Below API 19 nothing is tried and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setSystemUiVisibility replaces all visibility flags with just this one, and on API
            // 23+ the vendor routes are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            } else if (setMeizuStatusBarDarkIcon(activity.getWindow(), true)) {
                return 2;
            } else if (setMiuiStatusBarDarkMode(activity.getWindow(), true)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 根据手机系统类型，设置黑色字体。
     *
     * @param systemId 1:MIUI 2:Flyme 3:android6.0
     */
    public static void enableDarkStatusBarByMode(Activity activity, int systemId) {
        // Any other code, including 0 from a failed probe, does nothing.
        if (systemId == 1) {
            setMiuiStatusBarDarkMode(activity.getWindow(), true);
        } else if (systemId == 2) {
            setMeizuStatusBarDarkIcon(activity.getWindow(), true);
        } else if (systemId == 3) {
            // Unlike enableDarkStatusBar, mode 3 also sets LAYOUT_FULLSCREEN, so content is laid
            // out under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置状态栏字体为白色
     */
    public static int disableDarkStatusBar(Activity activity) {
        // Uses the same order and return codes as enableDarkStatusBar, but clears the dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every visibility flag, including
                // layout flags set earlier.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                return 3;
            } else if (setMeizuStatusBarDarkIcon(activity.getWindow(), false)) {
                return 2;
            } else if (setMiuiStatusBarDarkMode(activity.getWindow(), false)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Applies only the route named by a code from the probing methods; other codes do nothing.
     */
    public static void disableDarkStatusBarByMode(Activity activity, int systemId) {
        if (systemId == 1) {
            setMiuiStatusBarDarkMode(activity.getWindow(), false);
        } else if (systemId == 2) {
            setMeizuStatusBarDarkIcon(activity.getWindow(), false);
        } else if (systemId == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static int getDimenPixelSize(Resources resources, String resourceName) {
        int resId = resources.getIdentifier(resourceName, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so the result is then 0 as well.
        if (resId > 0) {
            return resources.getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * color is a color resource id, not an ARGB value: on API 21+ it is resolved through
     * UtilsLib's resources, and on API 19-20 it is passed to the tint manager as a resource.
     */
    public static void setStatusBarColor(Activity activity, int color) {

        /**
         * android5.0以上：直接设置，
         * android4.4~android5.0：添加透明状态栏，再由着色管理器设置颜色;
         */

        int sdk = Build.VERSION.SDK_INT;
        // Below API 19 neither branch runs and the bar keeps its color.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            //无需设置状态栏透明
            activity.getWindow().setStatusBarColor(UtilsLib.getInstance().getResources().getColor(color));

        } else if (sdk >= Build.VERSION_CODES.KITKAT) {

            //1.设置状态栏透明
            setTranslucentStatus(activity);

            //2.创建状态栏颜色管理器
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);

            //设置状态栏着色为可用
            tintManager.setStatusBarTintEnabled(true);

            //3.设置状态栏颜色
            tintManager.setStatusBarTintResource(
                    color);

        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity) {
        //版本分级处理
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared first, because while they are set the system
            // ignores the bar color set below.
            Window window = activity.getWindow();
            // Translucent status bar
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Lets content extend under the status bar while keeping layout insets stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag must be on for the window to draw the status bar color, so it is added
            // before the transparent color is set.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdk >= Build.VERSION_CODES.KITKAT) {//19
            // Passing the same value and mask turns on just this one flag; setStatusBarColor
            // relies on it before attaching the tint manager.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

    }


}
