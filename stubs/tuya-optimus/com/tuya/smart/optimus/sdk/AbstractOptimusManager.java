// Stands in for the smart-home SDK's business-bundle ("optimus") base class, which no registry
// serves: a bundle is set up with the application context and tells its identifier and version.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {

    public abstract void init(Context context);

    public abstract Object identifier();

    public abstract String version();
}
