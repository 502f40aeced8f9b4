package com.zaltavia.module_pet.route;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltavia.module_pet.fragment.Skin4_Pet_Fragment;

import app.game.base.service.provider.ModuleProvider;

/** Gives the pet home (skin 4) as a main-screen tab, the way the guess-idiom services give theirs. */
@Route(name = "宠物", path = "/modulePet/Skin4PetFragment")
public class Skin4PetService implements ModuleProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public Fragment getFragment() {
        return Skin4_Pet_Fragment.getInstance();
    }
}
