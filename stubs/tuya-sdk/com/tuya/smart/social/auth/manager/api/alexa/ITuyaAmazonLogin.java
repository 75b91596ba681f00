// Stand-in for the smart-home SDK's Alexa account link contract (not served): tips the user about
// the home's Alexa skill.
package com.tuya.smart.social.auth.manager.api.alexa;

import android.app.Activity;

public interface ITuyaAmazonLogin {
    void checkSkillTips(Activity activity, long homeId);
}
