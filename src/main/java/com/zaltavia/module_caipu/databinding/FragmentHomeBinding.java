package com.zaltavia.module_caipu.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_home, as the data-binding compiler would name it. The recipe home reads
 * its views by id and binds no variable, so no mapper makes one and the page runs without it.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    protected FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
