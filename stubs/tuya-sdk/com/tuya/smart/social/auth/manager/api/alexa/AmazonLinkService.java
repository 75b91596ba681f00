// Stand-in for the smart-home SDK's Alexa account link service contract (not served). Account
// linking with Amazon is a sign-in service that is not rebuilt, so no implementation is registered
// and look-ups answer null.
package com.tuya.smart.social.auth.manager.api.alexa;

import com.tuya.smart.api.service.MicroService;

public abstract class AmazonLinkService extends MicroService {
    public abstract ITuyaAmazonLogin getAmazonLoginInstance();
}
