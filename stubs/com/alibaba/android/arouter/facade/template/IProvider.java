// Stand-in for ARouter's IProvider: a service that the router makes and initialises.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
